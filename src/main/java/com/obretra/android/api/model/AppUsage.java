/*
 * Request-side model of one app's usage: its package name and a list of Records, each holding a
 * start time (btime) and a used amount. records starts as an empty list, not null, so callers can
 * add through getRecords() at once. setRecords replaces the list reference itself.
 */
package com.obretra.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class AppUsage implements ApiVo{
	/** 包名 */
    private String pkg_name;

    private List<Records> records = new ArrayList<Records>();

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public List<Records> getRecords() {
        return records;
    }

    public void setRecords(List<Records> records) {
        this.records = records;
    }

    public static class Records {
    	/** 开始时间 */
        private long btime;
        /** 使用时间 */
        private long used;

        public long getBtime() {
            return btime;
        }

        public long getUsed() {
            return used;
        }

        public void setBtime(long btime) {
            this.btime = btime;
        }

        public void setUsed(long used) {
            this.used = used;
        }
    }

}
