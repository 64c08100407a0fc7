/*
 * Opens a notification by showing its popup wrapper centered on the anchor view. Then, over 150
 * ms, it fades the wrapper's background from transparent to the modal color while the container
 * grows from 10% to full scale and fades in. Its start values are NotificationHideTask's end
 * values, so a show after a hide animates from the same state.
 */
package app.ui.notification;

import com.gardevex.whalecost.R;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.Gravity;

import com.gardevex.whalecost.components.core.NotificationView.TKNotificationView;
import com.gardevex.whalecost.components.core.View.TKView;

import app.util.ToastUtils;

public final class NotificationShowTask implements Runnable {
    public final TKNotificationView notificationView;
    public final TKView anchorView;

    public NotificationShowTask(TKNotificationView notificationView, TKView anchorView) {
        this.notificationView = notificationView;
        this.anchorView = anchorView;
    }


    // Shows the notification popup centered on the anchor, then fades in the overlay
    // and scales the notification up.
    @Override
    public final void run() {
        TKNotificationView notificationView = this.notificationView;
        TKView anchorView = this.anchorView;
        // Shown first so the animated views are attached and visible while the animation runs.
        notificationView.wrapper.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

        ObjectAnimator backgroundAnimator = ObjectAnimator.ofObject(
                notificationView.wrapper.getContentView(),
                "backgroundColor",
                new ArgbEvaluator(),
                Color.TRANSPARENT,
                ToastUtils.getColor(R.color.modal_background_color));

        // Scaling happens around the view's pivot, which is its center unless a pivot has been
        // set.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(notificationView.containerView, "scaleX", 0.1f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(notificationView.containerView, "scaleY", 0.1f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(notificationView.containerView, "alpha", 0.0f, 1.0f);

        AnimatorSet showAnimation = new AnimatorSet();
        showAnimation.playTogether(backgroundAnimator, scaleX, scaleY, alpha);
        showAnimation.setDuration(150);
        showAnimation.start();
    }


}
