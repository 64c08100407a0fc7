/*
 * Plays the popup's closing animation. Over 150 ms it fades the layout helper's content-view
 * background from the modal color to fully transparent. At the same time, containerView shrinks
 * from scale 1 to 0.1 on both axes and fades from alpha 1 to 0. It mirrors ShowPopupRunnable,
 * except that a HidePopupAnimationListener is attached to the set.
 */
package app.calculator.service;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;

import app.util.ToastUtils;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.biz.Calculator.CustomerServiceView.CustomerServiceView;

public final class HidePopupRunnable implements Runnable {

  public final CustomerServiceView owner;

  public HidePopupRunnable(CustomerServiceView owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ObjectAnimator backgroundAnimator = ObjectAnimator.ofObject(owner.layoutHelper.getContentView(),
        "backgroundColor", new ArgbEvaluator(), ToastUtils.getColor(R.color.biz_modal_default), 0x00000000);
    ObjectAnimator widthAnimator = ObjectAnimator.ofFloat(owner.containerView, "scaleX", 1f, 0.1f);
    ObjectAnimator heightAnimator = ObjectAnimator.ofFloat(owner.containerView, "scaleY", 1f, 0.1f);
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(owner.containerView, "alpha", 1f, 0.f);
    AnimatorSet set = new AnimatorSet();
    set.playTogether(backgroundAnimator, widthAnimator, heightAnimator, alphaAnimator);
    // The one duration applies to all four animators, so they start and end together.
    set.setDuration(150);
    // The listener is added before start, so it gets the set's start and end callbacks.
    set.addListener(new HidePopupAnimationListener(owner));
    set.start();
  }
}
