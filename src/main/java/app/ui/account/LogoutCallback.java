/*
 * Handles the server's answer to the logout request posted by LogoutConfirmAction. On code 0 it
 * clears the locally held account, tally and tally category, shows a toast and tells the page that
 * logout finished. On any other code it shows the server's message and leaves local state as it
 * was.
 */
package app.ui.account;

import app.client.main.pages.account.AccountPage;
import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Account.AccountLogout.AccountLogoutRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.managers.tally.TallyCategoryManager;
import com.gardevex.whalecost.managers.tally.TallyManager;

import app.util.ToastUtils;

public final class LogoutCallback implements ApiClient.ResponseListener {
    public final AccountPage page;
    public LogoutCallback(AccountPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes res) {
        AccountLogoutRes res0 = (AccountLogoutRes)res;
        if (res0.getCode() == 0) {
            // Local session data is cleared before logoutCompleted runs, so the page can rebuild
            // itself from an empty state.
            AccountManager.sharedManager().removeCurrentAccount();
            TallyManager.sharedManager().removeCurrentTally();
            TallyCategoryManager.sharedManager().removeCurrentTallyCategory();

            ToastUtils.showToast("退出登录成功");
            this.page.logoutCompleted();
        } else {
            ToastUtils.showToast(res0.getMessage());
        }
    }
}
