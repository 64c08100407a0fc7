/*
 * Applies a page of ideas returned for IdeaListPage: on code 0 it replaces or extends the page's
 * ideas, reloads the table and ends the matching refresh, and any other code ends both refreshes
 * with no more data. pageSize and refresh come from loadIdeas.
 */
package pages.ideaList;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Idea.IdeaList.IdeaListRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class IdeaListResponseHandler implements ApiClient.ResponseListener {

    public final IdeaListPage listPage;
    /**
     * Must equal the limit sent in the request; a shorter reply marks the end of the list.
     */
    public final int pageSize;
    /**
     * True for a header refresh, which replaces the list instead of appending to it.
     */
    public final boolean refresh;

    public IdeaListResponseHandler(IdeaListPage listPage, int pageSize, boolean refresh) {
        this.listPage = listPage;
        this.pageSize = pageSize;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(TKRes res) {
        IdeaListPage listPage = this.listPage;
        int pageSize = this.pageSize;
        boolean refresh = this.refresh;

        IdeaListRes response = (IdeaListRes) res;
        int code = response.getCode();
        if (code == 0) {
            // A page shorter than the requested size means the list is exhausted
            boolean noMoreData = response.getData().getList().size() < pageSize;
            if (refresh) {
                listPage.ideas = response.getData().getList();
                listPage.tableView.reloadData();
                listPage.tableView.endHeaderRefresh();

                // With pageSize 10, a reply of 7 hides the load-more footer. Exactly 10 keeps
                // paging open even if the next page turns out empty.
                if (noMoreData) {
                    listPage.tableView.hideRefreshFooter();
                }

            } else {
                // Appends to whatever list object ideas currently holds, which after a refresh is
                // the list taken from that response.
                listPage.ideas.addAll(response.getData().getList());
                listPage.tableView.reloadData();
                listPage.tableView.endFooterRefresh(noMoreData);
            }
        } else {
            listPage.tableView.endHeaderRefresh();
            listPage.tableView.endFooterRefresh(true);
        }
    }
}
