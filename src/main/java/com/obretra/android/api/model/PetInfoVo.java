/*
 * Gson model of a pet response: a top-level code and a res object (GetPetResult). GetPetResult
 * holds usage totals, two levels, server time, a ranked app list (MaxUseApp), identity strings,
 * three percentage-style figures and a resource block (PetRes). JSON keys come from
 * @SerializedName, so renaming a Java field leaves the wire format alone, but editing a
 * SerializedName value changes it. Every class carries a fixed serialVersionUID for Java
 * serialization.
 */
package com.obretra.android.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PetInfoVo implements ApiVo, Serializable {
    /**
     * A fixed UID keeps instances serialized before a compatible field change readable afterwards.
     */
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("res")
    private GetPetResult result;

    public int getCode() {
        return code;
    }

    public GetPetResult getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(GetPetResult result) {
        this.result = result;
    }

    public static class GetPetResult implements Serializable {
        private static final long serialVersionUID = 3330928384066650599L;
        @Expose
        @SerializedName("auid")
        private String auid;

        @Expose
        @SerializedName("totalTime")
        private long totalTime;

        @Expose
        @SerializedName("totalFreq")
        private int totalFreq;

        /**
         * The JSON key poisonedLvl maps to the field poisionedLvl, and getPoisionedLvl and
         * setPoisionedLvl keep the field's spelling. Java callers must use that name.
         */
        @Expose
        @SerializedName("poisonedLvl")
        private int poisionedLvl;

        @Expose
        @SerializedName("eveOwlLvl")
        private int eveOwlLvl;

        @Expose
        @SerializedName("serverTime")
        private long serverTime;

        /**
         * The JSON key is rankTimeApp, while the accessors are getRankApp and setRankApp; both
         * read or replace this list reference.
         */
        @Expose
        @SerializedName("rankTimeApp")
        private List<MaxUseApp> rankTimeApp;

        /**
         * id, name, nick and feature are plain strings taken as the server sends them; nothing in
         * this class derives or checks them.
         */
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("name")
        private String name;
        
        @Expose
        @SerializedName("nick")
        private String nick;
        
        @Expose
        @SerializedName("feature")
        private String feature;
        
        @Expose
        @SerializedName("memoryTime")
        private long memoryTime;
        
        /**
         * overPercent and averageHour arrive as floats, while percentage stays a string and is not
         * parsed here.
         */
        @Expose
        @SerializedName("overPercent")
        private float overPercent;
        
        @Expose
        @SerializedName("averageHour")
        private float averageHour;
        
        @Expose
        @SerializedName("percentage")
        private String percentage;
        
        /**
         * The JSON key resource fills this field, which is also named res. It is unrelated to the
         * outer res key that holds the whole GetPetResult.
         */
        @Expose
        @SerializedName("resource")
        private PetRes res;

        public float getAverageHour() {
			return averageHour;
		}

		public void setAverageHour(float averageHour) {
			this.averageHour = averageHour;
		}

		public String getPercentage() {
			return percentage;
		}

		public void setPercentage(String percentage) {
			this.percentage = percentage;
		}

		public PetRes getRes() {
			return res;
		}

		public void setRes(PetRes res) {
			this.res = res;
		}

		public String getAuid() {
            return auid;
        }

        public void setAuid(String auid) {
            this.auid = auid;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public int getTotalFreq() {
            return totalFreq;
        }

        public int getPoisionedLvl() {
            return poisionedLvl;
        }

        public int getEveOwlLvl() {
            return eveOwlLvl;
        }

        public long getServerTime() {
            return serverTime;
        }

        public List<MaxUseApp> getRankApp() {
            return rankTimeApp;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }

        public void setTotalFreq(int totalFreq) {
            this.totalFreq = totalFreq;
        }

        public void setPoisionedLvl(int poisionedLvl) {
            this.poisionedLvl = poisionedLvl;
        }

        public void setEveOwlLvl(int eveOwlLvl) {
            this.eveOwlLvl = eveOwlLvl;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public void setRankApp(List<MaxUseApp> rankApp) {
            this.rankTimeApp = rankApp;
        }

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getNick() {
			return nick;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNick(String nick) {
			this.nick = nick;
		}

		public String getFeature() {
			return feature;
		}

		public void setFeature(String feature) {
			this.feature = feature;
		}

		public long getMemoryTime() {
			return memoryTime;
		}

		public void setMemoryTime(long memoryTime) {
			this.memoryTime = memoryTime;
		}

		public float getOverPercent() {
			return overPercent;
		}

		public void setOverPercent(float overPercent) {
			this.overPercent = overPercent;
		}

		/**
		 * Image locations for the pet, read from the JSON keys pet_path and icon_path.
		 */
		public static class PetRes implements Serializable {
            private static final long serialVersionUID = 6680786624914655494L;
            @Expose
            @SerializedName("pet_path")
            private String petPath;
            @Expose
            @SerializedName("icon_path")
            private String iconPath;

            public String getPetPath() {
                return petPath;
            }

            public void setPetPath(String path) {
                petPath = path;
            }

            /**
             * Returns petPath alone, so string concatenation of a PetRes shows nothing of
             * iconPath.
             */
            @Override
            public String toString() {
                return petPath;
            }

			public String getIconPath() {
				return iconPath;
			}

			public void setIconPath(String iconPath) {
				this.iconPath = iconPath;
			}
        }

        /**
         * One entry of rankTimeApp. The JSON keys time and freq fill totalTime and totalFreq;
         * pkg_name, appName and iconUrl keep their names.
         */
        public static class MaxUseApp implements Serializable {
            private static final long serialVersionUID = 8722794617169451807L;
            @Expose
            @SerializedName("time")
            private long totalTime;

            @Expose
            @SerializedName("pkg_name")
            private String pkg_name;

            @Expose
            @SerializedName("freq")
            private int totalFreq;
            
            @Expose
            @SerializedName("appName")
            private String appName;
            
            @Expose
            @SerializedName("iconUrl")
            private String iconUrl;

            public long getTotalTime() {
                return totalTime;
            }

            public String getPkg_name() {
                return pkg_name;
            }

            public void setPkg_name(String pkgName) {
                pkg_name = pkgName;
            }

            public int getTotalFreq() {
                return totalFreq;
            }

            public void setTotalFreq(int totalFreq) {
                this.totalFreq = totalFreq;
            }

            public void setTotalTime(long totalTime) {
                this.totalTime = totalTime;
            }

			public String getAppName() {
				return appName;
			}

			public void setAppName(String appName) {
				this.appName = appName;
			}

			public String getIconUrl() {
				return iconUrl;
			}

			public void setIconUrl(String iconUrl) {
				this.iconUrl = iconUrl;
			}
        }
    }
}
