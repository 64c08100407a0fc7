/*
 * Handles the answer to a saved-calculation list request for one filter. On a zero code it stores
 * the total in that filter's count, redraws the dropdown row at filterIndex, replaces the page's
 * calculations with the returned list and reloads the table. The manage button is enabled only
 * when the list has entries.
 */
package app.evvatra.handlers;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Calculation.CalculationList.CalculationListRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;

public final class CalcListResultHandler implements ApiClient.ResponseListener {
    public final SavedCalculationPage page;
    public final SavedCalculationPage.SavedCalculationItem holder;
    public final int filterIndex;

    @Override
    public final void onResponse(TKRes res) {
        SavedCalculationPage saveCalcPage = page;
        SavedCalculationPage.SavedCalculationItem filterHolder = holder;
        int filterIndex = this.filterIndex;
        CalculationListRes response = (CalculationListRes) res;
        if (response.getCode() == 0) {
            // The count comes from the reported total, a separate field from the list that
            // follows.
            filterHolder.count = response.getData().getTotal();
            saveCalcPage.calculatorDropDown.refreshRow(filterIndex);
            // The list is replaced, not appended to, so the table holds only this response's
            // entries.
            saveCalcPage.calculations = response.getData().getList();
            saveCalcPage.manageButton.setEnabled(!(saveCalcPage.calculations.size() == 0));
            saveCalcPage.tableView.reloadData();
            // Refreshing stops only after the table already holds the new data.
            saveCalcPage.tableView.stopRefreshing();
        } else {
            // A nonzero code ends like a network error: refreshing stops and loading more ends
            // with no more data.
            saveCalcPage.tableView.stopRefreshing();
            saveCalcPage.tableView.finishLoadMore(true);
        }
    }

    public CalcListResultHandler(SavedCalculationPage page, SavedCalculationPage.SavedCalculationItem savedCalculationItem, int filterIndex) {
        super();
        this.page = page;
        this.holder = savedCalculationItem;
        this.filterIndex = filterIndex;
    }
}
