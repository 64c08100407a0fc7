/*
 * calculateButton's selected flag chooses between sharing and calculating. When selected, it
 * closes the popup and opens a share sheet. The sheet gets a model built from the page's
 * calculation id and calculator. When not selected, it asks the page to run the calculation.
 */
package app.calculator.bottom.actions;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.components.biz.Calculator.BottomView.CalculatorBottomView;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

public final class ShareListener implements TKControl.ActionHandler {

  public final CalculatorBottomView owner;

  public ShareListener(CalculatorBottomView owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(Object sender) {
    if (owner.calculateButton.getSelected()) {
      // Runs before the delegate check, so the popup closes even when there is no delegate.
      owner.hidePopUp();
      if (owner.delegate == null) {
        return;
      }
      CalculatorPage page = (CalculatorPage) owner.delegate;
      // The shared model carries only the calculation id and the calculator; it has no result.
      BaseCalculationModel calculationModel = new BaseCalculationModel();
      calculationModel.setCalculationId(page.calculationId);
      calculationModel.setCalculator(page.calculator);
      CalculationShareSheet shareSheet = new CalculationShareSheet(page);
      // Action 1 is passed to the sheet as it is.
      shareSheet.setAction(1);
      shareSheet.setCalculationModel(calculationModel);
      shareSheet.animateShow();
    } else {
      if (owner.delegate == null) {
        return;
      }
      CalculatorPage page = (CalculatorPage) owner.delegate;
      // The popup is not closed on this path.
      page.onCalculateClicked(owner);
    }
  }
}
