package app.net.request;

import app.callback.AppUtils;
import app.callback.LinkCallback;
import app.callback.LinkCallbackAlt;
import app.common.CodedEnum;
import app.common.UpdateMode;
import app.core.AppRuntime;
import app.http.HttpClient;
import b.a.a.a0.d_2;
import b.f.b.b0;
import b.f.b.c0;
import b.f.b.e0.z.m;
import b.f.b.e0.z.o;
import b.f.b.q;
import b.f.b.t;
import c.s;
import c.u;
import c.w;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.account.AccountManager;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ApiClient {

    public interface ErrorListener {
        void onError(Exception exception);
    }

    public interface ResponseListener {
        void onResponse(TKRes tKRes);
    }

    /**
     * Every request path is resolved against the one base address passed here.
     */
    public final String buildUrl(String relativeUrl) {
        return b.b.a.a.a_2.C("https://api.backend.example", relativeUrl);
    }

    /**
     * A new map is built on each call, so the token comes from whichever account is current when
     * the request is made.
     */
    public final HashMap<String, String> buildHeaders() {
        final AccountManager.Account account = AccountManager.sharedManager().getCurrentAccount();
        return new HashMap<String, String>() {
            {
                put("Authorization", "");
                put("Content-Type", "application/json");
                put("os-type", "android");
                put("ver", b.c.a.b.a_2.a());
                // With no signed-in account, the token header is sent as an empty string, not left
                // out.
                put("token", account != null ? account.getToken() : "");
            }
        };
    }

    /**
     * Sends the request object as query parameters on a GET. The response or error always reaches
     * the listeners through the UI thread.
     */
    public void get(String path, boolean showLoading, TKReq request, Class clazz,
                    final HttpClient.ProgressCallback downloadListener,
                    final ResponseListener responseListener,
                    final ErrorListener errorListener) {
        // Every path through here ends in SuccessRunnableB or FailureRunnableB, and both undo this
        // step when showLoading is true.
        if (showLoading) {
            d_2.r0();
        }
        String url = buildUrl(path);
        HashMap<String, String> headers = buildHeaders();
        final SuccessStringPosterB successCallback = new SuccessStringPosterB(this, showLoading, clazz, responseListener);
        final FailurePosterAlt errorCallback = new FailurePosterAlt(this, showLoading, errorListener);
        w client = HttpClient.client;
        s parsedUrl = null;
        try {
            s.a_2 parser = new s.a_2();
            parser.c(null, url);
            parsedUrl = parser.a();
        } catch (IllegalArgumentException ignored) {
        }
        s.a_2 urlBuilder = parsedUrl.j();
        // serialize the request and send its top-level fields as query parameters
        b.f.b.l gsonBuilder = new b.f.b.l();
        // EnumTypeAdapter is registered for CodedEnum, so enum fields in the request are written
        // by that adapter before they become query values.
        EnumTypeAdapter adapter = new EnumTypeAdapter();
        d_2.k(true);
        gsonBuilder.f.add(new m.c_2(adapter, null, false, CodedEnum.class));
        if ((Object) adapter instanceof b0) {
            List<c0> factories = gsonBuilder.e;
            b0 typeAdapter = (b0) (Object) adapter;
            b0<Class> classAdapter = o.a;
            factories.add(new b.f.b.e0.z.s(CodedEnum.class, typeAdapter));
        }
        b.f.b.k gson = gsonBuilder.a();
        t json = gson.c(gson.h(request), t.class);
        // A request that serializes to null adds no query parameters.
        if (json != null) {
            for (Map.Entry<String, q> entry : json.f()) {
                String name = entry.getKey();
                String value = entry.getValue().d();
                Objects.requireNonNull(name, "name == null");
                // The list is created lazily, on the first parameter only.
                if (urlBuilder.g == null) {
                    urlBuilder.g = new ArrayList<>();
                }
                // g holds names and values in alternating order. These two adds must stay
                // together, and a null value is still added so that each name keeps its pair.
                urlBuilder.g.add(s.b(name, " !\"#$&'(),/:;<=>?@[]\\^`{|}~", false, false, true, true));
                urlBuilder.g.add(value != null ? s.b(value, " !\"#$&'(),/:;<=>?@[]\\^`{|}~", false, false, true, true) : null);
            }
        }
        HttpClient.request(HttpClient.HttpMethod.GET, urlBuilder.a().i, headers, null,
                successCallback, errorCallback);
    }

    /**
     * Sends the request object as a JSON body. The response or error always reaches the listeners
     * through the UI thread.
     */
    public void post(String path, boolean showLoading, TKReq request, Class clazz,
                     final HttpClient.ProgressCallback uploadListener,
                     final ResponseListener responseListener,
                     final ErrorListener errorListener) {
        // Every path through here ends in SuccessRunnableAlt or FailureRunnable, and both undo
        // this step when showLoading is true.
        if (showLoading) {
            d_2.r0();
        }
        String url = buildUrl(path);
        HashMap<String, String> headers = buildHeaders();
        final SuccessStringPosterAlt successCallback = new SuccessStringPosterAlt(this, showLoading, clazz, responseListener);
        final FailurePoster errorCallback = new FailurePoster(this, showLoading, errorListener);
        w client = HttpClient.client;
        u mediaType = u.b("application/json; charset=utf-8");
        String bodyString = new b.f.b.k().h(request);
        // This default is kept if the media type fails to parse, and it is the same value the
        // fallback below uses.
        Charset charset = c.h0.c_2.i_2;
        if (mediaType != null) {
            try {
                String charsetName = mediaType.e;
                if (charsetName != null) {
                    charset = Charset.forName(charsetName);
                } else {
                    charset = null;
                }
            } catch (IllegalArgumentException e) {
                charset = null;
            }
            // fall back to UTF-8 when the media type names no usable charset
            if (charset == null) {
                charset = c.h0.c_2.i_2;
                // The media type is rewritten so the header names the charset the bytes were
                // actually encoded with.
                mediaType = u.b(mediaType + "; charset=utf-8");
            }
        }
        c.b0 body = c.b0.c(mediaType, bodyString.getBytes(charset));
        HttpClient.ProgressRequestBody progressRequestBody =
                new HttpClient.ProgressRequestBody(body, null);
        HttpClient.request(HttpClient.HttpMethod.POST, url, headers, progressRequestBody,
                successCallback, errorCallback);
    }

    /**
     * Parses the body as clazz, may show an app update prompt, then routes the result. Only codes
     * not handled below reach the listener.
     */
    public final void handleResponse(String body, Class<? extends TKRes> clazz, ResponseListener listener) {
        Object parsed = new b.f.b.k().d(body, clazz);
        TKRes res = (TKRes) d_2.u0(clazz).cast(parsed);
        // A body that parses to null is dropped, and the listener is never called.
        if (res == null) return;
        TKRes.CommonHeader commonHeader = res.getCommonHeader();
        if (commonHeader != null) {
            UpdateMode mode = commonHeader.getForceUpdateAndroid();
            String androidLink = commonHeader.getLinkAndroid();
            // No prompt is shown when one is already in progress or when AppRuntime.pushEnabled is
            // false. A null mode matches neither branch below, so it shows nothing.
            if (mode != UpdateMode.Latest && !AppUtils.inProgress && AppRuntime.pushEnabled) {
                if (mode == UpdateMode.NotNecessary) {
                    TKAlertView alertView = new TKAlertView(AppRuntime.activity,
                            "版本更新提示", "检测到有新的版本可用，如需更新请点击“确认”前往应用商店下载");
                    b.b.a.a.a_2.w(
                            new TKAlertView.ButtonOption[]{
                                    new TKAlertView.ButtonOption("确认", TKAlertView.ButtonStyle.Default,
                                            new LinkCallback(androidLink)),
                                    new TKAlertView.ButtonOption("取消", TKAlertView.ButtonStyle.Cancel, null),
                            }, alertView);
                    // Set after showing so that later responses do not stack another dialog;
                    // nothing in this class clears it.
                    AppUtils.inProgress = true;
                } else if (mode == UpdateMode.Force) {
                    TKAlertView alertView = new TKAlertView(AppRuntime.activity,
                            "版本更新提示", "检测到有新的版本可用，请点击“确认”前往应用商店下载");
                    // The dialog has only this one button, so no cancel option is offered.
                    TKAlertView.ButtonOption option = new TKAlertView.ButtonOption("确认", TKAlertView.ButtonStyle.Default,
                            new LinkCallbackAlt(androidLink));
                    option.enabled = false;
                    b.b.a.a.a_2.w(
                            new TKAlertView.ButtonOption[]{
                                    option,
                            }, alertView);
                    AppUtils.inProgress = true;
                }
            }
        }
        // This check runs after the update prompt, so an update prompt can appear even on error
        // responses.
        if (res.getCode() == 20050) { //need relogin
            // On this code the current account is removed and a message shown; the listener is not
            // called.
            AccountManager.sharedManager().removeCurrentAccount();
            d_2.s0("您还未登录或登录状态已过期，请重新登录后再进行操作");
        } else if (res.getCode() == 10000
                || res.getCode() == 10010
                || res.getCode() == 10020
                || res.getCode() == 10030
                || res.getCode() == 10040
                || res.getCode() == 10050
                || res.getCode() == 10060) {
            // For these codes the server's message is shown and the response is consumed; the
            // listener is not called.
            d_2.s0(res.getMessage());
        } else if (listener != null) {
            // With a null listener, every other code is dropped without notice.
            listener.onResponse(res);
        }
    }
}
