package com.obretra.android.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The second entry, opened from the home-screen shortcut.
 */
public class SecondEnterActivity extends FragmentActivity {
}
