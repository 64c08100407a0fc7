/*
 * Opens a new share sheet for the cell's current idea on each tap. The cell is the sheet's
 * delegate, so the sheet's onDelete and onReport calls reach IdeaCell.
 */
package app.myidea.cell;

import com.gardevex.whalecost.components.biz.Idea.ShareSheet.IdeaShareSheet;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class ShareClick implements TKControl.ActionHandler {
    public final IdeaCell cell;

    @Override
    public final void handle(Object obj) {
        IdeaCell thisCell = this.cell;
        IdeaShareSheet ideaShareSheet = new IdeaShareSheet(thisCell.context);
        ideaShareSheet.setIdeaDelegate(thisCell);
        ideaShareSheet.setIdeaModel(thisCell.idea);
        ideaShareSheet.animateShow();
    }

    public ShareClick(IdeaCell cell) {
        this.cell = cell;
    }
}
