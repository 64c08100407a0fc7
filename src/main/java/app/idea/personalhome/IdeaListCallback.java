/*
 * Merges one page of ideas from the list response into the page's ideaList and updates the table's
 * refresh and load-more states. The refresh flag given at construction decides whether the list is
 * replaced or extended. pageSize decides whether more data may follow. A nonzero code stops both
 * the refresh and the load-more indicators.
 */
package app.idea.personalhome;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Idea.IdeaList.IdeaListRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaPersonalHome.IdeaPersonalHomePage;

public final class IdeaListCallback implements ApiClient.ResponseListener {
    public final IdeaPersonalHomePage page;
    public final int pageSize;
    public final boolean refresh;

    public IdeaListCallback(IdeaPersonalHomePage page, int pageSize, boolean refresh) {
        this.page = page;
        this.pageSize = pageSize;
        this.refresh = refresh;
    }

    @Override
    public final void onResponse(TKRes tkRes) {
        IdeaListRes result = (IdeaListRes) tkRes;
        // Starts as true, so any branch that does not prove otherwise reports no more data.
        boolean noMoreData = true;
        if (result.getCode() == 0) {
            // A page shorter than the requested size means the list is exhausted
            if (result.getData().getList().size() >= this.pageSize) {
                // With pageSize 20, a page of 20 items keeps paging on, while 19 items marks the
                // end.
                noMoreData = false;
            }
            if (this.refresh) {
                // A refresh replaces the list outright and drops the pages loaded before it.
                this.page.ideaList = result.getData().getList();
                this.page.ideaTableView.reloadData();
                this.page.ideaTableView.endRefreshing();
                if (noMoreData) {
                    // A short first page hides the footer, so no load-more is offered.
                    this.page.ideaTableView.hideRefreshFooter();
                }
            } else {
                // Loading more appends to the existing list, so ideaList must already hold a list,
                // for example from an earlier refresh.
                this.page.ideaList.addAll(result.getData().getList());
                this.page.ideaTableView.reloadData();
                this.page.ideaTableView.endLoadingMore(noMoreData);
            }
        } else {
            this.page.ideaTableView.endRefreshing();
            this.page.ideaTableView.endLoadingMore(true);
        }
    }
}
