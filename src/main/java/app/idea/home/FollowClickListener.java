/*
 * Handles taps on the follow button. When login is not required, it flips page.loading and posts
 * the flipped value as the new following state for page.accountId. FollowResultCallback receives
 * both the result and any error.
 */
package app.idea.home;

import app.api.account.AccountApi;
import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Account.AccountFollowing.AccountFollowingReq;
import com.gardevex.whalecost.http.models.Account.AccountFollowing.AccountFollowingRes;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;

public final class FollowClickListener implements TKControl.ActionHandler {
    public final IdeaHomePage page;

    public FollowClickListener(IdeaHomePage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object obj) {
        // Disabled first so repeat taps cannot send overlapping requests; FollowResultCallback
        // enables it again when the request ends.
        page.followButton.setEnabled(false);
        // When requireLogin returns true, nothing is sent, so the button is enabled again here and
        // page.loading stays unchanged.
        if (!AppUtils.requireLogin()) {
            IdeaHomePage ideaHomePage = page;
            // Flipped before the request so that the value sent is the wanted state;
            // FollowResultCallback flips it back if the request fails.
            ideaHomePage.loading = !ideaHomePage.loading;
            AccountFollowingReq req = new AccountFollowingReq();
            req.setFollowerId(page.accountId);
            req.setFollowing(page.loading);
            FollowResultCallback callback = new FollowResultCallback(page);
            new AccountApi().post("/account/following", false, req, AccountFollowingRes.class, null, callback, callback);
        } else {
            page.followButton.setEnabled(true);
        }
    }
}
