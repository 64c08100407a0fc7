/*
 * One button with two roles, chosen by page.bottomView.calculationSaved. A saved calculation is
 * deleted at once through CalculationApi, and the result goes to CalculationDeleteCallback. An
 * unsaved one gets an alert with a text field for entering a remark. Both paths need a delegate
 * and pass the AppUtils.requireLogin check first.
 */
package app.calculator.bottom.actions;

import app.api.calculation.CalculationApi;
import app.callback.AppUtils;
import app.calculator.actions.AlertEventParams;
import app.calculator.actions.CalculationDeleteCallback;
import app.calculator.actions.RemarkTextFieldConfigurer;
import app.calculator.actions.SaveRemarkAlertAction;

import com.gardevex.whalecost.components.biz.Calculator.BottomView.CalculatorBottomView;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Calculation.CalculationDelete.CalculationDeleteReq;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

public final class DeleteOrEditNoteListener implements TKControl.ActionHandler {

  public final CalculatorBottomView owner;

  public DeleteOrEditNoteListener(CalculatorBottomView owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(Object sender) {
    if (owner.delegate == null) {
      return;
    }
    CalculatorPage page = (CalculatorPage) owner.delegate;
    // When requireLogin returns true, the handler stops before either path.
    if (AppUtils.requireLogin()) {
      return;
    }
    // The delete path sends no analytics event and shows no confirmation; it uses
    // page.calculationId as it is.
    if (page.bottomView.calculationSaved) {
      CalculationDeleteReq req = new CalculationDeleteReq();
      req.setCalculationId(page.calculationId);
      new CalculationApi().deleteCalculation(req, false,
          new CalculationDeleteCallback(page), null);
      return;
    }

    // The event is logged only on the remark path.
    MobclickAgent.onEventObject(page, "0005",
        new AlertEventParams(page));

    TKAlertView alertView = new TKAlertView(page, "编辑备注", "以便更好地区分计算结果");
    // SaveRemarkAlertAction is given the alert itself, so it can read the text field when the
    // single confirm button is pressed.
    alertView.setButtonOptions(Arrays.asList(
        new TKAlertView.ButtonOption("确认", TKAlertView.ButtonStyle.Default, new SaveRemarkAlertAction(page, alertView))
    ));
    alertView.addTextField(new RemarkTextFieldConfigurer(page));
    alertView.show();
    // Editing is switched on only after show has been called.
    alertView.setEditable(true);
  }
}
