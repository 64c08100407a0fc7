/*
 * Handles a tap on a reply's like button by changing the like locally and then telling the server.
 * Once requireLogin lets it proceed, the model and the button flip, the count moves by one, and a
 * POST to /idea/comment-reply/like follows. Nothing here reverts the local change if the request
 * fails.
 */
package app.idea.commentdetail.cell;

import app.api.idea.IdeaApi;
import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyLike.IdeaCommentReplyLikeReq;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyLike.IdeaCommentReplyLikeRes;

public final class LikeClickListener implements TKControl.ActionHandler {
    public final CommentReplyCell cell;
    public LikeClickListener(CommentReplyCell cell) {
        this.cell = cell;
    }
    @Override
    public final void handle(Object target) {
        CommentReplyCell cell = this.cell;
        if (!AppUtils.requireLogin()) {
            boolean isLiked = !cell.isLiked();
            cell.reply.setLiked(isLiked);
            cell.likeButton.setSelected(isLiked);
            // For example, a reply with 5 likes that the viewer has not liked becomes liked with
            // 6, and a second tap returns it to 5.
            cell.updateLikeNumber(cell.reply.getLikeNumber() + (cell.isLiked() ? 1 : -1));

            IdeaCommentReplyLikeReq req = new IdeaCommentReplyLikeReq();
            req.setReplyId(cell.reply.getReplyId());
            // Sends the state that was just set, not the one before the tap.
            req.setLike(cell.isLiked());
            new IdeaApi().post("/idea/comment-reply/like", false,
                    req, IdeaCommentReplyLikeRes.class, null,
                    null, null);
        }
    }
}
