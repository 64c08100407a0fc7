/*
 * Handles an action on a housing rate select input. Once a base interest rate has been chosen, it
 * moves focus to the multiple text field and records an analytics event.
 */
package app.calculator.housingrate;

import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.components.HousingInterestRateSelectInput;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.umeng.analytics.MobclickAgent;

public final class HousingRateFocusListener implements TKControl.ActionHandler {
  public final HousingInterestRateSelectInput view;

  public HousingRateFocusListener(HousingInterestRateSelectInput view) {
    this.view = view;
  }

  @Override
  public final void handle(Object sender) {
    // With no base rate yet, the action does nothing and focus stays where it is.
    if (!FormatUtils.isEmpty(view.baseInterestRate)) {
      view.multipleTextField.requestFocus();
      MobclickAgent.onEvent(view.getContext(), "0055");
    }
  }
}
