/*
 * Click handler on the dismiss view; it plays the controller's share-bar exit animation, the same
 * path as tapping the backdrop.
 */
package com.obretra.android.util;

import android.view.View;

class ShareDismissListener implements View.OnClickListener {
    final ShareBarController owner;

    ShareDismissListener(ShareBarController controller) {
        owner = controller;
    }

    @Override
    public void onClick(View v) {
        owner.hideShareBarAnimated();
    }
}
