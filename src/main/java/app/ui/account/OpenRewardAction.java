/*
 * Navigates from the account page to the reward page with no extras. Unlike the other account
 * actions here, it logs no analytics event and makes no login check.
 */
package app.ui.account;

import app.client.main.pages.account.AccountPage;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.Reward.RewardPage;

public final class OpenRewardAction implements TKControl.ActionHandler {
    public final AccountPage page;
    public OpenRewardAction(AccountPage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        page.navigateWithExtras(RewardPage.class, null);
    }
}
