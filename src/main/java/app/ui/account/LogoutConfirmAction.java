/*
 * Runs when the user confirms the logout alert. It posts an empty AccountLogoutReq to
 * "/account/logout" and hands the reply to a new LogoutCallback bound to the same page.
 */
package app.ui.account;

import app.client.main.pages.account.AccountPage;
import app.api.account.AccountApi;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.Account.AccountLogout.AccountLogoutReq;
import com.gardevex.whalecost.http.models.Account.AccountLogout.AccountLogoutRes;

public final class LogoutConfirmAction implements TKAlertView.AlertCallback {
    public final AccountPage page;
    public LogoutConfirmAction(AccountPage page) {
        this.page = page;
    }

    @Override
    public final void onAction() {
        AccountLogoutReq request = new AccountLogoutReq();
        AccountApi api = new AccountApi();
        // AccountLogoutRes.class here must match the cast in LogoutCallback.onResponse.
        api.post("/account/logout", true, request, AccountLogoutRes.class, null, new LogoutCallback(page), null);
    }
}
