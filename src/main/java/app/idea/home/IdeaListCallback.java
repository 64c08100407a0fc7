/*
 * Applies one page of the idea list to IdeaHomePage. A refresh replaces page.ideaList and a
 * load-more appends to it. Both reload the table and end the table's pending refresh or load-more
 * state.
 */
package app.idea.home;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Idea.IdeaList.IdeaListRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;

public final class IdeaListCallback implements ApiClient.ResponseListener {
    public final IdeaHomePage page;
    /**
     * Number of items expected per page; it is compared with the size of the returned list to
     * decide whether more pages exist.
     */
    public final int pageSize;
    public final boolean isRefresh;

    public IdeaListCallback(IdeaHomePage page, int pageSize, boolean isRefresh) {
        this.page = page;
        this.pageSize = pageSize;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onResponse(TKRes tkRes) {
        IdeaListRes res = (IdeaListRes) tkRes;
        // Starts as true, so a non-zero code also ends load-more with no more data.
        boolean noMoreData = true;
        if (res.getCode() == 0) {
            // A full page means more data may follow.
            if (res.getData().getList().size() >= pageSize) {
                // Example: with pageSize 20, a list of 20 items sets this to false, while 7 items
                // keep it true.
                noMoreData = false;
            }
            if (isRefresh) {
                page.ideaList = res.getData().getList();
                page.ideaTableView.reloadData();
                page.ideaTableView.finishRefresh();
                if (noMoreData) {
                    // After a refresh that returned a short page, the footer is hidden, so no
                    // load-more is offered.
                    page.ideaTableView.hideRefreshFooter();
                }
            } else {
                page.ideaList.addAll(res.getData().getList());
                page.ideaTableView.reloadData();
                page.ideaTableView.finishLoadMore(noMoreData);
            }
        } else {
            page.ideaTableView.finishRefresh();
            page.ideaTableView.finishLoadMore(true);
        }
    }
}
