/*
 * Fills one text view with two headed sections: device info, then all system properties. Each map
 * is formatted by MapUtils.formatSorted and the sections are separated by CRLF blank lines.
 * SystemInfoClickListener opens it.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.util.MapUtils;
import com.obretra.android.util.SystemUtils;

public class InfoFragment extends BaseFragment{
	
	public static InfoFragment newInstance() {
		InfoFragment mInfoFragment = new InfoFragment();
		return mInfoFragment;
	}
	
	@Override
	protected String getFragmentName() {
		return "FragmentGoInfo";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_go_info;
	}

	@Override
	protected void initViews(View view) {
		TextView systemInfo = (TextView) view.findViewById(R.id.tv_system_info);
		
		// Built once in initViews; the text is not refreshed while the view stays open.
		String sysInfoTxt = "=====软件信息=====\r\n\r\n"
				+ MapUtils.formatSorted(SystemUtils.getDeviceInfo())
				+ "\r\n\r\n=====系统属性=====\r\n\r\n"
				+ MapUtils.formatSorted(SystemUtils.getAllSystemProperties());
		
		systemInfo.setText(sysInfoTxt);
	}
	
}
