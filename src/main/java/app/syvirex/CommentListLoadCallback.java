/*
 * Handles a page of comments from the server. On success it either replaces the page's comment
 * list (refresh) or appends to it. It compares the reply size with pageSize to decide whether more
 * pages remain. On failure it redraws the table and marks the list as having no more data.
 */
package app.syvirex;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Idea.IdeaCommentList.IdeaCommentListRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

/**
 * 评论列表加载回调
 */
public final class CommentListLoadCallback implements ApiClient.ResponseListener {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;
    /**
     * Number of comments requested per page. A shorter reply means the list has ended.
     */
    public final int pageSize;
    /**
     * True replaces page.comments with the reply; false appends the reply to the existing list.
     */
    public final boolean refresh;

    /* -------------------------- 初始化 -------------------------- */

    public CommentListLoadCallback(SyviRexPage page, int pageSize, boolean refresh) {
        this.page = page;
        this.pageSize = pageSize;
        this.refresh = refresh;
    }

    /* -------------------------- ApiClient.ResponseListener -------------------------- */

    @Override
    public final void onResponse(TKRes r) {
        IdeaCommentListRes res = (IdeaCommentListRes) r;
        boolean noMore = false;
        // Refreshing is switched off before the code check, so the indicator stops on both success
        // and failure.
        page.setRefreshing(false);
        if (res.getCode() == 0) {
            // With pageSize 20, a reply of 12 gives noMore true. A reply of exactly 20 gives false
            // even if the server has nothing left, so one further load is needed to find the end.
            noMore = res.getData().getList().size() < pageSize;
            if (refresh) {
                // 1. 替换数据
                page.comments = res.getData().getList();
                // 2. 加载表格
                page.tableView.reloadData();
                // 3. 结束动画
                page.tableView.endRefreshing();
                // 4. 隐藏上拉加载栏
                if (noMore) {
                    // In the refresh path the footer is hidden only when no more data is expected.
                    // The append path sets the no-more flag instead.
                    page.tableView.hideRefreshFooter();
                }
            } else {
                // 1. 向旧数据添加
                page.comments.addAll(res.getData().getList());
                // 2. 加载表格
                page.tableView.reloadData();
                // 3. 更新「没有更多」状态
                page.tableView.setNoMoreData(noMore);
            }
        } else {
            // 1. 重新加载表格
            page.tableView.reloadData();
            // 2. 结束动画
            page.tableView.endRefreshing();
            // 3. 显示「没有更多...」
            page.tableView.setNoMoreData(true);
        }
    }

}
