/*
 * Toggles the like state of a cell's idea when its like button is tapped. The model, the button
 * and the shown count change together, then a like request is sent and a LikeChangeEvent is posted
 * on the default EventBus.
 */
package app.idea.list.cell;

import app.api.idea.IdeaApi;
import app.callback.AppUtils;
import lib.kit.app.event.LikeChangeEvent;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Idea.IdeaLike.IdeaLikeReq;

import org.greenrobot.eventbus.EventBus;

public final class LikeClickHandler implements TKControl.ActionHandler {
    public final IdeaListCell cell;

    public LikeClickHandler(IdeaListCell cell) {
        this.cell = cell;
    }

    @Override
    public final void handle(Object sender) {
        // A true result from AppUtils.requireLogin() ends the tap with nothing changed.
        if (AppUtils.requireLogin()) return;

        boolean liked = !cell.isLiked();
        // The model is written before the count because isLiked() below reads the new value. For
        // example, unliked at 0 becomes liked at 1, and unliking then gives 0 again.
        cell.ideaModel.setLiked(liked);
        cell.likeButton.setSelected(liked);
        cell.updateLikeNumber(
                cell.isLiked() ? (1 + cell.ideaModel.getLikeNumber()) :
                        (cell.ideaModel.getLikeNumber() - 1)
        );

        IdeaLikeReq req = new IdeaLikeReq();
        req.setIdeaId(cell.ideaModel.getIdeaId());
        // The request carries the new state, and its null callbacks leave the local update as the
        // final result.
        req.setLike(cell.isLiked());

        IdeaApi api = new IdeaApi();
        api.likeIdea(req, false, null, null);
        EventBus.getDefault().post(new LikeChangeEvent());
    }

}
