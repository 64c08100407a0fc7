/*
 * Removes the tapped line from its owning multi-line input. It logs an analytics event and, when a
 * delegate exists, clears focus, posts a BeginEditEvent, then removes the line and redraws. Unlike
 * add and copy, it scrolls nowhere afterwards.
 */
package app.multiline.action;

import app.kit.core.event.BeginEditEvent;

import com.gardevex.whalecost.components.biz.MultiLineInput.TKMultiLineInput;
import com.gardevex.whalecost.components.biz.MultiLineInput.TKSingleLineInput;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public final class DeleteLineAction implements TKControl.ActionHandler {
    public final TKSingleLineInput singleLineInput;

    @Override
    public final void handle(Object obj) {
        TKSingleLineInput tKSingleLineInput = this.singleLineInput;
        MobclickAgent.onEventObject(tKSingleLineInput.getContext(), "0001", new DeleteLineEvent(tKSingleLineInput));
        if (tKSingleLineInput.delegate != null) {
            tKSingleLineInput.numberField.clearFocus();
            TKMultiLineInput tKMultiLineInput = (TKMultiLineInput) tKSingleLineInput.delegate;
            EventBus.getDefault().post(new BeginEditEvent());
            // At least one line always remains, so with a single line the tap only logs, clears
            // focus and posts the event.
            if (tKMultiLineInput.lines.size() > 1) {
                tKMultiLineInput.lines.remove(tKSingleLineInput.getPosition());
                tKMultiLineInput.refreshLines();
            }
        }
    }

    public DeleteLineAction(TKSingleLineInput tKSingleLineInput) {
        this.singleLineInput = tKSingleLineInput;
    }
}
