/*
 * Handles the confirm action of the save alert. The confirm event is reported first, so it is
 * logged even when saving is rejected. The remark comes from the alert's first text field. Only a
 * non-empty remark leads to an add request, and the reply goes to SharedCalcSaveHandler, which
 * updates the page.
 */
package app.evlalix.page;

import app.util.ToastUtils;
import app.api.calculation.CalculationApi;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.http.models.Calculation.CalculationAdd.CalculationAddReq;
import com.gardevex.whalecost.http.models.Calculation.CalculationAdd.CalculationAddRes;
import com.gardevex.whalecost.pages.EvlaLixDetail.EvlaLixDetailPage;
import com.umeng.analytics.MobclickAgent;

// 保存弹窗确认按钮点击：
//   1) 上报保存确认事件 "0005"，参数为 ConfirmParamsMap。
//   2) 备注为空：提示“备注不能为空”，不发起保存请求。
//   3) 备注非空：构建 CalculationAddReq 并 POST 到 "/calculation/add"，结果交给 SharedCalcSaveHandler。
public final class SharedCalcSaveAlertHandler implements TKAlertView.AlertCallback {

    public final EvlaLixDetailPage page;

    public final TKAlertView alert;

    public SharedCalcSaveAlertHandler(EvlaLixDetailPage page, TKAlertView alert) {
        this.page = page;
        this.alert = alert;
    }

    @Override
    public final void onAction() {
        EvlaLixDetailPage self = this.page;
        TKAlertView alertView = this.alert;

        // Reported before the remark is validated, so a confirm with an empty remark is still
        // counted.
        MobclickAgent.onEventObject(
                self,
                "0005",
                new ConfirmParamsMap(self)
        );

        // The alert must hold at least one text field; index 0 is read here and again when the
        // request is built.
        String input = ((TKTextField) alertView.getTextFields().get(0)).getTxt();

        // The check is on length only, so a remark made only of spaces still passes and is saved.
        if (input.length() == 0) {
            ToastUtils.showToast("备注不能为空");
        } else {
            CalculationAddReq req = new CalculationAddReq();
            req.setRemark(((TKTextField) alertView.getTextFields().get(0)).getTxt());
            // The request saves the calculation by its id together with the remark the user
            // entered.
            req.setCalculationId(self.calculation.getCalculationId());

            new CalculationApi().post(
                    "/calculation/add",
                    true,
                    req,
                    CalculationAddRes.class,
                    null,
                    new SharedCalcSaveHandler(self),
                    null
            );
        }
    }
}
