/*
 * Builds one OkHttp client and one Retrofit proxy of ApiService, shared through a lazily created
 * instance. The client uses SslSocketClient's socket factory, trust manager and hostname verifier,
 * then the common-params, logging and retry interceptors in that order, with a 15-second connect
 * timeout and 30-second read and write timeouts. Gson parses the bodies and every call comes back
 * as an RxJava 2 Observable.
 */
package app.net;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import interceptor.CommonParamsInterceptor;
import interceptor.LoggingInterceptor;
import interceptor.RetryInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import ssl.SslSocketClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static ApiClient instance;
    public final ApiService api;

    public ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SslSocketClient.getSslSocketFactory(), SslSocketClient.getTrustManager())
                .hostnameVerifier(SslSocketClient.getHostnameVerifier())
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new RetryInterceptor(3))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // Each ApiService method becomes a request against this base URL, and Retrofit rejects a
        // base URL that lacks the trailing slash.
        this.api = new Retrofit.Builder()
                .baseUrl("https://api.service.example:8080/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * The outer null test skips the lock once an instance exists, and the inner test stops two
     * threads that both saw null from each building a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }
}
