/*
 * Declares the Retrofit calls for the hyChip3/user endpoints: register, login, the two
 * emailed-code requests, password update, coverLogin and deregister. Every method posts a
 * caller-built RequestBody with the fixed header head:mv and returns an unexecuted
 * Call<ResponseBody>, so executing it and parsing the reply are left to the caller.
 */
package com.hy.five.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserInfoService {

    /**
     * 注册
     */
    @POST("hyChip3/user/register")
    @Headers("head:mv")
    Call<ResponseBody> register(@Body RequestBody body);

    /**
     * 登录
     */
    @POST("hyChip3/user/login")
    @Headers("head:mv")
    Call<ResponseBody> login(@Body RequestBody body);

    /**
     * 找回密码
     */
    @POST("hyChip3/user/emailPasswordCode")
    @Headers("head:mv")
    Call<ResponseBody> emailPasswordCode(@Body RequestBody body);

    /**
     * 找回密码
     */
    @POST("hyChip3/user/updatePassword")
    @Headers("head:mv")
    Call<ResponseBody> updatePassword(@Body RequestBody body);

    /**
     * 注册邮箱
     */
    @POST("hyChip3/user/emailRegisterCode")
    @Headers("head:mv")
    Call<ResponseBody> emailRegisterCode(@Body RequestBody body);

    /**
     * Same contract as the other calls here: the caller builds the body and executes the returned
     * Call.
     */
    @POST("hyChip3/user/coverLogin")
    @Headers("head:mv")
    Call<ResponseBody> coverLogin(@Body RequestBody body);

    /**
     * 注销
     */
    @POST("hyChip3/user/deregister")
    @Headers("head:mv")
    Call<ResponseBody> deregister(@Body RequestBody body);

}
