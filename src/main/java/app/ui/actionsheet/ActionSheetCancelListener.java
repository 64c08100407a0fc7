/*
 * Action handler for an action sheet's cancel control: it hides the sheet it was built with and
 * notifies no delegate.
 */
package app.ui.actionsheet;

import com.gardevex.whalecost.components.core.ActionSheet.TKActionSheet;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class ActionSheetCancelListener implements TKControl.ActionHandler
{
    public final TKActionSheet sheet;

    public ActionSheetCancelListener(TKActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void handle(Object sender) {
        this.sheet.hide();
    }
}
