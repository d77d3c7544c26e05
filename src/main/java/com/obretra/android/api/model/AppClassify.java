/*
 * Gson model of a classification response: a code plus res.classify, a list in which each entry's
 * JSON key becomes pkgName and its val becomes classify. There are no setters, so field values
 * come only from deserialization through the @SerializedName keys.
 */
package com.obretra.android.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppClassify implements ApiVo, Serializable {
	@Expose
	@SerializedName("code")
	private int code;
	@Expose
	@SerializedName("res")
	private Result res;

	public int getCode() {
		return code;
	}

	public Result getRes() {
		return res;
	}

	public static class Result implements Serializable {
		@Expose
		@SerializedName("classify")
		private List<Classify> classify;

		public List<Classify> getClassify() {
			return classify;
		}

		public static class Classify implements Serializable {
			@Expose
			@SerializedName("key")
			private String pkgName;
			@Expose
			@SerializedName("val")
			private String classify;

			public String getPkgName() {
				return pkgName;
			}

			public String getClassify() {
				return classify;
			}
		}
	}

}
