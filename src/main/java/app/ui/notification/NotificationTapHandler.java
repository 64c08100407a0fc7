/*
 * Tap action for a notification: it posts a NotificationHideTask to the notification view's queue,
 * so the hide animation starts after the current tap callback returns rather than inside it.
 */
package app.ui.notification;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.NotificationView.TKNotificationView;

public final class NotificationTapHandler implements TKControl.ActionHandler {
    public final TKNotificationView notificationView;

    public NotificationTapHandler(TKNotificationView notificationView) {
        this.notificationView = notificationView;
    }

    // Posts a hide task onto the notification view's message queue.
    @Override
    public final void handle(Object obj) {
        TKNotificationView notificationView = this.notificationView;
        notificationView.post(new NotificationHideTask(notificationView));
    }


}
