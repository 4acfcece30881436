/*
 * An OkHttp interceptor that times each call and logs the method, encoded path, status code and
 * elapsed milliseconds under the tag httpLog. When proceed throws, nothing is logged and the
 * exception passes up.
 */
package interceptor;

import com.elnolia.wd.common.util.log.KLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and path with the answer's code and time. The form is not logged: it
 * carries the user's token.
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // The time covers every later interceptor and the network, up to the point the response is
        // returned.
        long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        KLog.INSTANCE.d("httpLog", request.method() + " " + request.url().encodedPath() + " -> " + response.code() + " (" + millis + " ms)");
        return response;
    }
}
