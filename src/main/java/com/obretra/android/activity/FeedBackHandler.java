/*
 * Main-thread handler for FeedBackActivity that hides the progress indicator on every message. It
 * then either processes a submission result or refreshes the list.
 */
package com.obretra.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obretra.android.api.model.ApiResult;
import com.obretra.android.util.UiHelper;

class FeedBackHandler extends Handler {
	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		UiHelper.dismissProgress();
		super.handleMessage(msg);
		switch (msg.what) {
			// This message carries an ApiResult in obj. Result codes other than 200 and 400 are
			// ignored without any notice to the user.
			case 61681:
				if (msg.obj != null) {
					ApiResult apiResult = (ApiResult) msg.obj;
					if (200 == apiResult.getCode()) {
						// On success the feedback is saved locally and the observer is notified,
						// which re-queries the list. The input box is then emptied.
						activity.saveLocalFeedback();
						activity.observer.onChange(true);
						activity.editText.getEditableText().clear();
					} else if (400 == apiResult
							.getCode()) {
						Toast.makeText(activity.getApplication(),
								apiResult.getMsg(),
								Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			// Sent by FeedBackQueryHandler once the feedbacks list has been rebuilt.
			case 0:
				activity.refreshList();
				break;
		}
	}
}
