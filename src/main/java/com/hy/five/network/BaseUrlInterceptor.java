package com.hy.five.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A service method picks its host with a "head" header (NetConstant): "mv" goes to HOST_MV_URL,
 * "music1" to HOST_URL. The header is dropped; a request without it keeps Retrofit's base URL.
 */
public class BaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String head = request.header(NetConstant.HEAD);
        if (head == null) {
            return chain.proceed(request);
        }
        HttpUrl base = HttpUrl.parse(NetConstant.HEAD_ITEM_MUSIC1.equals(head) ? NetConstant.HOST_URL : NetConstant.HOST_MV_URL);
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(request.newBuilder().removeHeader(NetConstant.HEAD).url(url).build());
    }
}
