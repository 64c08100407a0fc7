/*
 * Receives the reply to a delete request. It either tells the owning sheet that the idea is gone
 * or shows the server's message as a toast.
 */
package app.main.base.components.biz.idea.share;

import app.net.request.ApiClient;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.biz.Idea.ShareSheet.IdeaShareSheet;
import com.gardevex.whalecost.http.models.Idea.IdeaDelete.IdeaDeleteRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class DeleteResultCallback implements ApiClient.ResponseListener {
    public final IdeaShareSheet sheet;

    @Override
    public final void onResponse(TKRes tKRes) {
        IdeaShareSheet ideaShareSheet = this.sheet;
        // This cast holds because the request was posted with IdeaDeleteRes.class as its response
        // type.
        IdeaDeleteRes ideaDeleteRes = (IdeaDeleteRes) tKRes;
        // Only code 0 counts as success, and any other code leaves the sheet untouched.
        if (ideaDeleteRes.getCode() == 0) {
            ideaShareSheet.notifyDelete();
        } else {
            ToastUtils.show(ideaDeleteRes.getMessage());
        }
    }

    public DeleteResultCallback(IdeaShareSheet ideaShareSheet) {
        this.sheet = ideaShareSheet;
    }
}
