/*
 * Opens the reward amount page for a chosen payment option. The tapped control's tag is read as an
 * integer and passed in a bundle under PAYMENT when RendaTiaPage is launched for a result. A
 * sender that is not a TKControl is ignored.
 */
package app.reward.handlers;

import android.os.Bundle;

import app.ui.screen.BaseActivity;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.Reward.RewardPage;
import com.gardevex.whalecost.pages.RendaTia.RendaTiaPage;

public final class PaymentSelectListener implements TKControl.ActionHandler {
    public final RewardPage pages;

    @Override
    public final void handle(Object sender) {
        BaseActivity receiver = pages;
        int defaultValue = RewardPage.DEFAULT_VALUE;
        if (sender instanceof TKControl) {
            // The tag must hold an Integer; a null tag or one of another type throws on the cast
            // or the unboxing.
            int index = (Integer) ((TKControl) sender).getTag();
            Bundle bundle = new Bundle();
            bundle.putInt("PAYMENT", index);
            receiver.launchActivityForResult(RendaTiaPage.class, bundle);
            return;
        }
    }

    public PaymentSelectListener(RewardPage page) {
        super();
        this.pages = page;
    }
}
