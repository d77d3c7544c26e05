/*
 * Collects a remark in a text field and forwards every edit to the activity listener as the new
 * title. The fragment registers itself as the field's TextWatcher in bindViews and has no list
 * adapter.
 */
package com.cytetor.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.obretra.android.R;
import com.obretra.android.adapter.TextArrayAdapter;

public class FragmentTimeRecordRemark extends ActionFragment implements TextWatcher {
	private EditText remarkEdit;
	@Override
	int getLayoutId() {
		return R.layout.fragment_time_record_add_remark;
	}

	@Override
	void bindViews(View view) {
		remarkEdit = (EditText) view.findViewById(android.R.id.text1);
		remarkEdit.addTextChangedListener(this);
	}

	@Override
	TextArrayAdapter createAdapter() {
		return null;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Passes the field's full current text, not just the changed range, on every change.
		activityListener.onTitleChanged(s);
	}
	@Override
	public void afterTextChanged(Editable s) {}
}
