/*
 * Retrofit declarations for the music server: a paged music lookup, multipart text and file
 * uploads, a test GET and a streamed file download. Each method sends the fixed header from
 * NetConstant.HOST_HEAD. Methods that return Call are enqueued or executed by the caller, as
 * NetWorkManager does with fileUpload; methods that return Observable run when subscribed, as
 * MusicInfo2ThreadService does with download.
 */
package com.hy.five.network;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MusicInfoService {

    // 分页查找音乐信息
    @Headers(NetConstant.HOST_HEAD)
    @GET("hyChip/musicInfo/findPage")
    Call<ResponseBody> getPageList(@Query("start") int start, @Query("size") int size);

    // text类型请求参数
    @Headers(NetConstant.HOST_HEAD)
    @Multipart
    @POST("hyChip/musicInfo/testPost")
    Call<ResponseBody> testPost(@Part("id") RequestBody id);

    // text类型请求参数
    @Headers(NetConstant.HOST_HEAD)
    @Multipart
    @POST("HyServer/servlet/testPost")
    Call<ResponseBody> fileUploadTest(@Part("gesture") RequestBody gesture,
                                  @Part("sight") RequestBody sight
                                    );

    // 图片和文字请求参数
    @Headers(NetConstant.HOST_HEAD)
    @Multipart
    @POST("hyChip/upload/params")
    Call<ResponseBody> fileUpload(@Part("gesture") RequestBody gesture,
                                  @Part("sight") RequestBody sight,
                                  @Part MultipartBody.Part file
                                  );


    // 测试 调用testGet
    @GET("hyChip/musicInfo/testGet")
    @Headers(NetConstant.HOST_HEAD)
    Observable<String> getTest();

    @Streaming
    @GET
    @Headers(NetConstant.HOST_HEAD)
    Observable<ResponseBody> download(@Url String fileUrl);

}
