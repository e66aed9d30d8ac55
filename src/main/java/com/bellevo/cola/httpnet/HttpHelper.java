/*
 * Builds the one Retrofit-backed ApiService the app uses for network calls. init configures an
 * OkHttpClient with 10-second connect, write and read timeouts, adds Gson conversion and RxJava2
 * call adaptation, and creates the service proxy. getInstance lazily creates a single shared
 * helper, and getApiService rebuilds the service if it is missing.
 */
package com.bellevo.cola.httpnet;

import com.bellevo.cola.httpnet.api.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 初始化网络请求服务。
 */
public class HttpHelper {
    private final String TAG = HttpHelper.class.getSimpleName();
    /**
     * Created lazily in getInstance without locking.
     */
    private static HttpHelper mHttpHelper;

    public HttpHelper() {
        init();
    }

    public static HttpHelper getInstance() {
        if (mHttpHelper == null) {
            mHttpHelper = new HttpHelper();
        }
        return mHttpHelper;
    }


    ApiService mApiService;

    /**
     * init already ran in the constructor, so rebuilding here happens only if mApiService was
     * cleared.
     */
    public ApiService getApiService() {
        if (mApiService == null)
            init();
        return mApiService;
    }


    /**
     * The base URL comes from the cola.api.url system property if it is set, otherwise
     * ApiService.URL.
     */
    private void init() { //处理网络请求
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //超时时间
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();  //构建 OkHttpClient

        //构建 Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("cola.api.url", ApiService.URL))
                .addConverterFactory(GsonConverterFactory.create())//Gson 解析
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//返回 RxJava2 Observable
                .build();

        // The proxy turns each annotated ApiService method into an HTTP call that returns an
        // Observable.
        mApiService = retrofit.create(ApiService.class);//主要是动态代理

    }



}
