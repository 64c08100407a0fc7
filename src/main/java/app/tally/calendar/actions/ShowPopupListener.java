package app.tally.calendar.actions;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;

import app.core.AppRuntime;
import app.util.ToastUtils;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.pages.TallyCalendar.TallyCalendarView;

/**
 * Shows the calendar's popup and animates it in. The popup opens centred, then the backdrop colour
 * fades in while the sheet slides up from below. Both animations run together for 200 ms.
 */
public final class ShowPopupListener implements TKControl.ActionHandler {
    public final TallyCalendarView calendar;
    public ShowPopupListener(TallyCalendarView calendar) {
        this.calendar = calendar;
    }
    @Override
    public final void handle(Object target) {
        TallyCalendarView calendar = this.calendar;
        // Gravity 17 is Gravity.CENTER, used with zero offsets and anchored to the activity's
        // focusSink view.
        calendar.popupDialog.showAtLocation(AppRuntime.activity.focusSink, 17, 0, 0);
        // The backdrop goes from 0, which is fully transparent, to the modal background colour.
        // ArgbEvaluator blends each colour channel instead of interpolating the raw ints.
        ObjectAnimator colorAnim = ObjectAnimator.ofObject(calendar.popupDialog.getContentView(), "backgroundColor", new ArgbEvaluator(), 0, ToastUtils.getColor(R.color.modal_background_color));
        TKView panel = calendar.sheetView;
        // The sheet starts shifted down by its own height, which puts it out of view, and ends at
        // 0.
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(panel, "translationY", ToastUtils.getViewHeight(panel), 0.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(colorAnim, transAnim);
        animSet.setDuration(200);
        animSet.start();
    }
}
