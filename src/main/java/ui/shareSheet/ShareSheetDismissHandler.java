/*
 * Dismiss action: starts the sheet's dismiss animation at once, ignoring which control sent it.
 */
package ui.shareSheet;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;

/**
 * 对话框消失处理。
 */
public final class ShareSheetDismissHandler implements TKControl.ActionHandler {
    public final TKShareSheet sheet;
    public ShareSheetDismissHandler(TKShareSheet sheet) {
        this.sheet = sheet;
    }
    @Override
    public final void handle(Object sender) {
        this.sheet.animateDismiss();
    }
}
