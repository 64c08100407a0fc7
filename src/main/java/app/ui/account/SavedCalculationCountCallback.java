/*
 * Shows the user's saved-calculation count on the account page once its request answers. Success
 * is code 0; on any other code the label keeps its text.
 */
package app.ui.account;

import app.client.main.pages.account.AccountPage;
import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Account.AccountSavedCalculationCount.AccountSavedCalculationCountRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class SavedCalculationCountCallback implements ApiClient.ResponseListener {
    public final AccountPage page;
    public SavedCalculationCountCallback(AccountPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes res) {
        // The cast requires the request to have been posted with AccountSavedCalculationCountRes
        // as its response class.
        AccountSavedCalculationCountRes res0 = (AccountSavedCalculationCountRes)res;
        if (res0.getCode() == 0) {
            // The number is written as its decimal text, for example 5 becomes "5".
            this.page.savedCalculationCountLabel.setText("" + res0.getData().getSavedCalculationNumber());
        }
    }
}
