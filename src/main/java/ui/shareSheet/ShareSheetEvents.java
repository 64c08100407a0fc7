/*
 * Empty default body for the share sheet delegate's event callback; it does nothing.
 */
package ui.shareSheet;

import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;

/**
 * ShareSheetDelegate 的默认空实现。
 */
public final class ShareSheetEvents {
    public static void handleSheetEvent(TKShareSheet.ShareSheetDelegate delegate, TKShareSheet sheet) {
    }
}
