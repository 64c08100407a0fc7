/*
 * Shows an alert's popup centred over the given view and animates it in. The popup content's
 * background fades from transparent to the modal background colour, while the alert's container
 * grows from 10% scale and fades in. All four animations run together in one AnimatorSet.
 */
package app.ui.alert;

import com.gardevex.whalecost.R;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.Gravity;

import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.View.TKView;

public final class AlertShowAnimationTask implements Runnable
{
    public final TKAlertView alert;
    public final TKView view;

    public AlertShowAnimationTask(TKAlertView alert,
                                  TKView view) {
        this.alert = alert;
        this.view = view;
    }

    @Override
    public final void run() {
        var alert = this.alert;
        var view = this.view;
        // The popup is shown before the animations start, so the content view they target is
        // already on screen.
        alert.popupHost.showAtLocation(view, Gravity.CENTER, 0, 0);

        // Fade the dimmed background in from fully transparent
        var toastBackgroundAnim = ObjectAnimator.ofObject(alert.popupHost.getContentView(),
                "backgroundColor", new ArgbEvaluator(), 0, ToastUtils.getColor(R.color.modal_background_color));
        // Both axes start at 0.1, so the container grows uniformly to full size.
        var toastScaleXAnim = ObjectAnimator.ofFloat(alert.containerView, "scaleX", 0.1f, 1.0f);
        var toastScaleYAnim = ObjectAnimator.ofFloat(alert.containerView, "scaleY", 0.1f, 1.0f);
        var alphaAnim = ObjectAnimator.ofFloat(alert.containerView, "alpha", 0.0f, 1.0f);

        var anim = new AnimatorSet();
        anim.playTogether(toastBackgroundAnim, toastScaleXAnim, toastScaleYAnim, alphaAnim);
        // An AnimatorSet's duration is applied to every child animation, so all four finish
        // together after 150 ms.
        anim.setDuration(150);
        anim.start();
    }
}
