package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.api.ApiClient;

class PostLogsClickListener implements View.OnClickListener{
    final GoGoGoFragment owner;

    PostLogsClickListener(GoGoGoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Posts crash logs first, then client logs. Neither result is shown.
        ApiClient.postCrashLogs();
        ApiClient.postClientLogs();
    }
}
