/*
 * On confirm, logs event 0038 with the action confirm, builds a FeedbackAddReq from the feedback
 * text, and posts it to /feedback/add, with FeedbackSubmitCallback handling the reply.
 */
package app.ui.page.feature.feedback;

import app.api.reserved4.ReservedApi4;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Feedback.FeedbackAdd.FeedbackAddReq;
import com.gardevex.whalecost.http.models.Feedback.FeedbackAdd.FeedbackAddRes;
import com.gardevex.whalecost.pages.Feedback.FeedbackPage;
import com.umeng.analytics.MobclickAgent;

public final class ConfirmClickListener implements TKControl.ActionHandler {

    public final FeedbackPage page;

    public ConfirmClickListener(FeedbackPage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        // Cancel uses the same event id 0038, so only the action entry tells the two taps apart.
        MobclickAgent.onEventObject(this.page, "0038", new ConfirmEventParams(this.page));
        FeedbackAddReq req = new FeedbackAddReq();
        // getTxt is read at tap time, so the request carries whatever text is in the view at that
        // moment.
        req.setContent(this.page.feedbackTextView.getTxt());
        (new ReservedApi4()).post("/feedback/add", true, req, FeedbackAddRes.class, null, new FeedbackSubmitCallback(this.page), null);
    }
}
