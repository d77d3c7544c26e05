/*
 * Time-limit rule for one app: package and name, a limit with a condition constant, a type name
 * and id, notification state, creation time, usage so far, and an arbitrary tag object. All data
 * fields are public and unchecked.
 */
package com.obretra.android.api.model;

import java.io.Serializable;

public class TimeRecord implements Serializable {
	
	/**
	 * timeCondition is meant to hold one of these two values, but nothing in the class enforces
	 * it.
	 */
	public static final int CONDITION_MORE_THAN = 0, CONDITION_AT_LEAST = 1;
	public int id;
	/** App的包名 */
	public String pkgName;
	/** App的名字  */
	public String appName;
	/** 时间限制条数 */
	public int time;
	/** 条件 */
	public int timeCondition;
	/** 备注 */
	public String remark;
	/** 限制的类型名称 */
	public String typeName;
	/** 限制的类型ID */
	public String typeId;
	/** 是否已经提醒了 */
	public boolean isNotify = false;
	/** 上一次提醒了的时间 */
	public long last_notify_time = 0;
	/** 该条规则创建的时间 */
	public long createTime;
	/** app已经使用了的时间 */
	public int useTime;
	
	/**
	 * The class implements Serializable and tag is not transient, so a tag object that is not
	 * Serializable makes serializing the record throw NotSerializableException.
	 */
	private Object tag;
	
	/**
	 * Omits id, last_notify_time, createTime, useTime and tag.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AppName:").append(appName)
			.append(",")
			.append("PkgName:").append(pkgName)
			.append(",")
			.append("time:").append(time)
			.append(",")
			.append("timeCondition:").append(timeCondition)
			.append(",")
			.append("remark:").append(remark)
			.append(",")
			.append("Type:").append(typeName)
			.append(",")
			.append("isNotify:").append(isNotify)
			.append(",")
			.append("TypeId:").append(typeId);
		return sb.toString();
	}
	
	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	public Object getTag() {
		return tag;
	}
	
}
