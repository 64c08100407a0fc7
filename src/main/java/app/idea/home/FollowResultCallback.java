/*
 * Ends a follow request sent by FollowClickListener. On code 0 it shows page.loading as the follow
 * state and moves the count label by one. On a non-zero code or an error it flips page.loading
 * back, so it matches the state shown. Every path enables the follow button again.
 */
package app.idea.home;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Account.AccountFollowing.AccountFollowingRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;

public final class FollowResultCallback implements ApiClient.ResponseListener, ApiClient.ErrorListener {
    public final IdeaHomePage page;

    public FollowResultCallback(IdeaHomePage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes tkRes) {
        if (((AccountFollowingRes) tkRes).getCode() == 0) {
            page.setFollowState(page.loading);
            page.followButton.setEnabled(true);
            // Example: a followingCount of 5 becomes 6 when page.loading is true and 4 when it is
            // false.
            page.followingCount = page.loading.booleanValue() ? page.followingCount + 1 : page.followingCount - 1;
            page.leftCountLabel.setText("" + page.followingCount);
        } else {
            page.loading = Boolean.valueOf(!page.loading.booleanValue());
            page.followButton.setEnabled(true);
        }
    }

    @Override
    public final void onError(Exception exception) {
        page.loading = Boolean.valueOf(!page.loading.booleanValue());
        page.followButton.setEnabled(true);
    }
}
