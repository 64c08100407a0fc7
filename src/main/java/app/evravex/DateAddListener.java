/*
 * Handles the add action on one date row of a multi-line date and cash input. It records an
 * analytics event, then, if the row has a delegate, clears the row's focus and posts a begin-edit
 * event. Unless the row limit is reached, it inserts a new row directly below this one and
 * refreshes the rows. It then posts a scroll that brings the new row into view.
 */
package app.evravex;

import android.view.ViewParent;

import app.kit.core.event.BeginEditEvent;
import app.util.pair.Pair;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.biz.Calculator.ParamView.XIRRCalculatorParamView;
import com.gardevex.whalecost.components.biz.EvraVexInput.TKEvraVexInput;
import com.gardevex.whalecost.components.biz.EvraVexInput.TKDateSingleLineInput;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ScrollView.TKScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public final class DateAddListener implements TKControl.ActionHandler {
  public final TKDateSingleLineInput input;

  public DateAddListener(TKDateSingleLineInput input) {
    this.input = input;
  }

  @Override
  public final void handle(Object sender) {
    MobclickAgent.onEventObject(input.getContext(), "0001", new AddActionParams(input));
    if (input.delegate != null) {
      input.numberTextField.clearFocus();
      TKEvraVexInput multiLineInput = (TKEvraVexInput) input.delegate;
      EventBus.getDefault().post(new BeginEditEvent());
      if (multiLineInput.lines.size() >= multiLineInput.maxLineNumber) {
        // The row limit is reached, so no new row is inserted
        if (multiLineInput.delegate != null) {
          MobclickAgent.onEvent(((XIRRCalculatorParamView) multiLineInput.delegate).getContext(), "0041");
          ToastUtils.showToast("\u65e5\u671f\u53ca\u73b0\u91d1\u6700\u591a\u53ef\u4ee5\u8f93\u5165360\u671f");
        }
      } else {
        // The new row starts with the current date and an amount of "0".
        Pair pair = new Pair<>(new Date(), "0");
        multiLineInput.lines.add(input.getPosition() + 1, pair);
        multiLineInput.refreshLines();
        int newIndex = input.getPosition() + 1;
        // This size check guards the lookup of the new row in singleLineInputs.
        if (multiLineInput.lines.size() > newIndex) {
          // The scroll view is looked for two levels above the multi-line input; with any other
          // parent, no scroll happens.
          ViewParent parent = multiLineInput.getParent().getParent();
          if (parent instanceof TKScrollView) {
            TKScrollView scrollView = (TKScrollView) parent;
            TKDateSingleLineInput newRow = multiLineInput.singleLineInputs.get(newIndex);
            // Posting runs the scroll later on the UI thread rather than inside this handler.
            scrollView.post(new ScrollToRowRunnable(multiLineInput, newRow, scrollView));
          }
        }
      }
    }
  }
}
