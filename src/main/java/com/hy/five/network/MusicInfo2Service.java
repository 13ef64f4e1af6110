/*
 * Declares the Retrofit endpoints that the MV editor's music list pages through: twenty-three
 * category lookups and two name searches. All of them are POSTs of the same JSON body and return
 * the raw ResponseBody for the caller to parse. The head:mv header makes BaseUrlInterceptor send
 * every call to HOST_MV_URL and strip the header before the request leaves.
 */
package com.hy.five.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The online music library of the MV editor: one page of a category, or of a search, per call.
 * The body is the JSON request of MVMusicFragment3.buildRequestBody (pageStart, pageSize, key).
 */
public interface MusicInfo2Service {

    // One page of a music category (MusicCategory ordinals 2 to 24, in this order)

    @POST("hyChip3/musicInfo2/findDouYin")
    @Headers("head:mv")
    Call<ResponseBody> findDouYin(@Body RequestBody body);

    /**
     * Ordinal 3, the one after findDouYin. No path carries its ordinal, so the category a method
     * serves follows only from its place in this list, and moving one method shifts every method
     * after it.
     */
    @POST("hyChip3/musicInfo2/findTikTok")
    @Headers("head:mv")
    Call<ResponseBody> findTikTok(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findAdorable")
    @Headers("head:mv")
    Call<ResponseBody> findAdorable(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findBrainwash")
    @Headers("head:mv")
    Call<ResponseBody> findBrainwash(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findCure")
    @Headers("head:mv")
    Call<ResponseBody> findCure(@Body RequestBody body);

    /**
     * Ordinal 7. A new category needs its own method and path here, because Retrofit builds calls
     * only from declared methods.
     */
    @POST("hyChip3/musicInfo2/findDJ")
    @Headers("head:mv")
    Call<ResponseBody> findDJ(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findElectronic")
    @Headers("head:mv")
    Call<ResponseBody> findElectronic(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findExcitation")
    @Headers("head:mv")
    Call<ResponseBody> findExcitation(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findFunny")
    @Headers("head:mv")
    Call<ResponseBody> findFunny(@Body RequestBody body);

    /**
     * Ordinal 11, the middle of the 23 categories.
     */
    @POST("hyChip3/musicInfo2/findHot")
    @Headers("head:mv")
    Call<ResponseBody> findHot(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findEurope")
    @Headers("head:mv")
    Call<ResponseBody> findEurope(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findJapanese")
    @Headers("head:mv")
    Call<ResponseBody> findJapanese(@Body RequestBody body);

    /**
     * Ordinal 14, between findJapanese at 13 and findChinese at 15.
     */
    @POST("hyChip3/musicInfo2/findKorean")
    @Headers("head:mv")
    Call<ResponseBody> findKorean(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findChinese")
    @Headers("head:mv")
    Call<ResponseBody> findChinese(@Body RequestBody body);

    /**
     * Ordinal 16. Like every category call, it returns one page, so the caller fetches the next
     * page by moving pageStart in the body.
     */
    @POST("hyChip3/musicInfo2/findLastNew")
    @Headers("head:mv")
    Call<ResponseBody> findLastNew(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findRap")
    @Headers("head:mv")
    Call<ResponseBody> findRap(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findRock")
    @Headers("head:mv")
    Call<ResponseBody> findRock(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findSadness")
    @Headers("head:mv")
    Call<ResponseBody> findSadness(@Body RequestBody body);

    /**
     * Ordinal 20.
     */
    @POST("hyChip3/musicInfo2/findSport")
    @Headers("head:mv")
    Call<ResponseBody> findSport(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findSweet")
    @Headers("head:mv")
    Call<ResponseBody> findSweet(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findTravel")
    @Headers("head:mv")
    Call<ResponseBody> findTravel(@Body RequestBody body);

    @POST("hyChip3/musicInfo2/findAbsolute")
    @Headers("head:mv")
    Call<ResponseBody> findAbsolute(@Body RequestBody body);

    /**
     * Ordinal 24, the last category. The two searches below take no ordinal, and they read "key"
     * from the same body format instead of paging a category.
     */
    @POST("hyChip3/musicInfo2/findACG")
    @Headers("head:mv")
    Call<ResponseBody> findACG(@Body RequestBody body);

    // Songs whose name matches "key"
    @POST("hyChip3/musicInfo2/findKey")
    @Headers("head:mv")
    Call<ResponseBody> findKey(@Body RequestBody body);

    // Songs whose name matches "key", each with the ids of its categories
    @POST("hyChip3/musicInfo2/findKeyType")
    @Headers("head:mv")
    Call<ResponseBody> findKeyType(@Body RequestBody body);
}
