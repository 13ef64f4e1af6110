/*
 * Encodes frames drawn on a MediaCodec input surface to H.264 on a background thread and passes
 * the encoded samples to native SDLActivity recording calls that build an MP4. The constructor
 * configures and starts the encoder, and the producer draws into inputSurface and then notifies
 * lock. Each notify wakes run for one drainEncoder pass. Once stopRequested is set (followed by a
 * notify) or the thread is interrupted, run drains to end of stream, optionally muxes an AAC
 * track, closes the MP4, copies it to its final path, registers it with the gallery and signals
 * the activity's handler.
 */
package app.recording;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.hy.five.model.GalleryInfo;
import com.hy.five.ui.folder.CreateAddActivity;

import app.gl.frame.MVModelInfo;
import app.record.RecordController;
import app.util.AppUtils;
import app.util2.StorageManager;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Objects;

import org.libsdl.app.SDLActivity;

public class VideoMVEncoder extends Thread {

    private static final String TAG = "VideoMVEncoder";
    public Context context;
    public EncoderListener callback;

    public MediaCodec encoder;
    public MediaCodec.BufferInfo bufferInfo;
    public Surface inputSurface;

    public int width;
    public int height;
    public int frameRate;
    /**
     * Integer milliseconds per frame: 1000 / 25 = 40.
     */
    public long frameDurationMs;
    public String mp4Path;
    public String aacPath;
    public int audioRate;
    /**
     * Counts frames passed to the native writer, plus one extra at MP4 init; run uses it to derive
     * the duration.
     */
    public int writtenFrames;
    public int maxFrames;
    /**
     * Monitor the producer notifies after each drawn frame; run waits on it before each drain.
     */
    public Object lock = new Object();
    /**
     * Filled from the codec-config output buffer; both must be set before the first real frame
     * reaches MP4 init.
     */
    public byte[] sps, pps;
    public boolean mp4Started = false;

    /**
     * Checked at the top of each run iteration and again under lock before waiting, so a notify
     * is needed after setting it.
     */
    public volatile boolean stopRequested = false;

    public ArrayList<GalleryInfo> galleryItems;

    public VideoMVEncoder(Context context, int width, int height, MVModelInfo modelInfo, EncoderListener callback) throws IOException {
        this.context = context;
        this.callback = callback;

        this.width = width;
        this.height = height;
        // encoding config
        Objects.requireNonNull(modelInfo);
        frameRate = 25;
        // For example, 1280x720 gives 1280 * 720 * 25 / 10 = 2,304,000 bits per second.
        int bitrate = width * height * frameRate / 10;
        frameDurationMs = 1000 / frameRate; // ms
        bufferInfo = new MediaCodec.BufferInfo();

        MediaFormat format = MediaFormat.createVideoFormat(
                MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        // Surface colour format means input arrives through inputSurface, not through input byte
        // buffers.
        format.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
        );
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        // configure MediaCodec
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires createInputSurface after configure and before start.
        inputSurface = encoder.createInputSurface();

        this.writtenFrames = 0;
        // 40 matches frameDurationMs, so a duration of 10000 gives 10000 / 40 + 2 = 252 frames.
        this.maxFrames = modelInfo.duration / 40 + 2;
        this.galleryItems = new ArrayList<>();
        encoder.start();
    }

    /**
     * With endOfStream it signals end of input first. Only the first dequeue result may be a
     * status code and be skipped; a try-again when not ending returns at once, and when not
     * ending any later negative index ends the loop.
     */
    public void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            encoder.signalEndOfInputStream();
        }

        // The 40,000 µs timeout equals one frame period.
        int outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 40 * 1000); // uS
        do {
            if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    break;
                }
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {

            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

            } else if (outputBufferIndex >= 0) {
                ByteBuffer encoderOutputBuffer = encoder.getOutputBuffer(outputBufferIndex);
                if (encoderOutputBuffer == null) {
                    throw new RuntimeException("encoderOutputBuffer " + outputBufferIndex + " was null");
                }

                // The config buffer is split at its first and last start code: the first part
                // becomes sps and the rest becomes pps. With only one start code, start equals end
                // and sps is empty.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    byte[] data = new byte[bufferInfo.size];
                    encoderOutputBuffer.get(data);
                    String encoderConfiguration = AppUtils.bytesToHex(data);
                    int start = encoderConfiguration.indexOf("00000001");
                    int end = encoderConfiguration.lastIndexOf("00000001");

                    // get SPS & PPS
                    String s1 = encoderConfiguration.substring(start, end);
                    sps = AppUtils.hexStringToBytes(s1);
                    String s2 = encoderConfiguration.substring(end, encoderConfiguration.length());
                    pps = AppUtils.hexStringToBytes(s2);

                    // Zeroing the size keeps the config bytes from being written as a frame below.
                    bufferInfo.size = 0;
                }

                writeFrame:
                if (bufferInfo.size != 0) {
                    byte[] outData = new byte[bufferInfo.size];
                    encoderOutputBuffer.get(outData);

                    // The callback must be a CreateAddCallback whose activity has an encode
                    // thread, or the cast or the check throws on this thread.
                    Objects.requireNonNull(((CreateAddActivity.CreateAddCallback) callback).activity.server.encodeThread);
                    RecordController.pending = false;
                    // On the first real frame, the MP4 is initialised on a temporary path using
                    // the sps and pps captured earlier.
                    if (mp4Path == null) {
                        mp4Path = StorageManager.getInstance(context).createOutputFilePath(0);
                        if (mp4Path != null) mp4Path = mp4Path.replace("/videos/", "/.videoTmp/");
                        if (mp4Path == null) {
                            if (callback != null) {
                                CreateAddActivity.CreateAddCallback failedCallback = (CreateAddActivity.CreateAddCallback) callback;
                            }
                            break writeFrame;
                        }
                        SDLActivity.onRecordMp4Init(mp4Path, width, height);
                        SDLActivity.onRecordSetSPSPPS(sps, sps.length, pps, pps.length);

                        // The first frame therefore raises writtenFrames by two.
                        writtenFrames++;
                        mp4Started = true;
                    }

                    // Frames past maxFrames are still encoded but dropped.
                    if (writtenFrames < maxFrames) {
                        SDLActivity.onRecordMp4WriteVideo(outData, bufferInfo.size);
                        writtenFrames++;
                    }
                }

                // The buffer must go back to the codec, or output stalls once all buffers are
                // held.
                encoder.releaseOutputBuffer(outputBufferIndex, false);

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;      // 流已经结束了。
                }
            }

            outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 40 * 1000);
        } while (outputBufferIndex >= 0 || endOfStream);
    }

    @Override
    public void run() {
        super.run();

        do {
            if (stopRequested)
                break;
            try {
                synchronized (lock) {
                    // A notify sent while this thread is not waiting is lost; its output is picked
                    // up by the next drain.
                    if (!stopRequested)
                        lock.wait();
                }
                drainEncoder(false);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e(TAG, "saveMp4 releasing encoder e:" + e.toString());
                break;
            }

        } while (true);
        drainEncoder(true);

        // muxer
        if (aacPath != null) { // mux the AAC audio track
            // The audio duration in ms is writtenFrames * 40; for example, 252 frames gives 10080.
            SDLActivity.onRecordMp4WriteAac(aacPath, audioRate, (int) (writtenFrames * frameDurationMs), frameRate);
        }

        if (encoder != null) { // release the encoder
            encoder.stop();
            encoder.release();
            encoder = null;

            if (mp4Started) {
                Log.i(TAG, "onRecordMp4Close:");
                SDLActivity.onRecordMp4Close();

                // The same path call without the temp-folder replacement gives the final
                // destination for the copy. mp4TmpPath holds this same path and is only logged.
                String outputFilePath = StorageManager.getInstance(context).createOutputFilePath(0);
                String mp4TmpPath = outputFilePath;
                Log.w(TAG, "onRecordMp4Close");

                StorageManager.getInstance(context).copyFile(mp4Path, outputFilePath);

                File file = new File(outputFilePath);
                // The duration is recorded in milliseconds as writtenFrames * frameDurationMs, and
                // lastModified is read after the copy.
                galleryItems.add(new GalleryInfo(
                        1, file.getAbsolutePath(),
                        file.getName(), writtenFrames * frameDurationMs, file.lastModified()));
                AppUtils.addVideoToGallery(context, outputFilePath);


                if (callback != null) {
                    final CreateAddActivity act = ((CreateAddActivity.CreateAddCallback) callback).activity;
                    Log.w("CreateAddActivity", "saveMp4 isRecoding onFinisRecode:" + mp4TmpPath + " " + (act.handler != null));
                    // The flag is set before the message is sent, so the handler sees it.
                    act.finishCreate = true;

                    if (act.handler != null) {
                        act.handler.sendEmptyMessage(2);
                    }

                }

            }
        }
    }
}
