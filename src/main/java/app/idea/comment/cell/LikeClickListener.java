/*
 * Toggles the like on a comment and updates the screen before the server answers. The model's flag
 * and the button's selected state are flipped and the count moves by one. The capped count is
 * shown, then the new state is posted without any callbacks.
 */
package app.idea.comment.cell;

import app.api.idea.IdeaApi;
import app.callback.AppUtils;
import app.common.FormatUtils;
import layout.constraint.ControlState;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentLike.IdeaCommentLikeReq;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentLike.IdeaCommentLikeRes;

import java.util.Objects;

public final class LikeClickListener implements TKControl.ActionHandler {
    public final IdeaCommentCell cell;

    public LikeClickListener(IdeaCommentCell cc) {
        cell = cc;
    }

    @Override // com.gardevex.whalecost.components.core.Control.TKControl.ActionHandler
    public final void handle(Object obj) {
        IdeaCommentCell cc = this.cell;
        Objects.requireNonNull(cc);
        if (AppUtils.requireLogin()) {
            return;
        }
        // The negated value is stored first, so every later isLiked call in this method returns
        // the new state.
        boolean liked = !cc.isLiked();
        cc.comment.setLiked(liked);
        cc.likeButton.setSelected(liked);
        // Liking adds 1 and unliking subtracts 1. For example, a count of 5 becomes 6 on a like
        // and returns to 5 when the like is removed.
        int likeNumber = cc.comment.getLikeNumber() + (!cc.isLiked() ? -1 : 1);
        cc.comment.setLikeNumber(likeNumber);
        // The title shows the count through formatCountCapped, with 99 as the cap.
        cc.likeButton.setTitleForState(FormatUtils.formatCountCapped(likeNumber, 99), ControlState.Normal);
        IdeaCommentLikeReq ideaCommentLikeReq = new IdeaCommentLikeReq();
        ideaCommentLikeReq.setCommentId(cc.comment.getCommentId());
        // The request carries the new state read back from the model, matching what the button now
        // shows.
        ideaCommentLikeReq.setLike(cc.isLiked());
        new IdeaApi().post("/idea/comment/like", false, ideaCommentLikeReq, IdeaCommentLikeRes.class, null, null, null);
    }
}
