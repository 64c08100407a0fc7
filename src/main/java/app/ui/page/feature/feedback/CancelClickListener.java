/*
 * On cancel, logs MobclickAgent event 0038 with the action cancel, then closes the feedback page
 * with its transition.
 */
package app.ui.page.feature.feedback;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.Feedback.FeedbackPage;
import com.umeng.analytics.MobclickAgent;

public final class CancelClickListener implements TKControl.ActionHandler {

    public final FeedbackPage page;

    public CancelClickListener(FeedbackPage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        MobclickAgent.onEventObject(this.page, "0038", new CancelEventParams(this.page));
        // The event is logged first, while the page is still open and is passed as the context.
        this.page.finishWithTransition();
    }
}
