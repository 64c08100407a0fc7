/*
 * Handles a tap on one of the precision buttons. It sets hidePending, marks the button selected
 * through its Integer tag, stores the matching precision in the shared PrecisionManager and closes
 * the popup.
 */
package app.calculator.bottom.actions;

import com.gardevex.whalecost.components.biz.Calculator.BottomView.CalculatorBottomView;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.managers.precision.PrecisionManager;

public final class PrecisionClickListener implements TKControl.ActionHandler {

  public final CalculatorBottomView owner;

  public PrecisionClickListener(CalculatorBottomView owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(Object sender) {
    // Set before hidePopUp is called at the end.
    owner.hidePending = true;

    TKButton button = (TKButton) sender;
    Integer tag = (Integer) button.getTag();
    owner.selectPrecision(tag);
    // The button's position in precisionButtons indexes getPrecisions(), so both must list
    // precisions in the same order. A button not in the list gives -1 and throws
    // ArrayIndexOutOfBoundsException.
    int precisionIndex = owner.precisionButtons.indexOf(button);
    PrecisionManager.sharedManager().setCurrentPrecision(
        PrecisionManager.sharedManager().getPrecisions()[precisionIndex]);
    owner.hidePopUp();
  }
}
