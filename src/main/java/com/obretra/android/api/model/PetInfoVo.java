package com.obretra.android.api.model;

import com.a.a.a.a_2;
import com.a.a.a.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * Pet info response: a status code and a GetPetResult. Every nested type is Serializable as well;
 * a field type that is not would make serializing the whole object throw NotSerializableException.
 */
public class PetInfoVo implements ApiVo, Serializable {
    /**
     * A fixed UID keeps serialized copies readable after compatible field changes. Changing it
     * makes earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    @a_2
    @b_2(a = "code")
    private int code;

    @a_2
    @b_2(a = "res")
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

    /**
     * Result body. Accessor names do not always follow the field names; rankTimeApp is reached
     * through getRankApp and setRankApp.
     */
    public static class GetPetResult implements Serializable {
        /**
         * Same rule as the outer UID: leave it unchanged unless old serialized data should be
         * rejected.
         */
        private static final long serialVersionUID = 3330928384066650599L;
        @a_2
        @b_2(a = "auid")
        private String auid;

        @a_2
        @b_2(a = "totalTime")
        private long totalTime;

        @a_2
        @b_2(a = "totalFreq")
        private int totalFreq;

        @a_2
        @b_2(a = "poisonedLvl")
        private int poisionedLvl;

        @a_2
        @b_2(a = "eveOwlLvl")
        private int eveOwlLvl;

        @a_2
        @b_2(a = "serverTime")
        private long serverTime;

        @a_2
        @b_2(a = "rankTimeApp")
        private List<MaxUseApp> rankTimeApp;

        @a_2
        @b_2(a = "id")
        private String id;
        @a_2
        @b_2(a = "name")
        private String name;
        
        @a_2
        @b_2(a = "nick")
        private String nick;
        
        @a_2
        @b_2(a= "feature")
        private String feature;
        
        @a_2
        @b_2(a= "memoryTime")
        private long memoryTime;
        
        @a_2
        @b_2(a= "overPercent")
        private float overPercent;
        
        @a_2
        @b_2(a= "averageHour")
        private float averageHour;
        
        @a_2
        @b_2(a= "percentage")
        private String percentage;
        
        /**
         * Annotated "resource", not "res"; the accessors are getRes and setRes.
         */
        @a_2
        @b_2(a = "resource")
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

		public static class PetRes implements Serializable {
            /**
             * This class has its own UID and is serialized as part of GetPetResult, so changing it
             * rejects old GetPetResult data as well.
             */
            private static final long serialVersionUID = 6680786624914655494L;
            @a_2
            @b_2(a = "pet_path")
            private String petPath;
            @a_2
            @b_2(a = "icon_path")
            private String iconPath;

            public String getPetPath() {
                return petPath;
            }

            public void setPetPath(String path) {
                petPath = path;
            }

            /**
             * Returns petPath alone, so iconPath never appears, and the result is null when
             * petPath is unset.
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
         * One ranked app entry. The annotation names differ from the field names: totalTime is
         * annotated "time" and totalFreq "freq".
         */
        public static class MaxUseApp implements Serializable {
            /**
             * Changing this UID rejects previously serialized lists of these entries.
             */
            private static final long serialVersionUID = 8722794617169451807L;
            @a_2
            @b_2(a = "time")
            private long totalTime;

            @a_2
            @b_2(a = "pkg_name")
            private String pkg_name;

            @a_2
            @b_2(a = "freq")
            private int totalFreq;
            
            @a_2
            @b_2(a = "appName")
            private String appName;
            
            @a_2
            @b_2(a = "iconUrl")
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
