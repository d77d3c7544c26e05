/*
 * Reports connectivity through ConnectivityManager, using one static context that defaults to the
 * application instance and can be replaced with setContext. isNetworkAvailable can also show an
 * error toast, and getApnType names the active network type.
 */
package com.obretra.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.config.GlobalFlags;

public class NetworkUtils {
	private static final String WIFI = "wifi";
	private static final String CMNET = "cmnet";
	private static final String CMWAP = "cmwap";
	private static final String GWAP3 = "3gwap";
	private static final String GNET3 = "3gnet";
	private static final String UNIWAP = "uniwap";
	private static final String UNINET = "uninet";
	
	/**
	 * Read when the class loads and shared by every method here, so one setContext call changes
	 * the context for all later checks.
	 */
	public static Context sContext = BaseApplication.getInstance();

	/**
	 * 设置网络服务通信的Context
	 */
	public static void setContext(Context context) {
		sContext = context;
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager connMgr = (ConnectivityManager) sContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		// A link that is still connecting counts as available, so the result is true while it
		// comes up.
		boolean isNetworkAvailable = (null != activeInfo && activeInfo.isConnectedOrConnecting());
		// The toast appears only when GlobalFlags is enabled, and the result is returned either
		// way.
		if (GlobalFlags.getEnabled() && !isNetworkAvailable) {
			ToastUtils.show(sContext.getString(R.string.network_err));
		}
		return isNetworkAvailable;
	}
	
	/**
	 * 获取网络类型wifi/cmnet/cmwap/3gnet/3gwap/uniwap/uninet
	 * 
	 * @return String
	 */
	public static String getApnType() {
		// Stays empty when there is no active network, when the network is neither wifi nor
		// mobile, or when the mobile extra info is blank or matches none of the six names.
		String apnType = "";
		ConnectivityManager manager = (ConnectivityManager) sContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = manager.getActiveNetworkInfo();
		if (null != net) {
			// 获取网络类型，如果为WIFI
			int netType = net.getType();
			if (netType == ConnectivityManager.TYPE_WIFI) {
				apnType = WIFI;
			} else {
				// GPRS
				if (netType == ConnectivityManager.TYPE_MOBILE) {
					String extra = net.getExtraInfo();
					if (!TextUtils.isEmpty(extra)) {
						// Lower-casing the extra info lets values such as CMNET or Cmnet match
						// cmnet.
						String value = extra.toLowerCase();
						if (value.equals(CMNET)) {
							apnType = CMNET;
						} else if (value.equals(CMWAP)) {
							apnType = CMWAP;
						} else if (value.equals(GNET3)) {
							apnType = GNET3;
						} else if (value.equals(GWAP3)) {
							apnType = GWAP3;
						} else if (value.equals(UNINET)) {
							apnType = UNINET;
						} else if (value.equals(UNIWAP)) {
							apnType = UNIWAP;
						}
					}
				}
			}
		}
		return apnType;
	}
}
