/*
 * Action handler that flips whether the business-loan housing result view shows its repayment
 * flow, each time its control fires.
 */
package app.calculation.resultflow;

import com.gardevex.whalecost.components.biz.Calculation.ResultView.HousingBusinessCalculationResultView;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class HousingBusinessRepaymentToggle implements TKControl.ActionHandler {

    public final HousingBusinessCalculationResultView resultView;

    public HousingBusinessRepaymentToggle(HousingBusinessCalculationResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public final void handle(Object sender) {
        // Passes the negation of the current flag to the setter, so two taps return the view to
        // its starting state.
        resultView.setRepaymentFlowShown(!resultView.repaymentFlowShown);
    }
}
