/*
 * Finishes a failed get on the UI thread; FailurePosterAlt queues it there.
 */
package app.net.request;

import app.util.ToastUtils;

import java.io.IOException;

public final class FailureRunnableB implements Runnable {
    public final ApiClient api;
    public final boolean showLoading;
    public final IOException exception;
    public final ApiClient.ErrorListener callback;

    public FailureRunnableB(ApiClient apiClient, boolean z, IOException iOException, ApiClient.ErrorListener errorListener) {
        this.api = apiClient;
        this.showLoading = z;
        this.exception = iOException;
        this.callback = errorListener;
    }

    @Override
    public final void run() {
        // Matches the showLoading call that get makes when the flag is true.
        if (this.showLoading) {
            ToastUtils.hideLoading();
        }
        // With a null listener the failure is dropped once the indicator is hidden.
        if (this.callback != null) {
            this.callback.onError(this.exception);
        }
    }
}
