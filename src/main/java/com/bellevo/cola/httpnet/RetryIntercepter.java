/*
 * Retries an OkHttp request up to three more times while it returns a non-2xx response, unless it
 * is a GET, which is never retried. Exceptions from proceed are not caught, so they end the
 * attempt immediately.
 */
package com.bellevo.cola.httpnet;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 非 GET 请求失败时最多重试3次获取响应信息
 */

public class RetryIntercepter implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 每个请求单独计数
        int retryNum = 0;

        int reNum =3;
        // The method name is lowercased and trimmed first, so "GET" and "get" both turn retries
        // off.
        if(request.method().toLowerCase().trim().equals("get")){
            reNum=0;
        }
        System.out.println("retryNum=" + retryNum);
        Response response = chain.proceed(request);
        while (!response.isSuccessful() && retryNum < reNum) {
            retryNum++;
            System.out.println("retryNum=" + retryNum);
            // The failed response is closed before retrying so its connection and body are
            // released.
            response.close();
            response = chain.proceed(request);

        }

        return response;
    }
}
