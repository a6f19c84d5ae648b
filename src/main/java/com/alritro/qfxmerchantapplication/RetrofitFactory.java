package com.alritro.qfxmerchantapplication;

import com.alritro.qfxmerchantapplication.tool.network.TokenInterceptors;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Builds one Retrofit API per base address. Every request goes through TokenInterceptors, which
 * refreshes an expired token and repeats the request.
 */
public class RetrofitFactory {
    private static final RetrofitFactory INSTANCE = new RetrofitFactory();

    private final OkHttpClient client;
    private final Map<String, ApiService> apis = new HashMap<>();

    private RetrofitFactory() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptors())
                .addInterceptor(logging)
                .build();
    }

    public static RetrofitFactory getInstance() {
        return INSTANCE;
    }

    /** The API for baseUrl (ending with "/"); a path starting with "/" is taken from the host's root. */
    public synchronized ApiService ServerApi(String baseUrl) {
        ApiService api = apis.get(baseUrl);
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            apis.put(baseUrl, api);
        }
        return api;
    }

    /** GET sends the map as the query, POST as a form body. */
    public interface ApiService {
        @GET
        Observable<ResponseBody> getGetRequset(@HeaderMap Map<String, Object> headers, @Url String path, @QueryMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> getPostRequset(@HeaderMap Map<String, Object> headers, @Url String path, @FieldMap Map<String, Object> params);

        @GET
        Observable<ResponseBody> getGetTokenRequset(@HeaderMap Map<String, Object> headers, @Url String path, @QueryMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> getPostTokenRequset(@HeaderMap Map<String, Object> headers, @Url String path, @FieldMap Map<String, Object> params);
    }
}
