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
        // Posts logs first, then package info. Neither result is shown.
        ApiClient.postLogs();
        ApiClient.postPackageInfo();
    }
}
