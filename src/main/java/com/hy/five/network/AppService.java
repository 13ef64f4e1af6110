package com.hy.five.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AppService {

    /**
     * 激活应用: registers this installation; the reply's params is the app id
     */
    @POST("hyChip3/app/activate")
    @Headers("head:mv")
    Call<ResponseBody> activate(@Body RequestBody body);

    /**
     * 上报在线: the signed-in user is using the app
     */
    @POST("hyChip3/app/online")
    @Headers("head:mv")
    Call<ResponseBody> online(@Body RequestBody body);
}
