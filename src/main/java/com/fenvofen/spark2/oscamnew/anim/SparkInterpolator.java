package com.fenvofen.spark2.oscamnew.anim;

import android.view.animation.Interpolator;

public class SparkInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return 2 * input - input * input;
    }
}
