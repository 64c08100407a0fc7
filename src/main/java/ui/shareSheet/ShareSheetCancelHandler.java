/*
 * Action-option tap: the sender's Integer tag picks an entry from the sheet's actionOptions, the
 * sheet's dismiss animation is queued, and the entry's action runs if it has one.
 */
package ui.shareSheet;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;

import java.util.Objects;

/**
 * 操作选项按钮点击处理。
 */
public final class ShareSheetCancelHandler implements TKControl.ActionHandler {
    public final TKShareSheet sheet;
    public ShareSheetCancelHandler(TKShareSheet sheet) {
        this.sheet = sheet;
    }
    @Override
    public final void handle(Object sender) {
        TKShareSheet sheet = this.sheet;
        Objects.requireNonNull(sheet);
        TKControl button = (TKControl)sender;
        Integer tag = (Integer)button.getTag();
        TKShareSheet.ActionItem item = sheet.actionOptions.get(tag);
        // A null entry stops here with a NullPointerException, before the dismiss is queued.
        Objects.requireNonNull(item);
        sheet.post(() -> sheet.animateDismiss());
        TKShareSheet.ActionHandler action = item.action;
        if (action != null) {
            action.onAction();
        }
    }
}
