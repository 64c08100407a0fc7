/*
 * Delivers a failed post request on the UI thread. It first closes the loading indicator if this
 * request opened one, then passes the stored IOException to the error listener. A null listener is
 * allowed, and the failure then only hides the indicator.
 */
package app.net.request;

import app.util.ToastUtils;

import java.io.IOException;

public final class FailureRunnable implements Runnable {
    public final ApiClient api;
    public final boolean showLoading;
    public final IOException exception;
    public final ApiClient.ErrorListener callback;

    public FailureRunnable(ApiClient apiClient, boolean z, IOException iOException, ApiClient.ErrorListener errorListener) {
        this.api = apiClient;
        this.showLoading = z;
        this.exception = iOException;
        this.callback = errorListener;
    }

    @Override
    public final void run() {
        // This pairs with the ToastUtils.showLoading() call that get and post make when showLoading is true.
        if (this.showLoading) {
            ToastUtils.hideLoading();
        }
        if (this.callback != null) {
            this.callback.onError(this.exception);
        }
    }
}
