/*
 * Handles a page of replies: a refresh replaces page.replies, a load-more appends to it, and
 * either way the table is reloaded and its indicators stopped. A page shorter than pageSize marks
 * the end of the list.
 */
package app.pages.ideacomment.detail;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyList.IdeaCommentReplyListRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

public class ReplyListResponseHandler implements ApiClient.ResponseListener {

    private final IdeaCommentDetailPage page;
    private final int pageSize;
    private final boolean refresh;

    public ReplyListResponseHandler(IdeaCommentDetailPage page, int pageSize, boolean refresh) {
        this.page = page;
        this.pageSize = pageSize;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(TKRes res) {
        // Cleared before the code check, so the flag is reset on failure responses as well.
        page.isRefreshing = false;
        IdeaCommentReplyListRes r = (IdeaCommentReplyListRes)res;
        if (r.getCode() != 0) {
            page.tableView.reloadData();
            page.tableView.endRefreshing();
            page.tableView.endLoadingMore(true);
            return;
        }
        // With pageSize 20, a page of 12 is final; a full page of 20 is not, so one more request
        // is needed even if it comes back empty.
        boolean isFinal = r.getData().getList().size() < pageSize;

        if (refresh) {
            // Replaces the list object itself, so any model that held the old list keeps the old
            // one.
            page.replies = r.getData().getList();
            page.tableView.reloadData();
            page.tableView.endRefreshing();
            if (isFinal) {
                page.tableView.hideRefreshFooter();
            }
        } else {
            // On load-more, a final page also tells endLoadingMore that no more pages remain.
            page.replies.addAll(r.getData().getList());
            page.tableView.reloadData();
            page.tableView.endLoadingMore(isFinal);
        }
    }
}
