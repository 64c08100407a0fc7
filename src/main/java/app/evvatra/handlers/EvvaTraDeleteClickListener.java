/*
 * Handles the delete tap on the saved-calculation page. It logs an analytics event, then asks for
 * confirmation in an alert with two buttons. Only the confirm button carries a callback,
 * BatchDeleteConfirmHandler, which sends the batch delete; cancel has none.
 */
package app.evvatra.handlers;

import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;
import com.umeng.analytics.MobclickAgent;

public final class EvvaTraDeleteClickListener implements TKControl.ActionHandler {
    public final SavedCalculationPage page;

    @Override
    public final void handle(Object sender) {
        SavedCalculationPage receiver = page;
        // Event id 0028 is shared with the manage and select-all taps, and the action entry tells
        // them apart.
        MobclickAgent.onEventObject(receiver, "0028", new DeleteEventParams(receiver));
        TKAlertView alert = new TKAlertView(receiver, "删除计算结果", "确认删除所选计算结果吗？");
        ResultLayoutHelper.showWithActions(new TKAlertView.ButtonOption[]{
                new TKAlertView.ButtonOption("确定", TKAlertView.ButtonStyle.Default, new BatchDeleteConfirmHandler(receiver)),
                new TKAlertView.ButtonOption("取消", TKAlertView.ButtonStyle.Cancel, null)}, alert);
    }

    public EvvaTraDeleteClickListener(SavedCalculationPage page) {
        super();
        this.page = page;
    }
}
