/*
 * Encodes raw PCM chunks into AAC with an Android MediaCodec encoder set for 44100 Hz stereo at
 * 96000 bit/s, and passes each encoded packet, behind a 7-byte ADTS header, to
 * SDLActivity.onRecordMp4WriteAudio. The constructor configures and starts the codec and caches
 * its input and output buffer arrays, which encode indexes by the slot numbers the codec returns.
 * Each encode call queues at most one chunk, then drains every packet already ready, so a packet
 * may surface on a later call than its input.
 */
package app.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.libsdl.app.SDLActivity;

public class AacEncoder {

    public MediaCodec codec;
    public ByteBuffer[] inputBuffers = null;
    public ByteBuffer[] outputBuffers = null;
    public MediaCodec.BufferInfo bufferInfo;
    /**
     * Counts chunks actually queued; it only ever grows and sets each chunk's presentation
     * timestamp.
     */
    public long inputCount = 0;

    public ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public AacEncoder(){
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //        samplerate：
        //        音频采样率，值为{8000, 11025, 22050, 44100, 48000}；
        //        channelcount：
        //        当前音频的通道数，单声道值为1，立体声值为2；
        //        bitrate：
        //        比特率；
        //        profile：
        //        对于aac音频，传入MediaCodecInfo.CodecProfileLevel.AACObjectLC；
        //        mime格式编码：
        //        MediaFormat.MIMETYPE_AUDIO_AAC

//        配置媒体参数
        final int[] AUDIO_SAMPLING_RATES = {8000, 11025, 22050, 44100, 48000};
        final int[] AUDIO_BIT_RATES = {64000, 96000, 128000};
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                AUDIO_SAMPLING_RATES[3], 2);
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATES[1]);
        // Input size is capped at 1 MiB (1048576 bytes); encode puts each whole chunk into one
        // input buffer, so a larger chunk makes put throw BufferOverflowException.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024 * 1024);

//        启动编码器
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
        bufferInfo = new MediaCodec.BufferInfo();
    }

    public byte[] encode(byte[] data) throws Exception {
        // Waits up to 10000 microseconds for a free input slot; if none comes, this call queues
        // nothing and only drains output.
        int inputBufferIndex = codec.dequeueInputBuffer(10000);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            // clear resets position and limit, so a reused slot takes the chunk from offset 0,
            // matching the offset given to queueInputBuffer.
            inputBuffer.clear();
            inputBuffer.put(data);
            inputBuffer.limit(data.length);
            // inputCount is long, so the product stays in long range. Each queued buffer advances
            // the value by about 23219, e.g. inputCount 1 gives 1024000000 / 44100 = 23219.
            long  presentationTimeUs = 1000000 * inputCount * 1024 / 44100; /*每个样本的时间戳,PTS与采样率有关*/
            int flags = 0;
            codec.queueInputBuffer(inputBufferIndex, 0, data.length, presentationTimeUs, flags);
            // Incremented only after a chunk is queued, so timestamps step once per queued chunk,
            // not once per call.
            inputCount++;
        }
        // Any negative result, such as try-again-later or a format change, ends the drain loop.
        int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 1000);
        while (outputBufferIndex >= 0) {
            int outBitsSize = bufferInfo.size;
            // Example: a 371-byte encoded frame gives outPacketSize 378, which bytes 3 to 5 carry
            // as 0x80, 47 and 0x5F.
            int outPacketSize = outBitsSize + 7;
            ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
            outputBuffer.position(bufferInfo.offset);
            outputBuffer.limit(bufferInfo.offset + outBitsSize);
            // 7-byte ADTS header: AAC LC, 44100 Hz, 2 channels, frame length = outPacketSize
            byte[] outData = new byte[outPacketSize];
            outData[0] = (byte) 0xFF;
            outData[1] = (byte) 0xF9;
            outData[2] = (byte) 0x50;
            outData[3] = (byte) ((outPacketSize >> 11) + 0x80);
            outData[4] = (byte) ((outPacketSize & 0x7FF) >> 3);
            outData[5] = (byte) (((outPacketSize & 7) << 5) + 0x1F);
            outData[6] = (byte) 0xFC;
            outputBuffer.get(outData, 7, outBitsSize);
            outputBuffer.position(bufferInfo.offset);
            pending.write(outData);
            byte[] audioData = pending.toByteArray();
            // Codec-config output is still framed and written to pending but not forwarded; the
            // reset below discards it.
            if (audioData.length > 0 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                SDLActivity.onRecordMp4WriteAudio(audioData, audioData.length);
            }
            codec.releaseOutputBuffer(outputBufferIndex, false);
            outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 1000);
            // Clearing pending here keeps each forwarded array to a single packet.
            pending.flush();
            pending.reset();
        }
        // Always returns null; encoded data leaves only through SDLActivity.
        return null;
    }
}
