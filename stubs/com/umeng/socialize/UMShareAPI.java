// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI (not on Maven Central): whether a platform's app is
// installed (asked of the PackageManager), and the answer of a share handed to that app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    static final int REQUEST_SHARE = 0x5348;
    private static UMShareAPI instance;

    SHARE_MEDIA pendingPlatform;
    UMShareListener pendingListener;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The platform app's answer to a share started by ShareAction: done or cancelled. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || pendingListener == null) {
            return;
        }
        UMShareListener listener = pendingListener;
        pendingListener = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(pendingPlatform);
        } else {
            listener.onCancel(pendingPlatform);
        }
    }
}
