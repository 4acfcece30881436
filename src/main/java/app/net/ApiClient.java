package app.net;

import fp.ac_2;

import interceptor.CommonParamsInterceptor;
import interceptor.LoggingInterceptor;
import interceptor.RetryInterceptor;

import java.util.concurrent.TimeUnit;

import mg.ys_2;

import ssl.SslSocketClient;

import vd.oa_2;

public class ApiClient {
    public static ApiClient instance;
    public final ApiService api;

    public ApiClient() {
        ys_2 wsClient = new ys_2.md()
                .ji(SslSocketClient.getSslSocketFactory(), SslSocketClient.getTrustManager())
                .xp(SslSocketClient.getHostnameVerifier())
                .md(new CommonParamsInterceptor())
                .md(new LoggingInterceptor())
                .md(new RetryInterceptor(3))
                .pt(15, TimeUnit.SECONDS)
                .dm(30, TimeUnit.SECONDS)
                .em(30, TimeUnit.SECONDS)
                .tz();

        this.api = new oa_2.mo_2()
                .tz("http://api.service.example:8080/")
                .xq(wsClient)
                .md(ac_2.pt())
                .mo(pg.md.pt())
                .cy()
                .pt(ApiService.class);
    }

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
