/*
 * Action handler that flips whether the combined-loan housing result view shows its repayment
 * flow, each time its control fires.
 */
package app.calculation.resultflow;

import com.gardevex.whalecost.components.biz.Calculation.ResultView.HousingCombinedCalculationResultView;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class HousingCombinedRepaymentToggle implements TKControl.ActionHandler {

    public final HousingCombinedCalculationResultView resultView;

    public HousingCombinedRepaymentToggle(HousingCombinedCalculationResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public final void handle(Object sender) {
        // Reads the current flag and passes its negation to the setter, so an even number of taps
        // leaves the view as it began.
        resultView.setRepaymentFlowShown(!resultView.repaymentFlowShown);
    }
}
