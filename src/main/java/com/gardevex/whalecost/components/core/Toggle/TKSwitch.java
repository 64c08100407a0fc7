/*
 * A two-state switch drawn as a rounded track inset inside the control, with a white thumb half
 * the track's width that sits left when off and right when on. The constructor lays out track and
 * thumb through the shared boundsHelper constraint set, each time cloning from a parent, editing,
 * then applying it back. animateState restyles the control's layer and moves the thumb by changing
 * its horizontal bias inside a ChangeBounds transition; setOn stores the state and redraws it
 * without animation.
 */
package com.gardevex.whalecost.components.core.Toggle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import layout.constraint.ControlEvent;
import app.ui.style.BorderStyler;
import app.ui.settings.SettingSwitchClickListener;
import app.util.ToastUtils;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.View.TKView;

public class TKSwitch extends TKControl {

    public TKView track;
    public boolean on;
    public TKView thumb;
    public TKSwitch.SwitchDelegate delegate;

    public TKSwitch(Context context) {
        this(context, null);
    }

    public TKSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.getLayer().setCornerRadius(3f);
        // Taps are handled on the control itself; track and thumb are made non-clickable below so
        // touches reach it.
        this.addActionHandler(this, new SettingSwitchClickListener(this), ControlEvent.TouchUpInside);


        this.track = new TKView(this.getContext());
        this.thumb = new TKView(this.getContext());
        this.track.addView(this.thumb);
        this.addView(this.track);

        this.boundsHelper.clone(this);
        this.track.setClickable(false);
        // Zero width and height with all four sides connected to the parent (id 0) make the track
        // fill the control minus a margin of 4 on each side.
        boundsHelper.setWidthDp(this.track.getId(), 0, false);
        boundsHelper.setHeightDp(this.track.getId(), 0, false);
        boundsHelper.connect(this.track.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 4);
        boundsHelper.connect(this.track.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, 4);
        boundsHelper.connect(this.track.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP, 4);
        boundsHelper.connect(this.track.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, 4);
        this.boundsHelper.applyTo(this);

        this.boundsHelper.clone(this.track);
        this.thumb.setClickable(false);
        this.thumb.setBackgroundColor(Color.WHITE);
        this.thumb.getLayer().setCornerRadius(2f);
        this.boundsHelper.setHorizontalBias(this.thumb.getId(), 0f);
        // The thumb fills the track's height and half its width, and bias 0 parks it at the left
        // edge.
        this.boundsHelper.fillParent(this.thumb.getId(), 0);
        this.boundsHelper.constrainPercentWidth(this.thumb.getId(), 0.5f);
        this.boundsHelper.applyTo(this.track);
        // Applies the off styling at once, so a new switch starts off.
        this.setOn(false);
    }

    public final void animateState(boolean animate) {
        // Duration 0 applies the style and thumb move immediately; 200 animates both.
        int duration = animate ? 200 : 0;
        if (this.on) {
            BorderStyler layer = this.getLayer();
            layer.gradientColors = new int[]{
                    ToastUtils.getColor(R.color.purple_center),
                    ToastUtils.getColor(R.color.purple_right)};
            layer.fillColor = 1;
            layer.applyStyle(duration);
        } else {
            BorderStyler layer = this.getLayer();
            layer.fillColor = ToastUtils.withAlpha(ToastUtils.getColor(R.color.inactive), 0.5f);
            layer.gradientColors = null;
            layer.applyStyle(duration);
        }
        Transition transition = new ChangeBounds();
        transition.setDuration(duration);
        // Called before the constraints change so the transition captures the thumb's old bounds
        // and animates to the bias set below.
        TransitionManager.beginDelayedTransition(this, transition);
        this.boundsHelper.clone(this.track);
        // Bias 1 moves the thumb to the right half of the track, 0 to the left.
        this.boundsHelper.setHorizontalBias(this.thumb.getId(), this.on ? 1f : 0f);
        this.boundsHelper.applyTo(this.track);
    }


    // region Getters and setters


    public TKSwitch.SwitchDelegate getDelegate() {
        return this.delegate;
    }

    public void setDelegate(TKSwitch.SwitchDelegate delegate) {
        this.delegate = delegate;
    }

    public void setOn(boolean on) {
        this.on = on;
        this.animateState(false);
    }

    public interface SwitchDelegate {
    }
    // endregion
}
