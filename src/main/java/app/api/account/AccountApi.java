/*
 * Sends an account update as a POST to /account/update, first overwriting the request's device
 * field with Android and naming AccountUpdateRes as the response type.
 */
package app.api.account;

import app.common.Platform;
import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Account.AccountUpdate.AccountUpdateReq;
import com.gardevex.whalecost.http.models.Account.AccountUpdate.AccountUpdateRes;

/**
 * 账号相关 API
 */
public class AccountApi extends ApiClient {

    public void updateAccount(AccountUpdateReq req, boolean showDialog, ResponseListener success, ErrorListener failure) {
        req.setDevice(Platform.Android);
        post("/account/update", showDialog, req, AccountUpdateRes.class, null, success, failure);
    }

}
