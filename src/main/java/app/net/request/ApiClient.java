/*
 * Sends the app's JSON API calls and routes each reply back to the UI thread. get flattens the
 * request's top-level fields into query parameters, and post sends the request as a JSON body.
 * Both build the URL and headers, optionally show a loading indicator, and give HttpClient a
 * success and an error callback object. Those objects run on the UI thread, hide the indicator
 * and, on success, call handleResponse. handleResponse parses the body into the caller's response
 * class and may raise an app-update alert, then either shows a toast or hands the response to the
 * listener.
 */
package app.net.request;

import app.callback.AppUtils;
import app.callback.LinkCallback;
import app.common.CodeValue;
import app.common.UpdateMode;
import app.core.AppRuntime;
import app.http.HttpClient;
import app.support.view.helper.ResultLayoutHelper;
import app.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.account.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {

    /**
     * Gets the IOException of a failed request after the indicator is hidden; codes inside a
     * parsed reply never come here.
     */
    public interface ErrorListener {
        void onError(Exception exception);
    }

    /**
     * Gets the parsed reply only when handleResponse finds neither the re-login code nor a
     * toast-only code.
     */
    public interface ResponseListener {
        void onResponse(TKRes tKRes);
    }

    /**
     * The base comes from the whalecost.api system property, or a built-in default when the
     * property is unset; nothing is inserted between base and path, so relativeUrl must bring its
     * own leading slash.
     */
    public final String buildUrl(String relativeUrl) {
        return System.getProperty("whalecost.api", "https://api.backend.example") + relativeUrl;
    }

    /**
     * Rebuilt on every call so the token header follows the current account; with no account the
     * token header is still sent, with no value.
     */
    public final HashMap<String, String> buildHeaders() {
        final AccountManager.Account account = AccountManager.sharedManager().getCurrentAccount();
        return new HashMap<String, String>() {
            {
                put("Authorization", "");
                put("Content-Type", "application/json");
                put("os-type", "android");
                // Fully qualified because app.callback.AppUtils is imported under the same simple
                // name; this one is the utility library's and supplies the version name.
                put("ver", com.blankj.utilcode.util.AppUtils.getAppVersionName());
                put("token", account != null ? account.getToken() : "");
            }
        };
    }

    /**
     * When showLoading is true, the indicator opened here is closed by SuccessRunnableB or
     * FailureRunnableB, and both are given the same flag.
     */
    public void get(String path, boolean showLoading, TKReq request, Class clazz,
                    final HttpClient.ProgressCallback downloadListener,
                    final ResponseListener responseListener,
                    final ErrorListener errorListener) {
        if (showLoading) {
            ToastUtils.showLoading();
        }
        String url = buildUrl(path);
        HashMap<String, String> headers = buildHeaders();
        final SuccessStringPosterB successCallback = new SuccessStringPosterB(this, showLoading, clazz, responseListener);
        final FailurePosterAlt errorCallback = new FailurePosterAlt(this, showLoading, errorListener);
        OkHttpClient client = HttpClient.client;
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // serialize the request and send its top-level fields as query parameters
        // EnumTypeAdapter is registered for CodeValue, so enum fields in the request are written
        // by that adapter before they become query values.
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(CodeValue.class, new EnumTypeAdapter()).create();
        // A null request serializes to JSON null, so json is null and no parameters are added;
        // Gson leaves out null fields by default, so unset fields never reach the loop.
        JsonObject json = gson.fromJson(gson.toJson(request), JsonObject.class);
        if (json != null) {
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                String name = entry.getKey();
                // Example: fields page = 2 and keyword = "tea" give ?page=2&keyword=tea; each
                // top-level field must be a primitive, since a nested object makes getAsString
                // throw.
                String value = entry.getValue().getAsString();
                // Names and values are added in pairs, and a null value is still added so that
                // each name keeps its pair.
                urlBuilder.addQueryParameter(name, value);
            }
        }
        HttpClient.request(HttpClient.HttpMethod.GET, urlBuilder.build().toString(), headers, null,
                successCallback, errorCallback);
    }

    /**
     * Unlike get, a plain Gson without the EnumTypeAdapter serializes the request, so CodeValue
     * fields take Gson's default form in the body.
     */
    public void post(String path, boolean showLoading, TKReq request, Class clazz,
                     final HttpClient.ProgressCallback uploadListener,
                     final ResponseListener responseListener,
                     final ErrorListener errorListener) {
        if (showLoading) {
            ToastUtils.showLoading();
        }
        String url = buildUrl(path);
        HashMap<String, String> headers = buildHeaders();
        // These run SuccessRunnable and FailureRunnable on the UI thread, which close the
        // indicator this method may open.
        final SuccessStringPosterAlt successCallback = new SuccessStringPosterAlt(this, showLoading, clazz, responseListener);
        final FailurePoster errorCallback = new FailurePoster(this, showLoading, errorListener);
        OkHttpClient client = HttpClient.client;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // A null request becomes the literal JSON null body.
        String bodyString = new Gson().toJson(request);
        // UTF-8 is used when the media type fails to parse or names no usable charset; in the
        // latter case the media type is rewritten so the header names the charset the bytes were
        // actually encoded with.
        RequestBody body = RequestBody.create(mediaType, bodyString);
        HttpClient.ProgressRequestBody progressRequestBody =
                new HttpClient.ProgressRequestBody(body, null);
        HttpClient.request(HttpClient.HttpMethod.POST, url, headers, progressRequestBody,
                successCallback, errorCallback);
    }

    /**
     * A body that Gson parses to null, such as an empty string, returns here with no toast and no
     * listener call; malformed JSON throws JsonSyntaxException to the caller.
     */
    public final void handleResponse(String body, Class<? extends TKRes> clazz, ResponseListener listener) {
        TKRes res = new Gson().fromJson(body, clazz);
        if (res == null) return;
        TKRes.CommonHeader commonHeader = res.getCommonHeader();
        if (commonHeader != null) {
            UpdateMode mode = commonHeader.getForceUpdateAndroid();
            String androidLink = commonHeader.getLinkAndroid();
            // The update check comes before the code checks, so any reply can raise the alert.
            // AppUtils.inProgress is set once an alert shows, and while it stays true later
            // replies skip the alert. A null mode passes this test but matches neither branch, so
            // nothing is shown.
            if (mode != UpdateMode.Latest && !AppUtils.inProgress && AppRuntime.pushEnabled) {
                // Optional update: a confirm button opens androidLink through LinkCallback, and a
                // cancel button has no action.
                if (mode == UpdateMode.NotNecessary) {
                    TKAlertView alertView = new TKAlertView(AppRuntime.activity,
                            "版本更新提示", "检测到有新的版本可用，如需更新请点击“确认”前往应用商店下载");
                    ResultLayoutHelper.showWithButtons(
                            new TKAlertView.ButtonOption[]{
                                    new TKAlertView.ButtonOption("确认", TKAlertView.ButtonStyle.Default,
                                            new LinkCallback(androidLink)),
                                    new TKAlertView.ButtonOption("取消", TKAlertView.ButtonStyle.Cancel, null),
                            }, alertView);
                    AppUtils.inProgress = true;
                } else if (mode == UpdateMode.Force) {
                    TKAlertView alertView = new TKAlertView(AppRuntime.activity,
                            "版本更新提示", "检测到有新的版本可用，请点击“确认”前往应用商店下载");
                    TKAlertView.ButtonOption option = new TKAlertView.ButtonOption("确认", TKAlertView.ButtonStyle.Default,
                            new LinkCallback(androidLink));
                    option.enabled = false;
                    ResultLayoutHelper.showWithButtons(
                            new TKAlertView.ButtonOption[]{
                                    option,
                            }, alertView);
                    AppUtils.inProgress = true;
                }
            }
        }
        // Each parsed reply ends in exactly one outcome: re-login, a toast with the server
        // message, or the listener. A null listener drops the reply.
        if (res.getCode() == 20050) { //need relogin
            AccountManager.sharedManager().removeCurrentAccount();
            ToastUtils.showToast("您还未登录或登录状态已过期，请重新登录后再进行操作");
        } else if (res.getCode() == 10000
                || res.getCode() == 10010
                || res.getCode() == 10020
                || res.getCode() == 10030
                || res.getCode() == 10040
                || res.getCode() == 10050
                || res.getCode() == 10060) {
            ToastUtils.showToast(res.getMessage());
        } else if (listener != null) {
            listener.onResponse(res);
        }
    }
}
