/*
 * Success callback for HttpClient that keeps the raw response text and moves the rest of the work
 * to the UI thread. It queues a SuccessRunnableAlt with the saved flag, target class and listener;
 * the text is not parsed here.
 */
package app.net.request;

import app.http.HttpClient;
import com.blankj.utilcode.util.ThreadUtils;

public final class SuccessStringPoster implements HttpClient.SuccessCallback {
    public final ApiClient api;
    public final boolean showLoading;
    public final Class responseType;
    public final ApiClient.ResponseListener callback;

    public SuccessStringPoster(ApiClient api, boolean showLoading, Class cls, ApiClient.ResponseListener responseListener) {
        this.api = api;
        this.showLoading = showLoading;
        this.responseType = cls;
        this.callback = responseListener;
    }

    @Override
    public final void onSuccess(String text) {
        ThreadUtils.runOnUiThread(new SuccessRunnableAlt(this.api, this.showLoading, text, this.responseType, this.callback));
    }
}
