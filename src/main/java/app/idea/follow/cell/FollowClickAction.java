/*
 * Handles a tap on a row's follow button. It flips the cell's following flag at once and posts the
 * new state to /account/following. One FollowResultCallback serves as both response and error
 * listener, and it sets the button's final look or undoes the flip.
 */
package app.idea.follow.cell;

import app.callback.AppUtils;
import app.api.account.AccountApi;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Account.AccountFollowing.AccountFollowingReq;
import com.gardevex.whalecost.http.models.Account.AccountFollowing.AccountFollowingRes;

public final class FollowClickAction implements TKControl.ActionHandler {
    public final FollowCell cell;

    public FollowClickAction(FollowCell followCell) {
        this.cell = followCell;
    }

    @Override // com.gardevex.whalecost.components.core.Control.TKControl.ActionHandler
    public final void handle(Object obj) {
        FollowCell followCell = this.cell;
        // The button is disabled before anything else so repeat taps do nothing.
        // FollowResultCallback enables it again when the request ends.
        followCell.followButton.setEnabled(false);
        // When requireLogin returns true, the only effect is that the button is enabled again; no
        // request is sent.
        if (!AppUtils.requireLogin()) {
            // The flag is flipped before the request so that the request carries the wanted state.
            // The callback flips it back if the request is refused or fails.
            followCell.following = !followCell.following;
            AccountFollowingReq accountFollowingReq = new AccountFollowingReq();
            accountFollowingReq.setFollowerId(followCell.follow.getAccountId());
            accountFollowingReq.setFollowing(followCell.following);
            FollowResultCallback callback = new FollowResultCallback(followCell);
            // Because the same object handles both outcomes, the button is enabled again on
            // success, refusal or error.
            new AccountApi().post("/account/following", false, accountFollowingReq, AccountFollowingRes.class, null, callback, callback);
        } else {
            followCell.followButton.setEnabled(true);
        }
    }
}
