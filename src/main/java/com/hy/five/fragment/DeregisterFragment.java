/*
 * Shows an account deregistration dialog in a portrait or landscape layout. On submit it reads the
 * stored name, account type and password and wraps them as params inside a JSON envelope. It then
 * enqueues an asynchronous deregister call through the activity's Retrofit instance, with an
 * AvatarUploadCallback for the reply. Both cancel and submit dismiss the dialog, but only when a
 * listener is set.
 */
package com.hy.five.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.hy.five.R;
import com.hy.five.network.UserInfoService;

import app.fragment.BaseFragment;
import app.center.avatar.AvatarDeregisterCallback;
import app.center.avatar.AvatarUploadCallback;
import app.common.AppPreferences;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DeregisterFragment extends BaseFragment {

    public static final int DEFAULT_TYPE = 0;
    public interface Listener {
    }
    /**
     * Must be an AvatarDeregisterCallback; onViewClicked casts it and reaches the activity through
     * it.
     */
    public Listener listener;

    public Unbinder unbinder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null; a missing isPort key reads as false and selects the
        // landscape layout.
        boolean isPort = getArguments().getBoolean("isPort");
        @LayoutRes int resId = R.layout.fragment_deregister;
        if (!isPort) {
            resId = R.layout.fragment_deregister_land;
        }
        final View view = inflater.inflate(resId, container, false);
        unbinder = ButterKnife.bind(this, view);
        initWindow();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.cancel_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        // With no listener, neither button does anything and the dialog stays open.
        if (listener != null) {
            switch (view.getId()) {
                case R.id.submit_tv:
                    String name = ((AvatarDeregisterCallback)listener).avatarActivity.userPrefs.getUserName();
                    Objects.requireNonNull(((AvatarDeregisterCallback)listener).avatarActivity.userPrefs);
                    // Read straight from the shared preferences, with an empty string when nothing
                    // is stored.
                    String pwd = AppPreferences.prefs.getString("KEY_USER_PWD", "");
                    String platform = ((AvatarDeregisterCallback)listener).avatarActivity.userPrefs.getUserType();
                    RequestBody body = null;
                    try {
                        // The JSON is sent as a text/plain body rather than application/json.
                        MediaType mediaType = MediaType.parse("text/plain");
                        Gson gson = new Gson();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", "YOUR_APP_ID");
                        jsonObject.put("sign", "YOUR_SIGN");
                        jsonObject.put("ver", "2.0");
                        // The user fields sit in a nested params object inside the outer envelope
                        // next to id, sign and ver.
                        JSONObject params = new JSONObject();
                        params.put("platform", platform);
                        params.put("name", name);
                        params.put("password", pwd);
                        jsonObject.put("params", params);
                        body = RequestBody.create(mediaType, jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UserInfoService userInfoService = ((AvatarDeregisterCallback) listener).avatarActivity.retrofitManager.getRetrofit().create(UserInfoService.class);
                    // enqueue runs the request asynchronously and hands the result to
                    // AvatarUploadCallback; the dismiss below runs without waiting for it.
                    userInfoService.deregister(body).enqueue(new AvatarUploadCallback((AvatarDeregisterCallback) listener));
                    break;
                case R.id.cancel_tv:
                    break;
                default:
                    break;
            }
            dismiss();
        }
    }
}
