/*
 * Declares four Retrofit POST calls under hyChip3/platform, hyChip3/centerMall and
 * hyChip3/instruction; each sends a caller-built RequestBody with the fixed header head:mv and
 * returns an unexecuted Call whose raw ResponseBody the caller must read and parse.
 */
package com.hy.five.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PlatformService {

    /**
     * 激活
     */
    @POST("hyChip3/platform/activate")
    @Headers("head:mv")
    Call<ResponseBody> activate(@Body RequestBody body);

    /**
     * 获取信息
     */
    @POST("hyChip3/platform/getInformation")
    @Headers("head:mv")
    Call<ResponseBody> getInformation(@Body RequestBody body);

    /**
     * 获取商城信息
     */
    @POST("hyChip3/centerMall/getInformation")
    @Headers("head:mv")
    Call<ResponseBody> getMallInformation(@Body RequestBody body);

    /**
     * 查询指令集列表
     */
    @POST("hyChip3/instruction/searchByAppName")
    @Headers("head:mv")
    Call<ResponseBody> loadInstructionList(@Body RequestBody body);

}
