/*
 * Toggles the collected state of a cell's idea when its collect button is tapped. The cell's flag,
 * count and button change at once, then a collect request is sent and a CollectChangeEvent is
 * posted on the default EventBus.
 */
package app.idea.list.cell;

import app.api.idea.IdeaApi;
import app.callback.AppUtils;
import lib.kit.app.event.CollectChangeEvent;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Idea.IdeaCollect.IdeaCollectReq;

import org.greenrobot.eventbus.EventBus;

public final class CollectClickHandler implements TKControl.ActionHandler {
    public final IdeaListCell cell;

    public CollectClickHandler(IdeaListCell cell) {
        this.cell = cell;
    }

    @Override
    public final void handle(Object sender) {
        // When AppUtils.requireLogin() returns true the tap ends before anything changes.
        if (AppUtils.requireLogin()) return;

        // The flag must flip first because the count below branches on the new cell.collected. For
        // example, uncollected with a count of 5 becomes collected with 6, and tapping again gives
        // uncollected with 5.
        cell.updateCollected(!cell.collected);
        cell.updateCollectNumber(
                cell.collected ? (1 + cell.collectNumber) :
                        (cell.collectNumber - 1)
        );

        IdeaCollectReq req = new IdeaCollectReq();
        req.setIdeaId(cell.ideaModel.getIdeaId());
        req.setCollect(cell.collected);

        IdeaApi api = new IdeaApi();
        // With null callbacks no response is handled here, so the cell keeps its locally computed
        // state.
        api.collectIdea(req, false, null, null);
        EventBus.getDefault().post(new CollectChangeEvent());
    }

}
