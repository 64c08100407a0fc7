/*
 * Runs when the delete confirmation is accepted. It builds a delete request for the sheet's
 * calculation id and sends it, and DeleteCalculationResponseHandler handles the answer.
 */
package app.calculation.sharesheet;

import app.api.calculation.CalculationApi;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.Calculation.CalculationDelete.CalculationDeleteReq;

public final class DeleteCalculationConfirmHandler implements TKAlertView.AlertCallback {

    public final CalculationShareSheet sheet;

    public DeleteCalculationConfirmHandler(CalculationShareSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onAction() {
        CalculationDeleteReq req = new CalculationDeleteReq();
        // The id is read when the confirm button is pressed, so it reflects the sheet's model at
        // that moment.
        req.setCalculationId(sheet.calculationModel.getCalculationId());
        new CalculationApi().deleteCalculation(req, true, new DeleteCalculationResponseHandler(sheet), null);
    }
}
