/*
 * Alert callback for confirming deletion of one reply: it logs an analytics event, then posts a
 * delete request carrying the reply id.
 */
package app.pages.ideacomment.detail;

import app.api.idea.IdeaApi;
import app.table.drag.IntRange;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.Common.IdeaCommentReplyModel;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyDelete.IdeaCommentReplyDeleteReq;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyDelete.IdeaCommentReplyDeleteRes;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;
import com.umeng.analytics.MobclickAgent;

public class DeleteReplyConfirmListener implements TKAlertView.AlertCallback {

    private final IdeaCommentDetailPage page;
    private final IdeaCommentReplyModel reply;
    /**
     * Not used here; it is only handed on to DeleteReplyResponseHandler, which uses it to find the
     * list entry to remove.
     */
    private final IntRange replyItem;

    public DeleteReplyConfirmListener(IdeaCommentDetailPage page, IdeaCommentReplyModel reply
            , IntRange replyItem) {
        this.page = page;
        this.reply = reply;
        this.replyItem = replyItem;
    }

    @Override
    public void onAction() {
        // 埋点 删除回复
        MobclickAgent.onEvent(page, "0050");

        IdeaCommentReplyDeleteReq req = new IdeaCommentReplyDeleteReq();
        // The request carries only the reply id; the comment id is not sent.
        req.setReplyId(reply.getReplyId());
        new IdeaApi().post("/idea/comment-reply/delete", true, req, IdeaCommentReplyDeleteRes.class
                , null, new DeleteReplyResponseHandler(page, replyItem), null);
    }
}
