/*
 * Animates a shown notification away. Over 150 ms the wrapper's background fades from the modal
 * color to transparent, while the container shrinks to 10% scale and fades out, all together.
 * These are the reverse of NotificationShowTask's animation.
 */
package app.ui.notification;

import com.gardevex.whalecost.R;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;

import com.gardevex.whalecost.components.core.NotificationView.TKNotificationView;

import app.util.ToastUtils;

public final class NotificationHideTask implements Runnable {
    public final TKNotificationView notificationView;

    public NotificationHideTask(TKNotificationView notificationView) {
        this.notificationView = notificationView;
    }

    // Fades out the overlay and shrinks the notification; the listener finishes the hide.
    @Override
    public final void run() {
        TKNotificationView notificationView = this.notificationView;
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofObject(
                notificationView.wrapper.getContentView(),
                "backgroundColor",
                new ArgbEvaluator(),
                ToastUtils.getColor(R.color.modal_background_color),
                Color.TRANSPARENT);
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(notificationView.containerView, "scaleX",
                1.0f, 0.1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(notificationView.containerView, "scaleY",
                1.0f, 0.1f);
        ObjectAnimator fadeOutAlpha = ObjectAnimator.ofFloat(notificationView.containerView, "alpha", 1.0f, 0.0f);
        AnimatorSet hideAnimation = new AnimatorSet();
        hideAnimation.playTogether(fadeOutAnimator, scaleDownX, scaleDownY, fadeOutAlpha);
        hideAnimation.setDuration(150);
        // The animation alone leaves the popup on screen at near-zero scale. Work after the fade
        // belongs in this listener, which is added before start so it sees the whole run.
        hideAnimation.addListener(new NotificationHideListener(notificationView));
        hideAnimation.start();
    }


}
