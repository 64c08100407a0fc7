/*
 * Action handler that flips whether the provident-fund housing result view shows its repayment
 * flow, each time its control fires.
 */
package app.calculation.resultflow;

import com.gardevex.whalecost.components.biz.Calculation.ResultView.HousingProvidentFundCalculationResultView;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class HousingProvidentFundRepaymentToggle implements TKControl.ActionHandler {

    public final HousingProvidentFundCalculationResultView resultView;

    public HousingProvidentFundRepaymentToggle(HousingProvidentFundCalculationResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public final void handle(Object sender) {
        // The new state is always the opposite of repaymentFlowShown at tap time. Two quick taps
        // therefore end back at the original state.
        resultView.setRepaymentFlowShown(!resultView.repaymentFlowShown);
    }
}
