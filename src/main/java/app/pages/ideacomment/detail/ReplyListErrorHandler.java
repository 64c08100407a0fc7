/*
 * On a failed reply-list request, clears the refreshing flag, redraws the table and stops both the
 * refresh and load-more indicators, passing true to endLoadingMore as the success path does on a
 * final page.
 */
package app.pages.ideacomment.detail;

import app.net.request.ApiClient;

import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

public class ReplyListErrorHandler implements ApiClient.ErrorListener {

    private final IdeaCommentDetailPage page;

    public ReplyListErrorHandler(IdeaCommentDetailPage page) {
        this.page = page;
    }

    @Override
    public void onError(Exception error) {
        page.isRefreshing = false;
        page.tableView.reloadData();
        page.tableView.endRefreshing();
        page.tableView.endLoadingMore(true);
    }
}
