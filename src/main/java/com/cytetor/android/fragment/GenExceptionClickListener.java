/*
 * Every click throws a RuntimeException carrying the test_err string, read through the context set
 * in GoGoGoFragment.initViews.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;

class GenExceptionClickListener implements View.OnClickListener{
    final GoGoGoFragment owner;

    GenExceptionClickListener(GoGoGoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        throw new RuntimeException(owner.context.getString(R.string.test_err));
    }
}
