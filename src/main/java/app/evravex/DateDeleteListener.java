/*
 * Handles the delete action on one date row of a multi-line input. It records an analytics event
 * and, if the row has a delegate, clears the row's focus and posts a begin-edit event. It then
 * removes the row's pair from the lines and refreshes the rows.
 */
package app.evravex;

import app.kit.core.event.BeginEditEvent;

import com.gardevex.whalecost.components.biz.EvraVexInput.TKEvraVexInput;
import com.gardevex.whalecost.components.biz.EvraVexInput.TKDateSingleLineInput;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public final class DateDeleteListener implements TKControl.ActionHandler {
  public final TKDateSingleLineInput input;

  public DateDeleteListener(TKDateSingleLineInput input) {
    this.input = input;
  }

  @Override
  public final void handle(Object sender) {
    MobclickAgent.onEventObject(input.getContext(), "0001", new DeleteActionParams(input));
    if (input.delegate != null) {
      input.numberTextField.clearFocus();
      TKEvraVexInput multiLineInput = (TKEvraVexInput) input.delegate;
      EventBus.getDefault().post(new BeginEditEvent());
      // The last remaining row is never removed
      if (multiLineInput.lines.size() > 1) {
        // The pair at this row's position is removed, so every later row shifts up one index.
        multiLineInput.lines.remove(input.getPosition());
        multiLineInput.refreshLines();
      }
    }
  }
}
