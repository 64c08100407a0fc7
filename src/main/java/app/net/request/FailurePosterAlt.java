/*
 * Serves as get's error callback. onError moves the failure onto the UI thread by posting a
 * FailureRunnableB, which hides the loading indicator and then tells the listener.
 */
package app.net.request;

import app.http.HttpClient;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.IOException;

public final class FailurePosterAlt implements HttpClient.ErrorCallback {
    public final ApiClient api;
    public final boolean showLoading;
    public final ApiClient.ErrorListener callback;

    public FailurePosterAlt(ApiClient apiClient, boolean z, ApiClient.ErrorListener errorListener) {
        this.api = apiClient;
        this.showLoading = z;
        this.callback = errorListener;
    }

    @Override
    public final void onError(IOException exception) {
        ThreadUtils.runOnUiThread(new FailureRunnableB(this.api, this.showLoading, exception, this.callback));
    }
}
