/*
 * Applies the TVM calculation response to the page. A code of 0 stores the returned calculation
 * id, plays the calculate sound and passes the result to the bottom view; any other code plays the
 * error sound and reports the failure.
 */
package app.calculator.actions;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Calculator.CalculatorTVMCalculate.CalculatorTVMCalculateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

/**
 * TVM计算处理
 */
public final class TvmCalculateCallback implements ApiClient.ResponseListener {
    public final CalculatorPage page;

    public TvmCalculateCallback(CalculatorPage page) { this.page = page; }

    @Override
    public final void onResponse(TKRes response) {
        // The request must have declared this response class, or the cast throws
        // ClassCastException.
        CalculatorTVMCalculateRes responseModel = (CalculatorTVMCalculateRes)response;
        if (responseModel.getCode() == 0) { //服务端返回正确结果
            // SaveRemarkAlertAction later sends this id, so it replaces the page's previous one
            // here.
            page.calculationId = responseModel.getData().getCalculationId();
            SoundManager.sharedManager().playSound(SoundManager.Sound.Calculate);
            page.bottomView.showResult(responseModel.getData().getResult());
        } else {
            // On a non-zero code calculationId keeps its old value and the message goes to ToastUtils.showToast.
            SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
            app.util.ToastUtils.showToast(responseModel.getMessage());
        }
    }

}
