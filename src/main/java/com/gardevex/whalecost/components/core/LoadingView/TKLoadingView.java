/*
 * A transparent view holding one ImageView whose background is the "loading_dots" drawable. The
 * image view is laid out as a 35 × 7 dp strip centred both ways. That background is exposed as an
 * AnimationDrawable through the `animation` field.
 */
package com.gardevex.whalecost.components.core.LoadingView;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardevex.whalecost.components.core.View.TKView;

public class TKLoadingView extends TKView {

    //view
    public ImageView imageView;
    /**
     * Holds the image view's background. The cast needs loading_dots to inflate as an
     * AnimationDrawable; otherwise construction throws ClassCastException.
     */
    public AnimationDrawable animation;


    public TKLoadingView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);

        //imageView
        imageView = new ImageView(getContext());
        addView(imageView);
        imageView.setId(ViewGroup.generateViewId());
        imageView.setBackgroundResource(R.drawable.loading_dots);
        boundsHelper.clone(this);
        // A 35 × 7 dp box for the dot strip, centred horizontally and vertically in this view.
        boundsHelper.setWidthDp(imageView.getId(), 35, false);
        boundsHelper.setHeightDp(imageView.getId(), 7, false);
        boundsHelper.centerHorizontally(imageView.getId(), 0);
        boundsHelper.centerVertically(imageView.getId(), 0);
        boundsHelper.applyTo(this);

        //animation
        animation = (AnimationDrawable) imageView.getBackground();
    }
}
