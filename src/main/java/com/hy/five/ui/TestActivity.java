/*
 * Exercises the app's network services by firing a fixed series of Retrofit requests when
 * onViewClicked runs, most of them with a JSON envelope of id, sign, ver and params. Every request
 * is enqueued with a RequestCallback that posts the raw reply text, and then the value from its
 * ResponseParser if one is given, to messageHandler, which only logs them. onCreate must run first
 * because it sets retrofitManager and deviceId, which onViewClicked reads. Requests are sent in
 * the order written, but their replies may come back in any order.
 */
package com.hy.five.ui;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hy.five.network.AppService;
import com.hy.five.network.FeedbackService;
import com.hy.five.network.FlightRecordService;
import com.hy.five.network.MusicInfoService;
import com.hy.five.network.PlatformService;
import com.hy.five.network.RetrofitManager;
import com.hy.five.network.UserInfoService;

import app.bridge.handler.CenterMallInfoHandler;
import app.bridge.handler.EmptyResultHandler;
import app.bridge.handler.FlightInsertInfoHandler;
import app.bridge.handler.NullResultHandler;
import app.bridge.handler.ParamsIntHandler;
import app.bridge.handler.PlatformCodeHandler;
import app.bridge.handler.PlatformIdLabelHandler;
import app.bridge.handler.PlatformLabelHandler;
import app.bridge.handler.PlatformValueHandler;
import app.bridge.handler.ResultObjectHandler;
import app.bridge.handler.ResultWrapperHandler;
import app.util2.DeviceIdHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestActivity extends AppCompatActivity {
    /**
     * The what code used for every message posted to messageHandler; handleMessage ignores it.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * Filled in onCreate and later sent as the uuid field of the app activation request.
     */
    public UUID deviceId;
    public RetrofitManager retrofitManager;

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Log.d(TestActivity.class.getName(), "result:" + msg.obj);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        retrofitManager = RetrofitManager.getInstance();
        // The helper instance is not kept; the static uuid is read only after the helper has been
        // constructed.
        new DeviceIdHelper(this);
        deviceId = DeviceIdHelper.uuid;
    }

    /**
     * enqueue returns at once, so this method finishes before any reply arrives. A JSONException
     * while building bodies stops the method, including the app activation request at the end, but
     * requests already enqueued still run.
     */
    public void onViewClicked(View view) {
        try {
            Gson gson = new Gson();
            // Envelope used by the user requests: id, sign and ver at the top level, with params
            // as a plain string here and as a nested object in several requests below.
            JSONObject emailContent = new JSONObject();
            emailContent.put("id", "12345678");
            emailContent.put("sign", "SIGN_PLACEHOLDER");
            emailContent.put("ver", "1.52");
            emailContent.put("params", "tester@mail.example");
            String content = emailContent.toString();
            MediaType textType = MediaType.parse("text/plain");
            RequestBody textBody = RequestBody.create(textType, content);
            Log.d(TestActivity.class.getName(), "content:" + content);
            // Each call builds its service from getRetrofit() again; the callback gets the handler
            // that parses this endpoint's reply.
            retrofitManager.getRetrofit().create(UserInfoService.class).emailRegisterCode(textBody).enqueue(new RequestCallback(ResultObjectHandler.INSTANCE));

            MediaType mediaType1 = MediaType.parse("text/plain");
            Gson gson1 = new Gson();
            JSONObject jsonObj1 = new JSONObject();
            jsonObj1.put("id", "12345678");
            jsonObj1.put("sign", "SIGN_PLACEHOLDER");
            jsonObj1.put("ver", "1.52");
            JSONObject jsonObj11 = new JSONObject();
            jsonObj11.put("platform", "email");
            jsonObj11.put("name", "tester@mail.example");
            jsonObj11.put("password", "PASSWORD_PLACEHOLDER");
            jsonObj1.put("params", jsonObj11);
            String jsonStr1 = jsonObj1.toString();
            RequestBody body1 = RequestBody.create(mediaType1, jsonStr1);
            // The nested params object serialises inside the envelope, giving a body of the form
            // {"id":...,"sign":...,"ver":...,"params":{"platform":"email","name":...,"password":...}}.
            retrofitManager.getRetrofit().create(UserInfoService.class).register(body1).enqueue(new RequestCallback(PlatformIdLabelHandler.INSTANCE));

            // Login alone is sent as application/json with UTF-8; the other bodies go out as
            // text/plain even though they hold JSON.
            MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
            Gson gson2 = new Gson();
            JSONObject jsonObj2 = new JSONObject();
            jsonObj2.put("id", "12345678");
            jsonObj2.put("sign", "SIGN_PLACEHOLDER");
            jsonObj2.put("ver", "1.52");
            JSONObject jsonObj22 = new JSONObject();
            jsonObj22.put("platform", "email");
            jsonObj22.put("name", "tester@mail.example");
            jsonObj22.put("password", "PASSWORD_PLACEHOLDER");
            jsonObj2.put("params", jsonObj22);
            String jsonStr2 = jsonObj2.toString();
            RequestBody body2 = RequestBody.create(jsonType, jsonStr2);
            retrofitManager.getRetrofit().create(UserInfoService.class).login(body2).enqueue(new RequestCallback(PlatformLabelHandler.INSTANCE));

            MediaType mediaType3 = MediaType.parse("text/plain");
            Gson gson3 = new Gson();
            JSONObject jsonObj3 = new JSONObject();
            jsonObj3.put("id", "12345678");
            jsonObj3.put("sign", "SIGN_PLACEHOLDER");
            jsonObj3.put("ver", "1.52");
            jsonObj3.put("params", "tester@mail.example");
            String jsonStr3 = jsonObj3.toString();
            RequestBody body3 = RequestBody.create(mediaType3, jsonStr3);
            retrofitManager.getRetrofit().create(UserInfoService.class).emailPasswordCode(body3).enqueue(new RequestCallback(ResultWrapperHandler.INSTANCE));

            MediaType mediaType4 = MediaType.parse("text/plain");
            Gson gson4 = new Gson();
            JSONObject jsonObj4 = new JSONObject();
            jsonObj4.put("id", "12345678");
            jsonObj4.put("sign", "SIGN_PLACEHOLDER");
            jsonObj4.put("ver", "1.52");
            JSONObject jsonObj44 = new JSONObject();
            jsonObj44.put("platform", "email");
            jsonObj44.put("name", "tester@mail.example");
            jsonObj44.put("password", "PASSWORD_PLACEHOLDER");
            jsonObj4.put("params", jsonObj44);
            String jsonStr4 = jsonObj4.toString();
            RequestBody body4 = RequestBody.create(mediaType4, jsonStr4);
            // The same nested params go to updatePassword and, below, to coverLogin; only the
            // endpoint and the parser differ.
            retrofitManager.getRetrofit().create(UserInfoService.class).updatePassword(body4).enqueue(new RequestCallback(PlatformValueHandler.INSTANCE));

            MediaType mediaType5 = MediaType.parse("text/plain");
            Gson gson5 = new Gson();
            JSONObject jsonObj5 = new JSONObject();
            jsonObj5.put("id", "12345678");
            jsonObj5.put("sign", "SIGN_PLACEHOLDER");
            jsonObj5.put("ver", "1.52");
            JSONObject jsonObj55 = new JSONObject();
            jsonObj55.put("platform", "email");
            jsonObj55.put("name", "tester@mail.example");
            jsonObj55.put("password", "PASSWORD_PLACEHOLDER");
            jsonObj5.put("params", jsonObj55);
            String jsonStr5 = jsonObj5.toString();
            RequestBody body5 = RequestBody.create(mediaType5, jsonStr5);
            retrofitManager.getRetrofit().create(UserInfoService.class).coverLogin(body5).enqueue(new RequestCallback(PlatformCodeHandler.INSTANCE));

            // Paged query with arguments 1 and 20 and no JSON body; with a null parser only the
            // raw reply is logged.
            retrofitManager.getRetrofit().create(MusicInfoService.class).getPageList(1, 20).enqueue(new RequestCallback(null));

            MediaType mediaType61 = MediaType.parse("text/plain");
            Gson gson61 = new Gson();
            JSONObject jsonObj61 = new JSONObject();
            jsonObj61.put("id", "12345678");
            jsonObj61.put("sign", "SIGN_PLACEHOLDER");
            jsonObj61.put("ver", "1.52");
            jsonObj61.put("params", "M8-720P-3-2-16-1-3-000300020001-2-2-1-3-1-1-0-0");
            String jsonStr61 = jsonObj61.toString();
            RequestBody body61 = RequestBody.create(mediaType61, jsonStr61);
            // The device string is passed through unchanged as params.
            retrofitManager.getRetrofit().create(PlatformService.class).activate(body61).enqueue(new RequestCallback(NullResultHandler.INSTANCE));

            MediaType mediaType62 = MediaType.parse("text/plain");
            Gson gson62 = new Gson();
            Integer params1 = 1;
            JSONObject jsonObj62 = new JSONObject();
            jsonObj62.put("id", "12345678");
            jsonObj62.put("sign", "SIGN_PLACEHOLDER");
            jsonObj62.put("ver", "1.52");
            // params is an Integer here, so it serialises as the number 1 rather than a quoted
            // string.
            jsonObj62.put("params", params1);
            String jsonStr62 = jsonObj62.toString();
            RequestBody body62 = RequestBody.create(mediaType62, jsonStr62);
            retrofitManager.getRetrofit().create(PlatformService.class).getInformation(body62).enqueue(new RequestCallback(EmptyResultHandler.INSTANCE));

            MediaType mediaType63 = MediaType.parse("text/plain");
            Gson gson63 = new Gson();
            Integer params11 = 1;
            JSONObject jsonObj63 = new JSONObject();
            jsonObj63.put("id", "12345678");
            jsonObj63.put("sign", "SIGN_PLACEHOLDER");
            jsonObj63.put("ver", "1.52");
            jsonObj63.put("params", params11);
            String jsonStr63 = jsonObj63.toString();
            RequestBody body63 = RequestBody.create(mediaType63, jsonStr63);
            // Same body shape as the information request above, with the reply parsed by
            // CenterMallInfoHandler.
            retrofitManager.getRetrofit().create(PlatformService.class).getMallInformation(body63).enqueue(new RequestCallback(CenterMallInfoHandler.INSTANCE));


            MediaType datType2 = MediaType.parse("text/plain");
            Gson gson6 = new Gson();
            JSONObject jObj1 = new JSONObject();
            jObj1.put("id", "12345678");
            jObj1.put("sign", "SIGN_PLACEHOLDER");
            jObj1.put("ver", "1.52");
            JSONObject j6 = new JSONObject();
            j6.put("appId", 21);
            j6.put("flyTime", "2020-07-23");
            j6.put("maxDistance", 100.0f);
            j6.put("maxHeight", 100.0f);
            j6.put("maxSpeed", 100.0f);
            j6.put("photoCount", 0);
            j6.put("recordCount", 0);
            // The flight record fields are nested as params, and this envelope becomes the first
            // argument to insert.
            jObj1.put("params", j6);
            String jsonStr33 = jObj1.toString();
            RequestBody fileTypeBody = RequestBody.create(datType2, jsonStr33);
            File srcFile = new File(Environment.getExternalStorageDirectory(), "guangzhou-huizhou-1.gpx");
            MediaType fileType = MediaType.parse("application/octet-stream");
            RequestBody fileBody = RequestBody.create(fileType, srcFile);
            Map<String, RequestBody> params = new HashMap<>();
            retrofitManager.getRetrofit().create(FlightRecordService.class).insert(fileTypeBody,params).enqueue(new RequestCallback(null));

            MediaType dataType22 = MediaType.parse("text/plain");
            Gson gson7 = new Gson();
            JSONObject jObj2 = new JSONObject();
            jObj2.put("id", "12345678");
            jObj2.put("sign", "SIGN_PLACEHOLDER");
            jObj2.put("ver", "1.52");
            JSONObject j7 = new JSONObject();
            j7.put("appId", 1);
            j7.put("size", 10);
            j7.put("start", 1);
            jObj2.put("params", j7);
            String jsonStr7 = jObj2.toString();
            RequestBody jsonBodyUpdate2 = RequestBody.create(dataType22, jsonStr7);
            // Search asks for one page: start 1 and size 10 for appId 1.
            retrofitManager.getRetrofit().create(FlightRecordService.class).search(jsonBodyUpdate2).enqueue(new RequestCallback(FlightInsertInfoHandler.INSTANCE));

            // 上传反馈
            MediaType mediaType10 = MediaType.parse("text/plain");
            Gson gson10 = new Gson();
            JSONObject jsonObj10 = new JSONObject();
            jsonObj10.put("id", "12345678");
            jsonObj10.put("sign", "SIGN_PLACEHOLDER");
            jsonObj10.put("ver", "1.52");
            JSONObject jsonObj99 = new JSONObject();
            jsonObj99.put("appId", 29);
            // Putting null removes the key in org.json, so name is absent from the serialised
            // params; city and province in the activation request behave the same way.
            jsonObj99.put("name", null);
            jsonObj99.put("content", "Hello");
            jsonObj99.put("contact", "10086");
            jsonObj99.put("time", "2020-07-23");
            jsonObj10.put("params", jsonObj99);
            String jsonStr10 = jsonObj10.toString();
            RequestBody body10 = RequestBody.create(mediaType10, jsonStr10);

            File file1 = new File(Environment.getExternalStorageDirectory(), "test.jpg");
            File file2 = new File(Environment.getExternalStorageDirectory(), "test-1.jpg");
            File file3 = new File(Environment.getExternalStorageDirectory(), "test-1-1.jpg");
            MediaType fileType1 = MediaType.parse("application/octet-stream");
            RequestBody fileBody1 = RequestBody.create(fileType1, file1);
            RequestBody fileBody2 = RequestBody.create(fileType1, file2);
            RequestBody fileBody3 = RequestBody.create(fileType1, file3);
            Map<String, RequestBody> fileParams = new HashMap<>();
            // The key closes the quoted part name and appends a filename, so a form-data header
            // written as name="<key>" becomes name="file"; filename="test.jpg".
            String url = "file\"; filename=\"" + file1.getName();
            fileParams.put(url, fileBody1);
            // Sends the feedback JSON and the file map together in one upload.
            retrofitManager.getRetrofit().create(FeedbackService.class).fileUpload(body10, fileParams).enqueue(new RequestCallback(null));
        } catch (JSONException e) {
            Log.e(TestActivity.class.getName(), e.toString());
            return;
        }
        PackageManager manager;
        PackageInfo info = null;

        try {
            manager = getPackageManager();
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The app name comes from the label resource and the version from the package info
            // read above.
            String appName = getString(info.applicationInfo.labelRes);
            String versionName = info.versionName;
            String imeiValue = deviceId.toString();
            MediaType textType = MediaType.parse("text/plain");
            Gson gson = new Gson();
            JSONObject emailContent = new JSONObject();
            emailContent.put("id", "12345678");
            emailContent.put("sign", "SIGN_PLACEHOLDER");
            emailContent.put("ver", "1.52");
            // Activation params describe the device and the app; lat and lon go out as 0.
            JSONObject params = new JSONObject();
            params.put("appSystem", "Android 6.0");
            params.put("uuid", imeiValue);
            params.put("userId", 1);
            params.put("version", versionName);
            params.put("position", "宇宙中心-中国");
            params.put("platformFactoryId", 1);
            params.put("name", appName);
            params.put("model", "华为Note2");
            params.put("appId", 0);
            params.put("lat", 0.00f);
            params.put("lon", 0.00f);
            params.put("city", null);
            params.put("province", null);
            emailContent.put("params", params);
            String content = emailContent.toString();

            RequestBody textBody = RequestBody.create(textType, content);
            // ParamsIntHandler parses the activation reply.
            retrofitManager.getRetrofit().create(AppService.class).activate(textBody).enqueue(new RequestCallback(ParamsIntHandler.INSTANCE));
        } catch (JSONException e) {
            Log.e(TestActivity.class.getName(), e.toString());
        }

    }

    /**
     * Adapts Retrofit's raw ResponseBody to messageHandler: every outcome, success, HTTP error or
     * failure, becomes a message with what DEFAULT_CODE.
     */
    public class RequestCallback implements Callback<ResponseBody> {

        /**
         * Turns the reply text into a value; when it is null, only the raw text is posted.
         */
        public final ResponseParser parser;

        public RequestCallback(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                try {
                    // bytes() reads the whole body to its end, so it can't be read again; the
                    // String uses the platform default charset.
                    String result = new String(response.body().bytes());
                    messageHandler.sendMessage(messageHandler.obtainMessage(DEFAULT_CODE, result));
                    // A JSONException from the parser is only logged, so the raw text already
                    // posted stays the last message; an IOException while reading posts nothing.
                    if (parser != null) {
                        try {
                            Object value = parser.parse(result);
                            messageHandler.sendMessage(messageHandler.obtainMessage(DEFAULT_CODE, value));

                        } catch (JSONException e) {
                            Log.e(TestActivity.class.getName(), e.toString());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                messageHandler.sendMessage(messageHandler.obtainMessage(DEFAULT_CODE, response.toString()));
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable error) {
            // Network failures post the error and the call description, prefixed with "register:"
            // whichever endpoint failed.
            messageHandler.sendMessage(messageHandler.obtainMessage(DEFAULT_CODE, "register:" + error.toString() + "\n" + call.toString()));
        }
    }

    /**
     * Implemented by the handler singletons passed to RequestCallback in onViewClicked; a
     * JSONException thrown by parse is logged by the callback.
     */
    public interface ResponseParser {
        Object parse(String result) throws JSONException;
    }
}
