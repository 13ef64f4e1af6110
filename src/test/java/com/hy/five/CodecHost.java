package com.hy.five;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import hosts.DeviceHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's video decoders, as far as the app relies on them (robolectric.properties names this
 * shadow): Android takes a codec's callback until it starts, so a callback set after configure
 * still runs it asynchronously, as the main screen's decoder does (Robolectric's codec decides at
 * configure); and an H.264 decoder tells in its output format the picture size of the SPS it is
 * set up with (csd-0), with stride, slice height and crop, as Android's do, and an H.265 decoder
 * (which the app sets up with no size) that of the stream's SPS, once it comes. Its H.264 encoder
 * takes its pictures from an input surface (createInputSurface): each picture drawn there (EGL's
 * swap, {@link Surfaces} or EGL10's) is blank, since GL draws nothing here, and is encoded as
 * such: first the codec config (SPS and PPS), then an IDR picture every twentieth and skipped P
 * pictures between (the device stand-in's pictures made by code, DeviceHost.parameterSets and
 * picture), which come out as Robolectric's encoders give their input; the end of its input
 * (signalEndOfInputStream) comes out last, as an empty buffer with the end-of-stream flag.
 */
@Implements(MediaCodec.class)
public class CodecHost extends ShadowMediaCodec {

    /** The encoders' input surfaces. */
    static final Map<Surface, CodecHost> inputs = Collections.synchronizedMap(new WeakHashMap<>());

    @RealObject
    MediaCodec codec;
    boolean encoder;
    String name;
    /** An H.265 decoder. */
    boolean hevc;
    /** Whether it told the stream's size. */
    boolean told;
    /** The format it was configured with. */
    final Map<String, Object> configured = new HashMap<>();
    int width;
    int height;
    int frameRate;
    long pictures;
    /** The end of input, still to go in once a buffer is free. */
    boolean ending;

    static final String[] PICTURE_KEYS = {MediaFormat.KEY_WIDTH, MediaFormat.KEY_HEIGHT, MediaFormat.KEY_STRIDE,
            MediaFormat.KEY_SLICE_HEIGHT, "crop-left", "crop-top", "crop-right", "crop-bottom"};

    /** Android names each codec, one made by type too (the app's encoder set-up reads the name). */
    @Implementation
    @Override
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        super.__constructor__(name, nameIsType, encoder);
        this.name = nameIsType ? "OMX.google." + name.substring(name.indexOf('/') + 1) + (encoder ? ".encoder" : ".decoder") : name;
    }

    @Implementation
    protected String getName() {
        return name;
    }

    @Implementation
    @Override
    protected void native_setCallback(MediaCodec.Callback callback) {
        super.native_setCallback(callback);
        ReflectionHelpers.setField(ShadowMediaCodec.class, this, "isAsync", callback != null);
    }

    /**
     * A parameter set goes in and nothing comes out, as on Android (Robolectric's codec gives an
     * empty buffer); an H.265 decoder tells its output format when the stream's SPS comes.
     */
    @Implementation
    @Override
    protected void native_queueInputBuffer(int index, int offset, int size, long time, int flags) {
        ByteBuffer unit = ((ByteBuffer[]) ReflectionHelpers.getField(this, "inputBuffers"))[index];
        int type = hevc && size > 5 ? unit.get(offset + 4) >> 1 & 63 : 0;
        if (type == 33) {
            hevcFormat(unit, offset, size);
        }
        super.native_queueInputBuffer(index, offset, size, time,
                !encoder && (flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 || type >= 32 && type <= 34
                        ? MediaCodec.BUFFER_FLAG_DECODE_ONLY : flags);
    }

    /**
     * The output format of the SPS (Annex B, at offset), as configured with the picture size of
     * the SPS, stride, slice height and crop, to the callback, when it first comes or the size
     * changes.
     */
    void hevcFormat(ByteBuffer unit, int offset, int size) {
        ByteArrayOutputStream sps = new ByteArrayOutputStream();
        for (int i = offset + 4, zeros = 0; i < offset + size; i++) {
            int b = unit.get(i) & 0xff;
            if (zeros < 2 || b != 3) {
                sps.write(b);
            }
            zeros = b == 0 ? zeros + 1 : 0;
        }
        // past the header, VPS id, sub-layers, nesting, profile, tier and level (of one
        // sub-layer): the SPS id, chroma format (4:2:0), width and height
        byte[] bits = sps.toByteArray();
        int[] at = {(2 + 1 + 12) * 8};
        readUe(bits, at);
        readUe(bits, at);
        int width = readUe(bits, at);
        int height = readUe(bits, at);
        if (hevcPictureSize == width * height * 3 / 2 && told) {
            return;
        }
        told = true;
        Map<String, Object> format = new HashMap<>(configured);
        Object[] picture = {width, height, width, height, 0, 0, width - 1, height - 1};
        for (int i = 0; i < PICTURE_KEYS.length; i++) {
            format.put(PICTURE_KEYS[i], picture[i]);
        }
        hevcPictureSize = width * height * 3 / 2;
        ReflectionHelpers.callInstanceMethod(ShadowMediaCodec.class, this, "postFakeNativeEvent",
                ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(int.class, ReflectionHelpers.getStaticField(ShadowMediaCodec.class, "CB_OUTPUT_FORMAT_CHANGE")),
                ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(Object.class, format));
    }

    @Implementation
    protected Surface createInputSurface() {
        Surface surface = new Surface(new SurfaceTexture(0));
        inputs.put(surface, this);
        return surface;
    }

    /** A picture swapped onto a window of EGL10 (gles_jni's EGLImpl): an encoder's input surface encodes it. */
    public static void swapped(Object window) throws IOException {
        CodecHost encoder = inputs.get(window);
        if (encoder != null) {
            encoder.encodePicture();
        }
    }

    /** A picture drawn on the input surface, encoded into the codec's output. */
    void encodePicture() throws IOException {
        if (pictures == 0) {
            encoded(DeviceHost.parameterSets(width, height), MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
        }
        int n = (int) (pictures % 20);
        encoded(DeviceHost.picture(n, (width + 15) / 16 * ((height + 15) / 16)), n == 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        pictures++;
    }

    /** Encoded data out of the codec, through its own buffers (dropped while all are taken, as a busy codec drops frames). */
    void encoded(byte[] data, int flags) {
        int index = codec.dequeueInputBuffer(0);
        if (index >= 0) {
            codec.getInputBuffer(index).put(data);
            codec.queueInputBuffer(index, 0, data.length, pictures * 1000000 / Math.max(1, frameRate), flags);
        }
    }

    @Implementation
    protected void signalEndOfInputStream() {
        ending = true;
        endInput();
    }

    @Implementation
    @Override
    protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        endInput();
        return super.native_dequeueOutputBuffer(info, timeoutUs);
    }

    /** The end of input into the codec, once one of its buffers is free. */
    void endInput() {
        int index = ending ? codec.dequeueInputBuffer(0) : -1;
        if (index >= 0) {
            ending = false;
            codec.queueInputBuffer(index, 0, 0, pictures * 1000000 / Math.max(1, frameRate), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    @Implementation
    @Override
    protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
                                    Object descrambler, int flags) {
        encoder = (flags & MediaCodec.CONFIGURE_FLAG_ENCODE) != 0;
        hevc = !encoder && Arrays.asList(values).contains(MediaFormat.MIMETYPE_VIDEO_HEVC);
        for (int i = 0; i < keys.length; i++) {
            configured.put(keys[i], values[i]);
            if (values[i] instanceof Integer) {
                int value = (Integer) values[i];
                width = keys[i].equals(MediaFormat.KEY_WIDTH) ? value : width;
                height = keys[i].equals(MediaFormat.KEY_HEIGHT) ? value : height;
                frameRate = keys[i].equals(MediaFormat.KEY_FRAME_RATE) ? value : frameRate;
            }
        }
        int csd = Arrays.asList(keys).indexOf("csd-0");
        // an H.265 decoder tells the size it is set up with until the stream's SPS comes
        int width = this.width;
        int height = this.height;
        boolean avc = Arrays.asList(values).contains(MediaFormat.MIMETYPE_VIDEO_AVC) && csd >= 0 && !encoder;
        if (avc) {
            ByteBuffer set = (ByteBuffer) values[csd];
            byte[] sps = new byte[set.remaining()];
            set.duplicate().get(sps);
            // past the start code, header, profile, constraints and level: the SPS id, frame
            // number bits, picture order type (0 with its count bits, as the app's are), reference
            // frames and the gaps flag, then the size in macroblocks
            int[] at = {8 * 8};
            readUe(sps, at);
            readUe(sps, at);
            if (readUe(sps, at) == 0) {
                readUe(sps, at);
            }
            readUe(sps, at);
            at[0]++;
            width = (readUe(sps, at) + 1) * 16;
            height = (readUe(sps, at) + 1) * 16;
        }
        if (avc || hevc) {
            keys = Arrays.copyOf(keys, keys.length + PICTURE_KEYS.length);
            System.arraycopy(PICTURE_KEYS, 0, keys, values.length, PICTURE_KEYS.length);
            values = Arrays.copyOf(values, keys.length);
            System.arraycopy(new Object[]{width, height, width, height, 0, 0, width - 1, height - 1}, 0, values,
                    keys.length - PICTURE_KEYS.length, PICTURE_KEYS.length);
        }
        super.native_configure(keys, values, surface, crypto, descrambler, flags);
    }

    /**
     * The H.264 decoder's buffers and work (Hosts registers it): a slice in, a picture of its
     * output format's size out. It decodes nothing: the pictures are blank.
     */
    public static final CodecConfig AVC = new CodecConfig(1 << 20, 1920 * 1088 * 3 / 2, new CodecConfig.Codec() {
        int pictureSize;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            pictureSize = format.containsKey(MediaFormat.KEY_STRIDE)
                    ? format.getInteger(MediaFormat.KEY_STRIDE) * format.getInteger(MediaFormat.KEY_SLICE_HEIGHT) * 3 / 2 : 0;
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            out.position(out.position() + pictureSize);
        }
    });

    /** The picture size of the H.265 decoder's stream, in bytes. */
    static volatile int hevcPictureSize;

    /**
     * The H.265 decoder's buffers and work (Hosts registers it): a slice in, a picture of its
     * stream's size out. It decodes nothing: the pictures are blank.
     */
    public static final CodecConfig HEVC = new CodecConfig(1 << 20, 1920 * 1088 * 3 / 2,
            (in, out) -> out.position(out.position() + hevcPictureSize));

    /** The H.264 encoder's buffers (Hosts registers it): what it encoded comes out as it went in. */
    public static final CodecConfig AVC_ENCODER = new CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in));

    /** The Exp-Golomb number of the bits from bit at[0], which moves past it. */
    static int readUe(byte[] bits, int[] at) {
        int zeros = 0;
        while ((bits[at[0] >> 3] >> (7 - (at[0]++ & 7)) & 1) == 0) {
            zeros++;
        }
        int value = 1;
        for (int i = 0; i < zeros; i++) {
            value = value << 1 | bits[at[0] >> 3] >> (7 - (at[0]++ & 7)) & 1;
        }
        return value - 1;
    }

    /**
     * The phone's EGL as far as recording goes (robolectric.properties names this shadow): a
     * window surface made on an encoder's input surface hands the encoder each picture swapped to
     * it. Robolectric's EGL gives every surface one handle, so these get handles of their own.
     */
    @Implements(EGL14.class)
    public static class Surfaces extends ShadowEGL14 {
        static final Map<EGLSurface, CodecHost> windows = Collections.synchronizedMap(new java.util.HashMap<>());
        static long handles = 1000;

        @Implementation
        protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes, int offset) {
            CodecHost encoder = inputs.get(window);
            if (encoder == null) {
                return ShadowEGL14.eglCreateWindowSurface(display, config, window, attributes, offset);
            }
            EGLSurface surface = ReflectionHelpers.callConstructor(EGLSurface.class, ReflectionHelpers.ClassParameter.from(long.class, handles++));
            windows.put(surface, encoder);
            return surface;
        }

        @Implementation
        protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            CodecHost encoder = windows.get(surface);
            if (encoder != null) {
                try {
                    encoder.encodePicture();
                } catch (IOException e) {
                    return false;
                }
            }
            return ShadowEGL14.eglSwapBuffers(display, surface);
        }
    }
}
