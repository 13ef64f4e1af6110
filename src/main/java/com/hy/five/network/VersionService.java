/*
 * Declares one POST to hyChip3/version/findAndroid that sends a caller-built body with header
 * head:mv and returns an unexecuted Call.
 */
package com.hy.five.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VersionService {

    /**
     * 检查版本
     */
    @POST("hyChip3/version/findAndroid")
    @Headers("head:mv")
    Call<ResponseBody> checkVersion(@Body RequestBody body);

}
