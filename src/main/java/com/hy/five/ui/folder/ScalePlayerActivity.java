/*
 * Plays one video from the shared gallery list on a texture view, with play/pause, seek, next,
 * delete, share and details controls. onCreate reads the start index and calls findPlayableIndex,
 * which picks the first playable entry at or after it and sets filePath and the title.
 * startPlayback loads filePath into a MediaPlayer whose prepared callback starts playback and
 * sizes the seek bar. While playing, progressHandler re-posts STATUS_PLAY every 500 ms to move the
 * time text and seek bar, both counted in whole seconds. The click handlers, the seek listener and
 * the player callbacks all share playIndex, filePath, resumePosition and duration.
 */
package com.hy.five.ui.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.five.R;
import com.hy.five.model.GalleryInfo;
import com.hy.five.ui.BaseActivity;
import com.hy.five.ui.share.ShareActivity;
import com.hy.five.view.ScaleTextureView;

import app.util.AppUtils;
import app.util2.StorageManager;
import app.util2.TimeUtils;
import app.tcp.DeviceConnection;
import app.command.CommandCode;
import app.device.FlySendManager;
import app.folder.ui.ActionDialogFragment;
import app.common.GalleryStore;
import app.common.TaskExecutor;
import folder.ScalePlayerSendRunnable;
import folder.ScalePlayerTextureListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Views are filled in by ButterKnife.bind in onCreate, so no view field may be used before that
 * call.
 */
public class ScalePlayerActivity extends BaseActivity {

    private static final String TAG = "NewPlayerActivity";

    @BindView(R.id.localvideo_tx)
    public ScaleTextureView mTextureView;
    @BindView(R.id.video_title)
    public TextView titleTv;
    @BindView(R.id.video_seekbar)
    public SeekBar videoSeekbar;
    @BindView(R.id.control_back)
    public ImageView backImg;
    @BindView(R.id.time_tv)
    public TextView timeTv;
    @BindView(R.id.control_play)
    public ImageView controlImg;//暂停、播放

    @BindView(R.id.control_delete)
    public ImageView deleteImg;
    @BindView(R.id.control_next)
    public ImageView nextImg;

    @BindView(R.id.control_share)
    public ImageView shareImg;
    /**
     * Created lazily by startPlayback and reused across videos through reset; it is set back to
     * null after a playback error and in onDestroy, which is why most paths check it for null
     * first.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Position in ms handed to startPlayback when play is tapped with no player; every shown
     * assignment sets it to 0, and the seek fallback runs only while it is above 0.
     */
    public int resumePosition = 0;
    /**
     * Length of the loaded video in ms, -1 until the first onPrepared; it is kept so a seek can
     * still be scaled after the player is gone.
     */
    public int duration = -1;
    /**
     * Index into galleryInfos of the entry on screen; delete, share and details all act on this
     * entry, and next moves it forward.
     */
    public int playIndex = 0;

    public FlySendManager playbackController;
    /**
     * Attached to the player on every startPlayback, so whatever it holds at that moment is where
     * the video is drawn.
     */
    public Surface surface;
    public static final int initialPosition = 0;

    public DeviceConnection dataManager;

    public PowerManager.WakeLock wakeLock;

    /**
     * Only findPlayableIndex assigns this, so it is either the entry's own path or an mp4 path
     * derived for an SD entry.
     */
    public String filePath;

    /**
     * Holds the same list object as GalleryStore.instance.galleries, not a copy, so changes
     * through either reference are seen by both.
     */
    public ArrayList<GalleryInfo> galleryInfos = null;

    @Override
    public int getLayoutResIDLand() {
        return R.layout.new_activity_play;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.new_activity_play;
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The bright-screen lock keeps the display lit during playback, and ON_AFTER_RELEASE keeps
        // it on briefly after release; it is acquired in onResume and released in onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        dataManager = DeviceConnection.getInstance(this);

        playIndex = getIntent().getIntExtra("image_index", 0);
        galleryInfos = GalleryStore.instance.galleries;
        Log.d(TAG, "getBundle called:" + playIndex + " " + galleryInfos.toString());
        // playIndex moves to the entry that plays. If no entry from playIndex onward is playable,
        // filePath stays null and the title stays unset.
        int playable = findPlayableIndex();
        if (playable >= 0) {
            playIndex = playable;
        }
        // Shows zero of zero until onPrepared supplies the real length.
        updateTimeText(0, 0);
        Log.d(TAG, "filePath:" + filePath);
        playbackController = FlySendManager.getInstance();
        // A failure installing the surface listener is only printed, so onCreate still finishes
        // and the seek listener is still set.
        try {
            mTextureView.setSurfaceTextureListener(new ScalePlayerTextureListener(
                    this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoSeekbar.setOnSeekBarChangeListener(seekBarListener);
    }

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekbar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekbar) {
            // The max check avoids a division by zero; with a live player the target is scaled by
            // the player's own duration.
            if (mediaPlayer != null && seekbar.getMax() != 0) {

                // The product is formed in long so long clips cannot overflow int; for example,
                // progress 30 of max 120 on a 120500 ms clip gives 30 * 120500 / 120 = 30125 ms.
                int value = (int) ((long) seekbar.getProgress() * mediaPlayer.getDuration()
                        / seekbar.getMax());
                Log.i(TAG, "value:" + value);
                mediaPlayer.seekTo(value);
                // Releasing the thumb always resumes playback, even from pause, so the stop
                // message is dropped, the update loop restarted and the icon switched to match.
                mediaPlayer.start();
                progressHandler.removeMessages(STATUS_STOP);
                // Checking first keeps a single update chain; a second STATUS_PLAY would double
                // the update rate.
                if (!progressHandler.hasMessages(STATUS_PLAY)) {
                    progressHandler.sendEmptyMessage(STATUS_PLAY);
                }
                controlImg.setImageResource(R.drawable.btn_player_start);
            } else {
                // With no player, the position is scaled by the remembered duration and a fresh
                // player is loaded there; this needs an earlier prepare (duration above 0) and a
                // nonzero resumePosition.
                if (resumePosition > 0 && duration > 0) {
                    int value = (int) ((long) seekbar.getProgress() * duration
                            / seekbar.getMax());
                    startPlayback(value);
                }
            }
        }
    };

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, the
     * main thread, and its UI updates run there.
     */
    public Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATUS_PLAY:
                    if (mediaPlayer != null) {

                        int value = mediaPlayer.getCurrentPosition();
                        updateTimeText(value, mediaPlayer.getDuration());
                        // Progress is whole seconds to match setMax(duration / 1000); for example,
                        // 65300 ms becomes 65.
                        videoSeekbar.setProgress(toSeconds(value));
                        // Re-posting itself is the update loop; removing STATUS_PLAY messages is
                        // the only way it stops.
                        sendEmptyMessageDelayed(STATUS_PLAY, 500);

                    }
                    break;
                case STATUS_STOP:
                    controlImg.setImageResource(R.drawable.btn_player_stop);
                    resumePosition = 0;
                    // 0 is STATUS_PLAY, so this ends the update loop.
                    progressHandler.removeMessages(0);
                    updateTimeText(mediaPlayer.getDuration(), mediaPlayer.getDuration());
                    videoSeekbar.setProgress(toSeconds(mediaPlayer.getDuration()));
                    break;

            }
        }
    };


    /**
     * Message codes for progressHandler; removeMessages(0) in this class refers to STATUS_PLAY.
     */
    private final static int STATUS_STOP = 1;

    private final static int STATUS_PLAY = 0;

    /**
     * All six controls share this handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.control_back, R.id.control_play, R.id.control_delete, R.id.control_next, R.id.control_share, R.id.control_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.control_back:
                onBackPressed();
                break;
            case R.id.control_play:
                // No player exists before the first load or after an error, so a new one is loaded
                // at resumePosition.
                if (mediaPlayer == null) {
                    Log.d(TAG, "play_img mediaPlayer == null");
                    startPlayback(resumePosition);
                } else {
                    // Pausing also ends the update loop so the seek bar and time stay where
                    // playback stopped.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        Log.d(TAG, "play_img pause");
                        controlImg.setImageResource(R.drawable.btn_player_stop);
                        progressHandler.removeMessages(STATUS_PLAY);
                    } else {
                        Log.d(TAG, "play_img resume ");
                        // Resuming uses start(), which continues from the paused position; nothing
                        // happens while the seek bar max is 0.
                        if (videoSeekbar.getMax() != 0) {
                            int value = videoSeekbar.getProgress() * mediaPlayer.getDuration()
                                    / videoSeekbar.getMax();
                            Log.d(TAG, "resumePlay" + value);
                            mediaPlayer.start();
                            progressHandler.removeMessages(STATUS_STOP);
                            if (!progressHandler.hasMessages(STATUS_PLAY)) {
                                progressHandler.sendEmptyMessage(STATUS_PLAY);
                            }
                            controlImg.setImageResource(R.drawable.btn_player_start);
                        }
                    }
                }
                break;

            case R.id.control_delete:

                // The listener runs for both buttons and dismisses the dialog either way; only ok
                // deletes.
                ActionDialogFragment fragment = ActionDialogFragment.newInstance(this, R.layout.dialog_delete,
                        new int[]{R.id.btn_cancel, R.id.ok});
                fragment.clickListener = (view1, viewId, dialog) -> {
                    if (viewId == R.id.ok) {
                        int position = this.playIndex;
                        Log.d(TAG, " delete_img  playPosition :" + position + "; galleryInfos.size():" + galleryInfos.size());
                        // This is the gallery entry's own path; for an SD entry that differs from
                        // the derived mp4 in filePath.
                        String path = galleryInfos.get(position).path;
                        //删除本地的原文件：全网的SD卡文件，全网的缩略图文件
                        if (path != null) {
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        // Entries whose path contains "/SD/" also lose their thumbnail file, and a
                        // DEL_FILE command for just that entry is sent.
                        if (galleryInfos.get(position).path.contains("/SD/")) {
                            String thumbFile = StorageManager.getInstance(null).getThumbPath(0) + "/" + galleryInfos.get(position).name;
                            if (thumbFile != null) {
                                File file = new File(thumbFile);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            ArrayList<GalleryInfo> infos = new ArrayList<>();
                            infos.add(galleryInfos.get(position));
                            ScalePlayerSendRunnable runnable = new ScalePlayerSendRunnable(this, CommandCode.DEL_FILE, 2, infos);
                            // The Thread is only handed to the executor as a Runnable, so the
                            // command runs on an executor thread and this Thread is never started
                            // itself.
                            Thread t = new Thread(runnable);
                            TaskExecutor.getInstance().executor.submit(t);
                        }
                        // The screen closes after deletion; the entry is not removed from
                        // galleryInfos here.
                        onBackPressed();
                    }

                    dialog.dismiss();
                };
                fragment.setText2(getString(R.string.sure), R.id.content_tv);
                fragment.showDialog();
                break;

            case R.id.control_next:
                // At the last index there is no later entry to scan.
                if (this.playIndex == galleryInfos.size() - 1) {
                    AppUtils.showToastRes(getApplicationContext(), R.string.no_more_images);
                } else {
                    // findPlayableIndex scans from playIndex, so the index is advanced first. If
                    // the scan returns -1, playIndex goes back to the entry still playing and
                    // filePath is unchanged.
                    this.playIndex++;
                    int ret = findPlayableIndex();
                    if (ret >= 0) {
                        this.playIndex = ret;
                        // A newly chosen entry always starts from its beginning.
                        startPlayback(0);
                    } else {
                        this.playIndex--;
                        AppUtils.showToastRes(getApplicationContext(), R.string.no_more_images);
                    }
                }
                break;
            case R.id.control_share:
                // The index travels in the intent extras, while the list is handed over through
                // the shared GalleryStore.
                Intent intent = new Intent();
                intent.setClass(ScalePlayerActivity.this, ShareActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<GalleryInfo> currentInfos = galleryInfos;
                int imgIndex = this.playIndex;
                Log.i(TAG, "startActivityByTag:" + imgIndex + " " + currentInfos.size());
                bundle.putInt("image_index", imgIndex);
                intent.putExtras(bundle);
                // Assigns the same list back, so the store holds exactly what this screen shows.
                GalleryStore.instance.galleries = currentInfos;

                startActivity(intent);
                break;
            case R.id.control_info:

                int position = this.playIndex;
                // For example, "clip.mp4" gives "mp4"; a name with no dot gives the whole name,
                // since lastIndexOf returns -1 and substring starts at 0.
                String format = galleryInfos.get(position).name.substring(galleryInfos.get(position).name.lastIndexOf(".") + 1);

                String path = galleryInfos.get(position).path;

                String time = TimeUtils.formatDate(galleryInfos.get(position).lastModified);

                File file = new File(path);
                // File.length returns 0 for a missing file, which shows as 0.00k.
                long fileLength = file.length(); // 文件的大小
                Log.i(TAG, "path:" + path + "; length" + fileLength);

                String size = "";
                DecimalFormat df = new DecimalFormat("0.00");
                String fileSizeUnit = "";
                // Integer division picks the unit: 3,500,000 bytes gives 3 whole MiB, shown as
                // "3.34M"; 500,000 bytes gives 0, shown as "488.28k".
                if ((fileLength / 1024 / 1024) > 0) {
                    fileSizeUnit = "M";
                    size = df.format(fileLength / 1024.0f / 1024.0f) + fileSizeUnit;
                } else {
                    fileSizeUnit = "k";
                    size = df.format(fileLength / 1024.0f) + fileSizeUnit;
                }
                String resolution = null;
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(path);
                String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//宽度
                String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//高度
                // Width and height come back as text, so this reads like "1920*1080".
                resolution = width + "*" + height;

                // This local shadows the playback duration field, so the details dialog never
                // changes it; the value is in seconds, and a failed read or parse leaves -1.
                int duration = -1;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (path != null) {
                        retriever.setDataSource(path);
                    }
                    String timeStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    retriever.release();
                    duration = Integer.parseInt(timeStr);
                    duration = duration / 1000;
                } catch (Exception ex) {

                }
                int seconds = duration % 60;
                // For example, 125 seconds gives "2:05".
                String durationText = duration / 60 + ":" + (seconds >= 10 ? seconds : "0" + seconds);
                fragment = ActionDialogFragment.newInstance(this, R.layout.dialog_media_detail,
                        new int[]{R.id.confirm_btn});
                // The details dialog has only a confirm button, which just closes it.
                fragment.clickListener = (view1, viewId, dialog) -> {

                    dialog.dismiss();
                };
                fragment.setText2(durationText, R.id.duration_tv);
                fragment.setText2(size, R.id.size_tv);
                fragment.setText2(resolution, R.id.pixel_tv);
                fragment.setText2(format, R.id.type_tv);
                fragment.setText2(time, R.id.date_tv);

                fragment.showDialog();

                break;
            default:
                break;
        }
    }

    /**
     * Scans from playIndex and returns the first index whose video can be played, setting filePath
     * and the title as side effects; it does not change playIndex itself, and on -1 filePath and
     * the title are left as they were.
     */
    public final int findPlayableIndex() {
        for (int i = playIndex; i < galleryInfos.size(); i++) {
            Log.i(TAG, "galleryInfos:" + galleryInfos.get(i));
            // Entries not marked isSD are accepted without checking that their file exists.
            if (!galleryInfos.get(i).isSD) {
                filePath = galleryInfos.get(i).path;
                titleTv.setText(galleryInfos.get(i).name);
                return i;
            } else {
                String sdPath = StorageManager.getInstance(this).getSdPath(0);
                // SD entries are played from an mp4 of the same name in the SD storage folder, for
                // example "A001.jpg" becomes sdPath + "/A001.mp4"; replace changes every ".jpg" in
                // the name.
                String videoName = galleryInfos.get(i).name.replace(".jpg", ".mp4");
                String videoPath = sdPath + "/" + videoName;
                boolean ret = new File(videoPath).exists();
                if (ret) {
                    GalleryInfo info = new GalleryInfo();
                    info.path = videoPath;
                    info.name = videoName;
                    filePath = videoPath;
                    titleTv.setText(videoName);
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Loads filePath and prepares it asynchronously; starting, seeking and seek bar setup all wait
     * for onPrepared. position is in ms, and any exception along the way is only printed.
     */
    public void startPlayback(final int position) {
        Log.d(TAG, "play  " + position);
        // Dropping a pending STATUS_STOP keeps an old stop from overriding the new playback.
        progressHandler.removeMessages(STATUS_STOP);
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset returns a reused player to its idle state, which setDataSource requires once a
            // source was set before.
            mediaPlayer.reset();
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(filePath);
            Log.i(TAG, "开始装载");
            mediaPlayer
                    .setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        public void onVideoSizeChanged(MediaPlayer mp,
                                                       int width, int height) {

                            Log.i(TAG, "===========video=================" + width + "   " + height + "    " + mp.getVideoWidth() + "   " + mp.getVideoHeight());
                            int mVideoWidth = mp.getVideoWidth();
                            int mVideoHeight = mp.getVideoHeight();

                            // Portrait video: a transform fits the whole frame inside the view.
                            // For a 1920x1080 view and 720x1280 video, the content is shrunk to
                            // 720x1280, moved by (600, -100) to centre it, then scaled by the
                            // smaller factor 1080 / 1280 = 0.84375 about the centre, giving
                            // 607.5x1080.
                            if (mVideoWidth < mVideoHeight) {//竖着拍摄的小视频，视图超过屏幕，边缘被裁(可以在surface上重新拉伸)

                                // 按视频尺寸居中缩放纹理视图
                                float videoWidth = mVideoWidth;
                                float videoHeight = mVideoHeight;
                                float scaleX = mTextureView.getWidth() / videoWidth;
                                float scaleY = mTextureView.getHeight() / videoHeight;
                                Log.i("ScaleTextureView", "updateTextureViewSizeCenter " + scaleX + "," + scaleY + ";  size:" + mTextureView.getWidth() + "," + mTextureView.getHeight() + ";  VideoSize:" + videoWidth + "," + videoHeight);
                                mTextureView.transformMatrix = new Matrix();
                                mTextureView.transformMatrix.preTranslate((mTextureView.getWidth() - videoWidth) / 2.0f,
                                        (mTextureView.getHeight() - videoHeight) / 2.0f);
                                mTextureView.transformMatrix.preScale(videoWidth / mTextureView.getWidth(), videoHeight / mTextureView.getHeight());
                                // The smaller factor is chosen so neither side of the video
                                // overflows the view.
                                if (scaleX >= scaleY) {
                                    mTextureView.transformMatrix.postScale(scaleY, scaleY, mTextureView.getWidth() / 2, mTextureView.getHeight() / 2);
                                } else {
                                    mTextureView.transformMatrix.postScale(scaleX, scaleX, mTextureView.getWidth() / 2, mTextureView.getHeight() / 2);
                                }
                                mTextureView.setTransform(mTextureView.transformMatrix);
                                mTextureView.postInvalidate();
                            } else {
                                // 判断分辨率是否获取成功
                                if (width > 0 && height > 0) {
                                    // 如果视频的高度和宽度都大于0
                                    if (mp.getVideoHeight() > 0
                                            && mp.getVideoWidth() > 0) {
                                        // 获取视频的高度
                                        int videoHeight = mp.getVideoHeight();
                                        // 获取视频的宽度
                                        int videoWidth = mp.getVideoWidth();
                                        // 获取手机的分辨率
                                        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                                        // Height follows the video's aspect ratio at full display
                                        // width; for example, a 1920x1080 video on a 1080-wide
                                        // display gives 1080 / 1920 * 1080 = 607.
                                        videoHeight = (int) (videoHeight * 1.0f / videoWidth * wm.getDefaultDisplay().getWidth());

                                        // 需要按照视频的宽度和高度的比例进行放缩
                                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTextureView.getLayoutParams();
                                        layoutParams.height = videoHeight;
                                        mTextureView.setLayoutParams(layoutParams);
                                    }
                                }
                            }


                        }
                    });
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    Log.i(TAG, "装载完成");
                    mediaPlayer.start();
                    // The start position is used only if it lies more than 500 ms before the end;
                    // for example, with a 10000 ms video, 4000 is kept but 9600 falls back to 0.
                    int value = position + 500 < mediaPlayer.getDuration() ? position : 0;
                    mediaPlayer.seekTo(value);
                    // Max is whole seconds, the same unit the update loop writes into progress.
                    videoSeekbar.setMax(mediaPlayer.getDuration() / 1000);
                    duration = mediaPlayer.getDuration();
                    Log.i(TAG, "setMax" + mediaPlayer.getDuration());
                    updateTimeText(value, mediaPlayer.getDuration());
                    resumePosition = 0;
                    progressHandler.sendEmptyMessage(STATUS_PLAY);
                    controlImg.setImageResource(R.drawable.btn_player_start);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.i(TAG, "setOnCompletionListener:" + mp.getCurrentPosition() + " / " + mp.getDuration());
                    // Completion shows the same end state as STATUS_STOP: stopped icon, loop
                    // ended, full time shown.
                    controlImg.setImageResource(R.drawable.btn_player_stop);
                    resumePosition = 0;
                    progressHandler.removeMessages(0);
                    updateTimeText(mediaPlayer.getDuration(), mediaPlayer.getDuration());
                    videoSeekbar.setProgress(toSeconds(mediaPlayer.getDuration()));
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.i(TAG, " onError:" + mediaPlayer.getDuration());
                    Log.d(TAG, "stop");
                    // The player is released and nulled so the next play tap builds a new one
                    // through startPlayback.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        Log.d(TAG, " mediaPlayer stop");
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    progressHandler.removeMessages(0);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Truncates toward zero, so 1999 ms becomes 1.
     */
    public final int toSeconds(int millSeconds) {
        return (int) (millSeconds / 1000.0f);
    }

    /**
     * Both arguments are in ms and are cut to whole seconds before formatting.
     */
    public final void updateTimeText(int currentPosition, int totalPosition) {
        String currentText = TimeUtils.formatDuration(toSeconds(currentPosition));
        String totalText = TimeUtils.formatDuration(toSeconds(totalPosition));
        String time = getString(R.string.player_value_time_format, currentText, totalText);
        timeTv.setText(time);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released with the screen, whether or not its surface has gone yet.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the acquire in onResume, so the lock is held only while this screen is in
        // front.
        wakeLock.release();
        playbackController.stopSending();
        // The video pauses with the screen, so it is shown stopped on return and play goes on
        // from here.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // A null token removes every pending message and callback, which ends the update loop.
        progressHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();
        // Restarts the sending that onPause stopped.
        playbackController.resumeSending(null);
        controlImg.setImageResource(R.drawable.btn_player_stop);
        Log.d(TAG, "onResume");
    }


}
