/*
 * Resets a TKAutoScrollLabel's scroll offset. The offset is zero when the label has at most one
 * text; otherwise it is one label height, which shows the second stacked slot.
 */
package app.ui.autoscroll;

import com.gardevex.whalecost.components.core.AutoScrollLabel.TKAutoScrollLabel;

public final class ScrollResetTask implements Runnable
{
    public final TKAutoScrollLabel label;

    public ScrollResetTask(TKAutoScrollLabel label) {
        this.label = label;
    }

    @Override
    public final void run() {
        var label = this.label;
        if (label.texts.size() <= 1) {
            label.scrollView.setScrollY(0);
        } else {
            label.scrollView.setScrollY(label.getHeight());
        }
    }
}
