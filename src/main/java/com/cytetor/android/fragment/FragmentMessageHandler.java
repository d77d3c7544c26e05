/*
 * Handles API replies for ClassifyRankingFragment on the looper of the thread that created it.
 * Code 61681 with request id 11 parses a ranking page and appends it to the fragment. Codes 61682
 * and 61683 go through ApiClient's network-error handling, and then onRankResponse is called with
 * the fragment's requestUrl. Every message, whatever its code, ends with stopRefreshing.
 */
package com.cytetor.android.fragment;

import android.os.Handler;
import android.os.Message;

import com.obretra.android.api.ApiClient;

import java.util.List;

class FragmentMessageHandler extends Handler {

    final ClassifyRankingFragment fragment;

    FragmentMessageHandler(ClassifyRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int reqId = 0;
        switch (msg.what) {
            case 61681:
                reqId = msg.getData().getInt("req_id");
                if (reqId == 11) {
                    try {
                        List result = fragment.parseRankMessage(msg, reqId);
                        fragment.appendRankData(result);
                    } catch (Exception e) {
                        // A parse or append failure reports the exception to the analytics agent,
                        // steps page back by one and turns off pull-to-load. Example: a failure on
                        // page 0 gives -1, which the clamp resets to 0.
                        ApiClient.handleSyncError(reqId, 0, "error when deal with api request");
                        com.umeng.analytics.MobclickAgent.reportError(fragment.getActivity().getApplication(), e);
                        // rolling back
                        fragment.page--;
                        if (fragment.page < 0) {
                            fragment.page = 0;
                        }
                        fragment.listView.setPullLoadEnable(false);
                    }
                }
                break;
            case 61682:
            case 61683:
                ApiClient.handleNetworkError(msg);
                fragment.onRankResponse(fragment.requestUrl);
                break;
            default:
                break;
        }
        fragment.stopRefreshing();
    }
}
