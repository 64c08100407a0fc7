/*
 * Inserts a new line below the tapped single-line input in its owning multi-line input. It logs an
 * analytics event and does nothing more when the input has no delegate. Otherwise it clears focus,
 * posts a BeginEditEvent and, unless the line limit is reached, inserts "0" after the current
 * position, redraws the lines and scrolls to the new one.
 */
package app.multiline.action;

import app.kit.core.event.BeginEditEvent;

import com.gardevex.whalecost.components.biz.MultiLineInput.TKMultiLineInput;
import com.gardevex.whalecost.components.biz.MultiLineInput.TKSingleLineInput;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public final class AddLineAction implements TKControl.ActionHandler {
    public final TKSingleLineInput singleLineInput;

    @Override
    public final void handle(Object obj) {
        TKSingleLineInput tKSingleLineInput = this.singleLineInput;
        MobclickAgent.onEventObject(tKSingleLineInput.getContext(), "0001", new AddLineEvent(tKSingleLineInput));
        if (tKSingleLineInput.delegate != null) {
            tKSingleLineInput.numberField.clearFocus();
            // The delegate is cast to TKMultiLineInput, so a delegate of any other type throws
            // ClassCastException here.
            TKMultiLineInput tKMultiLineInput = (TKMultiLineInput) tKSingleLineInput.delegate;
            EventBus.getDefault().post(new BeginEditEvent());
            if (!tKMultiLineInput.reachedMaxLines()) {
                // For example, tapping the line at position 2 puts "0" at index 3 and pushes every
                // later line down by one.
                tKMultiLineInput.lines.add(tKSingleLineInput.getPosition() + 1, "0");
                tKMultiLineInput.refreshLines();
                tKMultiLineInput.scrollToLine(tKSingleLineInput.getPosition() + 1);
            }
        }
    }

    public AddLineAction(TKSingleLineInput tKSingleLineInput) {
        this.singleLineInput = tKSingleLineInput;
    }
}
