/*
 * Applies the interest exchange calculation response to the page. A code of 0 stores the returned
 * calculation id, plays the calculate sound and passes the result to the bottom view for display;
 * any other code plays the error sound and reports the failure.
 */
package app.calculator.actions;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Calculator.CalculatorInterestExchangeCalculate.CalculatorInterestExchangeCalculateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

/**
 * 利率换算计算处理
 */
public final class InterestExchangeCalculateCallback implements ApiClient.ResponseListener {
    public final CalculatorPage page;

    public InterestExchangeCalculateCallback(CalculatorPage page) { this.page = page; }

    @Override
    public final void onResponse(TKRes response) {
        // The request must have declared this response class, or the cast throws
        // ClassCastException.
        CalculatorInterestExchangeCalculateRes responseModel = (CalculatorInterestExchangeCalculateRes)response;
        if (responseModel.getCode() == 0) { //服务端返回正确结果
            // Setting the id here means a later save from the remark alert sends the id of this
            // calculation.
            page.calculationId = responseModel.getData().getCalculationId();
            SoundManager.sharedManager().playSound(SoundManager.Sound.Calculate);
            page.bottomView.showResult(responseModel.getData().getResult());
        } else {
            // A non-zero code keeps the previous calculationId and passes the server message to
            // ToastUtils.showToast.
            SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
            app.util.ToastUtils.showToast(responseModel.getMessage());
        }
    }

}
