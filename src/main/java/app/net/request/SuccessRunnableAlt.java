/*
 * Success step queued by SuccessStringPoster. On the UI thread it hides the loading indicator when
 * asked, then passes the raw body, target class and listener to ApiClient.handleResponse. The
 * indicator is hidden before parsing, so a body that fails to parse does not leave it on screen.
 */
package app.net.request;

import app.util.ToastUtils;

public final class SuccessRunnableAlt implements Runnable {
    public final ApiClient api;
    public final boolean showLoading;
    public final String body;
    public final Class responseType;
    public final ApiClient.ResponseListener callback;

    public SuccessRunnableAlt(ApiClient apiClient, boolean z, String str, Class cls, ApiClient.ResponseListener responseListener) {
        this.api = apiClient;
        this.showLoading = z;
        this.body = str;
        this.responseType = cls;
        this.callback = responseListener;
    }

    @Override
    public final void run() {
        // This pairs with the ToastUtils.showLoading() call when showLoading is true.
        if (this.showLoading) {
            ToastUtils.hideLoading();
        }
        this.api.handleResponse(this.body, this.responseType, this.callback);
    }
}
