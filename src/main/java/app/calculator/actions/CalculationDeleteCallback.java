/*
 * Handles the server reply to a request that deletes a saved calculation, acting on the calculator
 * page given at construction. A zero code plays the success sound, shows a fixed toast and calls
 * setCalculationSaved(false) on the bottom view. Any other code plays the error sound and toasts
 * the server's own message.
 */
package app.calculator.actions;

import com.gardevex.whalecost.http.models.Calculation.CalculationDelete.CalculationDeleteRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import app.net.request.ApiClient;
import app.util.ToastUtils;

import java.util.Objects;

public final class CalculationDeleteCallback implements ApiClient.ResponseListener {
    public final CalculatorPage page;

    @Override
    public final void onResponse(TKRes res) {
        CalculatorPage page = this.page;
        Objects.requireNonNull(page);
        // The cast throws ClassCastException for any other response type, so this listener must
        // only be attached to the delete request.
        CalculationDeleteRes calculationDeleteRes = (CalculationDeleteRes) res;
        // Only code 0 changes state. page.calculationId is left unchanged.
        if (calculationDeleteRes.getCode() == 0) {
            SoundManager.sharedManager().playSound(SoundManager.Sound.Success);
            ToastUtils.showToast("\u53d6\u6d88\u4fdd\u5b58\u6210\u529f");
            page.bottomView.setCalculationSaved(false);
            return;
        }
        SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
        ToastUtils.showToast(calculationDeleteRes.getMessage());
    }

    public CalculationDeleteCallback(CalculatorPage calculatorPage) {
        this.page = calculatorPage;
    }
}
