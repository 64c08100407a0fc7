/*
 * Opens IdeaFollowPage for page.accountId with followType Follower, passing both in a Bundle under
 * the keys "accountId" and "followType".
 */
package app.idea.home;

import android.os.Bundle;

import app.common.FollowType;
import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.IdeaFollow.IdeaFollowPage;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;

public final class FollowerClickListener implements TKControl.ActionHandler {
    public final IdeaHomePage page;

    public FollowerClickListener(IdeaHomePage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object obj) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountId", page.accountId);
        bundle.putSerializable("followType", FollowType.Follower);
        // Launched for a result through the shared AppRuntime activity rather than through the
        // page object.
        AppRuntime.activity.launchActivityForResult(IdeaFollowPage.class, bundle);
    }
}
