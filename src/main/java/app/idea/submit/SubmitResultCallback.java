/*
 * Reacts to the idea-add reply. Code 0 shows a success toast and posts an IdeaSubmitEvent on the
 * default EventBus for any subscribers. Any other code shows the server's message instead. In both
 * cases the submit page then finishes.
 */
package app.idea.submit;

import org.greenrobot.eventbus.EventBus;
import app.net.request.ApiClient;
import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Common.IdeaModel;
import com.gardevex.whalecost.http.models.Idea.IdeaAdd.IdeaAddRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaSubmit.IdeaSubmitPage;

public final class SubmitResultCallback implements ApiClient.ResponseListener {
    public final IdeaSubmitPage page;

    public SubmitResultCallback(IdeaSubmitPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes tkRes) {
        TKRes result = (IdeaAddRes) tkRes;
        if (result.getCode() == 0) {
            ToastUtils.show("\u9cb8\u613f\u53d1\u5e03\u6210\u529f");
            EventBus.getDefault().post(new IdeaModel.IdeaSubmitEvent());
        } else {
            ToastUtils.show(result.getMessage());
        }
        // This runs on failure as well, so the page closes and the entered text is not kept for a
        // retry.
        this.page.finishWithTransition();
    }
}
