/*
 * Wraps the Umeng push SDK in a singleton that also remembers whether the user wants
 * notifications, stored as 1 or 0 under KEY_STORAGE_RECEIVE_NOTIFICATION. register must run before
 * toggling, because it creates the PushAgent that turnOnNotification and turnOffNotification use.
 * A successful registration stores the device token and pushes it to the server for a signed-in
 * account. A notification tap restarts the app at SplashPage, passing any ideaId from the
 * message's custom JSON.
 */
package com.gardevex.whalecost.managers.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.api.account.AccountApi;
import app.common.FormatUtils;
import app.core.AppRuntime;
import base.kit.app.event.NotificationReceivedEvent;
import app.callback.AppUtils;

import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.Account.AccountUpdate.AccountUpdateReq;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.Splash.SplashPage;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationManager {
    private static volatile NotificationManager notificationManager;

    /**
     * null until register(context) runs; the turn-on and turn-off methods dereference it.
     */
    private PushAgent pushAgent;
    /**
     * Changes only after the SDK confirms enable or disable, so it always matches the stored flag.
     */
    private boolean receiveNotification;

    private NotificationManager(){
        this.init();
    }

    private void init(){
        Integer receiveNotification = (Integer) AppRuntime.getPreference("KEY_STORAGE_RECEIVE_NOTIFICATION", Integer.class);
        // First run with no stored value (getPreference answers -1): notifications default to on
        // and 1 is written.
        if(receiveNotification == -1){
            this.updateKeyStorage(true);
        }
        else{
            // Any stored value other than 1, such as 0, reads as off.
            this.receiveNotification = receiveNotification == 1;
        }
    }

    private void requestAccountUpdate(){
        // Skipped when signed out. The request carries only the device token, and its result is
        // not handled here.
        if (AccountManager.sharedManager().getCurrentAccount() == null)
            return;
        AccountUpdateReq req = new AccountUpdateReq();
        req.setDeviceToken(AppRuntime.deviceToken);
        AccountApi accountApi = new AccountApi();
        accountApi.updateAccount(
                req,
                false,
                null,
                null
        );
    }

    public static NotificationManager sharedManager() {
        if(NotificationManager.notificationManager == null){
            synchronized (NotificationManager.class) {
                if(NotificationManager.notificationManager == null){
                    NotificationManager.notificationManager = new NotificationManager();
                }
            }
        }
        return NotificationManager.notificationManager;
    }

    /**
     * Memory and storage are updated together, so a restart reads the same state the user last
     * saw.
     */
    private void updateKeyStorage(boolean receiveNotification){
        this.receiveNotification = receiveNotification;
        AppRuntime.putPreference("KEY_STORAGE_RECEIVE_NOTIFICATION", receiveNotification ? 1 : 0);
    }

    public boolean isReceiveNotification() {
        return receiveNotification;
    }

    public void register(Context context) {
        this.pushAgent = PushAgent.getInstance(context);
        // Push messages are not shown as notifications while the app is in the foreground.
        this.pushAgent.setNotificationOnForeground(false);

        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Let listeners know that a push message has arrived
                EventBus.getDefault().post(new NotificationReceivedEvent());
                // The default notification from the superclass is returned, so display is
                // unchanged; the event post is the only addition.
                return super.getNotification(context, msg);
            }
        });

        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("deviceToken", s);
                // The token is stored before the account update because requestAccountUpdate reads
                // AppRuntime.deviceToken.
                AppRuntime.deviceToken = s;
                AppUtils.syncInterestsToServer();
                NotificationManager.this.requestAccountUpdate();
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failure is only logged; the device token stays unset and no account update is
                // sent.
                Log.i("Register Failure:", "s:" + s + "s1:" + s1);
            }
        });

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // The custom payload is parsed as JSON; for example {"ideaId":"42"} puts "42" into
                // the intent extras under "ideaId".
                String custom = msg.custom;
                Intent intent = new Intent(AppRuntime.appContext, SplashPage.class);
                if(!FormatUtils.isNullOrEmpty(custom)){
                    try {
                        JSONObject jsonObject = new JSONObject(custom);
                        String ideaId = (String)jsonObject.get("ideaId");
                        Bundle bundle = new Bundle();
                        bundle.putString("ideaId", ideaId);
                        intent.putExtras(bundle);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // NEW_TASK is required because the start comes from a non-activity context.
                // CLEAR_TASK drops the existing back stack, so the app restarts at the splash
                // page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        };
        this.pushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * The choice rests on the current flag, which flips only in the SDK callback, so two quick
     * toggles can both see the old value.
     */
    public void toggleReceiveNotification() {
        if(this.receiveNotification)
            this.turnOffNotification();
        else
            this.turnOnNotification();
    }

    public void turnOffNotification() {
        this.pushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                NotificationManager.this.updateKeyStorage(false);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure leaves the flag and storage unchanged and shows a toast asking the user
                // to try closing again.
                ToastUtils.showToast("关闭失败，请重试");
            }
        });
    }

    public void turnOnNotification() {
        this.pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                NotificationManager.this.updateKeyStorage(true);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure leaves the flag and storage unchanged and shows a toast asking the user
                // to try enabling again.
                ToastUtils.showToast("开启失败，请重试");
            }
        });
    }
}
