/*
 * Toggles the precision popup between a collapsed and an expanded layout. The state lives in
 * precisionContainer's selected flag, and each tap flips it. Each branch rebuilds popUpContent's
 * constraints from scratch in the owner's shared constraintSet, and the two branches differ only
 * in height (46 collapsed, 90 expanded). Collapsing hides bottomSection and shows the plain icon.
 * Expanding shows bottomSection and the active icon.
 */
package app.calculator.bottom.actions;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.biz.Calculator.BottomView.CalculatorBottomView;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class ExpandToggleListener implements TKControl.ActionHandler {

  public final CalculatorBottomView owner;

  public ExpandToggleListener(CalculatorBottomView owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(Object sender) {
    // Selected means expanded, so this tap collapses.
    if (owner.precisionContainer.getSelected()) {
      owner.precisionContainer.setSelected(false);
      owner.precisionIcon.setImage(R.drawable.icon_calculator_result_expand);

      // Cloning popUpView first keeps its other children's constraints. Clearing popUpContent then
      // drops its old height, so only the new values apply.
      owner.constraintSet.clone(owner.popUpView);
      owner.constraintSet.clear(owner.popUpContent.getId());
      owner.constraintSet.setWidth(owner.popUpContent.getId(), 0, false);
      owner.constraintSet.setHeight(owner.popUpContent.getId(), 46, false);
      owner.constraintSet.connectStart(owner.popUpContent.getId(), 0, 0);
      owner.constraintSet.connectEnd(owner.popUpContent.getId(), 0, 0);
      owner.constraintSet.connectTop(owner.popUpContent.getId(), 0, 0, false);
      // Both branches anchor the bottom to the top of resultContainer, as the bottom view's
      // layout does, and differ only in height, icon and bottomSection visibility.
      owner.constraintSet.bottomToTop(owner.popUpContent.getId(), owner.resultContainer.getId(), 0, false);
      // Nothing changes on screen until applyTo runs; the edits above only change the set.
      owner.constraintSet.applyTo(owner.popUpView);
      owner.bottomSection.setHidden(true);
    } else {
      // Not selected means collapsed, so this tap expands.
      owner.precisionContainer.setSelected(true);
      owner.precisionIcon.setImage(R.drawable.icon_calculator_result_expand_active);

      owner.constraintSet.clone(owner.popUpView);
      owner.constraintSet.clear(owner.popUpContent.getId());
      owner.constraintSet.setWidth(owner.popUpContent.getId(), 0, false);
      owner.constraintSet.setHeight(owner.popUpContent.getId(), 90, false);
      owner.constraintSet.connectStart(owner.popUpContent.getId(), 0, 0);
      owner.constraintSet.connectEnd(owner.popUpContent.getId(), 0, 0);
      owner.constraintSet.connectTop(owner.popUpContent.getId(), 0, 0, false);
      owner.constraintSet.bottomToTop(owner.popUpContent.getId(), owner.resultContainer.getId(), 0, false);
      owner.constraintSet.applyTo(owner.popUpView);
      owner.bottomSection.setHidden(false);
    }

  }
}
