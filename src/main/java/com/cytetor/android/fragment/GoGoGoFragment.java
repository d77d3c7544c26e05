/*
 * Builds a screen of test actions, with one listener per row wrapped in AnimatedClickListener. The
 * actions are a deliberate crash, toggling the GlobalFlags lock, posting usage records and logs,
 * opening InfoFragment, and syncing user, classify and app data through ApiClient. Every listener
 * holds this fragment and several read its context field.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obretra.android.R;
import com.obretra.android.ui.AnimatedClickListener;

public class GoGoGoFragment extends BaseFragment {

    /**
     * Assigned in initViews, so listeners that read it work only once the views have been built.
     */
    Context context;

    public static GoGoGoFragment newInstance() {

        GoGoGoFragment fragment = new GoGoGoFragment();
        return fragment;
    }

    @Override
	protected String getFragmentName() {
		return "FragmentGoGoGo";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_gogogo;
	}

	@Override
	protected void initViews(View view) {
        // Assigned before any listener is attached, so no click can find it unset.
        context = getActivity();
        view.findViewById(R.id.item_gen_exception).setOnClickListener(new AnimatedClickListener(getActivity(), new GenExceptionClickListener(this), null));
        view.findViewById(R.id.item_l_mode).setOnClickListener(new AnimatedClickListener(getActivity(), new LModeClickListener(this), null));
        view.findViewById(R.id.item_post_record_data).setOnClickListener(new AnimatedClickListener(getActivity(), new PostRecordClickListener(this), null));
        view.findViewById(R.id.item_post_logs).setOnClickListener(new AnimatedClickListener(getActivity(), new PostLogsClickListener(this), null));
        view.findViewById(R.id.item_system_info).setOnClickListener(new AnimatedClickListener(getActivity(), new SystemInfoClickListener(this), null));
        view.findViewById(R.id.item_sync_user_info).setOnClickListener(new AnimatedClickListener(getActivity(), new SyncUserInfoClickListener(this), null));
        view.findViewById(R.id.item_refresh_classify_properties).setOnClickListener(new AnimatedClickListener(getActivity(), new RefreshClassifyPropsClickListener(this), null));
        view.findViewById(R.id.item_refresh_app_classify).setOnClickListener(new AnimatedClickListener(getActivity(), new RefreshAppClassifyClickListener(this), null));

    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The saved bundle is emptied before super.onCreate sees it, so none of the stored entries
		// reach super.onCreate.
		if (savedInstanceState != null) {
			savedInstanceState.clear();
		}
		super.onCreate(savedInstanceState);
	}
	
}
