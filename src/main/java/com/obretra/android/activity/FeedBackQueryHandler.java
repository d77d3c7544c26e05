/*
 * Async query callback that rebuilds FeedBackActivity's feedback list from a cursor. It puts a
 * fixed greeting entry first and then adds one entry per row. It then posts message 0 so
 * FeedBackHandler refreshes the list on the UI thread.
 */
package com.obretra.android.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.obretra.android.R;
import com.obretra.android.api.model.FeedBackVo;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.Logger;

class FeedBackQueryHandler extends AsyncQueryHandler {
	final FeedBackActivity.FeedBackObserver owner;

	FeedBackQueryHandler(FeedBackActivity.FeedBackObserver owner, ContentResolver content) {
		super(content);
		this.owner = owner;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor c) {
		super.onQueryComplete(token, cookie, c);
		// The list is replaced, not appended to, so repeated queries never duplicate entries;
		// token and cookie are ignored.
		owner.activity.feedbacks.clear();
		// The first entry is always the greeting string from R.string.xiaoPI, typed "me", so the
		// list is never empty.
		FeedBackVo robotFeed = new FeedBackVo();
		robotFeed.setContent(owner.activity.getResources().getString(R.string.xiaoPI));
		robotFeed.setType("me");
		owner.activity.feedbacks.add(robotFeed);
		try {
			if (CursorUtils.moveToFirst(c)) {
				// Columns are looked up by name on every row; a missing column or a read error
				// jumps to the catch and leaves the rows read so far.
				do {
					FeedBackVo feedBack = new FeedBackVo();
					feedBack.setContent(c.getString(c.getColumnIndex("content")));
					feedBack.setTime(c.getLong(c.getColumnIndex("time")));
					feedBack.setType(c.getString(c.getColumnIndex("type")));
					owner.activity.feedbacks.add(feedBack);
				} while (CursorUtils.moveToNext(c));
			}
		} catch (Exception e) {
			Logger.error(MultiPrismActivity.TAG, "failed to read feedback appUsageDb", e);
			// Failures are also reported to Umeng analytics.
			com.umeng.analytics.MobclickAgent.reportError(owner.activity, e);
		}
		// Sent even after an error, so the list always refreshes with whatever was gathered.
		owner.activity.handler.sendEmptyMessage(0);
	}
}
