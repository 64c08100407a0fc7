/*
 * Handles the response to the interest-list request for the page. On a zero result code it stores
 * the returned list on the page and reloads the tag view so the tags match it; on any other code
 * it closes the page with its exit transition.
 */
package app.dalmerex.actions;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Interest.InterestList.InterestListRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.DalmeRex.DalmeRexPage;

import java.util.Objects;

public final class InterestLoadCallback implements ApiClient.ResponseListener {
    public final DalmeRexPage page;

    @Override
    public final void onResponse(TKRes res) {
        DalmeRexPage page = this.page;
        Objects.requireNonNull(page);
        // The cast assumes this listener was registered only for an interest-list request; any
        // other response type would throw ClassCastException here.
        InterestListRes listRes = (InterestListRes) res;
        if (listRes.getCode() == 0) {
            page.interests = listRes.getData().getList();
            page.tagView.reloadData();
        } else {
            page.finishWithTransition();
        }
    }

    public InterestLoadCallback(DalmeRexPage page) {
        this.page = page;
    }
}
