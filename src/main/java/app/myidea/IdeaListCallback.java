/*
 * Handles one page of MyIdeaPage's idea list. The refresh flag given at construction chooses
 * between replacing the list after a pull-to-refresh and appending after a load-more. pageSize is
 * the requested page size and decides whether more pages exist. A non-zero result code ends both
 * the refresh and load-more states.
 */
package app.myidea;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Idea.IdeaList.IdeaListRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.MyIdea.MyIdeaPage;

public final class IdeaListCallback implements ApiClient.ResponseListener {
    public final MyIdeaPage myIdeaViewController;
    public final int pageSize;
    public final Boolean refresh;

    @Override
    public final void onResponse(TKRes res) {
        MyIdeaPage thisPage = this.myIdeaViewController;
        int size = this.pageSize;
        Boolean isRefresh = this.refresh;
        IdeaListRes ideaListRes = (IdeaListRes) res;
        if (ideaListRes.getCode() == 0) {
            // a page shorter than the requested size means there is no more data
            boolean noMore = true;
            // With pageSize 20, a page of 20 items keeps loading enabled, while a page of 7 sets
            // noMore.
            if (ideaListRes.getData().getList().size() >= size) {
                noMore = false;
            }
            // Unboxing throws NullPointerException if refresh was constructed as null.
            if (isRefresh.booleanValue()) {
                thisPage.ideas = ideaListRes.getData().getList();
                thisPage.tableView.reloadData();
                thisPage.tableView.endRefreshing();
                if (noMore) {
                    thisPage.tableView.hideRefreshFooter();
                    return;
                }
                return;
            }
            // ideas must already hold a list, normally set by an earlier refresh; a refresh makes
            // the response's own list object the page's ideas.
            thisPage.ideas.addAll(ideaListRes.getData().getList());
            thisPage.tableView.reloadData();
            thisPage.tableView.finishLoadMore(noMore);
            return;
        }
        thisPage.tableView.endRefreshing();
        thisPage.tableView.finishLoadMore(true);
    }

    public IdeaListCallback(MyIdeaPage myIdeaViewController, int pageSize, Boolean refresh) {
        this.myIdeaViewController = myIdeaViewController;
        this.pageSize = pageSize;
        this.refresh = refresh;
    }
}
