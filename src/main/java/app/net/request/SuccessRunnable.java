/*
 * Completes a successful post on the UI thread. It hides the loading indicator if one was
 * requested, then lets ApiClient.handleResponse parse the body into responseType and choose
 * between a toast and the listener. The hide comes first, so it still happens when parsing throws.
 */
package app.net.request;

import app.util.ToastUtils;

public final class SuccessRunnable implements Runnable {
    public final ApiClient api;
    public final boolean showLoading;
    public final String body;
    public final Class responseType;
    public final ApiClient.ResponseListener callback;

    public SuccessRunnable(ApiClient apiClient, boolean z, String str, Class cls, ApiClient.ResponseListener responseListener) {
        this.api = apiClient;
        this.showLoading = z;
        this.body = str;
        this.responseType = cls;
        this.callback = responseListener;
    }

    @Override
    public final void run() {
        // This pairs with the ToastUtils.showLoading() call in post when showLoading is true.
        if (this.showLoading) {
            ToastUtils.hideLoading();
        }
        this.api.handleResponse(this.body, this.responseType, this.callback);
    }
}
