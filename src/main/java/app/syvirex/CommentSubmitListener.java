/*
 * Submits the text in the comment box as a new comment on the current idea. Blank text is refused
 * with a toast. Otherwise an analytics event is logged and a request is posted whose reply goes to
 * CommentAddCallback, which inserts the comment and clears the box.
 */
package app.syvirex;

import app.api.idea.IdeaApi;
import app.common.FormatUtils;

import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentAdd.IdeaCommentAddReq;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentAdd.IdeaCommentAddRes;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;
import com.umeng.analytics.MobclickAgent;

/**
 * 评论提交事件
 */
public final class CommentSubmitListener implements TKControl.ActionHandler {

    /* -------------------------- 字段 -------------------------- */

    public final SyviRexPage page;

    /* -------------------------- 初始化 -------------------------- */

    public CommentSubmitListener(SyviRexPage page) {
        this.page = page;
    }

    /* -------------------------- TKControl.ActionHandler -------------------------- */

    @Override
    public final void handle(Object sender) {
        // FormatUtils.isBlank judges the raw text; when it is blank, nothing is sent.
        if (FormatUtils.isBlank(page.commentTextView.getTxt())) { // 不能提交空评论
            ToastUtils.show("评论内容不能为空");
        } else { // 提交评论
            // 事件统计
            MobclickAgent.onEvent(page, "0044");
            // 1. 创建请求模型
            IdeaCommentAddReq req = new IdeaCommentAddReq();
            String ideaId = page.ideaId;
            // page.ideaId is used when it is set; otherwise the id comes from the loaded idea
            // model.
            req.setIdeaId(ideaId == null ? page.ideaModel.getIdeaId() : ideaId); // 设置主键 ID
            // The content is trimmed before sending, so "  nice  " is posted as "nice". The blank
            // check above ran on the untrimmed text.
            req.setContent(page.commentTextView.getTxt().trim());
            // 2. 创建请求
            new IdeaApi().post("/idea/comment/add",
                    true,
                    req,
                    IdeaCommentAddRes.class,
                    null,
                    new CommentAddCallback(page),
                    null);
        }
    }

}
