/*
 * Captures microphone PCM on an AsyncTask background thread and feeds it, chunk by chunk, to a new
 * AacEncoder until recording is cleared or a read fails. After the loop it stops capture, shuts
 * down the codec and closes the encoder's pending stream, and the finally block releases the
 * AudioRecord even when setup throws.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import java.util.Arrays;

public class AudioRecordTask extends AsyncTask {
    /**
     * Checked once per read; setting it false from another thread ends the loop after the current
     * read returns.
     */
    public boolean recording = true;
    /**
     * Must match the 44100 Hz stereo format AacEncoder configures and its timestamp math.
     */
    public int sampleRate = 44100;
    public int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    @Override
    public Object doInBackground(Object[] params) {
        AudioRecord audioRecord = null;
        try {
            int miniBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, miniBufferSize);
            audioRecord.startRecording();//开始录音
            AacEncoder aacEncoder = new AacEncoder();//音频编码工具
            byte[] pcmBuffer = new byte[miniBufferSize];//用于存储和传递的buffer
            while (recording) {
                int len = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);
                // Only the bytes actually read are passed on; ERROR_INVALID_OPERATION skips
                // encoding, and any other error ends recording.
                if (len > 0) {
                    aacEncoder.encode(Arrays.copyOf(pcmBuffer, len));//MediaCodec编码
                } else if (len < 0 && len != AudioRecord.ERROR_INVALID_OPERATION) {
                    break;
                }
            }
            audioRecord.stop();//录音结束

            //释放资源
            try{
                aacEncoder.codec.stop();
                aacEncoder.codec.release();
                aacEncoder.pending.flush();
                aacEncoder.pending.close();
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
        return null;
    }

}
