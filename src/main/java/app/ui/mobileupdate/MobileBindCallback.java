/*
 * Handles the server's answer to a mobile bind request sent by SubmitMobileClick. On code 0 it
 * updates the cached account with the number from the request, marks it bound and stores it back.
 * It then shows a toast and finishes the page with a null result. On any other code it shows the
 * server's message and the page stays open.
 */
package app.ui.mobileupdate;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Account.AccountMobileBind.AccountMobileBindReq;
import com.gardevex.whalecost.http.models.Account.AccountMobileBind.AccountMobileBindRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.MobileUpdate.MobileUpdatePage;

import app.util.ToastUtils;

/**
 * The request is kept because the bind response is not read for the number; the number comes from
 * the request.
 */
public final class MobileBindCallback implements ApiClient.ResponseListener {
    public final MobileUpdatePage page;
    public final AccountMobileBindReq request;
    public MobileBindCallback(MobileUpdatePage page, AccountMobileBindReq request) {
        this.page = page;
        this.request = request;
    }

    @Override
    public final void onResponse(TKRes res) {
        AccountMobileBindRes res0 = (AccountMobileBindRes)res;
        if (res0.getCode() == 0) {
            // Update local account.
            AccountManager.Account act = AccountManager.sharedManager().getCurrentAccount();
            act.setMobile(this.request.getMobile());
            act.setMobileBinded(true);
            // The account is saved again after the changes, so whatever setCurrentAccount does on
            // save sees the new number and bound flag.
            AccountManager.sharedManager().setCurrentAccount(act);

            ToastUtils.showToast("绑定手机成功");
            this.page.finishWithResult(null);
        }
        else {
            ToastUtils.showToast(res0.getMessage());
        }
    }
}
