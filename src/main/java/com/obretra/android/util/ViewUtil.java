package com.obretra.android.util;

import android.view.View;

/**
 * Visibility switches for views. Apart from setViewVisible, the flag says whether the view goes
 * away (GONE) or is shown (VISIBLE). A null view is ignored, as the list fragments hand over
 * views their layout may lack.
 */
public class ViewUtil {

    public static void setGone(View view, boolean gone) {
        if (view != null)
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /** Called once a grid's in- or out-animation is set up or finished. */
    public static void animateView(View view, boolean gone) {
        setGone(view, gone);
    }

    public static void updateVisibility(View view, boolean gone) {
        setGone(view, gone);
    }

    public static void setVisible(View view, boolean gone) {
        setGone(view, gone);
    }

    /** Here the flag says whether the view is shown. */
    public static void setViewVisible(View view, boolean visible) {
        setGone(view, !visible);
    }
}
