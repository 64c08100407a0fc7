/*
 * Submits a reply to the current comment: it rejects blank input with a toast, logs an analytics
 * event, then posts the trimmed text, plus the quoted reply id if one is set, to the reply add
 * endpoint.
 */
package app.pages.ideacomment.detail;

import app.common.FormatUtils;
import app.api.idea.IdeaApi;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyAdd.IdeaCommentReplyAddReq;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyAdd.IdeaCommentReplyAddRes;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;
import com.umeng.analytics.MobclickAgent;

public class SubmitReplyListener implements TKControl.ActionHandler {

    private final IdeaCommentDetailPage page;

    public SubmitReplyListener(IdeaCommentDetailPage page) {
        this.page = page;
    }

    @Override
    public void handle(Object sender) {
        // Checked on the raw text, so input of only whitespace is rejected before any request is
        // built.
        if (FormatUtils.isBlank(page.replyTextView.getTxt())) {
            // Toast text says the reply content cannot be empty.
            app.util.ToastUtils.showToast("回复内容不能为空");
            return;
        }
        // 埋点 提交回复
        MobclickAgent.onEvent(page, "0045");

        final IdeaCommentReplyAddReq reply = new IdeaCommentReplyAddReq();
        reply.setCommentId(page.commentModel.getCommentId());
        // Trimmed only after the blank check, so what is sent has no leading or trailing
        // whitespace.
        reply.setContent(page.replyTextView.getTxt().trim());
        // The quote is optional: an empty page.replyId sends the reply without a quoted reply id.
        if (!FormatUtils.isEmpty(page.replyId)) {
            reply.setQuotedReplyId(page.replyId);
        }
        // ReplyAddResponseHandler clears the quote and hides the keyboard only after a successful
        // response.
        new IdeaApi().post("/idea/comment-reply/add", true, reply, IdeaCommentReplyAddRes.class,
                null, new ReplyAddResponseHandler(page), null);
    }
}
