/*
 * A bottom sheet: a white panel pinned to the bottom of this view, shown through a PopupDialog
 * built around it, whose height the user drags between snap points picked by a bitmask.
 * setPosition turns the mask into ascending screen-height ratios and sets the panel's starting
 * height from the first one. onTouch resizes the panel on each move, then on release either snaps
 * to a neighbouring ratio or calls animateDismiss. Each height change clones the constraints from
 * this view, edits the panel height and applies them back, so every edit starts from the live
 * layout.
 */
package com.gardevex.whalecost.components.core.PullUpView;

import com.gardevex.whalecost.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.ToastUtils;
import layout.constraint.DpConstraintSet;
import layout.constraint.PopupDialog;

import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;
import java.util.List;

public class TKPullUpView extends TKView implements View.OnTouchListener {
    public TKView contentView;
    public PopupDialog popupWindow;
    public DpConstraintSet constraints;
    /**
     * Raw screen Y of the previous event, so each move applies only the distance since the last
     * event, not since the press.
     */
    public float lastTouchY;
    public static final Float LargeRatio = 0.9f;
    public static final Float MediumRatio = 0.6f;
    public static final Float SmallRatio = 0.3f;
    public int position;
    /**
     * Ascending ratios built by setPosition and read by onTouch on release, so setPosition with a
     * non-zero mask must run before the panel is dragged.
     */
    public List<Float> snapPoints;

    public TKPullUpView(Context context) {
        this(context, null);
    }

    public TKPullUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKPullUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        contentView = new TKView(getContext());
        addView(contentView);

        constraints = new DpConstraintSet();
        constraints.clone(this);

        contentView.setBackgroundColor(0xFFFFFFFF);
        constraints.setWidthDp(contentView.getId(), 0, false);
        constraints.setHeightDp(contentView.getId(), 0, false);
        // Left, right and bottom are pinned, so height changes move only the panel's top edge.
        constraints.alignLeft(contentView.getId(), 0, 0);
        constraints.alignRight(contentView.getId(), 0, 0);
        constraints.alignBottoms(contentView.getId(), 0, 0, false);
        constraints.applyTo(this);

        contentView.setOnTouchListener(this);

        popupWindow = new PopupDialog(this, -1, -1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches outside the panel get here, because onTouch consumes the panel's own
        // events.
        animateDismiss();

        return super.onTouchEvent(event);
    }

    public final void animateDismiss() {
        // Fades the popup content's background from the modal colour to 0 while the panel slides
        // down by its layout height, both over 250 ms. The popup is dismissed only when the set
        // ends.
        ObjectAnimator backgroundAnimator = ObjectAnimator.ofObject(popupWindow.getContentView(), "backgroundColor", new ArgbEvaluator(), ToastUtils.getColor(R.color.modal_background_color), 0);
        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getLayoutParams().height);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(backgroundAnimator, contentAnimator);
        animatorSet.setDuration(250);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    public TKView getContentView() {
        return contentView;
    }

    public void setContentView(TKView contentView) {
        this.contentView = contentView;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Bits 1, 2 and 4 enable the 0.3, 0.6 and 0.9 ratios. For example, 5 gives [0.3, 0.9] and a
     * starting height of 0.3 × screen height. A mask with none of these bits stores position but
     * returns early, leaving the height and the previous snapPoints unchanged.
     */
    public void setPosition(int position) {
        this.position = position;

        List<Float> snapPoints = new ArrayList<>();
        if ((position & 1) == 1) {
            snapPoints.add(SmallRatio);
        }
        if ((position & 2) == 2) {
            snapPoints.add(MediumRatio);
        }
        if ((position & 4) == 4) {
            snapPoints.add(LargeRatio);
        }

        if (snapPoints.size() == 0) {
            return;
        }

        constraints.clone(this);
        constraints.setHeightDp(contentView.getId(), (int) (snapPoints.get(0) * ToastUtils.getScreenHeight()), true);
        constraints.applyTo(this);

        this.snapPoints = snapPoints;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float rawY = event.getRawY();
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up lowers rawY, so gap is negative and the height grows by the distance
                // moved. Height is capped at 0.9 of the screen, with no lower bound here.
                float gap = rawY - lastTouchY;
                float newHeight = contentView.getHeight() - gap;
                newHeight = Math.min(newHeight, LargeRatio * ToastUtils.getScreenHeight());
                constraints.clone(this);
                constraints.setHeightDp(contentView.getId(), (int) newHeight, true);
                constraints.applyTo(this);

                lastTouchY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                List<Float> points = new ArrayList<>(snapPoints);
                points.add(0, 0f);
                int[] loc = new int[2];
                contentView.getLocationOnScreen(loc);
                // The share of the screen from the panel's top to the screen bottom: a top at 700
                // on a 1000 px screen gives 0.3.
                float ratio = 1.0f - (float) loc[1] / ToastUtils.getScreenHeight();
                // Snap to the lower or upper neighbouring point; a result of 0 dismisses the view
                float newPosition = 0.0f;
                for (int i = 0; i < points.size(); i++) {
                    float position = points.get(i);
                    if (i == points.size() - 1 && ratio >= position) {
                        newPosition = position;
                        break;
                    }
                    float nextPosition = points.get(i + 1);
                    if (ratio >= position && ratio <= nextPosition) {
                        // With points [0, 0.3, 0.6, 0.9], a ratio of 0.5 lies in [0.3, 0.6] and
                        // passes the 0.45 midpoint, so the panel snaps to 0.6.
                        boolean movingUpward = ratio >= (position + nextPosition) / 2;
                        if (i == 0) {
                            // Below the first snap point the threshold is three quarters of it:
                            // with 0.3 it is 0.225, so a release at 0.2 dismisses.
                            movingUpward = ratio >= nextPosition / 4 * 3;
                        }
                        if (movingUpward) {
                            newPosition = nextPosition;
                        } else {
                            newPosition = position;
                        }
                        break;
                    }
                }

                if (newPosition == 0) {
                    animateDismiss();
                    break;
                }

                TransitionManager.beginDelayedTransition(this, new ChangeBounds());
                constraints.clone(this);
                constraints.setHeightDp(contentView.getId(), (int) (newPosition * ToastUtils.getScreenHeight()), true);
                constraints.applyTo(this);
                break;
        }

        // Consuming every event keeps the drag from reaching onTouchEvent, which would start a
        // dismiss.
        return true;
    }
}
