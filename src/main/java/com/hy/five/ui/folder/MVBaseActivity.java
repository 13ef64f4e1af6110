/*
 * Common setup for screens that play music against a video and feed an encoder thread. onCreate
 * prepares a translucent window, the shared music player, a screen wake lock, the shared
 * dispatcher and server singletons, and a preset family chosen by the video path. It then
 * registers the activity as a music event listener. The wake lock is held from onResume to
 * onPause, and onResume reloads the current filter's buoys. Music callbacks become FrameBuffer
 * messages offered to server.encodeThread's queue, so that thread must exist before a resume or a
 * callback reaches it.
 */
package com.hy.five.ui.folder;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceView;

import com.hy.five.model.MVVideoInfo;
import com.hy.five.mv2.MVH264Server;
import com.hy.five.ui.BaseActivity;

import app.common.MusicPlayer;
import app.fringe.BaseFilterFactory;
import app.fringe.FringePresets;
import app.fringe.MVVideoModelFactory;
import app.gl.filter.GlFilter;
import app.gl.frame.MVBuoyInfo;
import app.gl.frame.MVModelInfo;
import app.gl.frame.MVRawDataInfo;
import app.gl.frame.MusicManagerInfo;
import app.music.MusicEventDispatcher;
import app.music.MusicEventListener;
import app.recording.EncodeThread;
import app.recording.FrameBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MVBaseActivity extends BaseActivity implements MusicEventListener {
    public static final String logTag = MVBaseActivity.class.getSimpleName();

    /**
     * Start offset in seconds from the "MV_MUSIC_START" extra. onRefresh seeks to it, so 12 gives
     * seekTo(12000).
     */
    public int startTimeSec = 0;

    public PowerManager.WakeLock wakeLock;
    public MusicPlayer playerHelper;
    public MVVideoInfo videoInfo;
    /**
     * Icon ids of the chosen preset family. encoder and outputSizes come from the same family.
     */
    public int[] profileFlags;

    public MusicManagerInfo musicInfo;
    public BaseFilterFactory encoder;
    public List<MVModelInfo> outputSizes;

    public SurfaceView surfaceView;

    //listener dispatcher
    public MusicEventDispatcher mvManager;
    //video buoys, to be displayed
    public List<MVBuoyInfo> pendingItems;
    // buoys selected for the current frame
    public List<MVBuoyInfo> selectedItems;
    public long presentationTimeUs = 0L;//at present time

    public MVH264Server server;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        playerHelper = MusicPlayer.getInstance(this);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while the lock is held.
        // ON_AFTER_RELEASE keeps the screen on a little longer once the lock is released.
        int flag = PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE;
        wakeLock = pm.newWakeLock(flag, MVBaseActivity.logTag);

        //监听器总管
        if (MusicEventDispatcher.instance == null) {
            MusicEventDispatcher.instance = new MusicEventDispatcher();
        }
        mvManager = MusicEventDispatcher.instance;
        if (MVH264Server.instance == null) {
            MVH264Server.instance = new MVH264Server();
        }
        server = MVH264Server.instance;

        pendingItems = new ArrayList<>();
        selectedItems = new ArrayList<>();

        // getExtras() must be non-null, and MV_VIDEO_INFO must hold a video with videoPath set. A
        // missing MV_MUSIC_START reads as 0.
        videoInfo = (MVVideoInfo) getIntent().getExtras().get("MV_VIDEO_INFO");
        musicInfo = (MusicManagerInfo) getIntent().getExtras().get("MV_MUSIC_INFO");
        startTimeSec = getIntent().getExtras().getInt("MV_MUSIC_START");

        // A path ending in ".tmp" selects FringePresets, and any other path selects
        // MVVideoModelFactory. Both build their list for 1280 by 720.
        if (videoInfo.videoPath.endsWith(".tmp")) {
            profileFlags = FringePresets.iconIds;
            FringePresets fringePresets = new FringePresets();
            encoder = fringePresets;
            outputSizes = fringePresets.buildFringes(this, 1280, 720);
        } else {
            profileFlags = MVVideoModelFactory.iconResIds;
            MVVideoModelFactory modelFactory = new MVVideoModelFactory();
            encoder = modelFactory;
            outputSizes = modelFactory.createModels(this, 1280, 720);
        }

        // Registration is repeated in onResume; the contains check keeps a single entry. onDestroy
        // removes it.
        if (!mvManager.listeners.contains(this)) {
            mvManager.listeners.add(this);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the registration made in onCreate or onResume, so the dispatcher no longer calls
        // this activity.
        mvManager.listeners.remove(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mvManager.listeners.contains(this)) {
            mvManager.listeners.add(this);
        }
        // The lock is reference-counted by default, so the acquire here and the release in onPause
        // must stay paired.
        wakeLock.acquire();
        // The current filter's buoys replace pendingItems on every resume.
        pendingItems.clear();
        // server.encodeThread must be non-null here. A null current filter leaves pendingItems
        // empty.
        GlFilter currentFilter = server.encodeThread.currentFilter;
        List<MVBuoyInfo> infos = currentFilter == null ? null : currentFilter.overlays;
        if (infos != null) {
            pendingItems.addAll(infos);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        wakeLock.release();
        playerHelper.pause();
    }

    /**
     * Fetches the singleton again if the field was never set.
     */
    public MusicPlayer getPlayerHelper() {
        if (playerHelper == null) {
            playerHelper = MusicPlayer.getInstance(this);
        }
        return playerHelper;
    }

    /**
     * Empty here, like onIndexChanged and onQueueUpdated. Subclasses override the callbacks they
     * need.
     */
    @Override
    public void onStateChanged(boolean isPlaying, MVModelInfo videoInfo) {
    }

    @Override
    public void onIndexChanged(int state, boolean playing) {
    }

    /**
     * For each frame, posts message 22 with the selected buoys and then message 33 with the frame
     * data to the encoder queue, in that order.
     */
    @Override
    public void onItemChanged(MVRawDataInfo mvData, boolean forward) {
        presentationTimeUs = mvData.timestamp;
        Log.i(MVBaseActivity.logTag, "onMVChangeListener presentationTimeUs:" + presentationTimeUs);
        selectedItems.clear();

        // the current filter's buoys go with every frame
        Iterator<MVBuoyInfo> iterator = pendingItems.iterator();
        while (iterator.hasNext()) {
            selectedItems.add(iterator.next());
        }
        EncodeThread buoysThread = server.encodeThread;
        FrameBuffer buoysMessage = new FrameBuffer(22);
        // The message holds selectedItems itself, not a copy, so the next frame's clear and refill
        // change the list it refers to.
        buoysMessage.extra = selectedItems;
        buoysThread.messageQueue.offer(buoysMessage);
        EncodeThread dataThread = server.encodeThread;
        FrameBuffer dataMessage = new FrameBuffer(33);
        dataMessage.extra = mvData;
        dataThread.messageQueue.offer(dataMessage);
    }

    @Override
    public void onQueueUpdated(MVModelInfo videoInfo) {
    }

    @Override
    public void onDownloadChanged(GlFilter filter) {
        // Hands the new filter to the encoder thread as message 5.
        EncodeThread encodeThread = server.encodeThread;
        FrameBuffer message = new FrameBuffer(5);
        message.extra = filter;
        encodeThread.messageQueue.offer(message);
    }

    @Override
    public void onRangeChanged(int index, int count) {
        EncodeThread encodeThread = server.encodeThread;
        FrameBuffer message = new FrameBuffer(18);
        // Index and count travel together as a two-element int array under message 18.
        message.extra = new int[]{index, count};
        encodeThread.messageQueue.offer(message);
    }

    @Override
    public void onRefresh() {
        // Seek back to the music start position
        getPlayerHelper().seekTo(startTimeSec * 1000);
    }
}
