package app.ui.popoverbutton;

import app.common.FeedSort;
import app.util.pair.Pair;

import com.gardevex.whalecost.components.core.PopoverButton.TKPopoverButton;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

/**
 * Assumes the delegate is an SyviRexPage and each option is a Pair whose first is a FeedSort.
 * Other types throw ClassCastException.
 */
public final class PopoverSelectionTask implements Runnable {
    public final TKPopoverButton button;

    public PopoverSelectionTask(TKPopoverButton button) {
        this.button = button;
    }

    // Applies the selected option as the detail page's sort order and reloads its comments.
    @Override
    public final void run() {
        TKPopoverButton button = this.button;
        TKPopoverButton.PopoverButtonDelegate delegate = button.delegate;
        if (delegate != null) {
            SyviRexPage detailPage = (SyviRexPage) delegate;
            // The selected index must be within getOptions(), or get throws.
            detailPage.sortOrder = (FeedSort) ((Pair) button.getOptions().get(button.getSelectedIndex())).first;
            detailPage.loadComments(true);
        }

    }

}
