/*
 * Handles the bottom view's clear action. When a delegate is set, it logs an analytics event and
 * asks for confirmation in an alert. The confirm button runs ClearInputAlertListener, and the
 * cancel button runs LogEventAlertListener.
 */
package app.calculator.bottom.actions;

import app.calculator.actions.ClearInputAlertListener;
import app.calculator.actions.AlertEventParams;
import app.calculator.actions.LogEventAlertListener;

import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.components.biz.Calculator.BottomView.CalculatorBottomView;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import com.umeng.analytics.MobclickAgent;

public final class ClearInputListener implements TKControl.ActionHandler {

  public final CalculatorBottomView owner;

  public ClearInputListener(CalculatorBottomView owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(Object sender) {
    // Without a delegate nothing happens, and no event is logged.
    if (owner.delegate == null) {
      return;
    }
    // The delegate must be a CalculatorPage; any other type throws ClassCastException here.
    CalculatorPage page = (CalculatorPage) owner.delegate;
    // Logged before the alert opens, so every tap counts, even one that ends in cancel.
    MobclickAgent.onEventObject(page, "0003",
        new AlertEventParams(page));
    TKAlertView alert = new TKAlertView(page, "清空输入", "确认清空全部已输入项吗？");
    ResultLayoutHelper.showWithButtons(
        new TKAlertView.ButtonOption[]{
            new TKAlertView.ButtonOption("确定", TKAlertView.ButtonStyle.Default, new ClearInputAlertListener(page)),
            new TKAlertView.ButtonOption("取消", TKAlertView.ButtonStyle.Cancel,  new LogEventAlertListener(page))
        },
        alert
    );
  }
}
