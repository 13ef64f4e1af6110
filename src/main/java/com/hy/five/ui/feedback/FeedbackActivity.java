/*
 * Collects a feedback form of message, name and email plus up to three picked images, and uploads
 * them as one multipart request. Tapping the add button opens the system picker. onActivityResult
 * turns the returned Uri into a file path, stretches the image into a 1280x720 JPEG saved beside
 * the original, shows it in the next free thumbnail and appends it to photoFiles. Tapping send
 * checks the fields, wraps them in a nested JSON text part, adds every file in photoFiles as a
 * binary part and enqueues the call. uiHandler turns result messages into toasts and closes the
 * screen on success.
 */
package com.hy.five.ui.feedback;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.five.R;

import com.google.gson.Gson;
import com.hy.five.network.FeedbackService;
import com.hy.five.network.RetrofitManager;
import com.hy.five.ui.BaseActivity;
import com.hy.five.view.ImageLinearLayout;

import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.util2.FileUtils2;
import app.util2.TimeUtils;
import app.util2.ValidationUtils;
import app.common.AppPreferences;
import feedback.FeedbackRegisterCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {
    @Nullable
    @BindView(R.id.view_port_bg)
    public View topBg;
    @BindView(R.id.fly_back_img)
    public ImageView backImg;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.fly_send)
    public TextView send;

    @BindView(R.id.fly_photo1)
    public ImageView photo1Iv;
    @BindView(R.id.fly_photo2)
    public ImageView photo2Iv;
    @BindView(R.id.fly_photo3)
    public ImageView photo3Iv;
    @BindView(R.id.fly_add_photo)
    public ImageView addPhotoIv;

    @BindView(R.id.fly_content)
    public EditText contentEt;
    @BindView(R.id.fly_name)
    public EditText nameEt;
    @BindView(R.id.fly_email)
    public EditText emailEt;
    @BindView(R.id.fly_num)
    public TextView numTv;

    @BindView(R.id.fly_name_tip)
    public ImageLinearLayout nameTv;
    @BindView(R.id.fly_email_tip)
    public ImageLinearLayout emailTv;
    @BindView(R.id.fly_content_tip)
    public ImageLinearLayout contentTv;


    /**
     * Resized copies in the order they were picked; its size chooses the next thumbnail slot, and
     * its files become the file parts on send.
     */
    public ArrayList<File> photoFiles;

    /**
     * Shared holder whose Retrofit instance builds the FeedbackService proxy on each send.
     */
    public RetrofitManager retrofitManager;


    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_feedback;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_feedback_port;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife looks the views up in the activity window, so the layout must already be in
        // place when bind runs; a missing required view throws here.
        ButterKnife.bind(this);
        photoFiles = new ArrayList<>();

        retrofitManager = RetrofitManager.getInstance();
    }

    @OnClick({R.id.fly_add_photo, R.id.fly_send, R.id.fly_back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fly_back_img:
                onBackPressed();
                break;

            case R.id.fly_add_photo:
                // ACTION_PICK over the external image table; the result returns to
                // onActivityResult under request code 1000, which must match the check there.
                Intent intent = new Intent(Intent.ACTION_PICK, null);

                //设置文件的类型
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1000);

                break;

            case R.id.fly_send:
                // All three fields must be non-empty before the email format is checked;
                // whitespace-only text counts as filled because only the length is tested.
                if ((contentEt.getText().length() > 0)
                        && (nameEt.getText().length() > 0)
                        && (emailEt.getText().length() > 0)
                ) {
                    String emailStr = emailEt.getText().toString();
                    if (!ValidationUtils.isEmail(emailStr)) {
                        AppUtils.showToastRes(this, R.string.wrong_email);
                    } else {
                        int id = AppPreferences.getInstance(this).getAppId();
                        // TimeUtils.date is a shared Date that is reset to now before formatting,
                        // so the time field holds the current date in dateOnlyFormat.
                        TimeUtils.date.setTime(System.currentTimeMillis());
                        String time = TimeUtils.dateOnlyFormat.format(TimeUtils.date);
                        String nameStr = nameEt.getText().toString();
                        String content = contentEt.getText().toString();

                        //复包体基本信息
                        RequestBody multipartBody = null;
                        try {
                            MediaType mediaType = MediaType.parse("text/plain");
                            Gson gson = new Gson();

                            // Request shape: top-level id, sign and ver, with the form fields
                            // nested under params, all sent as a single text/plain part.
                            JSONObject basedata = new JSONObject();
                            basedata.put("id", "12345678");
                            basedata.put("sign", "YOUR_APP_SIGN");
                            basedata.put("ver", "2.0");


                            //编写json参数
                            JSONObject paramobj = new JSONObject();
                            paramobj.put("appId", id);
                            paramobj.put("name", nameStr);
                            paramobj.put("content", content);
                            paramobj.put("contact", emailStr);
                            paramobj.put("time", time);

                            //包装成总的json
                            basedata.put("params", paramobj);
                            //这里的参数是basedata的toString格式，mediaType是对应的类型
                            multipartBody = RequestBody.create(mediaType, basedata.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //文件请求体
                        HashMap<String, RequestBody> fileMap = new HashMap<>();
                        /*key格式：
                        file"; filename="  后面拼接文件名
                         */
                        for (File file : photoFiles
                        ) {
                            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                            // The key closes the part name after file and appends a filename
                            // attribute, so each part goes out under the name file with its own
                            // file name. Two photos with the same name share one key, and only the
                            // last of them stays in the map.
                            fileMap.put("file\"; filename=\"" + file.getName(), fileBody);
                        }

                        // A new service proxy is built for each send; enqueue runs the request off
                        // the main thread and reports to FeedbackRegisterCallback, which holds
                        // this activity.
                        FeedbackService fbService = retrofitManager.getRetrofit().create(FeedbackService.class);
                        fbService.fileUpload(multipartBody, fileMap)
                                .enqueue(new FeedbackRegisterCallback(this));
                    }
                } else {
                    AppUtils.showToastRes(this, R.string.fill_all);
                }
                break;
        }
        // Every branch reaches this line, so the click sound also plays when validation fails or
        // when an unlisted view calls in.
        soundPoolHelper.playSound(soundPoolHelper.clickSound);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // After the base handling, only request code 1000 with a non-null Uri is processed; a
        // cancelled pick returns no Uri and leaves the form unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        //requestCode区分不同的请求，Intent携带我们需要的数据
        if (requestCode == 1000 && data != null && data.getData() != null) {
            //获取数据项
            Uri cartoonUri = data.getData();
            File file = null;

            //由Uri解析出文件的真实路径
            String filePath;
            // Content Uris are resolved by provider: document Uris by their authority, other
            // content Uris through the data column. File Uris give their path, and anything else
            // yields null, which drops the pick.
            if ("content".equalsIgnoreCase(cartoonUri.getScheme())) {
                if (DocumentsContract.isDocumentUri(this, cartoonUri)) {
                    String documentId = DocumentsContract.getDocumentId(cartoonUri);
                    if ("com.android.providers.media.documents".equals(cartoonUri.getAuthority())) {
                        // Media document IDs have the form type:rowId; for example, image:42
                        // selects the Images table and queries it with _id=42.
                        String type = documentId.split(":")[0];
                        String[] selectionArgs = {documentId.split(":")[1]};
                        Uri contentUri;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        } else {
                            contentUri = null;
                        }
                        filePath = FileUtils2.getDataColumn(this, contentUri, "_id=?", selectionArgs);
                    } else if ("com.android.providers.downloads.documents".equals(cartoonUri.getAuthority())) {
                        // The document ID is read as a numeric row ID. An ID that is not a
                        // number gives no path.
                        try {
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                    Long.valueOf(documentId));
                            filePath = FileUtils2.getDataColumn(this, contentUri, null, null);
                        } catch (NumberFormatException e) {
                            filePath = null;
                        }
                    } else if ("com.android.externalstorage.documents".equals(cartoonUri.getAuthority())) {
                        // For primary:DCIM/a.jpg the path is the external storage directory plus
                        // /DCIM/a.jpg; other volumes give no path.
                        String[] split = DocumentsContract.getDocumentId(cartoonUri).split(":");
                        if ("primary".equalsIgnoreCase(split[0])) {
                            filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                        } else {
                            filePath = null;
                        }
                    } else {
                        filePath = null;
                    }
                } else if ("content".equalsIgnoreCase(cartoonUri.getScheme())) {
                    filePath = FileUtils2.getDataColumn(this, cartoonUri, null, null);
                } else if ("file".equals(cartoonUri.getScheme())) {
                    filePath = cartoonUri.getPath();
                } else {
                    filePath = null;
                }
            } else if ("file".equalsIgnoreCase(cartoonUri.getScheme())) {
                filePath = cartoonUri.getPath();
            } else {
                filePath = null;
            }

            // A null or empty path, or a file that BitmapFactory cannot decode, ends the handler
            // without adding a photo.
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);

                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    return;
                }
                // With a null source rect the whole bitmap is scaled into the fixed 1280x720
                // target, so the aspect ratio is not kept: a 3000x4000 portrait photo is stretched
                // to landscape.
                Bitmap tmp = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(tmp);
                Rect src = null;
                RectF dst = new RectF(0, 0, 1280, 720);
                canvas.drawBitmap(bitmap, src, dst, null);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 gives the largest JPEG. The bytes are buffered in memory before the
                // output file is opened.
                tmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                String path = null;
                try {
                    // split takes a regex, hence Pattern.quote. The name is cut at its first dot,
                    // so IMG_1.edit.png becomes IMG_1-send-back.jpg in the same folder.
                    String filename = file.getName().split(Pattern.quote("."))[0];
                    String sendBackPath = file.getParent() + "/" + filename + "-send-back" + ".jpg";
                    FileOutputStream fos = new FileOutputStream(new File(sendBackPath));
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();
                    path = sendBackPath;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // path stays null if writing failed; in that case nothing is shown or added.
                if (null != path) {
                    File file2 = new File(path);
                    ImageView imageView;
                    // photoFiles.size() is read before the add below, so the first pick fills slot
                    // 1, the second fills slot 2, and any later pick fills slot 3. Hiding the add
                    // button on the third pick stops further picks.
                    if (photoFiles.size() == 0) {
                        imageView = photo1Iv;
                    } else if (photoFiles.size() == 1) {
                        imageView = photo2Iv;
                    } else {
                        imageView = photo3Iv;
                        addPhotoIv.setVisibility(View.INVISIBLE);
                    }
                    // Memory caching is skipped so that a reused path, such as the same image
                    // picked twice, is read again rather than served from the memory cache.
                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(this).load(path).apply(options).into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                    photoFiles.add(file2);
                }
            }
        }
    }

    /**
     * Message what 0 shows the success toast and leaves the screen, and 1 shows a server error;
     * other codes are ignored. The no-argument Handler binds to the looper of the thread that
     * constructs the activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    AppUtils.showToastRes(FeedbackActivity.this, R.string.feedback_suc);
                    onBackPressed();
                    break;

                case 1:
                    AppUtils.showToastRes(FeedbackActivity.this, R.string.server_error);
                    break;
            }
        }
    };
}
