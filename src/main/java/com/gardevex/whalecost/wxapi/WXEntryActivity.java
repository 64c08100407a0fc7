/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the incoming intent to
 * AppRuntime.wxApi, which calls onReq or onResp on this activity. onResp turns a granted SendAuth
 * response into an AccountWxLoginReq and posts it to the login or bind endpoint chosen by its
 * state. The activity then closes without waiting for the reply, and didBind handles the bind
 * reply.
 */
package com.gardevex.whalecost.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.api.account.AccountApi;
import app.common.Platform;
import app.core.AppRuntime;
import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Account.AccountWxLogin.AccountWxLoginReq;
import com.gardevex.whalecost.http.models.Account.AccountMobileLogin.AccountMobileLoginRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import loginverify.controls.MobileLoginCallback;

/**
 * WeChat answers the SendAuth requests here: state "login" (LoginPage) logs in with the code and
 * state "bind" (SettingsPage) binds WeChat to the current account. Both end in an
 * AccountChangedEvent, which closes LoginPage or reloads SettingsPage.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppRuntime.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent instead of the one the activity
        // was created with.
        setIntent(intent);
        AppRuntime.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a granted authorization carries a code; a cancel or denial just closes this page.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            AccountWxLoginReq req = new AccountWxLoginReq();
            req.setCode(authResp.code);
            req.setDevice(Platform.Android);
            req.setDeviceToken(AppRuntime.deviceToken);
            // A state other than login or bind sends nothing, though the activity still closes.
            if ("login".equals(authResp.state)) {
                new AccountApi().post("/account/wx-login", true, req, AccountMobileLoginRes.class, null, MobileLoginCallback::saveAccount, null);
            } else if ("bind".equals(authResp.state)) {
                new AccountApi().post("/account/wx/bind", true, req, AccountMobileLoginRes.class, null, WXEntryActivity::didBind, null);
            }
        }
        // Runs on every path, before the posted request answers; the callbacks passed above are
        // static methods, not tied to this activity.
        finish();
    }

    /**
     * For the bind reply, a nonzero code shows the server's message and leaves the account
     * unchanged. Code 0 copies the WeChat binding flag and name onto the current account and then
     * synchronizes the manager.
     */
    public static void didBind(TKRes res) {
        AccountMobileLoginRes result = (AccountMobileLoginRes) res;
        if (result.getCode() != 0) {
            ToastUtils.showToast(result.getMessage());
            return;
        }

        AccountManager.Account account = AccountManager.sharedManager().getCurrentAccount();
        account.setWxBinded(result.getData().isWxBinded());
        account.setWxName(result.getData().getWxName());
        AccountManager.sharedManager().synchronize();
    }
}
