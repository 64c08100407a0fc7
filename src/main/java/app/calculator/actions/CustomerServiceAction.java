/*
 * Opens the customer-service popup. It creates the page's view on first use and reuses it
 * afterwards, then shows the view's loading indicator. It asks the config manager for contact info
 * through ContactInfoCallback, and posts the popup display to the activity's focus view.
 */
package app.calculator.actions;

import android.view.View;

import app.calculator.service.ContactInfoCallback;
import app.calculator.service.ShowPopupRunnable;
import app.core.AppRuntime;

import com.gardevex.whalecost.components.biz.Calculator.CustomerServiceView.CustomerServiceView;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.config.ConfigManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

/**
 * 显示客服视图
 */
public final class CustomerServiceAction implements TKControl.ActionHandler {
    public final CalculatorPage page;

    public CustomerServiceAction(CalculatorPage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        // Lazy creation keeps one view per page, so repeated taps reuse the same view and its
        // state.
        if (page.customerServiceView == null) { page.customerServiceView = new CustomerServiceView(page); }
        CustomerServiceView customerServiceView = page.customerServiceView;

        customerServiceView.loadingView.setVisibility(View.VISIBLE);
        ConfigManager.sharedManager().getConfig(new ContactInfoCallback(customerServiceView));
        TKView anchorView = AppRuntime.activity.focusSink;
        // Posting defers the popup until the anchor view's message queue runs it, after handle has
        // returned.
        anchorView.post(new ShowPopupRunnable(customerServiceView, anchorView));
    }
}
