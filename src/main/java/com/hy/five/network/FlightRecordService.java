package com.hy.five.network;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface FlightRecordService {

    /**
     * 上传飞行记录: the record as the "data" part, its track files as file parts
     */
    @Multipart
    @POST("hyChip3/flightRecord/insert")
    @Headers("head:mv")
    Call<ResponseBody> insert(@Part("data") RequestBody data, @PartMap Map<String, RequestBody> files);

    /**
     * 查询飞行记录, a page of them (start, size)
     */
    @POST("hyChip3/flightRecord/search")
    @Headers("head:mv")
    Call<ResponseBody> search(@Body RequestBody body);
}
