/*
 * Opens the date selector. It shows the popup centred over the activity's content view, then fades
 * in its backdrop while sliding the sheet up. Both animations run together over 200 ms.
 */
package app.tally.list;

import com.gardevex.whalecost.R;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;

import app.core.AppRuntime;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.pages.TallyList.components.TallyDateSelect;

public final class DateSelectShowAnimation implements TKControl.ActionHandler {
    public final TallyDateSelect dateSelect;

    public DateSelectShowAnimation(TallyDateSelect tallyDateSelect) {
        this.dateSelect = tallyDateSelect;
    }

    @Override // com.gardevex.whalecost.components.core.Control.TKControl.ActionHandler
    public void handle(Object obj) {
        TallyDateSelect select = this.dateSelect;
        // Gravity 17 is Gravity.CENTER. The popup is shown first, so its content view is on screen
        // when the animations start.
        select.dialog.showAtLocation(AppRuntime.activity.contentView, 17, 0, 0);
        // Fade in the dimmed background while the panel slides up
        ObjectAnimator colorAnimator = ObjectAnimator.ofObject(select.dialog.getContentView(), "backgroundColor", new ArgbEvaluator(),
                Integer.valueOf(0), Integer.valueOf(ToastUtils.getColor(R.color.modal_background_color)));
        TKView panel = select.sheetView;
        // translationY runs from the panel's height down to 0. The sheet therefore starts one full
        // height below its resting place and ends in place.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(panel, "translationY", new float[]{ToastUtils.getViewHeight(panel), 0.0f});
        AnimatorSet set = new AnimatorSet();
        // Playing both animations together with one duration makes the fade and the slide start
        // and finish at the same moment.
        set.playTogether(colorAnimator, slideAnimator);
        set.setDuration(200L);
        set.start();
    }
}
