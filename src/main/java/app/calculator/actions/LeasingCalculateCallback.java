/*
 * Handles the leasing calculation reply for its calculator page. Code 0 saves the returned
 * calculation id, plays the calculate sound and shows the result in the bottom view. Any other
 * code plays the error sound and toasts the server message.
 */
package app.calculator.actions;

import com.gardevex.whalecost.http.models.Calculator.CalculatorLeasingCalculate.CalculatorLeasingCalculateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import app.net.request.ApiClient;
import app.util.ToastUtils;

import java.util.Objects;

public final class LeasingCalculateCallback implements ApiClient.ResponseListener {
    public final CalculatorPage page;

    @Override
    public final void onResponse(TKRes res) {
        CalculatorPage page = this.page;
        Objects.requireNonNull(page);
        // The cast throws ClassCastException for any other response type, so this listener must
        // only be attached to the leasing request.
        CalculatorLeasingCalculateRes leasingCalculateRes = (CalculatorLeasingCalculateRes) res;
        if (leasingCalculateRes.getCode() == 0) {
            // The page takes the calculation id before showResult runs.
            page.calculationId = leasingCalculateRes.getData().getCalculationId();
            SoundManager.sharedManager().playSound(SoundManager.Sound.Calculate);
            page.bottomView.showResult(leasingCalculateRes.getData().getResult());
            return;
        }
        SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
        ToastUtils.showToast(leasingCalculateRes.getMessage());
    }

    public LeasingCalculateCallback(CalculatorPage calculatorPage) {
        this.page = calculatorPage;
    }
}
