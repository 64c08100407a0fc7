package app.calculator.lpr;

import app.common.FormatUtils;
import app.net.request.ApiClient;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.SavingPlanCalculatorParamView;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.ThirdParty.ThirdPartyLpr.ThirdPartyLprRes;

public final class SavingPlanLprCallback implements ApiClient.ResponseListener {
  public final SavingPlanCalculatorParamView view;

  public SavingPlanLprCallback(SavingPlanCalculatorParamView view) {
    this.view = view;
  }

  @Override
  public final void onResponse(final TKRes res) {
    ThirdPartyLprRes lprRes = (ThirdPartyLprRes) res;
    // Only a zero code fills the rate. When calculationParamModel is set, the field keeps what it
    // already shows and the fetched LPR is dropped.
    if (lprRes.getCode() == 0 && view.calculationParamModel == null) {
      view.aprInput.setPlainText(FormatUtils.formatTwoPlacesDefault(lprRes.getData().getLpr()));
    }
  }
}
