package app.calculator.actions;

import com.gardevex.whalecost.R;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.ViewGroup;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.PullUpView.TKPullUpView;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示上拉面板
 */
public final class ShowPullUpAction implements TKControl.ActionHandler {
    public final CalculatorPage page;

    public ShowPullUpAction(CalculatorPage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        //事件统计
        MobclickAgent.onEventObject(page, "0006", new CalculatorEventParams(page));

        TKPullUpView pullUpView = page.pullUpView;
        // With no snap points only the analytics event is recorded and the panel is never shown.
        if (pullUpView.snapPoints.size() != 0) {
            //按第一个高度比例和屏幕高度设置面板高度
            pullUpView.constraintSet.clone(pullUpView);
            // Height is the first ratio times ToastUtils.getScreenHeight(), truncated to int; for example, 0.6 × 2000
            // gives 1200.
            pullUpView.constraintSet.setHeightDp(pullUpView.contentView.getId(), (int) (pullUpView.snapPoints.get(0).floatValue() * app.util.ToastUtils.getScreenHeight()), true);
            // The set was cloned from this view first, so applying it back changes only the panel
            // height.
            pullUpView.constraintSet.applyTo(pullUpView);
            pullUpView.popupWindow.showAtLocation(AppRuntime.activity.focusSink, Gravity.CENTER, 0, 0);
            // The background goes from 0, fully transparent in ARGB, to the value from ToastUtils.getColor, at
            // the same time as the slide.
            ObjectAnimator backgroundAnimator = ObjectAnimator.ofObject(pullUpView.popupWindow.getContentView(), "backgroundColor",
                    new ArgbEvaluator(), 0, app.util.ToastUtils.getColor(R.color.modal_background_color));
            ViewGroup panelView = pullUpView.contentView;
            // The panel starts offset down by its own layout height and slides up to its resting
            // place.
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(panelView, "translationY",
                    panelView.getLayoutParams().height, 0.0F);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(backgroundAnimator, translationAnimator);
            // Both animators share this 250 ms duration.
            animatorSet.setDuration(250L);
            animatorSet.start();
        }
    }
}
