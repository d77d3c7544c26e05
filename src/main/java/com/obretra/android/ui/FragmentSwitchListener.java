package com.obretra.android.ui;

import android.support.v4.app.Fragment;

/**
 * Implemented by the host activity that shows and hides the fragments its screens open.
 */
public interface FragmentSwitchListener {

    void showFragment(Fragment fragment, boolean refresh);

    void hideFragment(Fragment fragment, boolean refresh);
}
