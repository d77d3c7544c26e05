/*
 * Per-app configuration with public fields for package, block flag, notify settings and notify
 * times. toString joins all five as name:value pairs separated by commas, in declaration order.
 */
package com.obretra.android.api.model;

import java.io.Serializable;

/** 配置中对应的app信息 */
public class CfgAppVo implements ApiVo, Serializable {
	/** 包名 */
	public String pkgName;
	/** 是否屏蔽 */
	public boolean isBlocked;
	/** 是否需要提醒限制时间 */
	public boolean shouldNotify;
	/** 最后一次的提醒时间 */
	public long lastNotifyTime;
	/** 要提醒的时间 */
	public int notifyTime;
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("pkgName:").append(pkgName)
		.append(",")
		.append("isBlocked:").append(isBlocked)
		.append(",")
		.append("shouldNotify:").append(shouldNotify)
		.append(",")
		.append("lastNotifyTime:").append(lastNotifyTime)
		.append(",")
		.append("notifyTime:").append(notifyTime);
		return sb.toString();
	}
	
}
