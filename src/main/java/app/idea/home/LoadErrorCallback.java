/*
 * On a failed idea-list request, ends both the refresh and the load-more state of
 * page.ideaTableView, with load-more marked as having no more data.
 */
package app.idea.home;

import app.net.request.ApiClient;

import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;

public final class LoadErrorCallback implements ApiClient.ErrorListener {
    public final IdeaHomePage page;

    public LoadErrorCallback(IdeaHomePage page) {
        this.page = page;
    }

    @Override
    public final void onError(Exception e) {
        IdeaHomePage ideaHomePage = page;
        ideaHomePage.ideaTableView.finishRefresh();
        // Both are ended because the same listener serves refresh and load-more requests.
        page.ideaTableView.finishLoadMore(true);
    }
}
