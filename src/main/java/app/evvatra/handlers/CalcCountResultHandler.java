/*
 * Writes the calculation number from a count response into one calculator filter item, but only
 * when the response code is zero. Any other code leaves the existing count untouched. No dropdown
 * row is refreshed here.
 */
package app.evvatra.handlers;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Calculation.CalculationCount.CalculationCountRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;

public final class CalcCountResultHandler implements ApiClient.ResponseListener {
    public final SavedCalculationPage.SavedCalculationItem holder;

    @Override
    public final void onResponse(TKRes res) {
        SavedCalculationPage.SavedCalculationItem filterHolder = holder;
        int noSelection = SavedCalculationPage.NO_SELECTION;
        CalculationCountRes response = (CalculationCountRes) res;
        if (response.getCode() == 0) {
            filterHolder.count = response.getData().getCalculationNumber();
        }
    }

    public CalcCountResultHandler(SavedCalculationPage.SavedCalculationItem savedCalculationItem) {
        super();
        this.holder = savedCalculationItem;
    }
}
