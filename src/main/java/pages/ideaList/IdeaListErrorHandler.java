/*
 * Ends both the header and footer refresh on the IdeaListPage table when a list request fails,
 * with the footer marked as having no more data.
 */
package pages.ideaList;

import app.net.request.ApiClient;

public final class IdeaListErrorHandler implements ApiClient.ErrorListener {

    public final IdeaListPage listPage;

    public IdeaListErrorHandler(IdeaListPage listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onError(Exception e) {
        IdeaListPage listPage = this.listPage;
        listPage.tableView.endHeaderRefresh();
        boolean noMoreData = true;
        listPage.tableView.endFooterRefresh(noMoreData);
    }
}
