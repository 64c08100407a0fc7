package app.calculator.housing;

import app.net.request.ApiClient;

import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.HousingCalculatorParamContainerView;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.ThirdParty.ThirdParty.ThirdPartyRes;

public final class HousingRateCallback implements ApiClient.ResponseListener {
  public final HousingCalculatorParamContainerView view;

  public HousingRateCallback(HousingCalculatorParamContainerView view) {
    this.view = view;
  }

  @Override
  public final void onResponse(final TKRes res) {
    // A response of any other type makes this cast throw ClassCastException.
    ThirdPartyRes rateRes = (ThirdPartyRes) res;
    // Each list goes to every sub-view that uses it: benchmark and LPR rates to the business and
    // combined views, provident fund rates to the combined and provident fund views.
    view.businessParamView.setBenchmarkInterestRates(rateRes.getData().getHousingBenchmarkInterestRates());
    view.businessParamView.setLprInterestRates(rateRes.getData().getLprInterestRates());
    view.combinedParamView.setProvidentFundInterestRates(rateRes.getData().getProvidentFundInterestRates());
    view.combinedParamView.setBenchmarkInterestRates(rateRes.getData().getHousingBenchmarkInterestRates());
    view.combinedParamView.setLprInterestRates(rateRes.getData().getLprInterestRates());
    view.providentFundParamView.setProvidentFundInterestRates(rateRes.getData().getProvidentFundInterestRates());
  }
}
