/*
 * Toggles an idea's collected state from the cell's collect button, but only when
 * AppUtils.requireLogin() returns false. The model, the button's selection and the count all
 * change before the request is sent. No listener is passed for the reply.
 */
package app.myidea.cell;

import app.api.idea.IdeaApi;
import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Idea.IdeaCollect.IdeaCollectReq;

public final class CollectClick implements TKControl.ActionHandler {
    public final IdeaCell cell;

    @Override
    public final void handle(Object obj) {
        IdeaCell thisCell = this.cell;
        if (!AppUtils.requireLogin()) {
            boolean isCollected = !thisCell.isCollected();
            thisCell.idea.setCollected(isCollected);
            thisCell.collectButton.setSelected(isCollected);
            // isCollected() already returns the new state here, so a count of 5 becomes 6 on
            // collecting and 4 on uncollecting.
            thisCell.updateCollectCount(thisCell.idea.getCollectNumber() + (!thisCell.isCollected() ? -1 : 1));
            IdeaCollectReq ideaCollectReq = new IdeaCollectReq();
            ideaCollectReq.setIdeaId(thisCell.idea.getIdeaId());
            ideaCollectReq.setCollect(thisCell.isCollected());
            new IdeaApi().collectIdea(ideaCollectReq, false, null, null);
        }
    }

    public CollectClick(IdeaCell cell) {
        this.cell = cell;
    }
}
