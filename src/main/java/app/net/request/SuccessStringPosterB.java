/*
 * Success callback for get. Each onSuccess builds a SuccessRunnableB from the response text and
 * the stored settings and runs it on the UI thread, where the indicator is hidden and
 * handleResponse parses the text.
 */
package app.net.request;

import app.http.HttpClient;
import com.blankj.utilcode.util.ThreadUtils;

public final class SuccessStringPosterB implements HttpClient.SuccessCallback {
    public final ApiClient api;
    public final boolean showLoading;
    public final Class responseType;
    public final ApiClient.ResponseListener callback;

    public SuccessStringPosterB(ApiClient apiClient, boolean z, Class cls, ApiClient.ResponseListener responseListener) {
        this.api = apiClient;
        this.showLoading = z;
        this.responseType = cls;
        this.callback = responseListener;
    }

    @Override
    public final void onSuccess(String text) {
        ThreadUtils.runOnUiThread(new SuccessRunnableB(this.api, this.showLoading, text, this.responseType, this.callback));
    }
}
