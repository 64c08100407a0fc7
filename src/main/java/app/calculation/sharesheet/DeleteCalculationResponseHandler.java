/*
 * Handles the server's answer to a calculation delete by showing a toast and, on success,
 * notifying the sheet's delegate.
 */
package app.calculation.sharesheet;

import app.net.request.ApiClient;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.http.models.Calculation.CalculationDelete.CalculationDeleteRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class DeleteCalculationResponseHandler implements ApiClient.ResponseListener {

    public final CalculationShareSheet sheet;

    public DeleteCalculationResponseHandler(CalculationShareSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onResponse(TKRes res) {
        CalculationDeleteRes deleteRes = (CalculationDeleteRes) res;
        // Code 0 is success. A fixed success toast appears, and the sheet's delegate is told
        // through onDelete.
        if (deleteRes.getCode() == 0) {
            ToastUtils.showToast("计算结果删除成功");
            CalculationShareSheet.CalculationDelegate delegate = sheet.calculationDelegate;
            // The delegate is optional. When none is set, the toast is the only effect of a
            // successful delete.
            if (delegate != null) {
                delegate.onDelete(sheet);
            }
        } else {
            // Any other code shows the server's message as it is, and the delegate is not called.
            ToastUtils.showToast(deleteRes.getMessage());
        }
    }
}
