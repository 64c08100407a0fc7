/*
 * Opens the personal idea home page from the account page. An analytics event is recorded on every
 * tap. The page is launched only when AppUtils.requireLogin() returns false.
 */
package app.ui.account;

import app.client.main.pages.account.AccountPage;
import app.callback.AppUtils;
import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.IdeaPersonalHome.IdeaPersonalHomePage;
import com.umeng.analytics.MobclickAgent;

public final class OpenIdeaHomeAction implements TKControl.ActionHandler {
    public final AccountPage page;
    public OpenIdeaHomeAction(AccountPage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        // The event is logged before the login check, so a tap that fails the check still counts.
        MobclickAgent.onEvent(page.getActivity(), "0017");

        if (!AppUtils.requireLogin()) {
            // The launch goes through the shared AppRuntime activity rather than through the page.
            AppRuntime.activity.launchActivityForResult(IdeaPersonalHomePage.class, null);
        }
    }
}
