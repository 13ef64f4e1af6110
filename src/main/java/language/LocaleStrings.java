/*
 * Groups thirteen raw voice clip resources for each spoken language, wrapping each group in a
 * DeviceConfig that is exposed through the strings field.
 */
package language;

import app.gl.frame.DeviceConfig;
import com.hy.five.R;

public enum LocaleStrings {
    /**
     * Every language passes its clip ids in the same order, 01 to 13, so a given argument position
     * refers to the same clip in each language. Adding or removing a clip means changing all three
     * constants at the same position.
     */
    CHINESE(new DeviceConfig(R.raw.voice_zh_01,
            R.raw.voice_zh_02,
            R.raw.voice_zh_03,
            R.raw.voice_zh_04,
            R.raw.voice_zh_05,
            R.raw.voice_zh_06,
            R.raw.voice_zh_07,
            R.raw.voice_zh_08,
            R.raw.voice_zh_09,
            R.raw.voice_zh_10,
            R.raw.voice_zh_11,
            R.raw.voice_zh_12,
            R.raw.voice_zh_13
            )),

    CANTONESE(new DeviceConfig(R.raw.voice_yue_01,
                    R.raw.voice_yue_02,
                    R.raw.voice_yue_03,
                    R.raw.voice_yue_04,
                    R.raw.voice_yue_05,
                    R.raw.voice_yue_06,
                    R.raw.voice_yue_07,
                    R.raw.voice_yue_08,
                    R.raw.voice_yue_09,
                    R.raw.voice_yue_10,
                    R.raw.voice_yue_11,
                    R.raw.voice_yue_12,
                    R.raw.voice_yue_13
            )),

    ENGLISH(new DeviceConfig(R.raw.voice_en_01,
            R.raw.voice_en_02,
            R.raw.voice_en_03,
            R.raw.voice_en_04,
            R.raw.voice_en_05,
            R.raw.voice_en_06,
            R.raw.voice_en_07,
            R.raw.voice_en_08,
            R.raw.voice_en_09,
            R.raw.voice_en_10,
            R.raw.voice_en_11,
            R.raw.voice_en_12,
            R.raw.voice_en_13
    ));

    /**
     * Built once per constant when the enum initializes, and shared by every user of that
     * constant.
     */
    public final DeviceConfig strings;
    LocaleStrings(DeviceConfig strings) {
        this.strings = strings;
    }
}
