/*
 * Alert callback run when the user confirms deleting the comment: it builds a delete request with
 * the comment id from page.commentModel and posts it to the comment delete endpoint.
 */
package app.pages.ideacomment.detail;

import app.api.idea.IdeaApi;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentDelete.IdeaCommentDeleteReq;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentDelete.IdeaCommentDeleteRes;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

public class DeleteCommentConfirmListener implements TKAlertView.AlertCallback {

    private final IdeaCommentDetailPage page;

    public DeleteCommentConfirmListener(IdeaCommentDetailPage page) {
        this.page = page;
    }

    @Override
    public void onAction() {
        IdeaCommentDeleteReq req = new IdeaCommentDeleteReq();
        req.setCommentId(page.commentModel.getCommentId());
        // The reply goes to DeleteCommentResponseHandler, which reads the same page.commentModel
        // again when the response arrives.
        new IdeaApi().post("/idea/comment/delete", true, req, IdeaCommentDeleteRes.class, null
                , new DeleteCommentResponseHandler(page), null);
    }
}
