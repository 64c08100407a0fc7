/*
 * Handles a reply delete response: on code 0 it removes the entry from page.replies, reloads the
 * table, lowers the reply count by one and refreshes the comment model's reply preview; otherwise
 * it toasts the server message.
 */
package app.pages.ideacomment.detail;

import app.net.request.ApiClient;
import app.table.drag.IntRange;

import com.gardevex.whalecost.http.models.Common.IdeaCommentReplyModel;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyDelete.IdeaCommentReplyDeleteRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

import java.util.ArrayList;
import java.util.List;

public class DeleteReplyResponseHandler implements ApiClient.ResponseListener {

    private final IdeaCommentDetailPage page;
    private final IntRange reply;

    public DeleteReplyResponseHandler(IdeaCommentDetailPage page, IntRange reply) {
        this.page = page;
        this.reply = reply;
    }

    @Override
    public void onResponse(TKRes res) {
        IdeaCommentReplyDeleteRes r = (IdeaCommentReplyDeleteRes)res;
        if (r.getCode() == 0) {
            // The index removed is the range's length field, as set by whoever built the range.
            page.replies.remove(reply.length);
            page.tableView.reloadData();

            // 更新评论数
            page.updateRepliesNumber(page.commentModel.getRepliesNumber() - 1);

            // The preview keeps at most the first two replies: with 5 left it stores a new copy of
            // items 0 and 1; with 2 or fewer it stores page.replies itself, so later changes to
            // that list also show in the model.
            List<IdeaCommentReplyModel> list = page.replies.size() > 2 ?
                    new ArrayList<>(page.replies.subList(0, 2)) : page.replies;
            page.commentModel.setReplies(list);
        } else {
            app.util.ToastUtils.showToast(r.getMessage());
        }
    }
}
