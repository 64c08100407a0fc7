/*
 * Handles the compound-interest calculation reply for the calculator page it was built with. On
 * code 0 it saves the returned calculation id, plays the calculate sound and shows the result in
 * the bottom view. Any other code plays the error sound and toasts the server message.
 */
package app.calculator.actions;

import com.gardevex.whalecost.http.models.Calculator.CalculatorCompoundInterestCalculate.CalculatorCompoundInterestCalculateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import app.net.request.ApiClient;
import app.util.ToastUtils;

import java.util.Objects;

public final class CompoundInterestCalculateCallback implements ApiClient.ResponseListener {
    public final CalculatorPage page;

    @Override
    public final void onResponse(TKRes res) {
        CalculatorPage page = this.page;
        Objects.requireNonNull(page);
        CalculatorCompoundInterestCalculateRes compoundInterestCalculateRes = (CalculatorCompoundInterestCalculateRes) res;
        if (compoundInterestCalculateRes.getCode() == 0) {
            // The id is written before showResult, so the page already holds the new id when the
            // result appears. A failed reply leaves the old id in place.
            page.calculationId = compoundInterestCalculateRes.getData().getCalculationId();
            SoundManager.sharedManager().playSound(SoundManager.Sound.Calculate);
            page.bottomView.showResult(compoundInterestCalculateRes.getData().getResult());
            return;
        }
        SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
        ToastUtils.showToast(compoundInterestCalculateRes.getMessage());
    }

    public CompoundInterestCalculateCallback(CalculatorPage calculatorPage) {
        this.page = calculatorPage;
    }
}
