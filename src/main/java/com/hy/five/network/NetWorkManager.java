/*
 * Uploads one image with two numeric labels as a multipart request and reports the outcome to a
 * Handler set by the owner. uploadFile builds the parts, calls MusicInfoService.fileUpload through
 * RetrofitManager's Retrofit and returns at once; the callbacks later post a message carrying the
 * caller's success or failure code.
 */
package com.hy.five.network;

import android.os.Handler;
import android.util.Log;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetWorkManager {

    private static final String TAG = "NetWorkManager";
    private RetrofitManager retrofitManager;
    private Handler handler;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void uploadFile(int emotionType, int gesture, final File file, final int MSG_SUCCESS, final int MSG_FAIL) {

        // Fetched on the first upload and reused for every upload after that.
        if (retrofitManager == null) {
            retrofitManager = RetrofitManager.getInstance();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);


        RequestBody strGesture = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(gesture));

        // emotionType is sent in the part named sight, and gesture in the part named gesture.
        RequestBody strSight = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(emotionType));

        Call<ResponseBody> loadCall = retrofitManager.getRetrofit().create(MusicInfoService.class).fileUpload(strGesture, strSight, body);

        Log.i(TAG, "loadCall:" + loadCall.toString() + " \n");

        loadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(TAG, "onResponse response:" + response.toString());
                // Any HTTP response counts as success here; obj carries the status code (for
                // example 404), which the receiver has to check.
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(MSG_SUCCESS, response.code()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i(TAG, "onFailure");
                // obj is the error text followed by the call's description.
                handler.sendMessage(handler.obtainMessage(MSG_FAIL, t.toString() + "\n" + call.toString()));
            }
        });


    }


}
