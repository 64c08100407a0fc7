// Stand-in for Umeng push's com.umeng.message.PushAgent (not on Maven Central; the served push 6.0.1 lacks
// UPushRegisterCallback). There is no push server here: register answers with a device token made on this device
// (kept in preferences), enable/disable keep the state there and answer success, callbacks come on the main thread.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final SharedPreferences preferences;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public static void setup(Context context, String appKey, String messageSecret) {
        getInstance(context).preferences.edit().putString("app_key", appKey).apply();
    }

    public void onAppStart() {
        preferences.edit().putLong("last_app_start", System.currentTimeMillis()).apply();
    }

    /** No push message arrives here, so nothing is shown and these two keep nothing. */
    public void setNotificationOnForeground(boolean show) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void register(UPushRegisterCallback callback) {
        String token = preferences.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.currentTimeMillis());
            preferences.edit().putString("device_token", token).apply();
        }
        String deviceToken = token;
        mainHandler.post(() -> callback.onSuccess(deviceToken));
    }

    public void enable(IUmengCallback callback) {
        preferences.edit().putBoolean("enabled", true).apply();
        mainHandler.post(callback::onSuccess);
    }

    public void disable(IUmengCallback callback) {
        preferences.edit().putBoolean("enabled", false).apply();
        mainHandler.post(callback::onSuccess);
    }
}
