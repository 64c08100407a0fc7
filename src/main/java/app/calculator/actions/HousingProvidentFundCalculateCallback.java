/*
 * Handles the housing provident fund calculation reply for its calculator page. Code 0 records the
 * returned calculation id, plays the calculate sound and shows the result in the bottom view. Any
 * other code plays the error sound and toasts the server message.
 */
package app.calculator.actions;

import com.gardevex.whalecost.http.models.Calculator.CalculatorHousingProvidentFundCalculate.CalculatorHousingProvidentFundCalculateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import app.net.request.ApiClient;
import app.util.ToastUtils;

import java.util.Objects;

public final class HousingProvidentFundCalculateCallback implements ApiClient.ResponseListener {
    public final CalculatorPage page;

    @Override
    public final void onResponse(TKRes res) {
        CalculatorPage page = this.page;
        Objects.requireNonNull(page);
        CalculatorHousingProvidentFundCalculateRes housingProvidentFundCalculateRes = (CalculatorHousingProvidentFundCalculateRes) res;
        if (housingProvidentFundCalculateRes.getCode() == 0) {
            // The id is set before the result is shown, so showResult runs with the page already
            // on the new calculation. A failed reply keeps the previous id.
            page.calculationId = housingProvidentFundCalculateRes.getData().getCalculationId();
            SoundManager.sharedManager().playSound(SoundManager.Sound.Calculate);
            page.bottomView.showResult(housingProvidentFundCalculateRes.getData().getResult());
            return;
        }
        SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
        ToastUtils.showToast(housingProvidentFundCalculateRes.getMessage());
    }

    public HousingProvidentFundCalculateCallback(CalculatorPage calculatorPage) {
        this.page = calculatorPage;
    }
}
