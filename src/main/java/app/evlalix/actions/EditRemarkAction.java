/*
 * Toggles whether a shared calculation is saved, from the detail page's bottom bar. The handler
 * needs a delegate on the bottom view that is an EvlaLixDetailPage, and it returns early when
 * AppUtils.requireLogin() returns true. If the calculation is marked saved, it sends a delete
 * request for the page's calculation id and SharedCalcUnsaveHandler handles the reply. Otherwise
 * it logs event "0005" and opens an editable remark alert whose confirm button is handled by
 * SharedCalcSaveAlertHandler.
 */
package app.evlalix.actions;

import app.callback.AppUtils;
import app.api.calculation.CalculationApi;
import app.evlalix.page.AlertParamsMap;
import app.evlalix.page.SharedCalcAlertFieldConfigurator;
import app.evlalix.page.SharedCalcSaveAlertHandler;
import app.evlalix.page.SharedCalcUnsaveHandler;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Calculation.CalculationDelete.CalculationDeleteReq;
import com.gardevex.whalecost.pages.EvlaLixDetail.EvlaLixDetailPage;
import com.gardevex.whalecost.pages.EvlaLixDetail.components.EvlaLixDetailBottomView;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

/**
 * 分享页面编辑备注事件处理
 */
public final class EditRemarkAction implements TKControl.ActionHandler {
    public final EvlaLixDetailBottomView bottomView;

    public EditRemarkAction(EvlaLixDetailBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public final void handle(Object sender) {
        EvlaLixDetailBottomView.Delegate delegate = bottomView.delegate;
        // Without a delegate the tap does nothing, not even analytics.
        if (delegate == null) {
            return;
        }
        // The delegate must be a EvlaLixDetailPage; any other delegate type throws
        // ClassCastException here.
        EvlaLixDetailPage evlaLixDetailPage = (EvlaLixDetailPage) delegate;
        // A true result ends the handler before either branch, so no request is sent and no alert
        // opens.
        if (AppUtils.requireLogin()) {
            return;
        }

        // The branch is chosen by the page's own bottomView flag, not by this action's bottomView
        // field.
        if (evlaLixDetailPage.bottomView.calculationSaved) { //取消收藏
            CalculationDeleteReq req = new CalculationDeleteReq();
            // The page's id is the one saved last (SharedCalcSaveHandler stores it), which for
            // someone else's calculation is the saved copy's id.
            req.setCalculationId(evlaLixDetailPage.calculationId);
            new CalculationApi().deleteCalculation(req, false, new SharedCalcUnsaveHandler(evlaLixDetailPage), null);
        } else { //保存计算
            //事件统计
            MobclickAgent.onEventObject(evlaLixDetailPage, "0005", new AlertParamsMap(evlaLixDetailPage));
            TKAlertView alertView = new TKAlertView(evlaLixDetailPage, "编辑备注", "以便更好地区分计算结果");
            alertView.setButtonOptions(Arrays.asList(new TKAlertView.ButtonOption("确定", TKAlertView.ButtonStyle.Default, new SharedCalcSaveAlertHandler(evlaLixDetailPage, alertView))));
            // The field is configured by SharedCalcAlertFieldConfigurator as the alert adds it,
            // before the alert is shown.
            alertView.addTextField(new SharedCalcAlertFieldConfigurator(evlaLixDetailPage));
            alertView.show();
            alertView.setEditable(true);
        }
    }
}
