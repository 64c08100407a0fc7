/*
 * Action handler that opens the follow page listing the accounts the page's current account
 * follows. It puts the account id and FollowType.Following into a Bundle under the keys
 * "accountId" and "followType". It then starts the follow page for a result through the shared
 * runtime activity.
 */
package app.idea.personalhome;

import android.os.Bundle;

import app.common.FollowType;
import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.IdeaFollow.IdeaFollowPage;
import com.gardevex.whalecost.pages.IdeaPersonalHome.IdeaPersonalHomePage;

public final class ShowFollowingAction implements TKControl.ActionHandler {
    public final IdeaPersonalHomePage page;

    public ShowFollowingAction(IdeaPersonalHomePage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object target) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountId", this.page.currentAccount.getAccountId());
        bundle.putSerializable("followType", FollowType.Following);
        AppRuntime.activity.launchActivityForResult(IdeaFollowPage.class, bundle);
    }
}
