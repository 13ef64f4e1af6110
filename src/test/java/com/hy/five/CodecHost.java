package com.hy.five;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's video decoders, as far as the app relies on them (robolectric.properties names this
 * shadow): Android takes a codec's callback until it starts, so a callback set after configure
 * still runs it asynchronously, as the main screen's decoder does (Robolectric's codec decides at
 * configure); and an H.264 decoder tells in its output format the picture size of the SPS it is
 * set up with (csd-0), with stride, slice height and crop, as Android's do.
 */
@Implements(MediaCodec.class)
public class CodecHost extends ShadowMediaCodec {

    static final String[] PICTURE_KEYS = {MediaFormat.KEY_WIDTH, MediaFormat.KEY_HEIGHT, MediaFormat.KEY_STRIDE,
            MediaFormat.KEY_SLICE_HEIGHT, "crop-left", "crop-top", "crop-right", "crop-bottom"};

    @Implementation
    @Override
    protected void native_setCallback(MediaCodec.Callback callback) {
        super.native_setCallback(callback);
        ReflectionHelpers.setField(ShadowMediaCodec.class, this, "isAsync", callback != null);
    }

    /** A parameter set goes in and nothing comes out, as on Android (Robolectric's codec gives an empty buffer). */
    @Implementation
    @Override
    protected void native_queueInputBuffer(int index, int offset, int size, long time, int flags) {
        super.native_queueInputBuffer(index, offset, size, time,
                (flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 ? MediaCodec.BUFFER_FLAG_DECODE_ONLY : flags);
    }

    @Implementation
    @Override
    protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
                                    Object descrambler, int flags) {
        int csd = Arrays.asList(keys).indexOf("csd-0");
        if (Arrays.asList(values).contains(MediaFormat.MIMETYPE_VIDEO_AVC) && csd >= 0
                && (flags & MediaCodec.CONFIGURE_FLAG_ENCODE) == 0) {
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
            int width = (readUe(sps, at) + 1) * 16;
            int height = (readUe(sps, at) + 1) * 16;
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
}
