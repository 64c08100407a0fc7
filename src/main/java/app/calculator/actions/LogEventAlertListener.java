/*
 * Runs as an alert callback on the calculator page and only logs analytics event "0003" with
 * CancelEventParams built from the page. It plays no sound and leaves the inputs as they are.
 */
package app.calculator.actions;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

public final class LogEventAlertListener implements TKAlertView.AlertCallback {
    public final CalculatorPage page;

    @Override
    public final void onAction() {
        CalculatorPage page = this.page;
        Objects.requireNonNull(page);
        MobclickAgent.onEventObject(page, "0003", new CancelEventParams(page));
    }

    public LogEventAlertListener(CalculatorPage calculatorPage) {
        this.page = calculatorPage;
    }
}
