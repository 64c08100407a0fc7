/*
 * Runs when the delete confirmation is accepted: with no network available it shows a toast and
 * sends nothing, otherwise it posts the id of the page's tally to /tally/delete. The result goes
 * to TallyDeleteResponseHandler or TallyDeleteErrorHandler, which both remove the tally locally
 * and close the page.
 */
package pages.tallyDetail.actions;

import app.util.ToastUtils;
import app.net.request.api.ApiRequest;
import app.callback.AppUtils;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.Tally.TallyDelete.TallyDeleteReq;
import com.gardevex.whalecost.http.models.Tally.TallyDelete.TallyDeleteRes;
import com.gardevex.whalecost.pages.TallyDetail.TallyDetailPage;

public final class TallyDeleteAction implements TKAlertView.AlertCallback {

    public final TallyDetailPage page;

    public TallyDeleteAction(TallyDetailPage page) {
        this.page = page;
    }

    @Override
    public void onAction() {
        TallyDetailPage page = this.page;

        if (!AppUtils.isNetworkAvailable(page)) {
            ToastUtils.showToast("网络不可用");
            return;
        }

        TallyDeleteReq request = new TallyDeleteReq();
        request.setTallyId(page.tally.getTallyId());

        ApiRequest api = new ApiRequest();
        api.post("/tally/delete", true, request, TallyDeleteRes.class,
                null,
                new TallyDeleteResponseHandler(page),
                new TallyDeleteErrorHandler(page)
        );
    }
}
