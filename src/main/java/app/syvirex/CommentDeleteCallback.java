/*
 * Handles the server reply to deleting a comment. On code 0 it removes one entry from the page's
 * comment list, reloads the table and lowers the comment count by one. Otherwise it shows the
 * server message.
 */
package app.syvirex;

import app.net.request.ApiClient;
import app.table.drag.IntRange;

import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Idea.IdeaCommentDelete.IdeaCommentDeleteRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

/**
 * 评论删除回调
 */
public final class CommentDeleteCallback implements ApiClient.ResponseListener {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;
    /**
     * The value in this holder's length field picks which entry of page.comments is removed. It
     * comes from the delete confirmation.
     */
    public final IntRange comment;

    /* -------------------------- 初始化 -------------------------- */

    public CommentDeleteCallback(SyviRexPage page, IntRange comment) {
        this.page = page;
        this.comment = comment;
    }

    /* -------------------------- ApiClient.ResponseListener -------------------------- */

    @Override
    public final void onResponse(TKRes response) {
        IdeaCommentDeleteRes res = (IdeaCommentDeleteRes) response;
        // comment.length is used as given when the reply arrives. It must still point at the
        // deleted comment's entry, because any add or reload in the meantime shifts entries.
        if (res.getCode() == 0) {
            // 1. 删除评论
            page.comments.remove(comment.length);
            // 2. 重新加载评论区
            page.tableView.reloadData();
            // 3. 更新计数
            page.updateCommentCount(page.ideaModel.getCommentsNumber() - 1);
        } else {
            // 显示失败提示
            ToastUtils.show(res.getMessage());
        }
    }

}
