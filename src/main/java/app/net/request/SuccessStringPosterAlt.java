/*
 * Success callback for post. onSuccess passes the response text to a new SuccessRunnable run on
 * the UI thread via ThreadUtils.runOnUiThread, along with the loading flag, target class and
 * listener fixed at construction.
 */
package app.net.request;

import app.http.HttpClient;
import com.blankj.utilcode.util.ThreadUtils;

public final class SuccessStringPosterAlt implements HttpClient.SuccessCallback {
    public final ApiClient api;
    public final boolean showLoading;
    public final Class responseType;
    public final ApiClient.ResponseListener callback;

    public SuccessStringPosterAlt(ApiClient apiClient, boolean z, Class cls, ApiClient.ResponseListener responseListener) {
        this.api = apiClient;
        this.showLoading = z;
        this.responseType = cls;
        this.callback = responseListener;
    }

    @Override
    public final void onSuccess(String text) {
        ThreadUtils.runOnUiThread(new SuccessRunnable(this.api, this.showLoading, text, this.responseType, this.callback));
    }
}
