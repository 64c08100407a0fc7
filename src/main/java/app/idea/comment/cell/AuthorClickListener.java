/*
 * Handles a tap on a comment's avatar by opening the author's home page. The author's account id
 * is compared with the signed-in account's id. A match opens the viewer's own personal home page
 * with no arguments; any other author opens the general home page with the author's id passed
 * under "accountId".
 */
package app.idea.comment.cell;

import android.os.Bundle;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;
import com.gardevex.whalecost.pages.IdeaPersonalHome.IdeaPersonalHomePage;

import java.util.Objects;

public final class AuthorClickListener implements TKControl.ActionHandler {
    public final IdeaCommentCell cell;

    public AuthorClickListener(IdeaCommentCell cc) {
        cell = cc;
    }

    @Override // com.gardevex.whalecost.components.core.Control.TKControl.ActionHandler
    public final void handle(Object obj) {
        IdeaCommentCell cc = this.cell;
        Objects.requireNonNull(cc);
        // With no signed-in account the viewer id is an empty string rather than null, so the
        // comparison below always gets a non-null argument.
        String currentAccountId = AccountManager.sharedManager().getCurrentAccount() != null ? AccountManager.sharedManager().getCurrentAccount().getAccountId() : "";
        Bundle bundle = new Bundle();
        // The bundle is filled before the branch but is only handed to the general home page; the
        // personal page takes no arguments.
        bundle.putSerializable("accountId", cc.comment.getAccountId());
        // The author's own comments open the personal home page
        if (cc.comment.getAccountId().equals(currentAccountId)) {
            AppRuntime.activity.launchActivityForResult(IdeaPersonalHomePage.class, null);
        } else {
            AppRuntime.activity.launchActivityForResult(IdeaHomePage.class, bundle);
        }
    }
}
