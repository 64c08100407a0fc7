/*
 * Error listener for a MessageListIdeaView list request. The exception is not inspected, and the
 * table's refresh and load-more indicators are both stopped.
 */
package app.ui.notification2;

import app.net.request.ApiClient;

import com.gardevex.whalecost.pages.MessageList.components.MessageListIdeaView;

/**
 * MessageListIdeaView 获取点子列表错误回调
 */
public final class IdeaFailureCallback implements ApiClient.ErrorListener {
    public final MessageListIdeaView view;

    public IdeaFailureCallback(MessageListIdeaView view) {
        super();

        this.view = view;
    }

    @Override
    public final void onError(Exception err) {
        view.tableView.finishRefresh();
        // True is the flag the success path passes when a short, final page arrives.
        view.tableView.finishLoadMore(true);
    }
}
