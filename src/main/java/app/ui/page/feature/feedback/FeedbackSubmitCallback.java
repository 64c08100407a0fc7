package app.ui.page.feature.feedback;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Feedback.FeedbackAdd.FeedbackAddRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.Feedback.FeedbackPage;

import b.a.a.a0.d_2;

public final class FeedbackSubmitCallback implements ApiClient.ResponseListener {

    public final FeedbackPage page;

    public FeedbackSubmitCallback(FeedbackPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes res) {
        FeedbackAddRes r = (FeedbackAddRes) res;
        // Only code 0 closes the page; any other code passes the server message to d_2.s0 and
        // leaves the page open.
        if (r.getCode() == 0) {
            d_2.s0("您的意见已经提交成功");
            this.page.finishWithTransition();
        } else {
            d_2.s0(r.getMessage());
        }
    }
}
