/*
 * An OkHttp interceptor that rebuilds every form-encoded request body. It keeps the original
 * fields and appends userId, token, androidId, channel and version, taken from UserData and the
 * analytics AppConfig. Requests without a form body pass through untouched.
 */
package interceptor;

import com.elnolia.wd.common.bean.UserData;

import app.analytics.AppConfig;
import app.core.AnalyticsManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the user's id and token and the device's android id, channel and app version to every form
 * the app posts; the backend knows the user by the token.
 */
public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Requests without a form body, including those with no body at all, go on unchanged.
        if (!(request.body() instanceof FormBody)) {
            return chain.proceed(request);
        }
        FormBody form = (FormBody) request.body();
        FormBody.Builder builder = new FormBody.Builder();
        // Names and values are copied still encoded, so they are not encoded a second time.
        for (int i = 0; i < form.size(); i++) {
            builder.addEncoded(form.encodedName(i), form.encodedValue(i));
        }
        UserData user = UserData.Companion.getInstance();
        AppConfig config = AnalyticsManager.getInstance().getAppConfig();
        // These are appended after the original fields. A form that already has one of these names
        // sends it twice.
        builder.add("userId", String.valueOf(user.getUserId()))
                .add("token", textOf(user.getToken()))
                .add("androidId", textOf(config.androidId))
                .add("channel", textOf(config.channel))
                .add("version", textOf(config.version));
        // The rebuilt request is always sent as a POST with the new form.
        return chain.proceed(request.newBuilder().post(builder.build()).build());
    }

    private static String textOf(String value) {
        // Absent values are sent as empty strings, so the field is always present.
        return value == null ? "" : value;
    }
}
