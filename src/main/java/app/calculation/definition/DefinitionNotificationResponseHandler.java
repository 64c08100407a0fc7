/*
 * Receives the parameter-definition response started by DefinitionLabelTapHandler and loads it
 * into the notification view.
 */
package app.calculation.definition;

import app.net.request.ApiClient;

import com.gardevex.whalecost.components.biz.Calculation.ResultView.Components.DefinitionNotificationView;
import com.gardevex.whalecost.http.models.Calculator.CalculatorParameterDefinition.CalculatorParameterDefinitionRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class DefinitionNotificationResponseHandler implements ApiClient.ResponseListener {

    public final DefinitionNotificationView view;

    public DefinitionNotificationResponseHandler(DefinitionNotificationView view) {
        this.view = view;
    }

    @Override
    public final void onResponse(TKRes res) {
        CalculatorParameterDefinitionRes definitionRes = (CalculatorParameterDefinitionRes) res;
        // On code 0 the returned contents replace the view's list and the table reloads. On any
        // other code the old contents stay as they were.
        if (definitionRes.getCode() == 0) {
            view.contents = definitionRes.getData().getContents();
            view.tableView.reloadData();
        }
        // The loading indicator is hidden whatever the code, so a failed request does not leave it
        // showing.
        view.loadingView.setHidden(true);
    }
}
