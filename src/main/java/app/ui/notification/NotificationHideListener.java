package app.ui.notification;

import android.animation.Animator;

import com.gardevex.whalecost.components.core.NotificationView.TKNotificationView;

/**
 * Closes the notification's popup once NotificationHideTask's hide animation has ended.
 */
public final class NotificationHideListener implements Animator.AnimatorListener {
    public final TKNotificationView notificationView;

    public NotificationHideListener(TKNotificationView notificationView) {
        this.notificationView = notificationView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        notificationView.wrapper.dismiss();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
