/*
 * Shows how many ideas the account has published by writing the response's idea number into
 * page.ideaCountLabel.
 */
package app.idea.home;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Account.SingleAccountIdeaCount.SingleAccountIdeaCountRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;

public final class IdeaCountCallback implements ApiClient.ResponseListener {
    public final IdeaHomePage page;

    public IdeaCountCallback(IdeaHomePage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes tkRes) {
        SingleAccountIdeaCountRes res = (SingleAccountIdeaCountRes) tkRes;
        // A non-zero code leaves the label as it was; on code 0, getData() is read with no null
        // check.
        if (res.getCode() == 0) {
            page.ideaCountLabel.setText("共发布了" + res.getData().getIdeaNumber() + "条鲸愿");
        }
    }
}
