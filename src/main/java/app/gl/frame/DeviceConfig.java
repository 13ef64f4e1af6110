package app.gl.frame;

/**
 * One voice pack: the raw sound resources of the thirteen voice prompts, in SoundEffectPlayer's
 * effect order (effectRes1 is loaded as effect1, and so on).
 */
public class DeviceConfig {
    public final int effectRes1, effectRes2, effectRes3, effectRes4, effectRes5, effectRes6, effectRes7,
            effectRes8, effectRes9, effectRes10, effectRes11, effectRes12, effectRes13;

    public DeviceConfig(int effectRes1, int effectRes2, int effectRes3, int effectRes4, int effectRes5,
                        int effectRes6, int effectRes7, int effectRes8, int effectRes9, int effectRes10,
                        int effectRes11, int effectRes12, int effectRes13) {
        this.effectRes1 = effectRes1;
        this.effectRes2 = effectRes2;
        this.effectRes3 = effectRes3;
        this.effectRes4 = effectRes4;
        this.effectRes5 = effectRes5;
        this.effectRes6 = effectRes6;
        this.effectRes7 = effectRes7;
        this.effectRes8 = effectRes8;
        this.effectRes9 = effectRes9;
        this.effectRes10 = effectRes10;
        this.effectRes11 = effectRes11;
        this.effectRes12 = effectRes12;
        this.effectRes13 = effectRes13;
    }
}
