/*
 * Error listener for a MessageListNotificationView list request. It ignores the exception and
 * stops the table's refresh and load-more states.
 */
package app.ui.notification2;

import app.net.request.ApiClient;

import com.gardevex.whalecost.pages.MessageList.components.MessageListNotificationView;

/**
 * MessageListNotificationView 获取提醒列表错误回调
 */
public final class NotificationFailureCallback implements ApiClient.ErrorListener {
    public final MessageListNotificationView view;

    public NotificationFailureCallback(MessageListNotificationView view) {
        super();

        this.view = view;
    }

    @Override
    public final void onError(Exception err) {
        view.tableView.finishRefresh();
        // True is what NotificationListCallback passes when the last, short page arrives.
        view.tableView.finishLoadMore(true);
    }
}
