/*
 * Handles the submit tap on the mobile update page. It logs an analytics event and reads the
 * mobile number and verify code from the page's fields. It then posts either a bind or a change
 * request depending on opType. Each request object is also handed to its callback,
 * MobileBindCallback or MobileChangeCallback, so the callback can copy the number into the local
 * account after success.
 */
package app.ui.mobileupdate;

import app.api.account.AccountApi;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Account.AccountMobileBind.AccountMobileBindReq;
import com.gardevex.whalecost.http.models.Account.AccountMobileBind.AccountMobileBindRes;
import com.gardevex.whalecost.http.models.Account.AccountMobileChange.AccountMobileChangeReq;
import com.gardevex.whalecost.http.models.Account.AccountMobileChange.AccountMobileChangeRes;
import com.gardevex.whalecost.pages.MobileUpdate.MobileUpdatePage;
import com.umeng.analytics.MobclickAgent;

public final class SubmitMobileClick implements TKControl.ActionHandler {
    public final MobileUpdatePage page;
    public SubmitMobileClick(MobileUpdatePage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object sender) {
        MobclickAgent.onEvent(page, "0025");
        AccountApi api;

        // Ordinal 1 binds a mobile, ordinal 2 changes the bound one.
        switch (page.opType.ordinal()) {
            case 1: {
                AccountMobileBindReq request = new AccountMobileBindReq();
                // Field text is sent as typed; no format check happens here.
                request.setMobile(page.mobileField.getTxt());
                request.setVerifyCode(page.codeField.getTxt());

                api = new AccountApi();
                api.post("/account/mobile/bind", true, request, AccountMobileBindRes.class, null, new MobileBindCallback(page, request), null);
            }
            break;

            case 2: {
                AccountMobileChangeReq request = new AccountMobileChangeReq();
                request.setMobile(page.mobileField.getTxt());
                request.setVerifyCode(page.codeField.getTxt());
                // The change request also carries page.opToken. That token must already be set on
                // the page before submit, or the request carries whatever value the field holds.
                request.setOpToken(page.opToken);

                api = new AccountApi();
                // The response class here must match the cast in MobileChangeCallback.
                api.post("/account/mobile/change", true, request, AccountMobileChangeRes.class, null, new MobileChangeCallback(page, request), null);
            }
            break;
        }
    }
}
