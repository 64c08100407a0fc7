package app.ui.page.feature.feedback;

import b.c.a.b.b_2;
import b.c.a.b.d_2;

import com.gardevex.whalecost.pages.Feedback.FeedbackPage;

public final class FeedbackProgressListener implements d_2.a_2 {

    public final FeedbackPage page;

    public FeedbackProgressListener(FeedbackPage page) {
        this.page = page;
    }

    @Override
    public final void a(int height) {
        // keep the label 16 above the reported height
        this.page.constraintSet.clone(this.page.focusSink);
        this.page.constraintSet.endToEndOf(this.page.wordsLimitLabel.getId(), 0, 16);
        this.page.constraintSet.bottomToBottomOf(this.page.wordsLimitLabel.getId(), 0, b_2.c(height) + 16, false);
        this.page.constraintSet.applyTo(this.page.focusSink);
    }
}
