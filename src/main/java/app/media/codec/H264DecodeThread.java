/*
 * Decodes an H.264 frame list with Android's MediaCodec, runs each decoded YUV frame through
 * nativeSetVidProcess, and dispatches it through frameCache at a pace set by the current effect.
 * open turns the hex SPS/PPS strings into bytes and queues a ResetTask, which builds the frame
 * list; applyEffect queues a seek, and processFrames queues a codec release. All of these go to
 * taskQueue2, which run drains on the decode thread before each frame. For each frame, run reads
 * the bytes, feeds a new SPS/PPS pair when the frame falls in a new segment, feeds the frame with
 * feedInputBuffer and collects results with drainOutputBuffers.
 */
package app.media.codec;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.hy.five.model.MVEffectInfo;
import com.hy.five.model.MVVideoInfo;

import app.gl.filter.GlFilter;
import app.gl.frame.MVModelInfo;
import app.gl.frame.MVRawDataInfo;
import app.gl.frame.StateHolder;
import app.util.StringUtils;
import app.util.AppUtils;
import app.util2.FileUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.libsdl.app.FrameInfo;
import org.libsdl.app.SDLActivity;

public class H264DecodeThread extends VideoDecodeThread {
    public MediaCodec decoder;
    /**
     * One SPS and one PPS per source segment, in the order of videoInfo.spss and ppss; index 0
     * configures the codec, and later indices are fed when playback crosses into that segment.
     */
    public List<byte[]> spsList = new ArrayList<>();
    public List<byte[]> ppsList = new ArrayList<>();
    public int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
    /**
     * Replaces the inherited queue as the target of enqueueTask; runPendingTasks drains it on the
     * decode thread.
     */
    public LinkedList<Runnable> taskQueue2 = new LinkedList<>();
    /**
     * Holds the duration used by the last ResetTask rebuild; while the duration is unchanged,
     * ResetTask keeps the current frame list.
     */
    public int lastTotalFrames;
    /**
     * Wall-clock time of the last dispatched frame, used to pace the next one; 0 means no frame
     * has been shown yet.
     */
    public long lastFrameTimeMs = 0;
    /**
     * Frame numbers compared with each frame's time / 40 in run; the count of entries at or below
     * that number selects the SPS/PPS index.
     */
    public int keyFrameTimes[];

    public H264DecodeThread(Context context) {
        super(context);
    }

    @Override
    public void prepareDecoder() {
        FileUtils2.deleteRecursively(new File(videoInfo.videoPath));
        for (String file : videoInfo.cutToYUVPaths) {
            FileUtils2.deleteRecursively(new File(file));
        }
    }

    @Override
    public ArrayList<MVEffectInfo> getEffects() {
        return effects;
    }

    @Override
    public void decodeFrame(int mode, MVModelInfo callback) {
        enqueueTask(new ResetTask(this, callback));
    }

    @Override
    public void processFrames() {
        Log.w("DecodeH264Thread", "releseDecode");
        enqueueTask(new Runnable() {
            @Override
            public void run() {
                // The release runs through the queue on the decode thread, so it happens between
                // frames, not in the middle of a feed or drain there.
                releaseCodec();
            }
        });
    }

    @Override
    public void markReady() {
        // Lets run wrap from the end of the list back to frame 0, instead of only asking listeners
        // to refresh.
        ready = true;
    }

    @Override
    public void enqueueTask(Runnable task) {
        synchronized (taskQueue2) {
            taskQueue2.addLast(task);
        }
    }

    @Override
    public void open(MVVideoInfo videoInfo, MVModelInfo callback) {
        cacheIndexes = new ArrayList<>();
        pendingFrames = new ArrayList<>();

        this.videoInfo = videoInfo;
        effects = videoInfo.mvStoryboardInfos;
        frameIndex = videoInfo.gpuImageFilterIndex;

        frameInfos = videoInfo.frameInfoList;
        cachedFrames = videoInfo.frameInfoEffectList;
        frameIndexes = new ArrayList<>();

        keyFrameTimes = videoInfo.frameIndexes;
        frameIndexes = videoInfo.partCountList;

        for (String spsString : videoInfo.spss) {
            // Each hex string becomes raw bytes for use as codec configuration data.
            spsList.add(AppUtils.hexStringToBytes(spsString));
        }

        for (String ppsString : videoInfo.ppss) {
            ppsList.add(AppUtils.hexStringToBytes(ppsString));
        }
        enqueueTask(new ResetTask(this, callback));
    }

    @Override
    public void applyEffect(final StateHolder sh) {
        Log.w("showMVEffectsView", "startPlay:");
        enqueueTask(new Runnable() {
            @Override
            public void run() {
                count = sh.status;
                // 确定这时读取的位置
                offset = frameIndexes.size() - 1;  // 固定最后记录前一个效果
                if (sh.timestamp > 0) {
                    int j = (int) sh.timestamp;
                    for (int scan = j; scan >= 0 && !cachedFrames.get(scan).isIFrame(); scan--) {
                    }
                    while (!cachedFrames.get(j).isIFrame()) { // 转到最近的关键帧
                        j--;
                    }
                    readSize = j;
                } else {
                    readSize = 0;
                }

                lastIndex = (int) sh.timestamp;
                StringUtils.appendAndLog(StringUtils.prefixOf("startPlay:"), lastIndex, "DecodeH264Thread");

                initialized = sh.ready;
                paused = true;
                running = true;
            }
        });
    }

    public final void feedInputBuffer(byte[] buffer, int position) {
        //获取输入buffer index
        int inputBufferIndex = decoder.dequeueInputBuffer(40000);
        StringUtils.appendAndLog(StringUtils.prefixWithInt("codeTest startPlay inputBufferIndex:", inputBufferIndex, " "), buffer[4] & 0x1F, "DecodeH264Thread");
        if (inputBufferIndex >= 0) {
            decoder.getInputBuffers();
            ByteBuffer inputBuffer = decoder.getInputBuffer(inputBufferIndex);
            //将读取到的buffer放入输入队列中
            if (inputBuffer != null) {
                inputBuffer.put(buffer, 0, buffer.length);
                //type: 0:B帧或者P帧, 1:关键帧I  2: 编解码配置数据  注意一个坑: I帧的类型是5而不是1
                if (buffer.length > 4) {
                    // Byte 4 is the NAL header after a 4-byte start code, and its low five bits
                    // give the unit type. The presentation time is position * 40, which
                    // drainOutputBuffers divides by 40 to recover the frame index; SPS and PPS are
                    // fed with position 0.
                    int type = buffer[4] & 0x1F;
                    switch (type) {
                        case 0x01:
                            decoder.queueInputBuffer(inputBufferIndex, 0, buffer.length, position * 40, 0);
                            break;
                        case 0x05:
                            decoder.queueInputBuffer(inputBufferIndex, 0, buffer.length, position * 40, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                            break;
                        default:
                            decoder.queueInputBuffer(inputBufferIndex, 0, buffer.length, position * 40, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                            break;
                    }
                }
            }
        }
    }

    public final void drainOutputBuffers(boolean isReset) {
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            decoder.getOutputBuffers();
            // Waits up to 40 ms for output. The two INFO codes are negative, so after one is
            // handled the copy loop below is skipped and the frame is picked up by a later call.
            int outputBufferIndex = decoder.dequeueOutputBuffer(info, 40000);
            if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                decoder.getOutputBuffers();
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // 获取yuv420视频宽高
                MediaFormat itemFormat = decoder.getOutputFormat();
                colorFormat = itemFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                outputWidth = itemFormat.getInteger(MediaFormat.KEY_WIDTH);
                outputHeight = itemFormat.getInteger(MediaFormat.KEY_HEIGHT);
                // The visible size comes from the inclusive crop rectangle: crop-right 1279 and
                // crop-bottom 719 give 1280×720, while outputWidth and outputHeight keep the
                // codec's full buffer size for the native call.
                width = itemFormat.getInteger("crop-right") + 1;
                height = itemFormat.getInteger("crop-bottom") + 1;
                Log.w("DecodeH264Thread", "getOutputFormat " + itemFormat + " \nwidth:" + width + " height:" + height);
                for (int i = 0; i < frameCache.listeners.size(); i++) {
                    frameCache.listeners.get(i).onRangeChanged(width, height);
                }
            }
            Log.w("DecodeH264Thread", "codeTest outputBufferIndex:" + outputBufferIndex);
            while (outputBufferIndex >= 0) {
                // 将yuv420数据拷贝给yuvFrame
                byte[] outData = new byte[info.size];
                ByteBuffer outputBuffer = decoder.getOutputBuffer(outputBufferIndex);
                // Only the valid range from offset to offset + size is copied, then the codec
                // buffer is returned at once; the steps below use outData.
                outputBuffer.position(info.offset);
                outputBuffer.limit(info.offset + info.size);
                outputBuffer.get(outData);
                // 释放buffer
                decoder.releaseOutputBuffer(outputBufferIndex, false);

                int position;
                // isReset false is normal playback; isReset true flushes, dropping outputs without
                // pacing, and each output only gives listeners a fresh filter.
                if (!isReset) {
                    // run marks the first frame after a seek by feeding it a negative time, or
                    // size * 40 when it is frame 0. With 250 frames, 10000 is mapped back to 0
                    // here and -1000 becomes 1000, and either case reports the new position.
                    if (info.presentationTimeUs == cachedFrames.size() * 40) { // 播放结束时，跳转到第0帧位置左边需要更新主线程的进度
                        info.presentationTimeUs = 0;
                        frameCache.dispatchIndexChange((int) info.presentationTimeUs, initialized);
                    } else if (info.presentationTimeUs < 0) {
                        info.presentationTimeUs = -info.presentationTimeUs;
                        frameCache.dispatchIndexChange((int) info.presentationTimeUs, initialized);
                    }
                    if (!initialized && info.presentationTimeUs == (cachedFrames.size() - 1) * 40) {
                        frameCache.dispatchRefresh();
                    }
                    MVRawDataInfo itemData = new MVRawDataInfo();
                    itemData.timestamp = info.presentationTimeUs;
                    position = (int) info.presentationTimeUs / 40;
                    Log.i("DecodeH264Thread", "decodeResult:" + lastIndex + " time:" + info.presentationTimeUs / 40);
                    if (lastIndex != -1 && lastIndex != info.presentationTimeUs / 40) { // 过程中的帧都忽略，资源回收
                        break;
                    }
                    long tmpTimeUs = System.currentTimeMillis();
                    // Reallocated when the visible size changes, for example after a format
                    // change; the same array goes out as keyData for each frame and is overwritten
                    // by the next.
                    if (buffer == null || buffer.length != (width * height * 3 / 2)) {
                        buffer = new byte[width * height * 3 / 2];
                    }
                    SDLActivity.nativeSetVidProcess(colorFormat,
                            callback.algorithmTag, outData, outputWidth, outputHeight, buffer, width, height, position);

                    Log.i("DecodeH264Thread", "startPlay mv3_set_vid_process tmpTimeUs:" + (System.currentTimeMillis() - tmpTimeUs) + " " + colorFormat + " " + outputWidth + " " + outputHeight + " " + width + " " + height);
                    itemData.keyData = this.buffer;
                    // Clearing lastIndex ends seek filtering, so later outputs are shown.
                    lastIndex = -1;
                    frameCache.dispatchItemChange(itemData, initialized);

                    int delay = 0;
                    // delay starts at 0 for every frame, so a state not listed here adds no wait
                    // beyond the processing time.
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

                    // 报时间，主要用于播放，实际播放的时候会有延迟，做个补偿
                    long curTimeMillis = System.currentTimeMillis();
                    if (lastFrameTimeMs == 0) {
                        sleepFor(40);
                    } else {
                        // For example, with delay 33, the last frame at 2000 and now 2010, it
                        // sleeps 23 ms.
                        long delayMs = delay - curTimeMillis + lastFrameTimeMs;
                        if (delayMs < 0) {
                            delayMs = 0;
                        }
                        sleepFor(delayMs);
                    }

                    lastFrameTimeMs = System.currentTimeMillis();
                    // Outside initialized mode one frame is shown per call; inside it, the loop
                    // keeps pulling outputs with a 10 ms wait.
                    if (!initialized) {
                        break;
                    }
                    frameCache.dispatchStateChange(true, callback);
                    // Initialized mode stops at position size - 2, which is frame 248 for 250
                    // frames.
                    if (position == cachedFrames.size() - 2) {
                        initialized = false;
                        frameCache.dispatchStateChange(false, callback);
                        break;
                    }
                    outputBufferIndex = decoder.dequeueOutputBuffer(info, 10000);
                } else { // 准备的过程不用计算延迟
                    // Flushed outputs are not displayed; each one builds a filter for frameIndex
                    // and passes it to every listener.
                    GlFilter filter = cache.createFilter(context, frameIndex);
                    for (int i = 0; i < frameCache.listeners.size(); i++) {
                        frameCache.listeners.get(i).onDownloadChanged(filter);
                    }
                    outputBufferIndex = decoder.dequeueOutputBuffer(info, 10000);
                }
            }
        } catch (Exception e) {
            // Any exception from the codec or state is printed and swallowed, so the decode loop
            // keeps running.
            e.printStackTrace();
        }
        Log.w("DecodeH264Thread", "decodeResult isReset:" + isReset);
    }

    public final void releaseCodec() {
        if (decoder != null) {
            try {
                // The file opened together with the codec is closed first, and the codec release
                // goes ahead even if the close fails.
                videoFile.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            decoder.stop();
            decoder.release();
            // With decoder null, the next running pass of run builds a fresh codec.
            decoder = null;
        }
    }

    /**
     * Runs queued tasks in order and holds the lock only for each poll, so a task that queues
     * another sees it run in the same pass.
     */
    public void runPendingTasks() {
        while (true) {
            Runnable task;
            synchronized (taskQueue2) {
                task = taskQueue2.pollFirst();
            }
            if (task == null) {
                break;
            }
            task.run();
        }
    }

    @Override
    public void run() {
        super.run();
        // 循环读取帧数据并解码
        int i = -1;
        boolean isReset = false;
        boolean inputBufferMV = false;
        while (!looping) {
            runPendingTasks();
            if (running) {
                // The codec is built lazily, and again after releaseCodec, as 1280×720 AVC with
                // the first SPS/PPS as csd-0 and csd-1 and no output surface, so output arrives as
                // byte buffers.
                if (decoder == null) {
                    //创建解码器
                    try {
                        decoder = MediaCodec.createDecoderByType("video/avc");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //创建解码所需要的格式
                    MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", 1280, 720);
                    mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
                    mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(spsList.get(0)));
                    mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(ppsList.get(0)));
                    mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 25);

                    Log.e("DecodeH264Thread", "inputBufferMV getOutputFormat:" + AppUtils.bytesToSpacedHex(spsList.get(0)) + " " + AppUtils.bytesToSpacedHex(ppsList.get(0)) + " " + mediaFormat.toString());
                    decoder.configure(mediaFormat, null, null, 0);
                    decoder.start();
                    try {
                        videoFile = new RandomAccessFile(videoInfo.videoPath, "rw");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                int cachedSize = 0;
                // cachedSize becomes the position fed to the codec: the current index, or
                // cachedFrames.size() when a ready list wraps to frame 0, so the wrap reaches
                // drainOutputBuffers as a position change.
                if (readSize < cacheIndexes.get(offset)) {
                    cachedSize = readSize;
                } else {
                    // Without ready, reaching the end only asks listeners to refresh, and the read
                    // position stays put.
                    if (!ready) {
                        frameCache.dispatchRefresh();
                        continue;
                    } else {
                        readSize = 0;
                        cachedSize = cachedFrames.size();
                    }
                }
                FrameInfo frameInfo = cachedFrames.get(readSize);
                readSize++;

                byte[] result = readFrame(frameInfo);
                if (result == null) {
                    sleepFor(40);
                    continue;
                }

                int index = 0;
                // Counts keyFrameTimes entries at or below this frame's number. With {0, 120},
                // frame 50 gives 1 and frame 130 gives 2, and a change from the last count feeds
                // the matching SPS/PPS pair.
                while (index < keyFrameTimes.length) {
                    if (keyFrameTimes[index] <= frameInfo.getTime() / 40) {
                        index++;
                    } else {
                        break;
                    }
                }
                Log.i("DecodeH264Thread", "codeTest lastIndex:" + i + "; fileIndex:" + index + ";  frameInfo.getTime()/40:" + frameInfo.getTime() / 40);

                if (index != i) {
                    inputBufferMV = true;
                    i = index;
                }

                // After the first seek this only marks the start; later seeks flush pending
                // outputs with drainOutputBuffers(true) so frames from the old position are not
                // shown.
                if (paused) {
                    paused = false;
                    if (!isReset) {  // 确定第一次的初始化
                        isReset = true;
                    } else {
                        drainOutputBuffers(true);
                    }
                    // Marks this frame for drainOutputBuffers: position 0 becomes
                    // cachedFrames.size(), and any other position becomes negative, so 25 becomes
                    // -25 and comes back as time -1000.
                    cachedSize = cachedSize == 0 ? cachedFrames.size() : -cachedSize;
                }

                if (inputBufferMV) {
                    feedInputBuffer(spsList.get(i), 0); // 文件变化时重新送入SPS
                    feedInputBuffer(ppsList.get(i), 0); // 文件变化时重新送入PPS
                    inputBufferMV = false;
                }

                Log.w("DecodeH264Thread", "startPlay isPlaying:" + running + " position:" + readSize + " isReset:" + frameInfo.isIFrame());
                // Each pass feeds one frame and then collects whatever output the codec has ready.
                feedInputBuffer(result, cachedSize);
                drainOutputBuffers(false);
            } else {
                sleepFor(10);
            }
        }

        // Once looping ends, pending outputs are flushed without display, and the codec and file
        // are released.
        drainOutputBuffers(true);
        releaseCodec();

        Log.e("DecodeH264Thread", "inputBufferMV releaseH264 onDestroy：" + getState());
    }
}
