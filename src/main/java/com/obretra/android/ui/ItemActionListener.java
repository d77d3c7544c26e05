package com.obretra.android.ui;

import android.view.View;

/**
 * Told which item of a bar was acted on.
 */
public interface ItemActionListener {

    void onItemAction(View view, int position);
}
