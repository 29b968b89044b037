/*
 * A decelerating curve 2t − t², so half the time covers 0.75 of the distance.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog.utils;

import android.view.animation.Interpolator;

public class SparkInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return 2 * input - input * input;
    }
}
