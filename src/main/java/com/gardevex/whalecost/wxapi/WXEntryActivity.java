package com.gardevex.whalecost.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.api.account.AccountApi;
import app.callback.AppUtils;
import app.common.Platform;
import app.common.Sex;
import app.core.AppRuntime;
import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Account.AccountWxLogin.AccountWxLoginReq;
import com.gardevex.whalecost.http.models.Account.AccountMobileLogin.AccountMobileLoginRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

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
        setIntent(intent);
        AppRuntime.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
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
            if ("login".equals(authResp.state)) {
                new AccountApi().post("/account/wx-login", true, req, AccountMobileLoginRes.class, null, WXEntryActivity::didLogin, null);
            } else if ("bind".equals(authResp.state)) {
                new AccountApi().post("/account/wx/bind", true, req, AccountMobileLoginRes.class, null, WXEntryActivity::didBind, null);
            }
        }
        finish();
    }

    /**
     * Saves the account as MobileLoginCallback does after a mobile login.
     */
    public static void didLogin(TKRes res) {
        AccountMobileLoginRes result = (AccountMobileLoginRes) res;
        if (result.getCode() != 0) {
            ToastUtils.showToast(result.getMessage());
            return;
        }

        AccountManager.Account account = new AccountManager.Account();
        account.setAccountId(result.getData().getAccountId());
        account.setToken(result.getData().getToken());
        account.setNickname(result.getData().getNickname());
        // Server sex codes are 10 unknown, 20 male and 30 female.
        account.setSex(result.getData().getSex() == 20 ? Sex.Male : result.getData().getSex() == 30 ? Sex.Female : Sex.Unknown);
        account.setMobileBinded(result.getData().isMobileBinded());
        account.setWxName(result.getData().getWxName());
        account.setWxBinded(result.getData().isWxBinded());
        account.setAvatar(result.getData().getAvatar());
        account.setMobile(result.getData().getMobile());
        account.setInterests(result.getData().getInterests());
        AccountManager.sharedManager().setCurrentAccount(account);

        if (result.getData().getInterests() == null) {
            AppRuntime.putPreference("SHOW_INTEREST_PAGE", false);
        }

        TallyManager.sharedManager().synchronizeTally();
        AppUtils.fetchTallyCategories();
        AppUtils.fetchTallyCategoryExtras();
    }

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
