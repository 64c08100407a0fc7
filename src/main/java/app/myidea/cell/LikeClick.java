/*
 * Toggles an idea's liked state from the cell's like button when AppUtils.requireLogin() returns
 * false. The model, the button's selection and the count change first, then the like request is
 * sent with no reply listener.
 */
package app.myidea.cell;

import app.api.idea.IdeaApi;
import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Idea.IdeaLike.IdeaLikeReq;

public final class LikeClick implements TKControl.ActionHandler {
    public final IdeaCell cell;

    @Override
    public final void handle(Object obj) {
        IdeaCell thisCell = this.cell;
        if (!AppUtils.requireLogin()) {
            boolean isLiked = !thisCell.isLiked();
            thisCell.idea.setLiked(isLiked);
            thisCell.likeButton.setSelected(isLiked);
            // This reads the already-flipped state, so 10 likes become 11 on liking and 9 on
            // unliking. Any count of 0 or less shows the default label.
            thisCell.updateLikeCount(thisCell.isLiked() ? thisCell.idea.getLikeNumber() + 1 : thisCell.idea.getLikeNumber() - 1);
            IdeaLikeReq ideaLikeReq = new IdeaLikeReq();
            ideaLikeReq.setIdeaId(thisCell.idea.getIdeaId());
            ideaLikeReq.setLike(thisCell.isLiked());
            new IdeaApi().likeIdea(ideaLikeReq, false, null, null);
        }
    }

    public LikeClick(IdeaCell cell) {
        this.cell = cell;
    }
}
