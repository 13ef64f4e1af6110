/*
 * Plays short UI and camera sounds at a volume scaled to the current music-stream level.
 * getInstance builds the pool and a main-thread handler. loadBasicSounds must run before the basic
 * ids are valid, and loadPackSounds replaces the device-specific set, first unloading the old one
 * through releaseSounds. playSound applies the sound switch to the tip sound and a replay guard to
 * the countdown-end sound. playSoundIfEnabled checks only the voice-tip setting.
 */
package app.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.gl.frame.DeviceConfig;

import com.hy.five.R;

import java.io.IOException;

/**
 * One SoundPool for the app. The seven basic sounds load once; the thirteen pack effects are
 * reloaded for each device config.
 */
public class SoundEffectPlayer implements SoundPool.OnLoadCompleteListener {
    public static SoundEffectPlayer instance = null;

    // 全局上下文
    public Context context;

    // 音频管理器
    public AudioManager audioManager;

    // 消息处理器
    public Handler handler;

    // 音效池
    public SoundPool soundPool;

    // 各种音效ID
    public int soundStart = -1,
            soundCountdown = -1,
            soundTip = -1,
            soundShutter = -1,
            soundBeep = -1,
            soundCountdownEnd = -1;

    /** The key click that screens play when a button or menu item is tapped. */
    public int clickSound = -1;

    /**
     * A value of -1 means not loaded; effect1 is the marker that loadPackSounds and releaseSounds
     * check.
     */
    public int effect1 = -1,
            effect2 = -1,
            effect3 = -1,
            effect4 = -1,
            effect5 = -1,
            effect6 = -1,
            effect7 = -1,
            effect8 = -1,
            effect9 = -1,
            effect10 = -1,
            effect11 = -1,
            effect12 = -1,
            effect13 = -1;

    // 获取所有音效资源, 所有的音效时长有差异 如果小于该时长则不执行
    public long lastPlayTime;
    /**
     * Length in milliseconds of the countdown-end clip, read by loadBasicSounds; with lastPlayTime
     * it spaces out replays of that sound.
     */
    public int duration;

    // 单例获取
    public static synchronized SoundEffectPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundEffectPlayer(context);
        }
        return instance;
    }

    /**
     * Keeps the first caller's context for every later load and builds a pool that plays at most
     * 16 streams at once on the music stream.
     */
    public SoundEffectPlayer(Context context) {
        this.context = context;

        // 初始化音效池和音频管理器
        soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // 创建消息处理器
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case  0: {

                    } break;
                }
            }
        };
    }

    public void loadBasicSounds() {
        // soundStart doubles as the loaded marker, so repeated calls load the seven basic samples
        // only once.
        if (soundStart == -1) {
            // load returns the sample id at once while decoding continues in the background, and
            // completion is reported to onLoadComplete.
            soundStart = soundPool.load(context, R.raw.start, 0);
            soundCountdown = soundPool.load(context, R.raw.countdown, 0);
            soundTip  =soundPool.load(context, R.raw.tip, 0);
            soundShutter = soundPool.load(context, R.raw.camera_shutter, 0);
            soundBeep = soundPool.load(context, R.raw.beep, 0);
            soundCountdownEnd = soundPool.load(context, R.raw.countdown_end, 0);
            clickSound = soundPool.load(context, R.raw.click, 0);

            // 读取倒计时结束音效的时长
            int ringDuration = 0;
            MediaPlayer mediaPlayer = null;
            try {
                // The clip's length is not available from SoundPool, so a throwaway MediaPlayer
                // prepares the same raw resource and reports it.
                Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.countdown_end);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(context, uri);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
                ringDuration = mediaPlayer.getDuration();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (mediaPlayer != null) {
                    // Released in finally, so the player is freed even when preparing fails.
                    mediaPlayer.release();
                }
            }
            // If reading failed, duration stays 0 and the replay guard in playSound never blocks.
            this.duration = ringDuration;
        }
    }

    public void loadPackSounds(DeviceConfig deviceCfg) {
        // Unloading the previous pack first keeps repeated config changes from piling up samples
        // in the pool.
        if (effect1 != -1) {
            releaseSounds();
        }

        // deviceCfg must not be null; each of its thirteen resource ids is loaded into the
        // matching effect slot.
        effect1 = soundPool.load(context, deviceCfg.effectRes1, 0);
        effect2 = soundPool.load(context, deviceCfg.effectRes2, 0);
        effect3 = soundPool.load(context, deviceCfg.effectRes3, 0);
        effect4 = soundPool.load(context, deviceCfg.effectRes4, 0);
        effect5 = soundPool.load(context, deviceCfg.effectRes5, 0);
        effect6 = soundPool.load(context, deviceCfg.effectRes6, 0);
        effect7 = soundPool.load(context, deviceCfg.effectRes7, 0);
        effect8 = soundPool.load(context, deviceCfg.effectRes8, 0);
        effect9 = soundPool.load(context, deviceCfg.effectRes9, 0);
        effect10 = soundPool.load(context, deviceCfg.effectRes10, 0);
        effect11 = soundPool.load(context, deviceCfg.effectRes11, 0);
        effect12 = soundPool.load(context, deviceCfg.effectRes12, 0);
        effect13 = soundPool.load(context, deviceCfg.effectRes13, 0);
    }
    public void playSound(int sound){
        // 提示音受声音开关控制
        if (sound == soundTip) {
            // Called only to make sure the static prefs field exists before it is read on the next
            // line.
            AppPreferences.getInstance(context);
            if (!AppPreferences.prefs.getBoolean("KEY_SOUND_OPEN", true)) {
                return;
            }
        }
        // 时长过滤
        if (sound == soundCountdownEnd) {
            long now = System.currentTimeMillis();
            // The sound is skipped while less than one clip length has passed since the last play.
            // With duration 1200 and a last play at 10000, a call at 10800 gives
            // 10800-1200-10000=-400 and is skipped; a call at 11300 gives 100, plays and records
            // 11300.
            if (now - this.duration - lastPlayTime < 0) {
                return;
            } else {
                lastPlayTime = now;
            }
        }

        AudioManager mgr = audioManager;
        float NORMAL = 1.0f;
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The pool volume follows the music stream's setting: at level 6 of 15 both channels play
        // at 0.4.
        float volumeRatio = NORMAL * streamVolumeCurrent / streamVolumeMax;

        soundPool.play(
                sound, // 音效ID
                volumeRatio, // 左声道音量
                volumeRatio, // 右声道音量
                1, // 优先级
                0, // 循环次数
                1.0f); // 速率
    }

    public void playSoundIfEnabled(int sound){
        // The voice-tip switch defaults to true; no replay guard applies on this path.
        if (!AppPreferences.getInstance(context).isVoiceTipOpen()) {
            return;
        }

        AudioManager mgr = audioManager;
        float NORMAL = 1.0f;
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumeRatio = NORMAL * streamVolumeCurrent / streamVolumeMax;

        soundPool.play(
                sound, // 音效ID
                volumeRatio, // 左声道音量
                volumeRatio, // 右声道音量
                1, // 优先级
                0, // 循环次数
                1.0f); // 速率
    }

    public void releaseSounds(){
        // Only the pack's samples are unloaded: the pool itself stays open, because loadPackSounds
        // loads the next pack into it and the basic sounds keep playing from it.
        if (effect1 != -1) {
            soundPool.unload(effect1);
            effect1 = -1;
        }

        if (effect2 != -1) {
            soundPool.unload(effect2);
            effect2 = -1;
        }

        if (effect3 != -1) {
            soundPool.unload(effect3);
            effect3 = -1;
        }

        if (effect4 != -1) {
            soundPool.unload(effect4);
            effect4 = -1;
        }

        if (effect5 != -1) {
            soundPool.unload(effect5);
            effect5 = -1;
        }

        if (effect6 != -1) {
            soundPool.unload(effect6);
            effect6 = -1;
        }

        if (effect7 != -1) {
            soundPool.unload(effect7);
            effect7 = -1;
        }

        if (effect8 != -1) {
            soundPool.unload(effect8);
            effect8 = -1;
        }

        if (effect9 != -1) {
            soundPool.unload(effect9);
            effect9 = -1;
        }

        if (effect10 != -1) {
            soundPool.unload(effect10);
            effect10 = -1;
        }

        if (effect11 != -1) {
            soundPool.unload(effect11);
            effect11 = -1;
        }

        if (effect12 != -1) {
            soundPool.unload(effect12);
            effect12 = -1;
        }

        if (effect13 != -1) {
            soundPool.unload(effect13);
            effect13 = -1;
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Runs for every sample loaded and posts message 0 to the main-thread handler.
        handler.sendEmptyMessage(0);
    }
}
