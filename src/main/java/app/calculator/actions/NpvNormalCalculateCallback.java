/*
 * Applies the normal NPV calculation response to the page. On code 0 it stores the returned
 * calculation id, plays the calculate sound and passes the result to the bottom view; other codes
 * play the error sound and report the failure.
 */
package app.calculator.actions;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Calculator.CalculatorNPVNormalCalculate.CalculatorNPVNormalCalculateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

/**
 * 净现值-普通计算处理
 */
public final class NpvNormalCalculateCallback implements ApiClient.ResponseListener {
    public final CalculatorPage page;

    public NpvNormalCalculateCallback(CalculatorPage page) { this.page = page; }

    @Override
    public final void onResponse(TKRes response) {
        // The request must have declared this response class, or this cast throws
        // ClassCastException.
        CalculatorNPVNormalCalculateRes responseModel = (CalculatorNPVNormalCalculateRes)response;
        if (responseModel.getCode() == 0) { //服务端返回正确结果
            // Replacing the page's id here makes a later save from the remark alert refer to this
            // calculation.
            page.calculationId = responseModel.getData().getCalculationId();
            SoundManager.sharedManager().playSound(SoundManager.Sound.Calculate);
            page.bottomView.showResult(responseModel.getData().getResult());
        } else {
            // Any non-zero code leaves calculationId as it was and passes the server message to
            // ToastUtils.showToast.
            SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
            app.util.ToastUtils.showToast(responseModel.getMessage());
        }
    }

}
