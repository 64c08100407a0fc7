/*
 * Stops both the pull-to-refresh and load-more indicators of the follow list when a list request
 * fails, so neither keeps spinning. Passing true to endLoadMore marks the list as having no more
 * data, as the list callback does for a short page.
 */
package app.idea.follow;

import app.net.request.ApiClient;

import com.gardevex.whalecost.pages.IdeaFollow.IdeaFollowPage;

public final class IdeaFollowErrorCallback implements ApiClient.ErrorListener {
    public final IdeaFollowPage page;

    public IdeaFollowErrorCallback(IdeaFollowPage ideaFollowPage) {
        this.page = ideaFollowPage;
    }

    @Override // app.net.request.ApiClient.ErrorListener
    public final void onError(Exception exc) {
        IdeaFollowPage ideaFollowPage = this.page;
        ideaFollowPage.tableView.endRefresh();
        ideaFollowPage.tableView.endLoadMore(true);
    }
}
