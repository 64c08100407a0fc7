/*
 * Runs when the delete alert is confirmed. It turns each selected row index of the
 * saved-calculation page into that row's calculation id and posts all the ids in one batch-delete
 * request. The page and the same request object go to BatchDeleteResultHandler, which updates the
 * page when the server answers.
 */
package app.evvatra.handlers;

import app.api.calculation.CalculationApi;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.Calculation.CalculationBatchDelete.CalculationBatchDeleteReq;
import com.gardevex.whalecost.http.models.Calculation.CalculationBatchDelete.CalculationBatchDeleteRes;
import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;

import java.util.ArrayList;

public final class BatchDeleteConfirmHandler implements TKAlertView.AlertCallback {
    public final SavedCalculationPage page;

    @Override
    public final void onAction() {
        SavedCalculationPage saveCalcPage = page;
        ArrayList<String> calculationIds = new ArrayList<>();

        // Each selected index must still be valid in calculations, or get throws. The ids keep the
        // iteration order of selectedRows.
        for (Integer element : saveCalcPage.selectedRows) {
            int row = element;
            calculationIds.add(saveCalcPage.calculations.get(row).getCalculationId());
        }

        CalculationBatchDeleteReq req = new CalculationBatchDeleteReq();
        req.setCalculationIds(calculationIds);
        CalculationApi api = new CalculationApi();

        // Only a response listener is given here; the error listener argument is null.
        api.post("/calculation/batch-delete", true, req, CalculationBatchDeleteRes.class, null, new BatchDeleteResultHandler(saveCalcPage, req), null);
    }

    public BatchDeleteConfirmHandler(SavedCalculationPage page) {
        super();
        this.page = page;
    }
}
