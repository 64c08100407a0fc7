/*
 * Only closes the owner's popup on tap; the shown code reloads or recalculates nothing.
 */
package app.calculator.bottom.actions;

import com.gardevex.whalecost.components.biz.Calculator.BottomView.CalculatorBottomView;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class RefreshListener implements TKControl.ActionHandler {

  public final CalculatorBottomView owner;

  public RefreshListener(CalculatorBottomView owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(Object sender) {
    owner.hidePopUp();
  }
}
