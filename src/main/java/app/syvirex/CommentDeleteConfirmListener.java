/*
 * Runs when the user confirms deleting a comment in an alert. It logs an analytics event, then
 * posts a delete request for the comment's id. The page and the position holder go to a
 * CommentDeleteCallback, which updates the list once the server answers.
 */
package app.syvirex;

import app.api.idea.IdeaApi;
import app.table.drag.IntRange;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.Common.IdeaCommentModel;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentDelete.IdeaCommentDeleteReq;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentDelete.IdeaCommentDeleteRes;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;
import com.umeng.analytics.MobclickAgent;

/**
 * 评论删除确认回调
 */
public final class CommentDeleteConfirmListener implements TKAlertView.AlertCallback {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;
    /**
     * The model only supplies the comment id sent to the server.
     */
    public final IdeaCommentModel commentModel;
    /**
     * Not read here. It is passed on unchanged so the callback can find the list entry to remove.
     */
    public final IntRange commentHolder;

    /* -------------------------- 初始化 -------------------------- */

    public CommentDeleteConfirmListener(SyviRexPage page,
                                        IdeaCommentModel commentModel,
                                        IntRange commentHolder) {
        this.page = page;
        this.commentModel = commentModel;
        this.commentHolder = commentHolder;
    }

    /* -------------------------- TKAlertView.AlertCallback -------------------------- */

    @Override
    public final void onAction() {
        // 事件统计
        MobclickAgent.onEvent(page, "0048");
        // 1. 构造请求模型
        IdeaCommentDeleteReq req = new IdeaCommentDeleteReq();
        req.setCommentId(commentModel.getCommentId());
        // 2. 创建请求
        new IdeaApi().post("/idea/comment/delete",
                true,
                req,
                IdeaCommentDeleteRes.class,
                null,
                new CommentDeleteCallback(page, commentHolder),
                null);
    }

}
