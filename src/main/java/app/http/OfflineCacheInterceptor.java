/*
 * Checks connectivity before each request. When there is no connection, it swaps the request's
 * cache policy so OkHttp answers only from its cache; when connected, it passes the request on
 * untouched.
 */
package app.http;

import com.blankj.utilcode.util.NetworkUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 无网络连接时强制使用缓存
 */
public final class OfflineCacheInterceptor implements Interceptor {

    public static final OfflineCacheInterceptor INSTANCE = new OfflineCacheInterceptor();

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtils.isConnected()) {
            // FORCE_CACHE means only-if-cached with unlimited max-stale, so stale entries are
            // accepted. If nothing is cached, OkHttp returns a 504 response instead of going to
            // the network.
            CacheControl cacheControl = CacheControl.FORCE_CACHE;
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .removeHeader("Pragma")
                    .build();
        }
        return chain.proceed(request);
    }

}
