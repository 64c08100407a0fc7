/*
 * Soft-keyboard listener that moves the feedback page's words-limit label each time the keyboard
 * height changes, by rebuilding focusSink's constraints through the shared constraintSet.
 */
package app.ui.page.feature.feedback;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;

import com.gardevex.whalecost.pages.Feedback.FeedbackPage;

public final class FeedbackProgressListener implements KeyboardUtils.OnSoftInputChangedListener {

    public final FeedbackPage page;

    public FeedbackProgressListener(FeedbackPage page) {
        this.page = page;
    }

    @Override
    public final void onSoftInputChanged(int height) {
        // keep the label 16 above the reported height
        this.page.constraintSet.clone(this.page.focusSink);
        this.page.constraintSet.endToEndOf(this.page.wordsLimitLabel.getId(), 0, 16);
        // The height is converted from px to dp before the 16 is added; for example, 900 px at 3x
        // density gives 300, so the bottom margin is 316.
        this.page.constraintSet.bottomToBottomOf(this.page.wordsLimitLabel.getId(), 0, SizeUtils.px2dp(height) + 16, false);
        this.page.constraintSet.applyTo(this.page.focusSink);
    }
}
