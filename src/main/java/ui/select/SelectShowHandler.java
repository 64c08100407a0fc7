/*
 * Open action for a select: announces the start of editing on the default EventBus, shows the
 * select's popup over the activity's content view, and animates it in. The backdrop color and the
 * sheet's slide-up run together over 200 ms.
 */
package ui.select;

import com.gardevex.whalecost.R;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;

import app.core.AppRuntime;
import app.kit.core.event.BeginEditEvent;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.Select.TKSelect;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.Objects;

/**
 * 显示按钮点击处理。
 */
public final class SelectShowHandler implements TKControl.ActionHandler {
    public final TKSelect select;
    public SelectShowHandler(TKSelect select) {
        this.select = select;
    }
    @Override
    public final void handle(Object sender) {
        TKSelect select = this.select;
        Objects.requireNonNull(select);
        org.greenrobot.eventbus.EventBus.getDefault().post(new BeginEditEvent());
        select.dialog.showAtLocation(AppRuntime.activity.contentView, 17, 0, 0);
        // The backdrop goes from 0, a fully transparent ARGB value, to the modal background color,
        // with ArgbEvaluator blending the channels in between.
        ObjectAnimator backgroundAnimator = ObjectAnimator.ofObject(select.dialog.getContentView(), "backgroundColor", new ArgbEvaluator(), new Object[]{0, ToastUtils.getColor(R.color.modal_background_color)});
        TKView sheetView = select.sheetView;
        // Starting translationY at the sheet's height puts it one full height below its resting
        // place, from which it slides to 0.
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(sheetView, "translationY", new float[]{ToastUtils.getViewHeight(sheetView), 0.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(backgroundAnimator, translateYAnimator);
        animatorSet.setDuration(200L);
        animatorSet.start();
    }
}
