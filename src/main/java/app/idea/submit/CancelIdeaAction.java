/*
 * Handles the cancel control on the idea submit page. It logs an analytics event with the cancel
 * parameters, then asks for confirmation in a two-button alert. The default-style button carries
 * no action. The cancel-style button finishes the page with its transition.
 */
package app.idea.submit;

import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.IdeaSubmit.IdeaSubmitPage;
import com.umeng.analytics.MobclickAgent;

public final class CancelIdeaAction implements TKControl.ActionHandler {
    public final IdeaSubmitPage page;

    public CancelIdeaAction(IdeaSubmitPage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object target) {
        MobclickAgent.onEventObject(this.page, "0007", new CancelEventParams(this.page));
        TKAlertView alertView = new TKAlertView(this.page, "\u653e\u5f03\u8f93\u5165\u7684\u5185\u5bb9?", null);
        // The page finishes only when this button is pressed. The lambda runs on the press, not
        // while the alert is built.
        TKAlertView.ButtonOption discardAction = new TKAlertView.ButtonOption("\u653e\u5f03\u8f93\u5165",
                TKAlertView.ButtonStyle.Cancel, () -> this.page.finishWithTransition());
        ResultLayoutHelper.showAlert(new TKAlertView.ButtonOption[]{new TKAlertView.ButtonOption("\u7ee7\u7eed\u7f16\u8f91",
                TKAlertView.ButtonStyle.Default, null), discardAction}, alertView);
    }
}
