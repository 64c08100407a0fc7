/*
 * Runs when the user confirms the clear-input alert on the calculator page. It logs an analytics
 * event, plays the clear sound, then empties the inputs of the current parameter view and finally
 * hides the bottom view's pop-up.
 */
package app.calculator.actions;

import android.view.View;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.BaseCalculatorParamView;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

public final class ClearInputAlertListener implements TKAlertView.AlertCallback {
    public final CalculatorPage page;

    @Override
    public final void onAction() {
        CalculatorPage page = this.page;
        Objects.requireNonNull(page);
        MobclickAgent.onEventObject(page, "0003", new ConfirmEventParams(page));
        SoundManager.sharedManager().playSound(SoundManager.Sound.Clear);
        BaseCalculatorParamView currentParamView = page.paramContainerView.getCurrentParamView();
        // Clear every input of the current parameter view
        for (int i = 0; i < currentParamView.containerView.getChildCount(); i++) {
            View childAt = currentParamView.containerView.getChildAt(i);
            if (childAt instanceof TKView.Clearable) {
                ((TKView.Clearable) childAt).clear();
            }
        }
        page.bottomView.hidePopUp();
    }

    public ClearInputAlertListener(CalculatorPage calculatorPage) {
        this.page = calculatorPage;
    }
}
