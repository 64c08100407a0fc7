/*
 * Builds an OkHttpClient in a static initializer and keeps it in a static field. The client has a
 * 50 MiB disk cache, an application interceptor that forces cached answers when offline, a network
 * interceptor that rewrites caching headers, and TLS 1.2 forced on old Android releases. request()
 * turns a method, URL, header map and optional body into an asynchronous call, then hands the
 * decoded response text or the IOException to the given callbacks. ProgressRequestBody can wrap a
 * body to report upload steps, and TlsSocketFactory limits SSL sockets to TLSv1.2.
 */
package app.http;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AppRuntime;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 底层的 OkHttpClient 客户端及 http 请求封装
 */
public class HttpClient {

    /**
     * 实际请求客户端
     */
    public static OkHttpClient client;

    static {
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk space for cached responses.
        int cacheSize = 50 * 1024 * 1024; // 50 MiB
        // AppRuntime.appContext must already be set when this class first loads; otherwise this
        // line throws and the class fails to initialize.
        File cacheFile = new File(AppRuntime.appContext.getCacheDir(), "http");
        Cache cache = new Cache(cacheFile, cacheSize);
        // The offline interceptor runs as an application interceptor, so it rewrites the request
        // before the cache sees it. The no-cache interceptor is a network interceptor, so it
        // touches only responses that come from the server, and its rewritten headers are what the
        // cache stores.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(OfflineCacheInterceptor.INSTANCE)
                .addNetworkInterceptor(NoCacheInterceptor.INSTANCE)
                .cache(cache);
        /*
         * 配置 TLS 1.2
         */
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP_MR1) { // 版本 22
            // This runs only below API 22 (LOLLIPOP_MR1).
            try {
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                // Null key managers, trust managers and random source make the context use the
                // platform defaults.
                sslContext.init(null, null, null);
                builder.sslSocketFactory(new TlsSocketFactory(sslContext.getSocketFactory()));
                // The specs are tried in list order: a modern spec pinned to TLS 1.2 first, then
                // the broader compatible spec as a fallback, and CLEARTEXT so plain http URLs
                // still connect.
                ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();
                List<ConnectionSpec> connectionSpecs = new ArrayList<>();
                connectionSpecs.add(connectionSpec);
                connectionSpecs.add(ConnectionSpec.COMPATIBLE_TLS);
                connectionSpecs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(connectionSpecs);
            } catch (Exception exc) {
                // A failure is only logged; the client is still built, keeping OkHttp's defaults
                // for any step that had not run yet.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }
        client = builder.build();
    }

    /**
     * HTTP 请求方式
     */
    public enum HttpMethod {
        POST,
        GET
    }

    /**
     * 进度回调
     */
    public interface ProgressCallback {
        void onProgress(double progress);
    }

    /**
     * 进度包装 BODY
     */
    public static class ProgressRequestBody extends RequestBody {

        public RequestBody body;
        public ProgressCallback listener;

        public ProgressRequestBody(RequestBody body, ProgressCallback listener) {
            this.body = body;
            this.listener = listener;
        }

        @Nullable
        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            // With no listener, the wrapped body writes straight through. With one, the whole body
            // is first written into memory so its size is known, then copied to the sink in 2 KiB
            // slices, with a callback after each slice.
            if (listener != null) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                final int bufferSize = 2 * 1024; // 2 KiB
                long read = 0;
                long length = buffer.size();
                if (length == -1) {
                    return;
                }
                // For a 5000-byte body, the loop copies 0–2048 and 2048–4096 and reports after
                // each. Since 4096 + 2048 is not below 5000 it stops, and the tail copy moves the
                // last 904 bytes. A body of 2048 bytes or less skips the loop and gets a single
                // callback.
                for (long readCount = bufferSize; read + readCount < length; read = read + readCount) {
                    buffer.copyTo(sink.buffer(), read, readCount);
                    results(read + readCount, bufferSize);
                }
                buffer.copyTo(sink.buffer(), read, length - read);
                // The slices only fill the sink's buffer; this flush after the last slice pushes
                // them on.
                sink.flush();
                results(length, bufferSize);
                // Drops the in-memory copy of the body once it has been sent.
                buffer.clear();
            } else {
                body.writeTo(sink);
            }
        }

        /**
         * The value passed on is the byte count divided by 2048, so 4096 bytes written gives 2.0
         * and 5000 gives about 2.44.
         */
        private void results(long read, int bufferSize) {
            double progress = read / (double) bufferSize;
            listener.onProgress(progress);
        }

    }

    /**
     * 获取数据成功回调
     */
    public interface SuccessCallback {
        void onSuccess(String data);
    }

    /**
     * 获取数据失败回调
     */
    public interface ErrorCallback {
        void onError(IOException exc);
    }

    /**
     * Http 请求方法
     *
     * @param method          请求方法
     * @param url             地址
     * @param headers         请求头
     * @param body            请求体
     * @param successCallback 成功回调，可空
     * @param errorCallback   失败回调，可空
     */
    public static void request(HttpMethod method, String url,
                               Map<String, String> headers, ProgressRequestBody body,
                               SuccessCallback successCallback, ErrorCallback errorCallback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Headers.Builder httpHeadersBuilder = new Headers.Builder();
        // headers must not be null. A null key or value aborts with IllegalArgumentException
        // before any call is queued, and every key and value is trimmed.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                throw new IllegalArgumentException("Headers cannot be null");
            }
            httpHeadersBuilder.add(entry.getKey().trim(), entry.getValue().trim());
        }
        Headers httpHeaders = httpHeadersBuilder.build();
        requestBuilder.headers(httpHeaders);
        // OkHttp rejects a null body for POST and a non-null body for GET with
        // IllegalArgumentException, so a GET needs null here and a POST needs a body.
        requestBuilder.method(method.name(), body);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        Callback callback = new Callback() {

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Any HTTP status, including error codes, arrives here; onFailure runs only for
                // transport failures.
                if (successCallback != null) {
                    ResponseBody responseBody = response.body();
                    assert responseBody != null;
                    BufferedSource source = responseBody.source();
                    String data;
                    try {
                        MediaType contentType = responseBody.contentType();
                        // UTF-8 is the default, a charset in Content-Type overrides it, and a
                        // byte-order mark at the start of the body overrides both.
                        Charset charset = Util.UTF_8;
                        if (contentType != null) {
                            charset = contentType.charset(charset);
                        }
                        data = source.readString(Util.bomAwareCharset(source, charset));
                    } finally {
                        // Closing the source in finally releases the response even when decoding
                        // throws.
                        Util.closeQuietly(source);
                    }
                    successCallback.onSuccess(data);
                } else {
                    // With no success callback, the response is closed unread so its connection is
                    // freed.
                    response.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException exc) {
                // With no error callback, the failure is dropped without notice.
                if (errorCallback != null) {
                    errorCallback.onError(exc);
                }
            }

        };
        // enqueue returns at once, and both callbacks then run on OkHttp's worker threads, not the
        // caller's thread.
        call.enqueue(callback);
    }

    /**
     * 仅启用 TLSv1.2 的 SSLSocketFactory 包装
     */
    public static class TlsSocketFactory extends SSLSocketFactory {

        public static final String[] TLS_PROTOCOLS = { "TLSv1.2" };

        public final SSLSocketFactory delegate;

        public TlsSocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        /**
         * Cipher suites pass through unchanged; only the enabled protocols are narrowed.
         */
        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return enableTls(delegate.createSocket(socket, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enableTls(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableTls(delegate.createSocket(host, port, localAddress, localPort));
        }

        @Override
        public Socket createSocket(InetAddress address, int port) throws IOException {
            return enableTls(delegate.createSocket(address, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableTls(delegate.createSocket(address, port, localAddress, localPort));
        }

        /**
         * Every createSocket overload routes through here. Only SSLSocket instances get their
         * protocols narrowed to TLSv1.2; other sockets are returned as they are.
         */
        public final Socket enableTls(Socket socket) {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
            }
            return socket;
        }

    }

}
