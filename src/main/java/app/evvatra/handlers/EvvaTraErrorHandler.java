package app.evvatra.handlers;

import app.net.request.ApiClient;

import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;

/**
 * On a request error, stop refreshing and end loading more with no more data.
 */
public final class EvvaTraErrorHandler implements ApiClient.ErrorListener {
    public final SavedCalculationPage page;

    @Override
    public final void onError(Exception error) {
        SavedCalculationPage saveCalcPage = page;
        saveCalcPage.tableView.stopRefreshing();
        saveCalcPage.tableView.finishLoadMore(true);
    }

    public EvvaTraErrorHandler(SavedCalculationPage page) {
        super();
        this.page = page;
    }
}
