/*
 * A loading indicator that adds one Lottie view to itself, playing the bundled "loading"
 * animation. The animation loops forever at double speed and starts as soon as the view is
 * constructed.
 */
package com.gardevex.whalecost.components.core.IndicatorView;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.gardevex.whalecost.components.core.View.TKView;

public class TKLoadingIndicator extends TKView {

    public TKLoadingIndicator(Context context) {
        this(context, null);
    }

    public TKLoadingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKLoadingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LottieAnimationView animationView = new LottieAnimationView(getContext());
        animationView.setAnimation(R.raw.loading);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        // The speed is twice normal, and the INFINITE repeat count keeps it looping until the view
        // is discarded.
        animationView.setSpeed(2f);
        addView(animationView);
        animationView.playAnimation();
    }

}
