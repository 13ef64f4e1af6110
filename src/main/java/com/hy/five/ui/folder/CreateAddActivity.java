/*
 * An Android screen that previews a clip with an MV template and, on save, records the result
 * through an encoder. onCreate picks a decode thread by file suffix, creates the encode thread,
 * and wires a speed list, a template list and a storyboard bar. A LoadThread builds the templates
 * whose positions arrive on its queue and hands the newest one to the decoder. Playback callbacks
 * reach views by posting to UiHandler, which exists only between onResume and onPause, so most
 * posts first check handler for null. Work for the encode thread travels as FrameBuffer commands
 * offered to its taskQueue, and onDestroy stops the decode, encode and load threads in that order.
 */
package com.hy.five.ui.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.five.R;
import com.hy.five.adapter.MVModelAdapter;
import com.hy.five.adapter.MVSpeedAdapter;
import com.hy.five.fragment.CreateAddDialogFragment;
import com.hy.five.fragment.ProgressDialogFragment;
import com.hy.five.model.MVEffectInfo;
import com.hy.five.view.MVStoryboardBar;
import com.umeng.analytics.MobclickAgent;

import app.util.AppUtils;
import app.util.StringUtils;
import app.util2.AnimationLoader;
import app.media.codec.FramePlayThread;
import app.media.codec.H264DecodeThread;
import app.media.codec.VideoDecodeThread;
import app.recording.EncodeThread;
import app.recording.EncoderListener;
import app.recording.FrameBuffer;
import app.recording.VideoMVEncoder;
import app.music.PageRequestMarker;
import app.gl.frame.MVBuoyInfo;
import app.gl.frame.MVModelInfo;
import app.gl.frame.MVParticleInfo;
import app.gl.frame.MVRawDataInfo;
import app.gl.frame.MusicManagerInfo;
import app.gl.frame.StateHolder;
import app.common.AppPreferences;
import app.common.MusicPlayer;
import folder.AdapterSelectListener;
import folder.FolderItemClickListener;
import folder.MVSurfaceCallback;

import java.io.IOException;
import java.nio.Buffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.libsdl.app.MVFringeTextureInfo;

public class CreateAddActivity extends MVBaseActivity {

    private static final String TAG = "CreateAddActivity";

    @BindView(R.id.cancel_tv)
    public TextView cancelTv;
    @BindView(R.id.save_tv)
    public TextView saveTv;
    @BindView(R.id.main_layout)
    public FrameLayout mainLayout;
    @BindView(R.id.main_bg_img)
    public ImageView mainBgImg;
    @BindView(R.id.mv_h_line)
    public Guideline mvHLine;
    @BindView(R.id.mv_h2_line)
    public Guideline mvH2Line;
    @BindView(R.id.mv_v_line0)
    public Guideline mvVLine0;
    @BindView(R.id.mv_v_line1)
    public Guideline mvVLine1;

    @BindView(R.id.center_view)
    public FrameLayout centerView;
    @BindView(R.id.mv_storyboard_bottom_view)
    public FrameLayout mvStoryboardBottomView;

    @BindView(R.id.mv_storyboard_view)
    public RecyclerView mvStoryboardView;

    @BindView(R.id.mv_storyboard_bar)
    public MVStoryboardBar mvStoryboardBar;
    @BindView(R.id.mv_storyboard_tv)
    public TextView mvStoryboardTv;

    @BindView(R.id.center_bottom_view)
    public FrameLayout centerBottomView;
    @BindView(R.id.mv_cut_bottom_view)
    public FrameLayout mvCutBottomView;
    @BindView(R.id.mv_cut_to_view)
    public RecyclerView mvCutToView;
    @BindView(R.id.mv_cut_to_tv)
    public TextView mvCutToTv;

    @BindView(R.id.tips_bg_img)
    public ImageView tipsBgImg;
    @BindView(R.id.classical_tips_hand_img)
    public ImageView classicalTipsHandImg;
    @BindView(R.id.classical_tips_hand_tv)
    public TextView classicalTipsHandTv;

    /**
     * Created at most once, when onStateChanged reports recording while this is still null; it
     * reaches the encode thread inside a MSG_START_RECORD command.
     */
    public VideoMVEncoder videoEncoder;

    /**
     * Started at the end of onCreate and interrupted in onDestroy; its queue carries template
     * positions to build.
     */
    public LoadThread loadThread;
    /**
     * Non-null only from onResume to onPause; worker callbacks test it, or a local copy of it,
     * before posting, so posts made while paused are dropped.
     */
    public UiHandler handler;
    public MVSpeedAdapter speedAdapter;
    public MVModelAdapter modelAdapter;
    /**
     * Carries the storyboard index and a flag to decodeThread.applyEffect; it is updated before
     * every applyEffect call here, with true only on save.
     */
    public StateHolder stateHolder;
    /**
     * The template last applied: built for position 0 in onCreate and replaced by LoadThread; save
     * reads its duration for the dialog.
     */
    public MVModelInfo modelInfo;
    public AppPreferences prefs;

    /// 生成时显示
    public CreateAddDialogFragment progressDialog;

    @Override
    public int getLayoutResIDPort() {
        return R.layout.mv_activity_create_add;
    }

    @Override
    public int getLayoutResIDLand() {
        return R.layout.mv_activity_create_add;
    }

    /**
     * When paused, turns the frame timestamp into a storyboard position by dividing by 40
     * (timestamp 1000 gives 25) and posts it with the decoder's count. When playing, it forwards
     * the timestamp to progressDialog's handler, so progressDialog must be set whenever this runs
     * with isPlaying true.
     */
    @Override
    public void onItemChanged(MVRawDataInfo modelInfo, boolean isPlaying) {
        super.onItemChanged(modelInfo, isPlaying);
        if (!isPlaying) {
            if (handler != null) {
                int index = (int) (modelInfo.timestamp / 40);
                handler.sendMessage(handler.obtainMessage(MSG_UPDATE_VIEW, index, server.decodeThread.count));
            }
        } else {
            StringUtils.sendMessage((int) modelInfo.timestamp, progressDialog.progressHandler, 1);
        }
    }

    /**
     * Applies a newly built template: queues it to the encode thread as MSG_UPDATE_MODEL, makes
     * its music the current music and player source, and posts its duration to the storyboard bar.
     * With no music, musicInfo becomes null and the player source is left unchanged.
     */
    @Override
    public void onQueueUpdated(MVModelInfo mvModelInfo) {
        EncodeThread encodeThread = server.encodeThread;
        FrameBuffer frameBuffer = new FrameBuffer(MSG_UPDATE_MODEL);
        frameBuffer.extra = mvModelInfo;
        encodeThread.taskQueue.offer(frameBuffer);
        this.musicInfo = mvModelInfo.localInfo;
        if (mvModelInfo.localInfo != null)
            getPlayerHelper().setSource(mvModelInfo.localInfo.getLocalPath());

        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_UPDATE_DURATION, Integer.valueOf(mvModelInfo.duration)));
        }
    }

    /**
     * Only when paused, asks UiHandler to seek the music player, using index directly as the
     * player position.
     */
    @Override
    public void onIndexChanged(int index, boolean isPlaying) {
        if (!isPlaying) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_UPDATE_CLASSICAL, Integer.valueOf(index)));
            }
        }
    }

    /**
     * On start, an encoder is built at 1280x720 for recordModelInfo, given the music start and
     * path, and sent to the encode thread. On stop, the thread is told to finish, the music pauses
     * and decoding stops.
     */
    @Override
    public void onStateChanged(boolean isRecording, MVModelInfo recordModelInfo) {
        Log.i(TAG, "isRecoding onMVStartPlayListener:" + isRecording + " ");
        if (isRecording) {
            if (videoEncoder == null) {
                handler.sendEmptyMessage(MSG_SHOW_BG);
                // Drops commands still waiting so that MSG_START_RECORD is the next one the encode
                // thread takes.
                server.encodeThread.taskQueue.clear();
                try {
                    videoEncoder = new VideoMVEncoder(getApplicationContext(), 1280, 720, recordModelInfo,
                            new CreateAddCallback(CreateAddActivity.this));
                    Log.i(TAG, "isRecoding setAacStart:" + (musicInfo != null) + " " + startTimeSec);
                    // audioRate receives startTimeSec, the music start in seconds; aacPath stays
                    // null when there is no music.
                    videoEncoder.audioRate = startTimeSec;
                    videoEncoder.aacPath = musicInfo == null ? null : musicInfo.getLocalPath();
                    FrameBuffer frameBuffer = new FrameBuffer(MSG_START_RECORD);
                    frameBuffer.extra = videoEncoder;
                    server.encodeThread.taskQueue.offer(frameBuffer);
                    Log.i(TAG, "isRecoding setAacStart:" + (musicInfo != null) + " " + startTimeSec);
                } catch (IOException e) {
                    e.printStackTrace();
                    finishCreate = true;
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                    }
                }
            }
        } else {
            Log.w(TAG, "isRecoding onMVRecodeFinishListener startVideoRender");
            server.encodeThread.taskQueue.offer(new FrameBuffer(MSG_STOP_RECORD));
            getPlayerHelper().pause();
            server.decodeThread.requestStop();
        }
    }

    /**
     * Codes 0 to 6 are handled by UiHandler; codes from 7 up travel as FrameBuffer commands to the
     * encode thread.
     */
    private static final int MSG_UPDATE_VIEW = 0;
    private static final int MSG_UPDATE_CLASSICAL = 1;

    private static final int MSG_DISMISS_DIALOG = 2;
    private static final int MSG_UPDATE_LOCATE = 3;
    private static final int MSG_UPDATE_DURATION = 4;
    private static final int MSG_HIDE_TIPS = 5;
    private static final int MSG_SHOW_BG = 6;

    /// 编码线程指令
    private static final int MSG_START_RECORD = 7;
    private static final int MSG_STOP_RECORD = 8;
    private static final int MSG_QUIT = 17;
    private static final int MSG_UPDATE_MODEL = 32;
    private static final int MSG_FRINGE_TEXTURE_CHANGE = 34;

    /**
     * The no-argument Handler binds to the looper of the creating thread, here the main thread in
     * onResume, so every view change requested by other threads is applied here.
     */
    @SuppressLint("HandlerLeak")
    public class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_VIEW:
                    // arg1 is the storyboard position from onItemChanged and arg2 the decoder's
                    // count, which is kept in effectIndex.
                    playPosition = msg.arg1;
                    effectIndex = msg.arg2;
                    StringUtils.appendAndLog(new StringBuilder("mvStoryboardBar:------------ "), playPosition, TAG);
                    mvStoryboardBar.setCurrentPosition(0, playPosition);
                    break;

                case MSG_UPDATE_CLASSICAL:
                    Log.i(TAG, "MSG_UPDATE_VIEW:" + msg.obj);
                    // msg.obj is the boxed index from onIndexChanged.
                    getPlayerHelper().seekTo((Integer) msg.obj);
                    break;
                case MSG_DISMISS_DIALOG:
                    // The field is nulled so a later onPause stops decoding again; onBackPressed
                    // then closes the screen.
                    progressDialog.dismiss();
                    progressDialog = null;
                    onBackPressed();
                    break;
                case MSG_UPDATE_LOCATE:
                    // Clears the loading mark on the template row that LoadThread has just
                    // applied; arg1 is that row.
                    modelAdapter.items.get(msg.arg1).loadLocalState = 0; // none State
                    modelAdapter.notifyItemChanged(msg.arg1);
                    break;
                case MSG_UPDATE_DURATION:
                    Log.d(TAG, "MSG_UPDATE_DURATION:" + (Integer)msg.obj);
                    mvStoryboardBar.setDurationPlayer((Integer)msg.obj);
                    break;
                case MSG_HIDE_TIPS:
                    // Saving the flag makes onResume skip the tips from then on.
                    StringUtils.putBooleanApply(AppPreferences.prefs, "key_create_tip", true);
                    tipsBgImg.setVisibility(View.GONE);
                    classicalTipsHandImg.clearAnimation();
                    classicalTipsHandImg.setVisibility(View.GONE);
                    classicalTipsHandTv.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_BG:
                    mainBgImg.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Consumer of template positions. It blocks on its queue, builds each template at 640x360,
     * decodes missing bitmaps, and applies a result only when no newer request is waiting.
     */
    public class LoadThread extends Thread {
        public Context context;
        public LinkedBlockingQueue<Integer> queue;
        public List<MVModelInfo> videos;

        public LoadThread(Context context, List<MVModelInfo> videos) {
            this.context = context;
            this.videos = videos;
            // A capacity of 100 bounds pending requests; once the queue is full, offer fails and
            // put blocks.
            this.queue = new LinkedBlockingQueue<>(100);
        }

        @Override
        public void run() {
            super.run();
            while (!Thread.interrupted()) {
                try {
                    // take blocks until a position arrives; the interrupt from onDestroy throws
                    // here.
                    int pos = queue.take();

                    MVModelInfo modelInfo = encoder.createFilter(CreateAddActivity.this, pos, 640, 360);
                    for (MVParticleInfo info : modelInfo.particleInfoList) {
                        // An index of -1 marks a particle with no resource. Only entries with a
                        // resource id and no bitmap yet are decoded, so bitmaps already present
                        // are kept.
                        if (info.index != -1) {
                            if (info.bitmap == null) {
                                info.bitmap = AppUtils.decodeRawResource(context, info.index);
                            }
                        }
                    }

                    for (MVFringeTextureInfo info : modelInfo.fringeTextureInfoList) {
                        if (info.getMvBuoyInfos() != null) {
                            for (MVBuoyInfo buoyInfo : info.getMvBuoyInfos()) {
                                if (buoyInfo.rId != -1) {
                                    if (buoyInfo.bitmap == null) {
                                        Log.i(TAG, "decodeStream---------");
                                        buoyInfo.bitmap = AppUtils.decodeRawResource(context, buoyInfo.rId);
                                    }
                                }
                            }
                        }
                    }

                    Log.i(TAG, "LoadThread:" + queue.size());
                    // 只处理队列中最后一次请求
                    if (queue.size() == 0) {
                        // With positions 2 and 3 queued, 2 is built but skipped because 3 is
                        // waiting, and only 3 reaches the decoder.
                        CreateAddActivity.this.modelInfo = modelInfo;
                        // The decoder is stopped before it gets the new frame, the template and
                        // the bar's current index through applyEffect.
                        server.decodeThread.requestStop();
                        stateHolder.update(mvStoryboardBar.getIndexCurrent(), -1, false);
                        server.decodeThread.decodeFrame(pos, modelInfo);
                        server.decodeThread.applyEffect(stateHolder);
                        // handler is copied to a local because onPause can null the field on the
                        // main thread between the check and the post.
                        Handler uiHandler = handler;
                        if (uiHandler != null) {
                            uiHandler.sendMessage(uiHandler.obtainMessage(MSG_UPDATE_LOCATE, pos, 0));
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag that the exception cleared; Thread.interrupted()
                    // at the loop head then returns true and the thread ends.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Last storyboard position posted from onItemChanged; it is written only on the UI thread.
     */
    public int playPosition;

    /**
     * A single instance that the swipe handler changes and queues by reference on each level
     * change.
     */
    public MVFringeTextureInfo fringeTextureInfo = new MVFringeTextureInfo();

    /**
     * Horizontal position at touch down and the latest position, compared on release.
     */
    public float downX, moveX;
    /**
     * A horizontal swipe over the preview changes the fringe level. More than 30 pixels to the
     * right calls oddLevel, more than 30 to the left calls addLevel, and fringeTextureInfo is
     * queued only when the call reports a change. Down at 100 and up at 150 is a right swipe; a
     * tap leaves moveX equal to downX and changes nothing.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    moveX = downX;
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    if (((moveX - downX) > 0) && Math.abs(moveX - downX) > 30) {
                        if (fringeTextureInfo.oddLevel()) {
                            FrameBuffer frameBuffer = new FrameBuffer(MSG_FRINGE_TEXTURE_CHANGE);
                            frameBuffer.extra = fringeTextureInfo;
                            server.encodeThread.taskQueue.offer(frameBuffer);
                            Log.i(TAG, "mvFringeTextureCopy:" + fringeTextureInfo.getFringeLevel().name());
                        }
                    }
                    if (((moveX - downX) < 0) && Math.abs(moveX - downX) > 30) {
                        if (fringeTextureInfo.addLevel()) {
                            FrameBuffer frameBuffer = new FrameBuffer(MSG_FRINGE_TEXTURE_CHANGE);
                            frameBuffer.extra = fringeTextureInfo;
                            server.encodeThread.taskQueue.offer(frameBuffer);
                            Log.w(TAG, "mvFringeTextureCopy:" + fringeTextureInfo.getFringeLevel().name());
                        }
                    }
                    break;
            }
            // Returning true for ACTION_DOWN is what lets the view receive the MOVE and UP events
            // of the same gesture.
            return true;
        }
    };


    /**
     * The decode thread is opened with the first output size and started before its effects are
     * read for the speed list. The encode thread is created before its output size is set and the
     * first template is queued to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // 按文件后缀选择解码线程
        Context applicationContext = getApplicationContext();
        // Photos are exported as raw frames to a ".tmp" file, videos as an H.264 stream. endsWith is
        // case sensitive, so a path ending in ".TMP" gets an H264DecodeThread.
        if (videoInfo.videoPath.endsWith(".tmp")) {
            server.decodeThread = new FramePlayThread(applicationContext);
        } else {
            server.decodeThread = new H264DecodeThread(applicationContext);
        }
        server.encodeThread = new EncodeThread(applicationContext);
        server.decodeThread.open(videoInfo, outputSizes.get(0));
        server.decodeThread.markReady();
        server.decodeThread.start();
        stateHolder = new StateHolder();

        int duration = outputSizes.get(0).duration;

        speedAdapter = new MVSpeedAdapter(this);
        speedAdapter.itemClickListener = new FolderItemClickListener(this);
        // effectValues must be sorted ascending and contain this state; otherwise binarySearch
        // returns a negative value.
        int selectedPosition = ((MVEffectInfo) server.decodeThread.getEffects().get(0)).state;
        // The row of a speed is its place in the sorted effectValues.
        speedAdapter.selectedPosition = Arrays.binarySearch(speedAdapter.effectValues, selectedPosition);

        mvStoryboardView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mvStoryboardView.setHasFixedSize(true);
        mvStoryboardView.setAdapter(speedAdapter);
        mvStoryboardView.setItemAnimator(null);

        mvStoryboardBar.setDurationPlayer(duration);
        mvStoryboardBar.setEffectBarViewListener(effectListener);

        modelAdapter = new MVModelAdapter(CreateAddActivity.this, outputSizes, AppPreferences.getInstance(this).getLanguage2(), profileFlags);
        modelAdapter.listener = new AdapterSelectListener(CreateAddActivity.this);

        mvCutToView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mvCutToView.setHasFixedSize(true);
        mvCutToView.setAdapter(modelAdapter);
        mvCutToView.setItemAnimator(null);

        // The template panel starts in front; the storyboard button switches to the other panel.
        storyboardShown = false;

        /// 只有一个片段时切分按钮置灰
        if (videoInfo.partCountList.size() == 1) {
            mvCutToTv.setTextColor(getResources().getColor(R.color.gray_ff5c5e76));
        }

        // Selects the speed for the effect at effectIndex and redraws the list.
        int effectState = ((MVEffectInfo) server.decodeThread.getEffects().get(effectIndex)).state;
        speedAdapter.selectedPosition = Arrays.binarySearch(speedAdapter.effectValues, effectState);
        speedAdapter.notifyDataSetChanged();

        ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
        surfaceView = new SurfaceView(this);
        // The encode thread's output size is the preview layout's width and height from its layout
        // params, passed with videoInfo.spss and ppss.
        server.encodeThread.setOutputSize(videoInfo.spss, videoInfo.ppss, params.width, params.height);
        surfaceView.getHolder().addCallback(new MVSurfaceCallback(this));
        mainLayout.addView(surfaceView);

        mainLayout.setOnTouchListener(touchListener);

        // Position 0 is built on the main thread so the preview has a template before LoadThread
        // handles any request.
        modelInfo = encoder.createFilter(this, 0, 640, 360);

        FrameBuffer frameBuffer = new FrameBuffer(MSG_UPDATE_MODEL);
        frameBuffer.extra = modelInfo;
        server.encodeThread.taskQueue.offer(frameBuffer);
        musicInfo = modelInfo.localInfo;
        MusicPlayer player = getPlayerHelper();
        MusicManagerInfo localInfo = modelInfo.localInfo;
        boolean hasMusic = localInfo != null;
        // The player is marked ready only when the template has music.
        player.ready = hasMusic;
        if (hasMusic)
            getPlayerHelper().setSource(localInfo.getLocalPath());
        
        loadThread = new LoadThread(this, outputSizes);
        loadThread.start();

        prefs = AppPreferences.getInstance(this);

        MobclickAgent.onEvent(CreateAddActivity.this, "event41");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Tears down in this order: the surface, the listener registration, the decode thread, the
     * encode thread, then LoadThread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mainLayout.getChildCount() > 0) {
            mainLayout.removeView(surfaceView);
        }

        mvManager.listeners.remove(this);
        server.started = false;

        VideoDecodeThread decodeThread = server.decodeThread;
        // looping is set before the interrupt. The join waits at most 500 ms, and prepareDecoder
        // runs whether or not the thread has ended.
        decodeThread.looping = true;
        try {
            decodeThread.interrupt();
            decodeThread.join(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        server.decodeThread.prepareDecoder();
        server.decodeThread = null;

        // 通知编码线程退出并等待结束
        EncodeThread encodeThread = server.encodeThread;
        // MSG_QUIT is queued behind pending commands. If the queue accepts it, this waits in
        // 1-second joins until the thread is dead, so the thread has stopped before its buffers
        // are cleared.
        if (encodeThread.taskQueue.offer(new FrameBuffer(MSG_QUIT))) {
            while (encodeThread.isAlive()) {
                try {
                    encodeThread.join(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        ((Buffer) encodeThread.inputBuffer).clear();
        ((Buffer) encodeThread.outputBuffer).clear();
        server.encodeThread = null;


        // The interrupt wakes LoadThread from take; the join waits at most 50 ms before the
        // reference is dropped.
        loadThread.interrupt();
        try {
            loadThread.join(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        loadThread = null;

    }

    /**
     * Removing all messages, including a pending MSG_HIDE_TIPS, and nulling handler stops UI
     * updates while paused; a removed MSG_HIDE_TIPS leaves the tip flag unsaved, so the tips show
     * again on resume. Decoding stops unless a save dialog exists, so it keeps running during a
     * save.
     */
    @Override
    public void onPause() {
        super.onPause();

        handler.removeCallbacksAndMessages(null);
        handler = null;

        if (progressDialog == null) {
            server.decodeThread.requestStop();
        }
    }

    /**
     * Makes a new UiHandler each time. While a save dialog is visible, the dialog is dismissed
     * only if finishCreate is set; otherwise the preview resumes from the storyboard bar's index
     * with the flag false.
     */
    @Override
    public void onResume() {
        super.onResume();

        handler = new UiHandler();
        // show tips until they have been seen once
        if (!AppPreferences.prefs.getBoolean("key_create_tip", false)) {
            tipsBgImg.setVisibility(View.VISIBLE);
            classicalTipsHandImg.setVisibility(View.VISIBLE);
            classicalTipsHandTv.setVisibility(View.VISIBLE);
            classicalTipsHandImg.startAnimation(AnimationLoader.getInstance(this).shake);
            // The tips hide after 4000 ms through MSG_HIDE_TIPS.
            handler.sendEmptyMessageDelayed(MSG_HIDE_TIPS, 4000);
        }
        if (progressDialog != null && progressDialog.isVisible()) {
            Log.i("onResume", "mvStoryboardBar:--" + "isFinishCreate:" + finishCreate);
            if (finishCreate) {
                handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
            }
        } else {
            Log.w(TAG, "mvStoryboardBar:--startPlay");

            effectIndex = mvStoryboardBar.getIndexCurrent();
            stateHolder.update(mvStoryboardBar.getIndexCurrent(), -1, false);
            server.decodeThread.applyEffect(stateHolder);
        }
    }

    @OnClick({R.id.cancel_tv, R.id.save_tv, R.id.mv_storyboard_tv, R.id.mv_cut_to_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel returns the current effects, music and music start to the caller with result
            // code 4097.
            case R.id.cancel_tv:
                Intent cancelIntent = new Intent();
                Bundle bundle = new Bundle();
                videoInfo.mvStoryboardInfos = server.decodeThread.getEffects();
                bundle.putParcelable("MV_VIDEO_INFO", videoInfo);
                bundle.putSerializable("MV_MUSIC_INFO", musicInfo);
                bundle.putInt("MV_MUSIC_START", startTimeSec);
                cancelIntent.putExtras(bundle);
                setResult(4097, cancelIntent);
                finish();
                break;
            // Save pauses the music, switches the decoder to processFrames, and shows a
            // non-cancelable dialog sized by the template's duration. It then applies the effect
            // with true, the only place that flag is true here.
            case R.id.save_tv:
                getPlayerHelper().pause();
                // frame to h264
                server.decodeThread.processFrames();
                progressDialog = new CreateAddDialogFragment();
                progressDialog.durationSteps = modelInfo.duration;
                Bundle args = new Bundle();
                args.putBoolean("extra_dialog_cancelable", false);
                args.putString("extra_dialog_title_key",
                        getString(R.string.global_creating));
                progressDialog.setArguments(args);
                progressDialog.show(getSupportFragmentManager(), ProgressDialogFragment.class.getSimpleName());
                stateHolder.update(mvStoryboardBar.getIndexCurrent(), -1, true);
                server.decodeThread.applyEffect(stateHolder);
                break;
            // Each button acts only when the other panel is showing, so a second tap on the same
            // button does nothing.
            case R.id.mv_storyboard_tv:
                if (storyboardShown == false) {
                    setStoryboardMode(storyboardShown = true);
                }
                break;
            case R.id.mv_cut_to_tv:
                if (storyboardShown == true) {
                    setStoryboardMode(storyboardShown = false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The second seek leaves the player at the music start. With startTimeSec 12, it goes to
        // 12000.
        getPlayerHelper().seekTo(0);
        getPlayerHelper().seekTo(startTimeSec * 1000);
    }

    /**
     * Index of the storyboard effect. It is set from the bar in onResume and from the decoder
     * count in MSG_UPDATE_VIEW, and onCreate uses it to pick the speed row.
     */
    public int effectIndex = 0;
    /**
     * 故事板特效条监听
     */
    public PageRequestMarker effectListener = new EffectListener();

    /**
     * The storyboard bar's listener; the bar reaches this screen through activity.
     */
    public class EffectListener implements PageRequestMarker {
        public final CreateAddActivity activity = CreateAddActivity.this;
    }

    /**
     * The encoder's listener; the encoder reaches this screen through activity when the file is
     * written.
     */
    public static class CreateAddCallback implements EncoderListener {
        public final CreateAddActivity activity;

        public CreateAddCallback(CreateAddActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * 底部列表当前是否显示故事板
     */
    public boolean storyboardShown = true;

    /**
     * Shows one bottom panel and hides the other, making its button blue and the other gray.
     * INVISIBLE rather than GONE keeps both panels' space in the layout, so switching does not
     * move other views.
     */
    public final void setStoryboardMode(boolean shown) {
        if (shown) {
            mvCutToView.setVisibility(View.INVISIBLE);
            mvCutToTv.setTextColor(getResources().getColor(R.color.gray_fff3f7f8));
            mvCutBottomView.setVisibility(View.INVISIBLE);

            mvStoryboardBottomView.setVisibility(View.VISIBLE);
            mvStoryboardView.setVisibility(View.VISIBLE);
            mvStoryboardTv.setTextColor(getResources().getColor(R.color.blue_ff32b1c1));

        } else {
            mvStoryboardView.setVisibility(View.INVISIBLE);
            mvStoryboardTv.setTextColor(getResources().getColor(R.color.gray_fff3f7f8));

            mvStoryboardBottomView.setVisibility(View.INVISIBLE);
            mvCutBottomView.setVisibility(View.VISIBLE);
            mvCutToView.setVisibility(View.VISIBLE);
            mvCutToTv.setTextColor(getResources().getColor(R.color.blue_ff32b1c1));
        }

    }

    /**
     * Set when the encoder cannot be created; onResume uses it to close a dialog that is still
     * showing.
     */
    public boolean finishCreate = false;

}
