/*
 * On a click, hides the hint label of the reward amount page and asks the shared keyboard manager
 * to open a number keyboard for the amount field. The hint is hidden first, so it is gone when the
 * keyboard appears.
 */
package app.rendatia.handlers;

import android.view.View;

import app.ui.keyboard.KeyboardManager;

import com.gardevex.whalecost.components.core.NumberKeyboard.TKKeyboard;
import com.gardevex.whalecost.pages.RendaTia.RendaTiaPage;

public final class RendaTiaClickListener implements View.OnClickListener {
    public final RendaTiaPage page;

    @Override
    public final void onClick(View view) {
        RendaTiaPage receiver = page;
        receiver.hintLabel.setHidden(true);
        KeyboardManager.getInstance().showKeyboard(TKKeyboard.InputMode.Number, receiver.amountField);
    }

    public RendaTiaClickListener(RendaTiaPage page) {
        super();
        this.page = page;
    }
}
