/*
 * Holds process-wide static state: the application context, current activity, push token and
 * flags. It also gives typed access to one private SharedPreferences file and sets up push and
 * analytics. setAppContext must run before any preference method, since each one opens the file
 * through appContext. Writes use commit, so each one reaches storage before the call returns.
 */
package app.core;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.util.display.density.DensityUtil;
import app.util.ToastUtils;
import base.kit.app.event.NotificationReceivedEvent;
import app.ui.screen.BaseActivity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;

public class AppRuntime {
  public static IWXAPI wxApi;
  public static Context appContext;
  /**
   * Callbacks and AppUtils.requireLogin launch pages through this activity, so it must be set
   * before any of them runs.
   */
  public static BaseActivity activity;
  public static boolean pushEnabled = false;
  /**
   * Read by AppUtils.syncInterestsToServer, which sends nothing while this is null or empty.
   */
  public static String deviceToken = null;

  public static Context getAppContext() {
    return appContext;
  }

  public static void setAppContext(Context appContext) {
    AppRuntime.appContext = appContext;
  }

  public static void putPreference(String key, Object object) {
    SharedPreferences sp = appContext.getSharedPreferences("whalecost_shared_preferences",
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    if (object instanceof String) {
      editor.putString(key, (String) object);
    } else if (object instanceof Integer) {
      editor.putInt(key, (Integer) object);
    } else if (object instanceof Boolean) {
      editor.putBoolean(key, (Boolean) object);
    } else if (object instanceof Float) {
      editor.putFloat(key, (Float) object);
    } else if (object instanceof Long) {
      editor.putLong(key, (Long) object);
    } else {
      // Other types are stored as their toString text. A null value matches no branch, so it
      // throws NullPointerException here.
      editor.putString(key, object.toString());
    }
    editor.commit();
  }

  public static Object getPreference(String key, Class clazz) {
    SharedPreferences sp = appContext.getSharedPreferences("whalecost_shared_preferences",
        Context.MODE_PRIVATE);

    // Defaults when the key is absent: null for String, -1 for Integer, Float and Long, and false
    // for Boolean. Asking for a type other than the one stored throws ClassCastException. Unlisted
    // classes are read as String.
    if (clazz.equals(String.class)) {
      return sp.getString(key, null);
    } else if (clazz.equals(Integer.class)) {
      return Integer.valueOf(sp.getInt(key, -1));
    } else if (clazz.equals(Boolean.class)) {
      return Boolean.valueOf(sp.getBoolean(key, false));
    } else if (clazz.equals(Float.class)) {
      return Float.valueOf(sp.getFloat(key, -1f));
    } else if (clazz.equals(Long.class)) {
      return Long.valueOf(sp.getLong(key, -1l));
    } else {
      return sp.getString(key, null);
    }
  }

  public static void removePreference(String key) {
    SharedPreferences sp = appContext.getSharedPreferences("whalecost_shared_preferences",
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.remove(key);
    editor.commit();
  }

  /**
   * True for a stored key of any type, unlike getPreference, which returns a default when the key
   * is absent.
   */
  public static boolean hasPreference(String key) {
    SharedPreferences sp = appContext.getSharedPreferences("whalecost_shared_preferences",
        Context.MODE_PRIVATE);
    return sp.contains(key);
  }

  public static void initUmeng(Context context) {
    UMConfigure.init(context, "YOUR_UMENG_APPKEY", "android", UMConfigure.DEVICE_TYPE_PHONE,
        "YOUR_UMENG_MESSAGE_SECRET");
    // In manual mode, pages are counted only where screens report them explicitly.
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    PushAgent mPushAgent = PushAgent.getInstance(context);
    // Notifications are shown even while the app is in the foreground.
    mPushAgent.setNotificationOnForeground(true);

    mPushAgent.setMessageHandler(new UmengMessageHandler() {
      @Override
      public Notification getNotification(Context context, UMessage msg) {
        // Each incoming push posts a NotificationReceivedEvent before the default notification is built.
        EventBus.getDefault().post(new NotificationReceivedEvent());
        return super.getNotification(context, msg);
      }
    });
    
    mPushAgent.register(new UPushRegisterCallback() {
      @Override
      public void onSuccess(String deviceToken) {
        // The token is only logged here, under the tag "deviceToken".
        Log.i("deviceToken", deviceToken);
      }

      @Override
      public void onFailure(String s, String s1) {

      }
    });

  }

  public static void preInitPush(Context context) {
    PushAgent.setup(context, "YOUR_UMENG_APPKEY", "YOUR_UMENG_MESSAGE_SECRET");
    UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", "android");
  }

  public static void setWxApi(IWXAPI wxApi) {
    AppRuntime.wxApi = wxApi;
  }

  public static int getScreenWidth() {
    // Returns ToastUtils.getScreenWidth passed through DensityUtil.px2dp.
    return DensityUtil.px2dp(ToastUtils.getScreenWidth());
  }

  //获取当前的version code
  public static int getCurrentVersionCode() {
    return DensityUtil.getVersionCode(ToastUtils.getApp());
  }

}
