/*
 * Replaces whatever caching headers the server sent with a response that is stale the moment it is
 * stored. Online requests therefore go back to the server, while requests that accept stale data
 * can still be served from the cache.
 */
package app.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 将网络响应的 Cache-Control 改为 max-age=0，并移除 Pragma
 */
public final class NoCacheInterceptor implements Interceptor {

    public static final NoCacheInterceptor INSTANCE = new NoCacheInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // header() replaces every existing Cache-Control value rather than adding one, so the
        // server's own max-age is discarded.
        return response.newBuilder()
                .header("Cache-Control", "max-age=" + 0)
                .removeHeader("Pragma")
                .build();
    }

}
