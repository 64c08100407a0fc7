/*
 * Handles a tap on a definition label. It gives the label's parameter to the label's notification
 * view, and it requests that parameter's definitions from the server only while the view has no
 * contents loaded. It then posts a task that shows the notification on the activity's focused
 * view. The definitions arrive later through DefinitionNotificationResponseHandler, so the
 * notification can be shown before its contents exist.
 */
package app.calculation.definition;

import app.ui.notification.NotificationShowTask;
import app.net.request.api.ApiRequest;
import app.core.AppRuntime;

import com.gardevex.whalecost.components.biz.Calculation.ResultView.Components.DefinitionLabel;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Calculator.CalculatorParameterDefinition.CalculatorParameterDefinitionReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorParameterDefinition.CalculatorParameterDefinitionRes;

import java.util.List;

public final class DefinitionLabelTapHandler implements TKControl.ActionHandler {

    public final DefinitionLabel label;

    public DefinitionLabelTapHandler(DefinitionLabel label) {
        this.label = label;
    }

    @Override
    public final void handle(Object sender) {
        // The parameter must be set first, because the request below reads it back from the
        // notification view rather than from the label.
        label.notificationView.setParameter(label.parameter);
        List<CalculatorParameterDefinitionRes.Data.Content> contents = label.notificationView.contents;
        // Fetch the definitions only when none are loaded yet
        if (contents == null || contents.size() == 0) {
            CalculatorParameterDefinitionReq req = new CalculatorParameterDefinitionReq();
            req.setParameter(label.notificationView.parameter);
            new ApiRequest().get("/calculator/parameter-definition", false, req,
                    CalculatorParameterDefinitionRes.class, null,
                    new DefinitionNotificationResponseHandler(label.notificationView), null);
        }
        // Showing the notification is posted to the focused view rather than run inline, and it is
        // done whether or not a request was started.
        TKView currentView = AppRuntime.activity.focusSink;
        currentView.post(new NotificationShowTask(label.notificationView, currentView));
    }
}
