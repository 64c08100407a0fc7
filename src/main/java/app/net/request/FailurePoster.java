/*
 * Bridges HttpClient's error callback onto the UI thread for post. onError wraps the IOException,
 * the saved flag and the listener in a FailureRunnable and hands it to ThreadUtils.runOnUiThread,
 * which runs it at once when already on the main thread.
 */
package app.net.request;

import app.http.HttpClient;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.IOException;

public final class FailurePoster implements HttpClient.ErrorCallback {
    public final ApiClient api;
    public final boolean showLoading;
    public final ApiClient.ErrorListener callback;

    public FailurePoster(ApiClient apiClient, boolean z, ApiClient.ErrorListener errorListener) {
        this.api = apiClient;
        this.showLoading = z;
        this.callback = errorListener;
    }

    @Override
    public final void onError(IOException exception) {
        ThreadUtils.runOnUiThread(new FailureRunnable(this.api, this.showLoading, exception, this.callback));
    }
}
