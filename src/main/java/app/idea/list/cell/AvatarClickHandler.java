/*
 * Opens a profile page when the avatar area of an idea cell is tapped. It picks the page by
 * comparing the idea author's id with the signed-in account's id. The handler reads its cell's
 * tapEnabled flag and ideaModel at tap time, so it acts on whatever idea was last bound.
 */
package app.idea.list.cell;

import android.os.Bundle;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;
import com.gardevex.whalecost.pages.IdeaPersonalHome.IdeaPersonalHomePage;

public final class AvatarClickHandler implements TKControl.ActionHandler {
    public final IdeaListCell cell;

    public AvatarClickHandler(IdeaListCell cell) {
        this.cell = cell;
    }

    @Override
    public final void handle(Object sender) {
        // With no current account the id is the empty string, which is then compared against the
        // author's id.
        String accountId = (AccountManager.sharedManager().getCurrentAccount() != null) ?
                AccountManager.sharedManager().getCurrentAccount().getAccountId() : "";
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountId", cell.ideaModel.getAccountId());
        // When tapEnabled is false the tap does nothing.
        if (cell.tapEnabled) {
            // The viewer's own idea opens the personal home page with no arguments. Anyone else's
            // idea opens IdeaHomePage with the author's id in the bundle under "accountId".
            if (cell.ideaModel.getAccountId().equals(accountId)) {
                AppRuntime.activity.launchActivityForResult(IdeaPersonalHomePage.class, null);
            } else {
                AppRuntime.activity.launchActivityForResult(IdeaHomePage.class, bundle);
            }
        }
    }

}
