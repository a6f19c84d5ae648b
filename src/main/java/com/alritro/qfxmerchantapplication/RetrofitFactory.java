package com.alritro.qfxmerchantapplication;

import com.alritro.qfxmerchantapplication.tool.network.TokenInterceptors;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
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
 * Builds the Retrofit API for a base address. Every request goes through TokenInterceptors, which
 * refreshes an expired token and repeats the request.
 */
public class RetrofitFactory {
    private static final RetrofitFactory INSTANCE = new RetrofitFactory();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new TokenInterceptors())
            .build();

    public static RetrofitFactory getInstance() {
        return INSTANCE;
    }

    /** The API for baseUrl (ending with "/"); a path starting with "/" is taken from the host's root. */
    public ApiService ServerApi(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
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
