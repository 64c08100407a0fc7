/*
 * Scrolls a scroll view down just far enough to bring a single-line input's bottom edge into view,
 * and never scrolls up. It reads view positions when it runs, so it depends on the values those
 * views report at that moment.
 */
package app.multiline.action;

import com.gardevex.whalecost.components.biz.MultiLineInput.TKMultiLineInput;
import com.gardevex.whalecost.components.biz.MultiLineInput.TKSingleLineInput;
import com.gardevex.whalecost.components.core.ScrollView.TKScrollView;

public final class ScrollToInputRunnable implements Runnable {
    public final TKSingleLineInput singleLineInput;
    public final TKScrollView scrollView;
    public final TKMultiLineInput multiLineInput;

    @Override
    public final void run() {
        TKMultiLineInput tKMultiLineInput = this.multiLineInput;
        TKSingleLineInput tKSingleLineInput = this.singleLineInput;
        TKScrollView tKScrollView = this.scrollView;
        // Adds the multi-line input's top, its container's top and the line's own top, treating
        // each as relative to the next parent inside the scroll content.
        int top = (tKMultiLineInput.getTop() + tKMultiLineInput.container.getTop()) + tKSingleLineInput.getTop();
        // The bottom edge minus the viewport height is the scroll offset that places the line at
        // the bottom of the viewport; for example, top 900, height 100 and viewport 800 give 200.
        top = (top + tKSingleLineInput.getHeight()) - tKScrollView.getHeight();
        // When the view is already scrolled past that offset the line is visible, so it is left
        // alone.
        if (tKScrollView.getScrollY() < top) {
            tKScrollView.scrollTo(0, top);
        }
    }

    public ScrollToInputRunnable(TKMultiLineInput tKMultiLineInput, TKSingleLineInput tKSingleLineInput, TKScrollView tKScrollView) {
        this.multiLineInput = tKMultiLineInput;
        this.singleLineInput = tKSingleLineInput;
        this.scrollView = tKScrollView;
    }
}
