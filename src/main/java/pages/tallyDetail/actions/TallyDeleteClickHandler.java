/*
 * Answers a tap on the delete control of TallyDetailPage by building an alert titled for deleting
 * the bill, with a confirm button that runs TallyDeleteAction and a cancel button with no
 * callback, and passing the options and alert to ResultLayoutHelper.addActions.
 */
package pages.tallyDetail.actions;

import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.TallyDetail.TallyDetailPage;

public final class TallyDeleteClickHandler implements TKControl.ActionHandler {

    public final TallyDetailPage page;

    public TallyDeleteClickHandler(TallyDetailPage page) {
        this.page = page;
    }

    @Override
    public void handle(Object o) {
        TKAlertView alertView = new TKAlertView(this.page, "删除账单", "确认删除吗？");
        TKAlertView.ButtonOption[] options = {
                new TKAlertView.ButtonOption("确定", TKAlertView.ButtonStyle.Default, new TallyDeleteAction(this.page)),
                new TKAlertView.ButtonOption("取消", TKAlertView.ButtonStyle.Cancel, null),
        };
        ResultLayoutHelper.addActions(options, alertView);
    }
}
