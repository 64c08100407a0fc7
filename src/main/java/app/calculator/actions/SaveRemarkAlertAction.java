/*
 * Runs when the remark alert is confirmed. It logs analytics event "0005", rejects an empty remark
 * with a toast, and otherwise posts the remark with the page's calculation id to
 * "/calculation/add". CalculationAddCallback handles the reply.
 */
package app.calculator.actions;

import app.api.calculation.CalculationApi;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.Calculation.CalculationAdd.CalculationAddReq;
import com.gardevex.whalecost.http.models.Calculation.CalculationAdd.CalculationAddRes;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import com.umeng.analytics.MobclickAgent;

/**
 * 计算结果编辑备注确定事件处理
 */
public final class SaveRemarkAlertAction implements TKAlertView.AlertCallback {
    public final CalculatorPage page;
    public final TKAlertView alertView;

    public SaveRemarkAlertAction(CalculatorPage page, TKAlertView alertView) {
        this.page = page; this.alertView = alertView;
    }

    @Override
    public final void onAction() {
        //事件统计
        MobclickAgent.onEventObject(page, "0005", new SaveConfirmEventParams(page));
        // Only the first text field is read; the alert needs at least one field, or get(0) throws.
        if (alertView.getTextFields().get(0).getTxt().length() == 0) { app.util.ToastUtils.showToast("备注不能为空"); return; }
        CalculationAddReq req = new CalculationAddReq();
        req.setRemark(alertView.getTextFields().get(0).getTxt());
        // Sends whatever id the page holds at this moment, which the calculate callbacks set on
        // success.
        req.setCalculationId(page.calculationId);
        new CalculationApi().post("/calculation/add", true, req, CalculationAddRes.class, null, new CalculationAddCallback(page), null);
    }
}
