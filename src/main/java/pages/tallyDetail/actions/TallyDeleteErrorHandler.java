package pages.tallyDetail.actions;

import app.net.request.ApiClient;

import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.TallyDetail.TallyDetailPage;

public final class TallyDeleteErrorHandler implements ApiClient.ErrorListener {

    public final TallyDetailPage page;

    public TallyDeleteErrorHandler(TallyDetailPage page) {
        this.page = page;
    }

    /**
     * A failed request still removes the tally locally with flag false and closes the page, so
     * the delete is not treated as server-confirmed.
     */
    @Override
    public void onError(Exception e) {
        TallyDetailPage page = this.page;

        page.ready = false;
        TallyManager.sharedManager().deleteTally(page.tally, false);
        page.finishWithTransition();
    }
}
