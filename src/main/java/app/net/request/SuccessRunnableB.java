/*
 * Completes a successful get on the UI thread; SuccessStringPosterB queues it there.
 */
package app.net.request;

import app.util.ToastUtils;

public final class SuccessRunnableB implements Runnable {
    public final ApiClient api;
    public final boolean showLoading;
    public final String body;
    public final Class responseType;
    public final ApiClient.ResponseListener callback;

    public SuccessRunnableB(ApiClient apiClient, boolean z, String str, Class cls, ApiClient.ResponseListener responseListener) {
        this.api = apiClient;
        this.showLoading = z;
        this.body = str;
        this.responseType = cls;
        this.callback = responseListener;
    }

    @Override
    public final void run() {
        // Closes the indicator that get opened, before handleResponse, which may throw on
        // malformed JSON.
        if (this.showLoading) {
            ToastUtils.hideLoading();
        }
        // The listener is reached only through handleResponse's code checks, never directly.
        this.api.handleResponse(this.body, this.responseType, this.callback);
    }
}
