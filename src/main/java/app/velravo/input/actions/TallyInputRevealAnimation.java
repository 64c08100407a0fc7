/*
 * Shows the tally input popup and animates it in. The popup is shown over the activity's focus
 * sink view. Its content background then fades from transparent to the modal color while the sheet
 * slides up from one sheet-height below into its resting position. Both animators run together in
 * a single set for 200 ms.
 */
package app.velravo.input.actions;

import com.gardevex.whalecost.R;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;

import app.core.AppRuntime;

import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.pages.VelraVo.components.VelraVoInputView;

public final class TallyInputRevealAnimation implements TKControl.ActionHandler {
    public final VelraVoInputView inputView;

    @Override
    public final void handle(Object event) {
        VelraVoInputView view = inputView;
        // The popup has to be showing before the animators start, so that the content view being
        // faded and the sheet being moved are on screen.
        view.popup.showAtLocation(AppRuntime.activity.focusSink, 17, 0, 0);
        // Fade the backdrop in while the panel slides up into place
        ObjectAnimator animator = ObjectAnimator.ofObject(view.popup.getContentView(), "backgroundColor", new ArgbEvaluator(),
                Integer.valueOf(0), Integer.valueOf(ToastUtils.getColor(R.color.modal_background_color)));
        TKView panel = view.sheetView;
        // Starting translationY at the sheet's own height puts it just below its final position,
        // and ending at 0 lands it exactly where the layout placed it.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(panel, "translationY", new float[]{ToastUtils.getViewHeight(panel), 0.0F});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, animator1);
        set.setDuration(200L);
        set.start();
    }

    public TallyInputRevealAnimation(VelraVoInputView inputView) {
        this.inputView = inputView;
    }
}
