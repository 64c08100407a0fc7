/*
 * Action handler for an action sheet item: it hides the sheet first, then, if the sheet has a
 * delegate, reports the chosen item's index, read from the tapped control's tag.
 */
package app.ui.actionsheet;

import com.gardevex.whalecost.components.core.ActionSheet.TKActionSheet;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class ActionSheetItemClickListener implements TKControl.ActionHandler
{
    public final TKActionSheet sheet;

    public ActionSheetItemClickListener(TKActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void handle(Object sender) {
        var sheet = this.sheet;
        sheet.hide();

        var delegate = sheet.delegate;
        if (delegate != null) {
            // The sender must be a TKControl whose tag holds an Integer item index, or the casts
            // throw.
            var index = (Integer) ((TKControl) sender).getTag();
            delegate.onItemSelected(sheet, index);
        }
    }
}
