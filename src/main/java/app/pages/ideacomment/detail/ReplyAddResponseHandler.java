/*
 * Handles the reply add response: on code 0 it puts the new reply first in page.replies, reloads
 * and scrolls the table, clears the quote, hides the keyboard, raises the reply count by one and
 * refreshes the two-item preview on the comment model; otherwise it toasts the server message.
 */
package app.pages.ideacomment.detail;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Common.IdeaCommentReplyModel;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyAdd.IdeaCommentReplyAddRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

import java.util.ArrayList;
import java.util.List;

public class ReplyAddResponseHandler implements ApiClient.ResponseListener {

        private final IdeaCommentDetailPage page;

        public ReplyAddResponseHandler(IdeaCommentDetailPage page) {
            this.page = page;
        }

        @Override
        public void onResponse(TKRes res) {
            final IdeaCommentReplyAddRes r = (IdeaCommentReplyAddRes)res;
            if (r.getCode() == 0) {
                // Inserted at index 0, so the newest reply comes first and the list matches the
                // first-two preview taken below.
                page.replies.add(0, r.getData());
                page.tableView.reloadData();
                page.tableView.recyclerView.scrollToPosition(1);
                // 清除引用回复
                page.clearQuotedReply();
                // 隐藏输入框
                page.replyTextView.hideKeyboard();
                page.updateRepliesNumber(page.commentModel.getRepliesNumber() + 1);

                // With 3 or more replies the model gets a copy of the first two; with 2 or fewer
                // it gets page.replies itself, shared and not copied.
                List<IdeaCommentReplyModel> list = page.replies.size() > 2 ?
                        new ArrayList<>(page.replies.subList(0, 2)) : page.replies;
                page.commentModel.setReplies(list);
            } else {
                app.util.ToastUtils.showToast(r.getMessage());
            }
        }
    }
