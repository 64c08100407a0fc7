/*
 * Error listener for a MessageListIdeaLikeView list request. Whatever the exception, it only ends
 * the table's pending refresh and load-more.
 */
package app.ui.notification2;

import app.net.request.ApiClient;

import com.gardevex.whalecost.pages.MessageList.components.MessageListIdeaLikeView;

/**
 * MessageListIdeaLikeView 获取点赞列表错误回调
 */
public final class IdeaLikeFailureCallback implements ApiClient.ErrorListener {
    public final MessageListIdeaLikeView view;

    public IdeaLikeFailureCallback(MessageListIdeaLikeView view) {
        super();

        this.view = view;
    }

    @Override
    public final void onError(Exception err) {
        view.tableView.finishRefresh();
        // Passing true matches what the like-list callback sends when a page comes back shorter
        // than pageSize.
        view.tableView.finishLoadMore(true);
    }
}
