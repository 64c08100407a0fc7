/*
 * Handles the server reply to a save request. On code 0 it plays the success sound, records the
 * returned calculation id on the page, marks the bottom view as saved and confirms with a toast;
 * any other code plays the error sound and shows the server message.
 */
package app.calculator.actions;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Calculation.CalculationAdd.CalculationAddRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

/**
 * 保存计算结果
 */
public final class CalculationAddCallback implements ApiClient.ResponseListener {
    public final CalculatorPage page;

    public CalculationAddCallback(CalculatorPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes response) {
        // The cast assumes the request declared CalculationAddRes as its response type; any other
        // TKRes subtype throws ClassCastException.
        CalculationAddRes responseModel = (CalculationAddRes)response;
        if (responseModel.getCode() == 0) { //服务端返回正确结果
            SoundManager.sharedManager().playSound(SoundManager.Sound.Success);
            // Replaces whatever id the page held with the id the server returned for the saved
            // record.
            page.calculationId = responseModel.getData().getCalculationId();
            page.bottomView.setCalculationSaved(true);
            app.util.ToastUtils.showToast("计算结果保存成功");
        } else {
            SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
            app.util.ToastUtils.showToast(responseModel.getMessage());
        }
    }
}
