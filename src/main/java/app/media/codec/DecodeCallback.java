/*
 * Decodes a stream of encoded frames with an asynchronous MediaCodec and passes the decoded 4:2:0
 * frames to native SDL code at a paced rate. Outside code puts encoded chunks into inputFrames.
 * The codec reports free input slots through onInputBufferAvailable, and run() pairs each chunk
 * with a slot; the caller must start run() on its own thread. onOutputBufferAvailable copies
 * decoded output into outputFrames, which the update thread started by the constructor drains.
 * Until onOutputFormatChanged sets frameSize and yuvBuffer, the update loop drops every frame.
 */
package app.media.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import app.main.presenter.MainPresenter;
import app.util.AppUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.libsdl.app.SDLActivity;

public class DecodeCallback extends MediaCodec.Callback implements Runnable {

    public int platform;

    public MainPresenter presenter;

    public String logTag = "HYMediaCodecCallback";

    public MediaCodec codec;

    /**
     * Encoded chunks waiting for a codec input slot; only run() takes from this queue.
     */
    public LinkedBlockingQueue<byte[]> inputFrames = new LinkedBlockingQueue<>();

    /**
     * Direct buffer sized in onOutputFormatChanged, also handed to the presenter as its
     * frameBuffer and passed to the native update with each frame.
     */
    public ByteBuffer yuvBuffer;


    /**
     * When true, run() queues every chunk with no flags and skips the NAL type check.
     */
    public boolean passThrough;


    public boolean verbose = true;

    /**
     * Sets the pacing of the update loop, which divides 1000 by it, so it must stay above zero.
     */
    public int fps = 25;

    /**
     * Free input buffer indices reported by the codec; run() takes one for each chunk.
     */
    public BlockingQueue<Integer> inputBufferIndices = new LinkedBlockingQueue<>();

    public int sliceHeight;
    public int stride;
    /**
     * Expected byte size of a decoded 4:2:0 frame, or zero until the first format change.
     */
    public int frameSize;

    public DecodeCallback(MediaCodec codec, int platform, int screenHeight, Handler handler, MainPresenter presenter) {
        this.platform = platform;
        this.codec = codec;
        this.presenter = presenter;
        // Only the output loop is started here, and kept so that the decoder's stop can end it.
        // run() needs its own thread.
        updateThread = new Thread(this.updateLoop);
        updateThread.start();
    }

    public Thread updateThread;

    /**
     * Decoded frames copied out of codec buffers so that each buffer can be released at once; the
     * queue is unbounded.
     */
    public LinkedBlockingQueue<byte[]> outputFrames = new LinkedBlockingQueue<>();

    public Runnable updateLoop = new Runnable() {
        @Override
        public void run() {
            while (!Thread.interrupted()) {
                long time1 = System.currentTimeMillis();
                byte[] outData = null;
                try {
                    outData = outputFrames.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }


                // If the size does not match the expected frame size
                if (outData.length * 1f / frameSize > 1.3f
                        || frameSize * 1f / outData.length > 1.3f) {

                    if (verbose) {
                        Log.e(logTag, "数据长度不匹配 dataSize：" + frameSize + ", outData.length:" + outData.length);
                    }
                } else {
                    if (verbose) {
                        Log.e(logTag, "fps：" + fps + "；  run time start:" + outputFrames.size());
                    }
                    SDLActivity.nativeUpdateDecodeYUV(yuvBuffer, yuvBuffer.capacity(), outData, outData.length);
                    long time2 = System.currentTimeMillis();
                    // Target time per frame, less 10 ms. At 25 fps this is 30 ms, so a native call
                    // that took 12 ms is followed by an 18 ms sleep. At 100 fps or more the target
                    // is zero or negative, and the loop never sleeps.
                    long tempt = 1000 / fps - 10;
                    if (time2 - time1 < tempt) {
                        try {
                            Thread.sleep(tempt - (time2 - time1));

                        } catch (InterruptedException e) {
                            // An interrupt here ends the loop too, as it does in take().
                            e.printStackTrace();
                            return;
                        }
                    }
                    if (verbose) {
                        Log.e(logTag, "run time UpdateDecodeYUV end " + (time2 - time1));
                    }
                }
            }
        }
    };


    @Override
    public void onError(@NonNull MediaCodec codec,
                        @NonNull MediaCodec.CodecException e) {
        if (verbose) {
            Log.e(logTag, "onError " + e.getMessage());
        }
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        inputBufferIndices.add(index);
    }


    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index,
                                        @NonNull MediaCodec.BufferInfo info) {
        try {
            if (verbose) {
                Log.i(logTag, "rtpTimestamp nativeUdpData start");
            }
            // Position and limit restrict the copy to the valid region given by info.
            ByteBuffer outPutByteBuffer = this.codec.getOutputBuffer(index);
            byte[] outData = new byte[info.size];
            ((Buffer) outPutByteBuffer).position(info.offset);
            ((Buffer) outPutByteBuffer).limit(info.offset + info.size);
            outPutByteBuffer.get(outData);

            if (verbose) {
                Log.i(logTag, "rtpTimestamp nativeUdpData frameSize:" + outData.length + " linesize[0]:" + (outData.length > 0 ? outData[0] : "")
                        + "; byteBuffer.capacity():" + yuvBuffer.capacity());
            }

            outputFrames.add(outData);
            // The buffer is released without rendering, because the copied bytes are what gets
            // displayed.
            this.codec.releaseOutputBuffer(index, false);


            if (verbose) {
                Log.i(logTag, "rtpTimestamp nativeUdpData end");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
        if (verbose) {
            Log.w(logTag, "mCodec.getOutputFormat start");
        }
        int code = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
        stride = format.getInteger(MediaFormat.KEY_STRIDE);
        sliceHeight = format.getInteger(MediaFormat.KEY_SLICE_HEIGHT);
        // Three halves of the luma plane size covers the two quarter-size chroma planes; for
        // example, stride 1920 and sliceHeight 1088 give 3133440.
        frameSize = stride * sliceHeight * 3 / 2;


        // The crop values are inclusive pixel indices, so adding 1 gives the visible width and
        // height.
        int realWidth = format.getInteger("crop-right") + 1;
        int realHeight = format.getInteger("crop-bottom") + 1;
        SDLActivity.setYUVPlane(code, stride, sliceHeight);
        SDLActivity.setPlatform(platform, realWidth, realHeight);

        // The buffer is raised to 1280x720 only when both sides are smaller. For example, 640x480
        // becomes 1382400 bytes, while 1280x600 keeps its own size.
        if (realWidth < 1280 && realHeight < 720) {
            realWidth = 1280;
            realHeight = 720;
        }

        if (yuvBuffer != null) {
            ((Buffer) yuvBuffer).clear();
        }
        // A new buffer replaces the old one, so the presenter fields below must be updated to
        // point at it.
        yuvBuffer = ByteBuffer.allocateDirect(realWidth * realHeight * 3 / 2);
        presenter.mediaCodecWidth = realWidth;
        presenter.mediaCodecHeight = realHeight;
        Log.d("MainPresenter", "set mediaCodecWidth:" + presenter.mediaCodecWidth + "," + presenter.mediaCodecHeight);
        presenter.frameBuffer = yuvBuffer;
        // The presenter's handler is told only after its size and frameBuffer fields are set.
        presenter.messageHandler.sendEmptyMessage(52);
        if (AppUtils.isTypeOp0Sub101Group(presenter.currentMedia) && presenter.currentMedia.platform == 7) {
            presenter.getCameraController().writeBytes(new byte[]{-86, 0x01, 1, -19}, 1000);
        }


        if (verbose) {
            Log.e(logTag, "outputBufferIndex format has changed to plane:" + code + "  format:" + format);
        }
        if (verbose) {
            Log.w(logTag, "mCodec.getOutputFormat end");
        }
    }

    /**
     * Each pass takes a chunk first, then blocks until a free slot exists, so at most one chunk is
     * held outside the queue. An interrupt during either wait ends the loop.
     */
    @Override
    public void run() {
        while (!Thread.interrupted()) {
            if (verbose) {
                Log.w(logTag, ("onInputBufferAvailable linkedBlockingQueue.size :" + inputFrames.size()));
            }
            byte[] inputChunk = null;
            int index;
            try {
                inputChunk = inputFrames.take();
                index = inputBufferIndices.take().intValue();
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            try {
                long time2 = System.currentTimeMillis();
                ByteBuffer inputBuffer = null;
                inputBuffer = codec.getInputBuffer(index);
                if (inputBuffer != null) {
                    inputBuffer.put(inputChunk, 0, inputChunk.length);

                    if (passThrough) {
                        codec.queueInputBuffer(index, 0, inputChunk.length, 0, 0);
                    } else {
                        //判断帧的类型
                        int naluType = inputChunk[4] & 0x1F;
                        if (naluType == 1) {
                            // Type 1, a non-IDR slice, is queued with no flag.
                            codec.queueInputBuffer(index, 0, inputChunk.length, 0, 0);
                        } else if (naluType == 5) {
                            codec.queueInputBuffer(index, 0, inputChunk.length, 0, MediaCodec.BUFFER_FLAG_SYNC_FRAME);
                        } else {
                            // Every type other than 1 and 5, such as parameter sets, is marked as
                            // codec config.
                            codec.queueInputBuffer(index, 0, inputChunk.length, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                        }
                    }
                } else {
                    // When the codec gives no buffer for this index, the chunk is dropped and the
                    // index is not put back.
                    if (verbose) {
                        Log.w(logTag, "queueInputBuffer: frame is not input-- " + inputChunk[0]);
                    }
                }

                long time3 = System.currentTimeMillis();
                if (verbose) {
                    Log.i(logTag, "run time input end " + (time3 - time2));
                }
            } catch (Exception e) {
                if (verbose) {
                    Log.e(logTag, " Exception " + e.toString());
                }
            }
        }
    }

    /**
     * Takes effect for the next frame's pacing in the update loop.
     */
    public void setFps(int fps) {
        this.fps = fps;
    }
}
