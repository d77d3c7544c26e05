/*
 * Background loader that reads the record from its Bundle under record and returns the owner's
 * insertRecord result, so an edit fragment updates instead of inserting.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.os.Bundle;

import com.obretra.android.api.model.TimeRecord;

class TimeRecordInsertLoader extends DataLoader {
	final AddTimeRecordFragment owner;
	final Bundle args;

	TimeRecordInsertLoader(AddTimeRecordFragment addTimeRecordFragment,
			Context context, Bundle args) {
		super(context);
		this.owner = addTimeRecordFragment;
		this.args = args;
	}

	@Override
	public Object loadInBackground() {
		return doInsert();
	}

	public Boolean doInsert() {
		TimeRecord record = (TimeRecord) args.getSerializable("record");
		return owner.insertRecord(record);
	}
}
