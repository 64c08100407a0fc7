/*
 * Shows the customer-service popup centered on the anchor and animates it in. Over 150 ms the
 * content-view background goes from transparent to the modal color, while containerView grows from
 * scale 0.1 to 1 on both axes and from alpha 0 to 1. These values are the exact reverse of
 * HidePopupRunnable's.
 */
package app.calculator.service;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.Gravity;

import app.util.ToastUtils;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.biz.Calculator.CustomerServiceView.CustomerServiceView;
import com.gardevex.whalecost.components.core.View.TKView;

public final class ShowPopupRunnable implements Runnable {

  public final CustomerServiceView owner;
  public final TKView anchor;

  public ShowPopupRunnable(CustomerServiceView owner, TKView anchor) {
    this.owner = owner;
    this.anchor = anchor;
  }

  @Override
  public final void run() {
    // The popup is shown before the animators are built, so the views are on screen while they
    // animate; the offsets are 0, 0 from center.
    owner.layoutHelper.showAtLocation(anchor, Gravity.CENTER, 0, 0);

    ObjectAnimator backgroundAnimator = ObjectAnimator.ofObject(owner.layoutHelper.getContentView(),
        "backgroundColor", new ArgbEvaluator(), 0x00000000, ToastUtils.getColor(R.color.biz_modal_default));
    ObjectAnimator widthAnimator = ObjectAnimator.ofFloat(owner.containerView, "scaleX", 0.1f,
        1f);
    ObjectAnimator heightAnimator = ObjectAnimator.ofFloat(owner.containerView, "scaleY", 0.1f,
        1f);
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(owner.containerView, "alpha", 0.f, 1f);
    AnimatorSet set = new AnimatorSet();
    set.playTogether(backgroundAnimator, widthAnimator, heightAnimator, alphaAnimator);
    set.setDuration(150);
    // No listener is attached, so nothing runs when this animation ends.
    set.start();
  }
}
