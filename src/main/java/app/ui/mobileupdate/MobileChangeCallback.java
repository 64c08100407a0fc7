/*
 * Handles the server's answer to a mobile change request sent by SubmitMobileClick. On code 0 it
 * writes the requested number into the cached account and stores it back. It then shows a toast
 * and calls navigateOrFinish toward SettingsPage. On any other code it shows the server's message.
 */
package app.ui.mobileupdate;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Account.AccountMobileChange.AccountMobileChangeReq;
import com.gardevex.whalecost.http.models.Account.AccountMobileChange.AccountMobileChangeRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.MobileUpdate.MobileUpdatePage;
import com.gardevex.whalecost.pages.Settings.SettingsPage;

import app.util.ToastUtils;

/**
 * The request is kept so the new number can be copied from it after the server accepts the change.
 */
public final class MobileChangeCallback implements ApiClient.ResponseListener {
    public final MobileUpdatePage page;
    public final AccountMobileChangeReq request;
    public MobileChangeCallback(MobileUpdatePage page, AccountMobileChangeReq request) {
        this.page = page;
        this.request = request;
    }

    @Override
    public final void onResponse(TKRes res) {
        AccountMobileChangeRes res0 = (AccountMobileChangeRes)res;
        if (res0.getCode() == 0) {
            // Update local account.
            AccountManager.Account act = AccountManager.sharedManager().getCurrentAccount();
            // Only the number changes here; the bound flag is left untouched, unlike in the bind
            // flow.
            act.setMobile(this.request.getMobile());
            // The account is saved again so the cached copy holds the new number.
            AccountManager.sharedManager().setCurrentAccount(act);

            ToastUtils.showToast("更换手机成功");
            // The values SettingsPage, null and 2 pass straight to the page's navigateOrFinish.
            this.page.navigateOrFinish(SettingsPage.class, null, 2);
        } else {
            ToastUtils.showToast(res0.getMessage());
        }
    }
}
