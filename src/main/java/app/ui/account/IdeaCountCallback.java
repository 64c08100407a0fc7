/*
 * Shows the user's idea count on the account page once its count request answers. Success is code
 * 0; on any other code the label keeps its current text.
 */
package app.ui.account;

import app.client.main.pages.account.AccountPage;
import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Account.AccountIdeaCount.AccountIdeaCountRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class IdeaCountCallback implements ApiClient.ResponseListener {
    public final AccountPage page;
    public IdeaCountCallback(AccountPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes res) {
        // The cast assumes the request was posted with AccountIdeaCountRes as its response class;
        // any other type throws ClassCastException.
        AccountIdeaCountRes res0 = (AccountIdeaCountRes)res;
        if (res0.getCode() == 0) {
            // Prepending "" turns the number into its decimal text, so 12 shows as "12".
            this.page.ideaCountLabel.setText("" + res0.getData().getIdeaNumber());
        }
    }
}
