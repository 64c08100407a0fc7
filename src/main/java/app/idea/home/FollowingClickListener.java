/*
 * Opens IdeaFollowPage for page.accountId with followType Following, passing both in a Bundle
 * under the keys "accountId" and "followType".
 */
package app.idea.home;

import android.os.Bundle;

import app.common.FollowType;
import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.IdeaFollow.IdeaFollowPage;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;

public final class FollowingClickListener implements TKControl.ActionHandler {
    public final IdeaHomePage page;

    public FollowingClickListener(IdeaHomePage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object obj) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountId", page.accountId);
        bundle.putSerializable("followType", FollowType.Following);
        // Differs from FollowerClickListener only in the FollowType it passes.
        AppRuntime.activity.launchActivityForResult(IdeaFollowPage.class, bundle);
    }
}
