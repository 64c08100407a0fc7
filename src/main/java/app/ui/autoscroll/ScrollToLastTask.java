/*
 * Sets a TKAutoScrollLabel's scroll offset to its second-to-last label slot, or to 0 with at most
 * one text; 4 texts of height 40 give 80.
 */
package app.ui.autoscroll;

import com.gardevex.whalecost.components.core.AutoScrollLabel.TKAutoScrollLabel;

public final class ScrollToLastTask implements Runnable
{
    public final TKAutoScrollLabel label;

    public ScrollToLastTask(TKAutoScrollLabel label) {
        this.label = label;
    }

    @Override
    public final void run() {
        var label = this.label;
        if (label.texts.size() <= 1) {
            label.scrollView.setScrollY(0);
        } else {
            label.scrollView.setScrollY(label.getHeight() * (label.texts.size() - 2));
        }
    }
}
