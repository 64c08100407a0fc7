/*
 * Handles the dream-fund calculation reply for its calculator page. Code 0 saves the returned
 * calculation id, plays the calculate sound and shows the result. Any other code plays the error
 * sound and toasts the server message, leaving the page state as it was.
 */
package app.calculator.actions;

import com.gardevex.whalecost.http.models.Calculator.CalculatorDreamFundCalculate.CalculatorDreamFundCalculateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import app.net.request.ApiClient;
import app.util.ToastUtils;

import java.util.Objects;

public final class DreamFundCalculateCallback implements ApiClient.ResponseListener {
    public final CalculatorPage page;

    @Override
    public final void onResponse(TKRes res) {
        CalculatorPage page = this.page;
        Objects.requireNonNull(page);
        // The cast throws ClassCastException if the reply is of another type, so this callback
        // belongs only to the dream-fund request.
        CalculatorDreamFundCalculateRes dreamFundCalculateRes = (CalculatorDreamFundCalculateRes) res;
        if (dreamFundCalculateRes.getCode() == 0) {
            // Stores the calculation id before the sound plays and the result is shown.
            page.calculationId = dreamFundCalculateRes.getData().getCalculationId();
            SoundManager.sharedManager().playSound(SoundManager.Sound.Calculate);
            page.bottomView.showResult(dreamFundCalculateRes.getData().getResult());
            return;
        }
        SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
        ToastUtils.showToast(dreamFundCalculateRes.getMessage());
    }

    public DreamFundCalculateCallback(CalculatorPage calculatorPage) {
        this.page = calculatorPage;
    }
}
