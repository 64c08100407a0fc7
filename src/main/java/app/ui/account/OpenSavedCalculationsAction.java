/*
 * Opens the saved-calculations page from the account page. Every tap is recorded as an analytics
 * event first. The page is started with an explicit Intent only when AppUtils.requireLogin()
 * returns false.
 */
package app.ui.account;

import app.client.main.pages.account.AccountPage;
import android.content.Intent;

import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;
import com.umeng.analytics.MobclickAgent;

public final class OpenSavedCalculationsAction implements TKControl.ActionHandler {
    public final AccountPage page;
    public OpenSavedCalculationsAction(AccountPage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        MobclickAgent.onEvent(page.getActivity(), "0018");
        // Because the event is logged above, taps that are stopped by this login check are still
        // counted.
        if (!AppUtils.requireLogin()) {
            Intent intent = new Intent(this.page.getContext(), SavedCalculationPage.class);
            this.page.startActivity(intent);
        }
    }
}
