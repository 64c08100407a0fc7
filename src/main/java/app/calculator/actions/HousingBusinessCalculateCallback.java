/*
 * Applies the housing business calculation response to the page. On code 0 it stores the returned
 * calculation id, plays the calculate sound and hands the result to the bottom view for display;
 * any other code plays the error sound and reports the failure.
 */
package app.calculator.actions;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Calculator.CalculatorHousingBusinessCalculate.CalculatorHousingBusinessCalculateRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

/**
 * 住房贷款-商贷计算处理
 */
public final class HousingBusinessCalculateCallback implements ApiClient.ResponseListener {
    public final CalculatorPage page;

    public HousingBusinessCalculateCallback(CalculatorPage page) { this.page = page; }

    @Override
    public final void onResponse(TKRes response) {
        // The cast assumes the request declared this response class; any other TKRes subtype
        // throws ClassCastException.
        CalculatorHousingBusinessCalculateRes responseModel = (CalculatorHousingBusinessCalculateRes)response;
        if (responseModel.getCode() == 0) { //服务端返回正确结果
            // The id is stored before the result is shown, so a later save through
            // SaveRemarkAlertAction sends this calculation's id.
            page.calculationId = responseModel.getData().getCalculationId();
            SoundManager.sharedManager().playSound(SoundManager.Sound.Calculate);
            page.bottomView.showResult(responseModel.getData().getResult());
        } else {
            // Any non-zero code leaves calculationId unchanged and passes the server message to
            // ToastUtils.showToast.
            SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
            app.util.ToastUtils.showToast(responseModel.getMessage());
        }
    }

}
