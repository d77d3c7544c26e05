/*
 * Click handler on the share backdrop layer; it slides the owning controller's share bar out with
 * the exit animation.
 */
package com.obretra.android.util;

import android.view.View;

class ShareCloseListener implements View.OnClickListener {
    final ShareBarController owner;

    ShareCloseListener(ShareBarController controller) {
        owner = controller;
    }

    @Override
    public void onClick(View v) {
        owner.hideShareBarAnimated();
    }
}
