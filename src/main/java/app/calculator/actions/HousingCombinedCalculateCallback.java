/*
 * Handles the combined housing-loan calculation reply for its calculator page. A zero code stores
 * the returned calculation id on the page, plays the calculate sound and passes the result to the
 * bottom view. Any other code plays the error sound and shows the server's message as a toast.
 */
package app.calculator.actions;

import com.gardevex.whalecost.http.models.Calculator.CalculatorHousingCombinedCalculate.CalculatorHousingCombinedCalculateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import app.net.request.ApiClient;
import app.util.ToastUtils;

import java.util.Objects;

public final class HousingCombinedCalculateCallback implements ApiClient.ResponseListener {
    public final CalculatorPage page;

    @Override
    public final void onResponse(TKRes res) {
        CalculatorPage page = this.page;
        Objects.requireNonNull(page);
        // The cast throws ClassCastException for a reply of any other type, so this listener must
        // be paired with the combined housing request.
        CalculatorHousingCombinedCalculateRes housingCombinedCalculateRes = (CalculatorHousingCombinedCalculateRes) res;
        if (housingCombinedCalculateRes.getCode() == 0) {
            page.calculationId = housingCombinedCalculateRes.getData().getCalculationId();
            SoundManager.sharedManager().playSound(SoundManager.Sound.Calculate);
            page.bottomView.showResult(housingCombinedCalculateRes.getData().getResult());
            return;
        }
        // The failure path leaves the calculation id and the previous result untouched.
        SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
        ToastUtils.showToast(housingCombinedCalculateRes.getMessage());
    }

    public HousingCombinedCalculateCallback(CalculatorPage calculatorPage) {
        this.page = calculatorPage;
    }
}
