package app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

/**
 * Records 16-bit stereo PCM at 44100 Hz, matching the AacEncoder format, and encodes it until
 * recording is set to false.
 */
public class AudioRecordTask extends AsyncTask {
    public boolean recording = true;
    public int sampleRate = 44100;
    public int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    @Override
    public Object doInBackground(Object[] params) {
        try {
            int miniBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, miniBufferSize);
            audioRecord.startRecording();//开始录音
            AacEncoder aacEncoder = new AacEncoder();//音频编码工具
            byte[] pcmBuffer = new byte[miniBufferSize];//用于存储和传递的buffer
            while (recording) {
                int len = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);
                // Only ERROR_INVALID_OPERATION skips encoding; for every other result the whole
                // pcmBuffer is passed on.
                if (len != AudioRecord.ERROR_INVALID_OPERATION) {
                    aacEncoder.encode(pcmBuffer);//MediaCodec编码
                }
            }
            audioRecord.stop();//录音结束

            //释放资源
            try{
                // The codec must be stopped before release().
                aacEncoder.codec.stop();
                aacEncoder.codec.release();
                aacEncoder.pending.flush();
                aacEncoder.pending.close();
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
