package app.ui.page.feature.feedback;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Feedback.FeedbackAdd.FeedbackAddRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.Feedback.FeedbackPage;

import app.util.ToastUtils;

public final class FeedbackSubmitCallback implements ApiClient.ResponseListener {

    public final FeedbackPage page;

    public FeedbackSubmitCallback(FeedbackPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes res) {
        FeedbackAddRes r = (FeedbackAddRes) res;
        // Only code 0 closes the page; any other code passes the server message to ToastUtils.showToast and
        // leaves the page open.
        if (r.getCode() == 0) {
            ToastUtils.showToast("您的意见已经提交成功");
            this.page.finishWithTransition();
        } else {
            ToastUtils.showToast(r.getMessage());
        }
    }
}
