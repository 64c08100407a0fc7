package com.gardevex.whalecost;

import android.app.Application;

import app.core.AppRuntime;

import com.blankj.utilcode.util.Utils;
import com.gardevex.whalecost.managers.notification.NotificationManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's process start: what every screen needs before it opens. Managers read their
 * preferences through AppRuntime's context, so that is set first.
 */
public class WhaleCostApplication extends Application {

    private static final String WX_APP_ID = "YOUR_WECHAT_APPID";

    @Override
    public void onCreate() {
        super.onCreate();
        AppRuntime.setAppContext(this);
        Utils.init(this);
        AppRuntime.preInitPush(this);
        // Analytics starts only once the agreement was accepted (SplashEnterListener does it on
        // the first accept).
        if (AppRuntime.hasPreference("first_open")) {
            AppRuntime.initUmeng(this);
        }
        NotificationManager.sharedManager().register(this);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        AppRuntime.setWxApi(wxApi);
    }
}
