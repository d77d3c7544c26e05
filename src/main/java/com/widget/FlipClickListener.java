/*
 * A click on the flip view starts its animOut animation, and nothing else happens here.
 */
package com.widget;

import android.view.View;

class FlipClickListener implements android.view.View.OnClickListener {

    FlipClickListener(FlipView flipview) {
        super();
        flipView = flipview;
    }

    @Override
    public void onClick(View view) {
        flipView.animOut.start();
    }

    final FlipView flipView;
}
