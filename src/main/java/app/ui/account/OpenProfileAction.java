/*
 * Opens the profile page from the account page. An analytics event is recorded first on every tap.
 * The page is started with an explicit Intent only when AppUtils.requireLogin() returns false.
 */
package app.ui.account;

import app.client.main.pages.account.AccountPage;
import android.content.Intent;

import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.Profile.ProfilePage;
import com.umeng.analytics.MobclickAgent;

public final class OpenProfileAction implements TKControl.ActionHandler {
    public final AccountPage page;
    public OpenProfileAction(AccountPage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        MobclickAgent.onEvent(page.getActivity(), "0016");
        if (!AppUtils.requireLogin()) {
            // The Intent uses the page's context as its origin and ProfilePage as the target
            // class.
            Intent intent = new Intent(this.page.getContext(), ProfilePage.class);
            this.page.startActivity(intent);
        }
    }
}
