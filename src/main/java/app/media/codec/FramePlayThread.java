/*
 * Plays a prepared frame list without a hardware decoder. Each frame's bytes are read through
 * readFrame, passed to the native nativeSetVidProcess with a fixed 1280×720 size, and dispatched
 * through frameCache at a pace set by the current effect. Callers only queue work: open and
 * decodeFrame queue a ResetFramesTask, and applyEffect queues a seek. run drains that queue on the
 * playback thread before each frame, so the fields those tasks set change between frames. open
 * must come first, because it creates the lists that ResetFramesTask fills and run reads.
 */
package app.media.codec;

import android.content.Context;
import android.media.MediaCodecInfo;

import com.hy.five.model.MVVideoInfo;

import app.gl.frame.MVModelInfo;
import app.gl.frame.MVRawDataInfo;
import app.gl.frame.StateHolder;
import app.util2.FileUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.libsdl.app.FrameInfo;
import org.libsdl.app.SDLActivity;

public class FramePlayThread extends VideoDecodeThread {
    /**
     * Colour format given to nativeSetVidProcess for every frame; this class never reassigns it,
     * so it stays planar YUV420.
     */
    public int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;

    public FramePlayThread(Context context) {
        super(context);
    }

    @Override
    public void prepareDecoder() {
        // Deletes the file at videoInfo.videoPath, so open must already have set videoInfo.
        FileUtils2.deleteRecursively(new File(videoInfo.videoPath));
    }

    @Override
    public void processFrames() {
    }

    @Override
    public void decodeFrame(int mode, MVModelInfo callback) {
        // mode chooses how ResetFramesTask rebuilds the list: 0 to 5 give a fixed 250-frame
        // layout, and any other value fits the list to the model's duration.
        enqueueTask(new ResetFramesTask(this, callback, mode));
    }

    @Override
    public void open(MVVideoInfo videoInfo, MVModelInfo callback) {
        String vInfo = videoInfo.videoPath;
        cacheIndexes = new ArrayList<>();
        pendingFrames = new ArrayList<>();

        this.videoInfo = videoInfo;
        effects = videoInfo.mvStoryboardInfos;
        frameIndex = videoInfo.gpuImageFilterIndex;

        frameInfos = videoInfo.frameInfoList;
        cachedFrames = videoInfo.frameInfoEffectList;

        frameIndexes = videoInfo.partCountList;

        this.callback = callback;
        // The list taken from videoInfo first receives every source frame; the ResetFramesTask
        // queued next clears it and installs its own rebuilt list.
        cachedFrames.addAll(frameInfos);
        enqueueTask(new ResetFramesTask(this, callback, 0));
    }

    @Override
    public void applyEffect(final StateHolder sh) {
        enqueueTask(new Runnable() {
            @Override
            public void run() {
                // count selects the effects entry whose state sets the frame delay, and readSize
                // becomes the frame to resume from, with a zero or negative timestamp starting at
                // frame 0; paused makes the next shown frame report its position.
                count = sh.status;

                if (sh.timestamp > 0) {
                    readSize = (int) sh.timestamp;
                } else {
                    readSize = 0;
                }

                lastIndex = (int) sh.timestamp;
                initialized = sh.ready;
                paused = true;
                running = true;
            }
        });
    }

    @Override
    public void run() {
        super.run();
        MVRawDataInfo itemData = new MVRawDataInfo();
        int delay = 0;
        // Each pass first runs every queued task, so resets and seeks apply before the next frame
        // is read; the loop ends once looping becomes true.
        while (!looping) {
            while (true) {
                Runnable task;
                synchronized (taskQueue) {
                    task = taskQueue.pollFirst();
                }
                if (task == null) {
                    break;
                }
                task.run();
            }
            // The file is opened lazily; if opening fails, the error is printed and the next pass
            // tries again.
            if (videoFile == null) {
                try {
                    videoFile = new RandomAccessFile(videoInfo.videoPath, "rw");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (running) {
                // cacheIndexes holds running totals of segment lengths from ResetFramesTask, and
                // the entry at offset is where playback wraps back to frame 0 and asks listeners
                // to refresh.
                if (readSize >= cacheIndexes.get(offset)) {
                    readSize = 0;
                    frameCache.dispatchRefresh();
                }
                int index = readSize;
                FrameInfo frameInfo = cachedFrames.get(index);
                // readSize moves on before the read, so a frame whose bytes come back null is
                // passed over after a 40 ms wait rather than read again.
                readSize++;

                byte[] result = readFrame(frameInfo);
                if (result == null) {
                    sleepFor(40);
                    continue;
                }

                // The first frame after applyEffect reports its time as index * 40, so frame 25
                // reports 1000.
                if (paused) {
                    paused = false;
                    frameCache.dispatchIndexChange(index * 40, initialized);
                }

                if (buffer == null) {
                    // Allocated once at YUV420 size, width * height * 3 / 2; for 1280×720 that is
                    // 1,382,400 bytes.
                    buffer = new byte[width * height * 3 / 2];
                }
                itemData.keyData = result;
                SDLActivity.nativeSetVidProcess(colorFormat,
                        callback.algorithmTag, result, 1280, 720, buffer, 1280, 720, index);

                itemData.timestamp = index * 40;

                // The raw bytes always travel in keyData; algorithmTag 7 also puts the processed
                // buffer in valueData.
                if (callback.algorithmTag == 7) {
                    itemData.valueData = buffer;
                }
                frameCache.dispatchItemChange(itemData, initialized);

                // The effect state sets the target gap between frames in milliseconds; state 256
                // also re-sends the same item after 40 ms, and an unlisted state keeps the delay
                // of the previous frame.
                switch (effects.get(count).state) {
                    case 0:
                        delay = 40;
                        break;
                    case 2:
                        delay = 33;
                        break;
                    case 4:
                        delay = 25;
                        break;
                    case 8:
                        delay = 20;
                        break;
                    case 256:
                        delay = 80;
                        sleepFor(40);
                        frameCache.dispatchItemChange(itemData, initialized);
                        break;
                }

                long curTimeMillis = System.currentTimeMillis();
                if (startTime == 0) {
                    sleepFor(40);
                } else {
                    // Sleeps only for what is left of the gap since the last dispatch: with delay
                    // 40, startTime 1000 and now 1015, it sleeps 25 ms, and if work took longer it
                    // sleeps 0.
                    long delayMs = delay - curTimeMillis + startTime;
                    if (delayMs < 0) {
                        delayMs = 0;
                    }
                    sleepFor(delayMs);
                }

                startTime = System.currentTimeMillis();
                if (initialized) {
                    frameCache.dispatchStateChange(true, callback);
                    // Holds the current frame, re-sending it every 80 ms, while enabled stays
                    // true; setting enabled back to true afterwards makes the next frame wait the
                    // same way.
                    while (enabled) {
                        sleepFor(80);
                        if (enabled) {
                            frameCache.dispatchItemChange(itemData, initialized);
                        }
                    }

                    enabled = true;
                    // On the last frame of the list, the state-false notice is sent and break
                    // leaves the main loop, so run returns.
                    if (index == cachedFrames.size() - 1) {
                        initialized = false;
                        frameCache.dispatchStateChange(false, callback);
                        break;
                    }
                }
            } else {
                sleepFor(10);
            }
        }
    }
}
