/*
 * Opens an IdeaShareSheet for a cell's idea when its share button is tapped. The cell is the
 * sheet's delegate, so the sheet's report and delete actions call back into IdeaListCell.
 */
package app.idea.list.cell;

import com.gardevex.whalecost.components.biz.Idea.ShareSheet.IdeaShareSheet;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class ShareClickHandler implements TKControl.ActionHandler {
    public final IdeaListCell cell;

    public ShareClickHandler(IdeaListCell cell) {
        this.cell = cell;
    }

    @Override
    public final void handle(Object sender) {
        IdeaShareSheet sheet = new IdeaShareSheet(cell.context);
        sheet.setIdeaDelegate(cell);
        sheet.setIdeaModel(cell.ideaModel);
        sheet.animateShow();
    }

}
