/*
 * Computes an elastic ease-out curve, 1 + 2^(−10v)·sin(2π(v − 0.075)/0.3), which starts at 0, then
 * overshoots and swings around 1 with a shrinking amplitude and a period of 0.3.
 */
package com.obretra.android.util;

import android.animation.TimeInterpolator;

public class ElasticInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float v) {

        if (v == 0.0f) {

            return 0.0f;

        }

        // Both ends return exact values; at v = 1 the formula alone would leave a small non-zero
        // residue.
        if (v == 1.0f) {

            return 1.0f;

        }

        float elasticity = 0.3f;
        float elasticReference = elasticity / 4.0f;
        double decay = Math.pow(2.0f, -10.0f * v);
        double grow = Math.sin(2.0 * Math.PI / elasticity * (v - elasticReference));
        double target = decay * grow;

        return (float)(target + 1.0f);

    }

}
