/*
 * Opens a logout confirmation alert when AppUtils.requireLogin() returns false. The confirm button
 * runs LogoutConfirmAction, which starts the logout request. The cancel button has a null
 * callback.
 */
package app.ui.account;

import app.client.main.pages.account.AccountPage;
import app.support.view.helper.ResultLayoutHelper;

import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class LogoutDialogAction implements TKControl.ActionHandler {
    public final AccountPage page;
    public LogoutDialogAction(AccountPage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        // When requireLogin returns true, no alert is built and nothing else happens here.
        if (!AppUtils.requireLogin()) {
            TKAlertView alertView = new TKAlertView(page.getActivity(), "退出登录", "确认退出当前账户吗？");
            // The button order in this array sets the order of the buttons in the alert.
            ResultLayoutHelper.show(new TKAlertView.ButtonOption[]{
                    new TKAlertView.ButtonOption("确认", TKAlertView.ButtonStyle.Default, new LogoutConfirmAction(page)),
                    new TKAlertView.ButtonOption("取消", TKAlertView.ButtonStyle.Cancel, null),
            }, alertView);
        }
    }
}
