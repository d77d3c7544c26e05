package com.obretra.android.api.model;

import com.a.a.a.a_2;
import com.a.a.a.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a status code and a Result whose list pairs each package name with its classify value.
 */
public class AppClassify implements ApiVo, Serializable {
	@a_2
	@b_2(a = "code")
	private int code;
	@a_2
	@b_2(a = "res")
	private Result res;

	public int getCode() {
		return code;
	}

	public Result getRes() {
		return res;
	}

	public static class Result implements Serializable {
		@a_2
		@b_2(a = "classify")
		private List<Classify> classify;

		public List<Classify> getClassify() {
			return classify;
		}

		public static class Classify implements Serializable {
			@a_2
			@b_2(a = "key")
			private String pkgName;
			@a_2
			@b_2(a = "val")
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
