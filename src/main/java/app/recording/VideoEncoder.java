/*
 * Encodes frames drawn into a MediaCodec input Surface as H.264 and hands each encoded frame to
 * native SDLActivity calls that build an MP4 file. A producer calls notifyFrame after each
 * rendered frame, and the run thread answers every notification with one drainEncoder pass.
 * drainEncoder pulls the codec config into the static SPS/PPS fields and passes each frame to
 * writeFrame, which opens the output file on the first frame. Interrupting the thread ends the
 * loop. run then drains to end of stream, optionally adds audio, releases the codec and stores a
 * gallery entry in preferences.
 */
package app.recording;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import app.common.AppPreferences;
import app.gl.frame.MusicManagerInfo;
import app.util.AppUtils;
import app.util.StringUtils;
import app.util2.StorageManager;

import com.google.gson.Gson;
import com.hy.five.model.GalleryInfo;
import com.hy.five.ui.folder.CreateAddActivity;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.libsdl.app.SDLActivity;

public class VideoEncoder extends Thread {
    public static final String TAG = VideoEncoder.class.getSimpleName();

    /**
     * Width and height are stored only after every clamp in the constructor, so they match the
     * format the codec was actually configured with.
     */
    public int width;
    public int height;
    public MediaCodec encoder;
    public Context context;
    public Surface inputSurface;
    public int frameRate;
    public long frameDurationMs;
    public MediaCodec.BufferInfo bufferInfo;
    public List<Integer> frameIndexes;
    public ArrayList<GalleryInfo> galleryItems;
    public String mp4Path;
    /**
     * lock guards pendingFrames and drainedFrames; the thread drains once for each notifyFrame
     * call it has not yet consumed.
     */
    public Object lock = new Object();
    public int pendingFrames = 0;
    public int drainedFrames = 0;
    public EncoderListener listener;
    /**
     * Counts frames passed to the native writer; run uses it for the audio call and the clip
     * duration.
     */
    public int mp4FrameCount = 0;
    public boolean muxerStarted = false;
    public MusicManagerInfo audioSource;
    public boolean withAudio;
    /**
     * Static, so every instance shares them and the most recent codec config overwrites them;
     * writeFrame reads them when it sets up the file.
     */
    public static byte[] spsBytes;
    public static byte[] ppsBytes;
    /**
     * -1 means no drainEncoder call has happened yet.
     */
    public long startTime = -1;

    /**
     * @param withAudio 是否在录制结束时写入音频
     * @param audioSource 音频 信息
     * @param frameRate 帧率
     */
    public VideoEncoder(Context context, int width,
                        int height, boolean withAudio, MusicManagerInfo audioSource,
                        EncoderListener listener, int frameRate) {
        this.context = context;
        this.withAudio = withAudio;
        this.audioSource = audioSource;
        this.listener = null;
        this.frameRate = frameRate;
        // Integer division: 30 fps gives 33 ms. A frameRate of 0 throws ArithmeticException here.
        this.frameDurationMs = 1000 / frameRate;

        // Maps the 16-aligned height 1088 to 1080 before any format is built.
        if (height == 1088) {
            height = 1080;
        }

        try {
            // Example: 1920 x 1080 at 30 fps gives 62,208,000 / 10 = 6,220,800 bits per second.
            final int bitrate = width * height * frameRate / 10 ;
            this.bufferInfo = new MediaCodec.BufferInfo();
            String mime = "video/avc";
            this.encoder = MediaCodec.createEncoderByType(mime);
            Log.i(TAG, "mEncoder:" + this.encoder.getName());

            // Codecs whose name contains any of these substrings are limited to 1920 x 1080 when
            // the requested width is over 2000.
            if (this.encoder.getName().contains("MTK") || this.encoder.getName().contains("mtk")
                    || this.encoder.getName().contains("MT") || this.encoder.getName().contains("mt")) {
                if (width > 2000) {
                    width = 1920;
                    height = 1080;
                }
            }

            MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            // The format always advertises 25 fps with a key frame every second, whatever
            // frameRate is; frameRate only feeds the bitrate, the frame duration and the muxer
            // setup.
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);


            this.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
            if (width > 1920) {
                width = 1920;
                height = 1080;
            } else {
                width = 1280;
                height = 720;
            }
            final int bitrate = width * height * frameRate / 10;
            this.bufferInfo = new MediaCodec.BufferInfo();
            String mime = "video/avc";
            MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            // The first codec may already exist when configure failed, so it is released before a
            // fresh one is created.
            if (this.encoder != null) {
                this.encoder.release();
            }
            try {
                this.encoder = MediaCodec.createEncoderByType(mime);
            } catch (IOException e1) {
                e1.printStackTrace();
                throw new RuntimeException(e1);
            }
            this.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        }

        this.width = width;
        this.height = height;
        Log.e(TAG, "mEncoder:" +  encoder.getCodecInfo().getName() + ";  width:" + width +", height:" + height);
        // The input surface must be created after configure and before start.
        this.inputSurface = this.encoder.createInputSurface();
        this.mp4FrameCount = 0;
        this.galleryItems = new ArrayList<>();
        this.frameIndexes = new ArrayList<>();
        this.frameIndexes.add(0);

        this.encoder.start();
    }

    public static byte[] configBytes;

    /**
     * Handles at most one output buffer per call: config data, an encoded frame, or a status code.
     * With endOfStream set it first signals end of input, and callers keep calling until
     * bufferInfo carries the end-of-stream flag.
     */
    public void drainEncoder(boolean endOfStream) {
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        }
        if (endOfStream) {
            Log.d(TAG, "sending EOS to encoder");
            this.encoder.signalEndOfInputStream();
        }
        // Waits up to 10 ms for output before returning INFO_TRY_AGAIN_LATER.
        final int TIMEOUT_USEC = 10000;
        int encoderStatus = this.encoder.dequeueOutputBuffer(this.bufferInfo, TIMEOUT_USEC);
        ByteBuffer[] encoderOutputBuffers = this.encoder.getOutputBuffers();
        if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            Log.d(TAG, "MediaCodec.INFO_TRY_AGAIN_LATER");
            // When nothing is ready the method returns without writing anything; with endOfStream
            // the caller's loop does the retrying.
            if (!endOfStream) {
                return;
            } else {
                Log.d(TAG, "no output available, spinning to await EOS");
            }
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            encoderOutputBuffers = this.encoder.getOutputBuffers();
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            Log.d(TAG, "MediaCodec.INFO_OUTPUT_FORMAT_CHANGED");
        } else if (encoderStatus < 0) {
            StringUtils.logValue("unexpected result from encoder.dequeueOutputBuffer: ", encoderStatus, TAG);
        } else {
            // A non-negative status is an index into the codec's output buffer array.
            ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
            if (encodedData == null) {
                throw new RuntimeException("encoderOutputBuffer " +
                        encoderStatus + " was null");
            }
            if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // Keeps a full copy of the config buffer in configBytes, and also splits it into
                // SPS and PPS for the muxer.
                byte[] sps_pps = new byte[this.bufferInfo.size];
                encodedData.get(sps_pps);
                configBytes = new byte[this.bufferInfo.size];

                // The codec config holds SPS and PPS, each beginning with a 00000001 start code
                String s = AppUtils.bytesToHex(sps_pps);
                Log.d(TAG, "BUFFER_FLAG_CODEC_CONFIG mp4FrameCount sps_pps:" + s);
                // SPS runs from the first start code up to the last one, and PPS from the last
                // start code to the end; both keep their start code.
                byte[] sps = AppUtils.hexStringToBytes(s.substring(s.indexOf("00000001"),s.lastIndexOf("00000001")));
                byte[] pps = AppUtils.hexStringToBytes(s.substring(s.lastIndexOf("00000001"), s.length()));
                spsBytes = new byte[sps.length];
                ppsBytes = new byte[pps.length];
                System.arraycopy(sps, 0, spsBytes, 0, sps.length);
                System.arraycopy(pps, 0, ppsBytes, 0, pps.length);

                System.arraycopy(sps_pps, 0, configBytes, 0,this.bufferInfo.size);
                // Clearing the size stops the config buffer from being written out as a frame
                // below.
                this.bufferInfo.size = 0;

            }

            // Frames are written only once SPS has been seen, because writeFrame needs it to set
            // up the file.
            if (this.bufferInfo.size != 0 && spsBytes != null) {

                byte[] outData = new byte[this.bufferInfo.size];
                encodedData.get(outData);
                Log.d(TAG, "save frame");
                // Frames starting with an SPS NAL carry the codec config in front; strip it
                if (this.bufferInfo.size > 5
                        && (outData[4] & 0x1F) == 7) {
                    // Example: with a 30-byte configBytes and a 5000-byte frame, the 4970 bytes
                    // after the prefix are written.
                    int size = outData.length - configBytes.length;
                    byte[] config = new byte[size];
                    System.arraycopy(outData, configBytes.length, config, 0, size);
                    writeFrame(config);
                } else {
                    writeFrame(outData);
                }

            }

            // Each dequeued buffer goes back to the codec, even when nothing was written from it.
            this.encoder.releaseOutputBuffer(encoderStatus, false);

            // Only logs here; run's final loop reads the same flag from bufferInfo to know when to
            // stop.
            if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                if (!endOfStream) {
                    Log.w(TAG, "reached end of stream unexpectedly");
                } else {
                    Log.d(TAG, "end of stream reached");
                }
            }
        }
    }

    public int getPendingFrames() {
        return pendingFrames;
    }

    public int getHeight() {
        return height;
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    public int getFrameRate() {
        return frameRate;
    }

    /**
     * Measured from the first drainEncoder call; before that call startTime is still -1, so the
     * result is the current time plus one.
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Opens the MP4 on the first call, then appends the frame and counts it.
     */
    public final void writeFrame(byte[] buffBytes) {
        if (mp4Path == null) {
            mp4Path = StorageManager.getInstance(context).createOutputFilePath(0);
            // With no output path the frame is dropped and mp4Path stays null, so the next frame
            // tries again.
            if (mp4Path == null) {
                if (listener != null) {
                    EncoderListener callback = (CreateAddActivity.CreateAddCallback) listener;
                }
                return;
            }
            // The file is opened with the clamped size, and SPS/PPS are set before any video is
            // written.
            SDLActivity.onRecordMp4Init(mp4Path, width, height, frameRate);
            SDLActivity.onRecordSetSPSPPS(spsBytes, spsBytes.length, ppsBytes, ppsBytes.length);
            muxerStarted = true;
        }

        SDLActivity.onRecordMp4WriteVideo(buffBytes, buffBytes.length);
        mp4FrameCount ++;

    }

    /**
     * Called by the producer once per rendered frame; each call allows one drainEncoder pass on
     * the encoder thread.
     */
    public void notifyFrame() {
        synchronized (lock) {
            pendingFrames++;
            lock.notify();
        }
    }

    /**
     * The loop wait throws InterruptedException when the thread is interrupted, which breaks out
     * of it. Thread.interrupted clears the flag, so the end-of-stream drain after the loop still
     * runs.
     */
    @Override
    public void run() {
        super.run();
        while (!Thread.interrupted()) {
            try {
                synchronized (lock) {
                    // Waiting in a while loop also guards against spurious wakeups.
                    while (drainedFrames >= pendingFrames) {
                        lock.wait();
                    }
                    drainedFrames++;
                }
                drainEncoder(false);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }

        drainEncoder(true);
        // Relies on bufferInfo keeping the flags of the last buffer it received, which a try-again
        // result does not change.
        while ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
            drainEncoder(false);
        }

        if (withAudio) {
            // Passes the audio file path, zero, the written frame count and the frame rate to the
            // native muxer before it is closed.
            SDLActivity.onRecordMp4WriteAac(audioSource.getLocalPath(), 0, mp4FrameCount, frameRate);
        }

        Log.d(TAG, "releasing encoder objects：" + muxerStarted + " " + withAudio + " mp4Path："+mp4Path+" mp4FrameCount:"+mp4FrameCount);
        if (this.encoder != null) {
            this.encoder.stop();
            this.encoder.release();
            this.encoder = null;
            if (this.muxerStarted) {
                SDLActivity.onRecordMp4Close();
                File file = new File(mp4Path);
                // Duration is frames times frame duration: 300 frames at 30 fps gives 300 x 33 =
                // 9900 ms.
                galleryItems.add(new GalleryInfo(1, file.getAbsolutePath(),
                        file.getName(), mp4FrameCount * frameDurationMs, file.lastModified()));
                AppUtils.addVideoToGallery(context, mp4Path);
                AppPreferences.getInstance(context);
                SharedPreferences.Editor editor = AppPreferences.prefs.edit();
                // galleryItems is created per encoder, so this writes a JSON array holding only
                // this recording and replaces the earlier value under the key.
                editor.putString("key_mediacodec_mp4_list", new Gson().toJson(galleryItems));
                editor.commit();
            }
        }
    }
}
