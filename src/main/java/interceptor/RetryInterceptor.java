/*
 * An OkHttp interceptor that calls proceed again after an IOException, up to maxRetry extra times.
 * It returns the first response it gets, whatever the status code, and rethrows the last
 * IOException when every try fails.
 */
package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request again when it fails to reach the server, up to maxRetry more times; the last
 * failure is thrown.
 */
public class RetryInterceptor implements Interceptor {
    private final int maxRetry;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException failure = null;
        // maxRetry + 1 tries in all. For example, with 2 a request is tried 3 times.
        for (int attempt = 0; attempt <= maxRetry; attempt++) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                // Only IOException is retried; any other exception leaves at once.
                failure = e;
            }
        }
        throw failure;
    }
}
