package app.idea.follow.cell;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Account.AccountFollowing.AccountFollowingRes;
import com.gardevex.whalecost.http.models.TKRes;

import java.util.Objects;

/**
 * Applies a successful follow toggle to the cell's button. The button is selected when following
 * and has a border only when not following. A refused or failed request undoes the toggle.
 */
public final class FollowResultCallback implements ApiClient.ResponseListener, ApiClient.ErrorListener {
    public final FollowCell cell;

    public FollowResultCallback(FollowCell followCell) {
        this.cell = followCell;
    }

    @Override // app.net.request.ApiClient.ResponseListener
    public final void onResponse(TKRes res) {
        FollowCell followCell = this.cell;
        Objects.requireNonNull(followCell);
        if (((AccountFollowingRes) res).getCode() != 0) {
            followCell.following = !followCell.following;
            followCell.followButton.setEnabled(true);
            return;
        }
        followCell.followButton.setEnabled(true);
        followCell.followButton.setSelected(followCell.following);
        if (followCell.following) {
            followCell.followButton.getLayer().setBorderWidth(0.0f);
        } else {
            followCell.followButton.getLayer().setBorderWidth(1.0f);
        }
    }

    @Override // app.net.request.ApiClient.ErrorListener
    public final void onError(Exception exception) {
        cell.following = !cell.following;
        cell.followButton.setEnabled(true);
    }
}
