/*
 * Handles the standard loan calculation reply for its calculator page. A zero code stores the
 * returned calculation id, plays the calculate sound and hands the result to the bottom view. Any
 * other code plays the error sound and toasts the server message, and leaves the page unchanged.
 */
package app.calculator.actions;

import com.gardevex.whalecost.http.models.Calculator.CalculatorLoanNormalCalculate.CalculatorLoanNormalCalculateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import app.net.request.ApiClient;
import app.util.ToastUtils;

import java.util.Objects;

public final class LoanNormalCalculateCallback implements ApiClient.ResponseListener {
    public final CalculatorPage page;

    @Override
    public final void onResponse(TKRes res) {
        CalculatorPage page = this.page;
        Objects.requireNonNull(page);
        // The cast throws ClassCastException if another response type arrives, so this callback
        // must be paired with the loan request.
        CalculatorLoanNormalCalculateRes loanNormalCalculateRes = (CalculatorLoanNormalCalculateRes) res;
        if (loanNormalCalculateRes.getCode() == 0) {
            // The calculation id is stored on the page before the result view updates.
            page.calculationId = loanNormalCalculateRes.getData().getCalculationId();
            SoundManager.sharedManager().playSound(SoundManager.Sound.Calculate);
            page.bottomView.showResult(loanNormalCalculateRes.getData().getResult());
            return;
        }
        SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
        ToastUtils.showToast(loanNormalCalculateRes.getMessage());
    }

    public LoanNormalCalculateCallback(CalculatorPage calculatorPage) {
        this.page = calculatorPage;
    }
}
