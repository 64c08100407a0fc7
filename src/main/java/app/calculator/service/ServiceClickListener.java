/*
 * Hands a new HidePopupRunnable to owner.post, so the close animation starts after this click is
 * handled, not inside the callback.
 */
package app.calculator.service;

import com.gardevex.whalecost.components.biz.Calculator.CustomerServiceView.CustomerServiceView;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class ServiceClickListener implements TKControl.ActionHandler {

  public final CustomerServiceView owner;

  public ServiceClickListener(CustomerServiceView owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(Object sender) {
    HidePopupRunnable runnable = new HidePopupRunnable(owner);
    owner.post(runnable);
  }
}
