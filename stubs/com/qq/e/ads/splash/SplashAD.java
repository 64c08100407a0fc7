// Stand-in for the GDT ad SDK's com.qq.e.ads.splash.SplashAD (not on Maven Central): there is no ad network
// here, so a fetch answers "no ad" (onNoAD, on the main thread) and the splash goes on.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError()));
    }

    /** Shows the fetched ad in the container; no ad is ever fetched here, so nothing is added. */
    public void showFullScreenAd(ViewGroup container) {
    }
}
