// Stand-in for Umeng share's com.umeng.socialize.ShareAction (not on Maven Central): hands the link to the
// platform's app with a plain ACTION_SEND; without that app installed the listener gets onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Chained setters collect the link, platform and listener; share() needs withMedia and setPlatform
 * first, and parks platform and listener on the UMShareAPI singleton, whose onActivityResult
 * reports the outcome.
 */
public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(platform.packageName)
                .putExtra(Intent.EXTRA_SUBJECT, web.title)
                .putExtra(Intent.EXTRA_TEXT, (web.description == null ? "" : web.description + "\n") + web.url);
        UMShareAPI api = UMShareAPI.get(activity);
        api.pendingPlatform = platform;
        api.pendingListener = listener;
        try {
            activity.startActivityForResult(send, UMShareAPI.REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            api.pendingListener = null;
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
