/*
 * Carries the sheet as a ShareTarget; ShareSheetItemHandler wraps it in a ShareListener for the
 * share result.
 */
package ui.shareSheet;

import app.callback.ShareTarget;

import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;

/**
 * 分享回调。
 */
public final class ShareSheetCallback implements ShareTarget {
    public final TKShareSheet sheet;
    public ShareSheetCallback(TKShareSheet sheet) {
        this.sheet = sheet;
    }
}
