/*
 * Handles the comment delete response: on code 0 it broadcasts the deleted comment and closes the
 * page, otherwise it shows the server message as a toast.
 */
package app.pages.ideacomment.detail;

import app.idea.holder.IdeaCommentHolder;
import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Idea.IdeaCommentDelete.IdeaCommentDeleteRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

public class DeleteCommentResponseHandler implements ApiClient.ResponseListener {

    private final IdeaCommentDetailPage page;

    public DeleteCommentResponseHandler(IdeaCommentDetailPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(TKRes res) {
        IdeaCommentDeleteRes r = (IdeaCommentDeleteRes)res;
        if (r.getCode() == 0) {
            // Posted on the default EventBus before finishing, so subscribers to IdeaCommentHolder
            // receive the deleted comment's model while this page is still alive.
            org.greenrobot.eventbus.EventBus.getDefault().post(new IdeaCommentHolder(page.commentModel));
            page.finishWithTransition();
        } else {
            app.util.ToastUtils.showToast(r.getMessage());
        }
    }
}
