/*
 * Usage upload payload extending BaseRecord, which supplies the device id and blacklist. It
 * carries a user id, begin time, network type, time zone ID, duration, per-app AppUsage entries,
 * named events with their timestamps, and package events. Every collection starts empty rather
 * than null, so callers can add to the getters' results right after construction. The network type
 * and time zone are captured once, when the record is built.
 */
package com.obretra.android.api.model;

import com.obretra.android.activity.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class UsageRecord extends BaseRecord {
    private String uid;
    private long btime;
    /**
     * Read from BaseApplication when the record is built; later changes to networkType do not
     * reach existing records.
     */
    private String net = BaseApplication.networkType;
    /**
     * The default zone's ID, such as Europe/Paris, is read at construction. A later change to the
     * device zone does not update existing records unless setTimezone is called.
     */
    private String timezone = TimeZone.getDefault().getID();
    /**
     * Stays 3600 unless setDuration replaces it.
     */
    private int duration = 3600;
    /**
     * setApps, setEvents and setPackageEvents replace these references outright, so a null passed
     * to them makes the matching getter return null.
     */
    private List<AppUsage> apps = new ArrayList<AppUsage>();

	/**需要上传的事件，key为事件，value为事件发生的时间*/
    private Map<String, List<Long>> events = new HashMap<String, List<Long>>();
    /** 要上传的包记录 */
    private List<PackageEvent> packageEvents = new ArrayList<PackageEvent>();

    public String getUid() {
        return uid;
    }

    public long getBtime() {
        return btime;
    }

    public int getDuration() {
        return duration;
    }

    public List<AppUsage> getApps() {
        return apps;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setBtime(long btime) {
        this.btime = btime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setApps(List<AppUsage> apps) {
        this.apps = apps;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public Map<String, List<Long>> getEvents() {
        return events;
    }

    public void setEvents(Map<String, List<Long>> events) {
        this.events = events;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

	public List<PackageEvent> getPackageEvents() {
		return packageEvents;
	}

	public void setPackageEvents(List<PackageEvent> packageEvents) {
		this.packageEvents = packageEvents;
	}

	/**
	 * 包事件记录
	 */
	public static class PackageEvent {
    	/** 事件类型 */
	    private String event;
	    /** 包名 */
	    private String pkgName;
	    /** 发生时间 */
	    private long time;
	    /**
	     * Fields of a PackageEvent are set one by one through setters; nothing checks that event,
	     * pkgName or time are filled in.
	     */
	    public String getEvent() {
			return event;
		}

	
		public void setEvent(String event) {
			this.event = event;
		}


		public String getPkgName() {
			return pkgName;
		}


		public void setPkgName(String pkgName) {
			this.pkgName = pkgName;
		}


		public long getTime() {
			return time;
		}
		
		public void setTime(long time) {
			this.time = time;
		}
	}

}
