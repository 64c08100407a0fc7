/*
 * Applies the result of a remark update. On code 0 the new remark is copied from the dialog's
 * first text field into the local calculation model, a success toast appears, and the sheet's
 * delegate, if set, is told through onRecalculate. Otherwise the server's message is shown.
 */
package app.calculation.sharesheet;

import app.net.request.ApiClient;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.Calculation.CalculationUpdate.CalculationUpdateRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class RemarkUpdateResponseHandler implements ApiClient.ResponseListener {

    public final CalculationShareSheet sheet;
    public final TKAlertView alertView;

    public RemarkUpdateResponseHandler(CalculationShareSheet sheet, TKAlertView alertView) {
        this.sheet = sheet;
        this.alertView = alertView;
    }

    @Override
    public final void onResponse(TKRes res) {
        CalculationUpdateRes updateRes = (CalculationUpdateRes) res;
        if (updateRes.getCode() == 0) {
            // The model changes only after the server accepts, so a rejected update leaves the
            // local remark as it was.
            sheet.calculationModel.setRemark(alertView.getTextFields().get(0).getTxt());
            ToastUtils.showToast("备注修改成功");
            CalculationShareSheet.CalculationDelegate delegate = sheet.calculationDelegate;
            // With no delegate set, updating the model and showing the toast are the only effects.
            if (delegate != null) {
                delegate.onRecalculate(sheet);
            }
        } else {
            // On failure the model is untouched and the dialog's text is not read.
            ToastUtils.showToast(updateRes.getMessage());
        }
    }
}
