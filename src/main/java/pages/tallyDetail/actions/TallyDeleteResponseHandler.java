/*
 * Finishes a delete once the server replies: clears page.ready, removes the tally through
 * TallyManager with a flag that is true only for code 0, then closes the page. Any reply, success
 * or not, removes the tally locally.
 */
package pages.tallyDetail.actions;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.Tally.TallyDelete.TallyDeleteRes;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.TallyDetail.TallyDetailPage;

public final class TallyDeleteResponseHandler implements ApiClient.ResponseListener {

    public final TallyDetailPage page;

    public TallyDeleteResponseHandler(TallyDetailPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(TKRes res) {
        TallyDetailPage page = this.page;

        TallyDeleteRes response = (TallyDeleteRes) res;
        page.ready = false;
        TallyManager.sharedManager().deleteTally(page.tally, response.getCode() == 0);
        page.finishWithTransition();
    }
}
