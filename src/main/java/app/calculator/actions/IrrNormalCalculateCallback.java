/*
 * Handles the IRR calculation reply for its calculator page. A zero code stores the returned
 * calculation id, plays the calculate sound and shows the result. Any other code plays the error
 * sound and toasts the server message, leaving the page's id and result untouched.
 */
package app.calculator.actions;

import com.gardevex.whalecost.http.models.Calculator.CalculatorIRRNormalCalculate.CalculatorIRRNormalCalculateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import app.net.request.ApiClient;
import app.util.ToastUtils;

import java.util.Objects;

public final class IrrNormalCalculateCallback implements ApiClient.ResponseListener {
    public final CalculatorPage page;

    @Override
    public final void onResponse(TKRes res) {
        CalculatorPage page = this.page;
        Objects.requireNonNull(page);
        // The cast throws ClassCastException if the response is of another type, so this callback
        // is only valid for the IRR request.
        CalculatorIRRNormalCalculateRes irrNormalCalculateRes = (CalculatorIRRNormalCalculateRes) res;
        if (irrNormalCalculateRes.getCode() == 0) {
            // The calculation id goes into page.calculationId before the result is shown.
            page.calculationId = irrNormalCalculateRes.getData().getCalculationId();
            SoundManager.sharedManager().playSound(SoundManager.Sound.Calculate);
            page.bottomView.showResult(irrNormalCalculateRes.getData().getResult());
            return;
        }
        SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
        ToastUtils.showToast(irrNormalCalculateRes.getMessage());
    }

    public IrrNormalCalculateCallback(CalculatorPage calculatorPage) {
        this.page = calculatorPage;
    }
}
