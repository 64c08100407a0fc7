/*
 * On a failed idea-list request, stops the table's refresh indicator and ends load-more with true,
 * the same as IdeaListCallback's non-zero-code branch.
 */
package app.myidea;

import app.net.request.ApiClient;

import com.gardevex.whalecost.pages.MyIdea.MyIdeaPage;

public final class IdeaListErrorCallback implements ApiClient.ErrorListener {
    public final MyIdeaPage myIdeaViewController;

    @Override
    public final void onError(Exception e) {
        MyIdeaPage thisPage = this.myIdeaViewController;
        thisPage.tableView.endRefreshing();
        thisPage.tableView.finishLoadMore(true);
    }

    public IdeaListErrorCallback(MyIdeaPage myIdeaViewController) {
        this.myIdeaViewController = myIdeaViewController;
    }
}
