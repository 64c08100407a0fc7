/*
 * Toggles the like on the current comment: after the login check it flips the liked flag on the
 * model and button, adjusts and shows the like count, then posts the new state to the like
 * endpoint. The local update happens before the request, and no response or error listener is
 * passed, so a failed request leaves the local change in place.
 */
package app.pages.ideacomment.detail;

import app.callback.AppUtils;
import app.common.FormatUtils;
import app.api.idea.IdeaApi;
import layout.constraint.ControlState;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentLike.IdeaCommentLikeReq;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentLike.IdeaCommentLikeRes;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

public class LikeClickListener implements TKControl.ActionHandler {

    private final IdeaCommentDetailPage page;

    public LikeClickListener(IdeaCommentDetailPage page) {
        this.page = page;
    }

    @Override
    public void handle(Object sender) {
        // requireLogin returning true stops the action here, as in the other listeners of this
        // page.
        if (AppUtils.requireLogin()) {
            return;
        }
        boolean newLiked = !page.isCommentLiked();
        page.commentModel.setLiked(newLiked);
        page.likeButton.setSelected(newLiked);

        // The change and the flag sent below are read from page.isCommentLiked() after the model
        // was updated above.
        int likeNumber = page.commentModel.getLikeNumber() + (page.isCommentLiked() ? 1 : -1);
        page.commentModel.setLikeNumber(likeNumber);
        // The count is shown through formatCountCapped with 99 as the cap.
        page.likeButton.setTitleForState(FormatUtils.formatCountCapped(likeNumber, 99)
                , ControlState.Normal);

        IdeaCommentLikeReq req = new IdeaCommentLikeReq();
        req.setCommentId(page.commentModel.getCommentId());
        req.setLike(page.isCommentLiked());
        new IdeaApi().post("/idea/comment/like", false, req, IdeaCommentLikeRes.class, null
                , null, null);
    }
}
