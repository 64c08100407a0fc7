/*
 * Action handler that opens the date select. It shows the popup centred over the activity's
 * focusSink view. Then, over 200 ms, it fades the popup content's background from 0 (transparent)
 * to the modal background colour while sliding the sheet up from one sheet height below its place
 * to translationY 0.
 */
package dateselect.listeners;

import com.gardevex.whalecost.R;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.Gravity;

import app.util.ToastUtils;
import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.DateSelect.TKDateSelect;

public final class DateSelectShowListener implements TKControl.ActionHandler {
    public final TKDateSelect dateSelect;

    public DateSelectShowListener(TKDateSelect dateSelect) {
        this.dateSelect = dateSelect;
    }

    @Override
    public final void handle(Object not_used) {
        final TKDateSelect dateSelect = this.dateSelect;
        dateSelect.popup.showAtLocation(AppRuntime.activity.focusSink, Gravity.CENTER, 0, 0);

        // 动画
        ObjectAnimator bgc = ObjectAnimator.ofObject(
                dateSelect.popup.getContentView(), "backgroundColor", new ArgbEvaluator(), 0,
                ToastUtils.getColor(R.color.modal_background_color));
        ObjectAnimator slide = ObjectAnimator.ofFloat(dateSelect.sheetView, "translationY",
                ToastUtils.getHeight(dateSelect.sheetView), 0);

        // Playing both animations in one set keeps the fade and the slide in step under a single
        // duration.
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(bgc, slide);
        set.setDuration(200);
        set.start();
    }
}
