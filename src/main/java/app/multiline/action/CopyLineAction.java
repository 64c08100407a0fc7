/*
 * Duplicates the tapped line directly below itself in the owning multi-line input. It logs an
 * analytics event and stops when there is no delegate. Otherwise it clears focus, posts a
 * BeginEditEvent and, below the line limit, inserts a copy, redraws the lines and scrolls to the
 * copy.
 */
package app.multiline.action;

import app.kit.core.event.BeginEditEvent;

import com.gardevex.whalecost.components.biz.MultiLineInput.TKMultiLineInput;
import com.gardevex.whalecost.components.biz.MultiLineInput.TKSingleLineInput;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public final class CopyLineAction implements TKControl.ActionHandler {
    public final TKSingleLineInput singleLineInput;

    @Override
    public final void handle(Object obj) {
        TKSingleLineInput tKSingleLineInput = this.singleLineInput;
        MobclickAgent.onEventObject(tKSingleLineInput.getContext(), "0001", new CopyLineEvent(tKSingleLineInput));
        if (tKSingleLineInput.delegate != null) {
            tKSingleLineInput.numberField.clearFocus();
            TKMultiLineInput tKMultiLineInput = (TKMultiLineInput) tKSingleLineInput.delegate;
            EventBus.getDefault().post(new BeginEditEvent());
            // At the line limit, the event and focus change still happen but no line is added.
            if (!tKMultiLineInput.reachedMaxLines()) {
                // For example, copying position 1 of [a, b, c] gives [a, b, b, c]; the new entry
                // is the same string object as the original.
                tKMultiLineInput.lines.add(tKSingleLineInput.getPosition() + 1, tKMultiLineInput.lines.get(tKSingleLineInput.getPosition()));
                tKMultiLineInput.refreshLines();
                tKMultiLineInput.scrollToLine(tKSingleLineInput.getPosition() + 1);
            }
        }
    }

    public CopyLineAction(TKSingleLineInput tKSingleLineInput) {
        this.singleLineInput = tKSingleLineInput;
    }
}
