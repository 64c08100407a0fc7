/*
 * Error callback that defers to the UI thread through FailureRunnableAlt, carrying the
 * IOException, the loading flag and the listener it was built with; each call creates a new
 * runnable.
 */
package app.net.request;

import app.http.HttpClient;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.IOException;

public final class FailurePosterB implements HttpClient.ErrorCallback {
    public final ApiClient api;
    public final boolean showLoading;
    public final ApiClient.ErrorListener callback;

    public FailurePosterB(ApiClient apiClient, boolean z, ApiClient.ErrorListener errorListener) {
        this.api = apiClient;
        this.showLoading = z;
        this.callback = errorListener;
    }

    @Override
    public final void onError(IOException exception) {
        ThreadUtils.runOnUiThread(new FailureRunnableAlt(this.api, this.showLoading, exception, this.callback));
    }
}
