package com.hy.five.network;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface FeedbackService {

    /**
     * 上传反馈: the feedback as the "data" part, the photos as file parts
     */
    @Multipart
    @POST("hyChip3/feedback/fileUpload")
    @Headers("head:mv")
    Call<ResponseBody> fileUpload(@Part("data") RequestBody data, @PartMap Map<String, RequestBody> files);
}
