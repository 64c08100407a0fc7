/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a single centered 21x21 arrow icon.
 * While the user drags, onMoving turns the icon in proportion to the pull. On release, onReleased
 * starts an endless spin from that angle, and onStateChanged cancels the spin when the layout
 * returns to RefreshState.None.
 */
package com.gardevex.whalecost.components.core.TableView;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.View.TKView;

public class TKRefreshHeader extends TKView implements RefreshHeader {

    /**
     * Last angle set while dragging; onReleased starts the spin from it so the icon does not jump.
     */
    public float rotationAngle;

    public RotateAnimation rotateAnimation;
    public TKImageView indicatorView;

    public TKRefreshHeader(Context context) {
        this(context, null);
    }

    public TKRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        indicatorView = new TKImageView(context);
        this.addView(indicatorView);

        LayoutConstraints.clone(this);

        indicatorView.setImage(R.drawable.icon_refresh_arrow);
        LayoutConstraints.setWidth(indicatorView.getId(), 21, false);
        LayoutConstraints.setHeight(indicatorView.getId(), 21, false);
        LayoutConstraints.centerHorizontally(indicatorView.getId(), 0);
        LayoutConstraints.centerVertically(indicatorView.getId(), 0);


        LayoutConstraints.applyTo(this);
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    /**
     * Theme colors from the layout are ignored; the icon keeps its drawable.
     */
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Turns the icon only while the finger is down. Percent 1 is a full pull and gives 360
        // degrees, percent 0.5 gives 180, and an overpull goes past one full turn.
        if (percent > 0 && isDragging) {
            rotationAngle = 360 * percent;
            indicatorView.setRotation(rotationAngle);
        }

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Rotates about the icon's center from the current angle through one more turn every 1800
        // ms, repeating forever (repeat count -1) at constant speed.
        rotateAnimation = new RotateAnimation(rotationAngle, rotationAngle + 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1800);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        indicatorView.startAnimation(rotateAnimation);

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Cancels the spin once the refresh cycle is over; the null check covers a return to None
        // before any release.
        if ( newState == RefreshState.None ){
            if ( rotateAnimation != null ){
                rotateAnimation.cancel();
            }
        }
    }
}
