/*
 * Handles a tap on a follow row's container by opening a profile page. If the row's account id
 * equals the signed-in account's id, the personal home page opens. Otherwise IdeaHomePage opens
 * with the row's accountId in a Bundle.
 */
package app.idea.follow.cell;

import android.os.Bundle;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;
import com.gardevex.whalecost.pages.IdeaPersonalHome.IdeaPersonalHomePage;

import java.util.Objects;

public final class ProfileNavigateAction implements TKControl.ActionHandler {
    public final FollowCell cell;

    public ProfileNavigateAction(FollowCell followCell) {
        this.cell = followCell;
    }

    @Override // com.gardevex.whalecost.components.core.Control.TKControl.ActionHandler
    public final void handle(Object obj) {
        FollowCell followCell = this.cell;
        Objects.requireNonNull(followCell);
        String str = "";
        // With no signed-in account, an empty string is used instead. This keeps the equals call
        // below from getting null.
        String accountId = AccountManager.sharedManager().getCurrentAccount() != null ? AccountManager.sharedManager().getCurrentAccount().getAccountId() : str;
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountId", followCell.follow.getAccountId());
        // The current user's own entry opens the personal home page
        if (followCell.follow.getAccountId().equals(accountId)) {
            // No bundle is passed on this path, so the personal home page opens without an
            // accountId.
            AppRuntime.activity.launchActivityForResult(IdeaPersonalHomePage.class, null);
        } else {
            AppRuntime.activity.launchActivityForResult(IdeaHomePage.class, bundle);
        }
    }
}
