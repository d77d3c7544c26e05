/*
 * Each click calls ApiClient.postUserInfo with no arguments and shows nothing to the user.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.api.ApiClient;

class SyncUserInfoClickListener implements View.OnClickListener{
    final GoGoGoFragment owner;

    SyncUserInfoClickListener(GoGoGoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ApiClient.postUserInfo();
    }
}
