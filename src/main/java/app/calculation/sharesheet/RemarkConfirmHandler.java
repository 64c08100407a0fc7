/*
 * Runs when the remark dialog is confirmed. It logs an analytics event, rejects an empty remark
 * with a toast, and otherwise posts the text as the calculation's new remark. The dialog is passed
 * on to RemarkUpdateResponseHandler so the text can be read again when the server answers.
 */
package app.calculation.sharesheet;

import app.api.calculation.CalculationApi;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.Calculation.CalculationUpdate.CalculationUpdateReq;
import com.gardevex.whalecost.http.models.Calculation.CalculationUpdate.CalculationUpdateRes;
import com.umeng.analytics.MobclickAgent;

public final class RemarkConfirmHandler implements TKAlertView.AlertCallback {

    public final CalculationShareSheet sheet;
    public final TKAlertView alertView;

    public RemarkConfirmHandler(CalculationShareSheet sheet, TKAlertView alertView) {
        this.sheet = sheet;
        this.alertView = alertView;
    }

    @Override
    public final void onAction() {
        // The event is logged before the check, so every press is recorded, including ones
        // rejected as empty.
        MobclickAgent.onEventObject(sheet.getContext(), "0005", new CalculationConfirmEventParams(sheet));
        // Only a length of 0 is refused. A remark made of spaces has a length above 0 and is sent.
        if (alertView.getTextFields().get(0).getTxt().length() == 0) {
            ToastUtils.showToast("备注不能为空");
        } else {
            CalculationUpdateReq req = new CalculationUpdateReq();
            req.setCalculationId(sheet.calculationModel.getCalculationId());
            // The text is read here and again in the response handler rather than stored. If the
            // field changes in between, the local model gets the later value.
            req.setRemark(alertView.getTextFields().get(0).getTxt());
            new CalculationApi().post("/calculation/update", true, req, CalculationUpdateRes.class, null,
                    new RemarkUpdateResponseHandler(sheet, alertView), null);
        }
    }
}
