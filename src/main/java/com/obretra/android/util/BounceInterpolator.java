/*
 * Maps animation progress 0..1 onto a bounce curve made of four parabolic pieces. Each piece
 * reaches exactly 1 at its right edge, and the pieces dip to 0.75, 0.9375 and 0.984375 in turn.
 */
package com.obretra.android.util;

import android.animation.TimeInterpolator;

public class BounceInterpolator implements TimeInterpolator {

    private static final float OVERSHOOT = 1.70158f;

    @Override
    public float getInterpolation(float v) {

        if (v < (1f / 2.75f)) {

            return 7.5625f * v * v;

        } else if (v < (2f / 2.75f)) {

            // Shifting v in place means both factors hold the same offset, so the result is
            // 7.5625·(v − 1.5/2.75)² + 0.75; for example, v = 0.5 gives about 0.766.
            float postFix = v -= (1.5f / 2.75f);
            return 7.5625f * (postFix) * v + 0.75f;

        } else if (v < (2.5f / 2.75f)) {

            float postFix = v -= (2.25f / 2.75f);
            return 7.5625f * (postFix) * v + 0.9375f;

        } else {

            float postFix = v -= (2.625f / 2.75f);
            return 7.5625f * (postFix) * v + 0.984375f;

        }

    }

}
