/*
 * Only the end callback acts. The start, cancel and repeat callbacks are empty, so nothing happens
 * while the animation runs or repeats.
 */
package app.calculator.service;

import android.animation.Animator;

import com.gardevex.whalecost.components.biz.Calculator.CustomerServiceView.CustomerServiceView;

/**
 * Dismisses the customer service popup once HidePopupRunnable's hide animation has ended.
 */
public final class HidePopupAnimationListener implements Animator.AnimatorListener {

  /**
   * The popup view whose layoutHelper does the dismissing. It is set once in the constructor.
   */
  public final CustomerServiceView owner;

  public HidePopupAnimationListener(CustomerServiceView owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animator animation) {
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // This reaches into owner.layoutHelper, so the owner's helper must exist by the time the
    // animation ends.
    owner.layoutHelper.dismiss();
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
