/*
 * Applies a batch delete to the saved-calculation page. On a zero code it lowers the filter counts
 * for each selected row, removes those rows, reloads the table, leaves edit mode if nothing is
 * left, clears the selection and shows a toast with the number of ids sent. Any other code shows
 * the server message instead. Counts are adjusted before removal because selectedRows holds
 * positions in the list as it was before the delete.
 */
package app.evvatra.handlers;

import app.net.request.ApiClient;
import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Calculation.CalculationBatchDelete.CalculationBatchDeleteReq;
import com.gardevex.whalecost.http.models.Calculation.CalculationBatchDelete.CalculationBatchDeleteRes;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;

import java.util.Iterator;
import java.util.ListIterator;

public final class BatchDeleteResultHandler implements ApiClient.ResponseListener {
    public final SavedCalculationPage page;
    public final CalculationBatchDeleteReq request;

    @Override
    public final void onResponse(TKRes res) {
        SavedCalculationPage saveCalcPage = page;
        CalculationBatchDeleteReq request = this.request;
        CalculationBatchDeleteRes response = (CalculationBatchDeleteRes) res;
        if (response.getCode() == 0) {
            Iterator<Integer> iterator = saveCalcPage.selectedRows.iterator();
            while (iterator.hasNext()) {
                int row = iterator.next().intValue();
                BaseCalculationModel calculation = saveCalcPage.calculations.get(row);
                // Filter 0 counts every calculation, the others only those of their calculator
                for (int i = 0; i < saveCalcPage.calculatorFilters.size(); i++) {
                    SavedCalculationPage.SavedCalculationItem filterHolder = saveCalcPage.calculatorFilters.get(i);
                    // Take filters [all, A, B] and a deleted row whose calculator is B: filter 0
                    // and filter 2 each drop by one and filter 1 is unchanged. Calculators are
                    // compared with ==.
                    if ((filterHolder.calculator == calculation.getCalculator()) || (i == 0)) {
                        --filterHolder.count;
                    }
                    // Every filter row is redrawn for every selected row, whether or not its count
                    // changed.
                    saveCalcPage.calculatorDropDown.refreshRow(i);
                }
            }
            // Remove the selected rows, indexed by their original positions
            ListIterator<BaseCalculationModel> iterator1 = saveCalcPage.calculations.listIterator();
            // The size is read before any removal, so i walks each original position exactly once
            // while the iterator removes in place. For example, with selected {1, 3} in a list of
            // 5, the items first at positions 1 and 3 go, leaving 3 items.
            int size = saveCalcPage.calculations.size();
            for (int i = 0; i < size; i++) {
                iterator1.next();
                if (saveCalcPage.selectedRows.contains(i)) {
                    iterator1.remove();
                }
            }
            saveCalcPage.tableView.reloadData();
            // With nothing left to manage, the manage button is disabled and edit mode is left.
            if (saveCalcPage.calculations.size() == 0) {
                saveCalcPage.manageButton.setEnabled(false);
                saveCalcPage.setEditMode(false, true);
            }

            saveCalcPage.setSelectedCount(0);
            // The number shown is the count of ids sent, not a figure from the response.
            ToastUtils.showToast("删除 " + request.getCalculationIds().size() + " 条计算结果");
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    public BatchDeleteResultHandler(SavedCalculationPage page, CalculationBatchDeleteReq calculationBatchDeleteReq) {
        super();
        this.page = page;
        this.request = calculationBatchDeleteReq;
    }
}
