/*
 * Builds six animated fringe presets. createFilter turns a preset index into an MVModelInfo whose
 * fringeTextureInfoList holds one MVFringeTextureInfo per step, each with one scale info whose
 * scale, angle and offsets follow that preset's step schedule. buildFringes must run first,
 * because it loads the static fringeInfos list that createFilter reads by index. It then calls
 * createFilter for each index and collects the models into the static fringes list. The static
 * per-index arrays frameCounts, algorithmTags and titleIds supply each model's duration, tag and
 * title, while musicIds and photoNames go together to the storage lookup.
 */
package app.fringe;

import android.content.Context;

import com.hy.five.R;

import app.gl.frame.MVModelInfo;
import app.gl.frame.MVParticleInfo;
import app.gl.frame.MusicManagerInfo;
import app.util2.StorageManager;

import java.util.ArrayList;
import java.util.List;

import org.libsdl.app.MVFringeScaleInfo;
import org.libsdl.app.MVFringeTextureInfo;

public class FringePresets extends BaseFilterFactory {

    /**
     * Per-preset duration, 10000 in every entry. Each case in createFilter divides frameCounts[0],
     * not frameCounts[i], by CYCLE_TIME to get its step count, so editing another entry changes
     * the model's duration but not how many steps it has.
     */
    public static int[] frameCounts = {
            10000,
            10000, 10000, 10000,
            10000, 10000,
    };
    /**
     * Copied onto each model as algorithmTag. buildFringes loops over this array's length, so its
     * six entries fix how many presets are built.
     */
    public static int[] algorithmTags = {
            7, 7, 7, 7, 7, 7,
    };
    /**
     * Read as titleIds[i] after the switch in createFilter, so it needs at least as many entries
     * as algorithmTags.
     */
    public static int[] titleIds = {
            R.string.fringe_title_1, R.string.fringe_title_2, R.string.fringe_title_3,
            R.string.fringe_title_4, R.string.fringe_title_5, R.string.fringe_title_6,
    };
    public static int[] iconIds = {
            R.drawable.ic_fringe_preset_0,
            R.drawable.ic_fringe_preset_1,
            R.drawable.ic_fringe_preset_2,
            R.drawable.ic_fringe_preset_3,
            R.drawable.ic_fringe_preset_4,
            R.drawable.ic_fringe_preset_5,
    };
    /**
     * Ten raw resource ids passed together with the ten photoNames to getModelMusicList;
     * buildFringes and createFilter read the resulting list only at indices 0 to 5.
     */
    public static int[] musicIds = {
            R.raw.mv_photo_music_0,
            R.raw.mv_photo_music_1, R.raw.mv_photo_music_2, R.raw.mv_photo_music_3,
            R.raw.mv_photo_music_4, R.raw.mv_photo_music_5, R.raw.mv_photo_music_6,
            R.raw.mv_photo_music_7, R.raw.mv_photo_music_8, R.raw.mv_photo_music_9,
    };

    /**
     * Static, so both lists are shared by every instance and replaced on each buildFringes call.
     * fringeInfos is null until the first buildFringes, and createFilter calls fringeInfos.get(i).
     */
    public static List<app.gl.frame.MVModelInfo> fringes;
    public static List<MusicManagerInfo> fringeInfos;

    @Override
    public MVModelInfo createFilter(Context context, int i, int width, int height) {
        MVModelInfo modelInfo;
        // Cases appear in the order 0, 3, 2, 4, 1, 5. Every step gets a new MVFringeTextureInfo
        // and a new MVFringeScaleInfo, so a setter skipped in one branch leaves that step at the
        // constructor's value, not at the previous step's value.
        switch (i) {
            // All 250 steps are identical: scale 0.96, angle 0 and no move.
            case 0: {
                modelInfo = new MVModelInfo();
                modelInfo.duration = frameCounts[0];

                MVParticleInfo particleInfo = new MVParticleInfo();
                List<MVParticleInfo> modelParticleInfos = new ArrayList<>();
                List<MVFringeTextureInfo> fringeTextureInfoList = new ArrayList<>();

                int length = modelInfo.duration / CYCLE_TIME;
                // The 1.0f factor forces float division. For width 1080 and height 1920 this gives
                // about 1.78, where integer division would truncate to 1.
                float heightScale = (1.0f * height) / width;
                for (int j = 0; j < length; j++) {

                    MVFringeTextureInfo fringeTextureInfo = new MVFringeTextureInfo();
                    fringeTextureInfo.setFilterIndex(26);
                    // Slot 0 is assigned before the setters below, which all act on that slot.
                    fringeTextureInfo.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1f);
                    fringeTextureInfo.setScaleInfoLength(1);
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setAngle(0);
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setMultiple(heightScale);

                    fringeTextureInfo.setFilterOtherParam(new float[]{1f, 1f, 0, 1f});
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setScale(0.96f);

                    fringeTextureInfoList.add(fringeTextureInfo);
                }
                modelInfo.fringeTextureInfoList = fringeTextureInfoList;

                // The particle list holds a single MVParticleInfo with nothing set, as in every
                // numbered case.
                modelParticleInfos.add(particleInfo);

                modelInfo.particleInfoList = modelParticleInfos;
                modelParticleInfos.size();
            }
            break;
            // Scale and a tilt angle in degrees follow a schedule that repeats every 25 steps, and
            // the angle is converted to radians only when it is stored.
            case 3:
                {
                modelInfo = new MVModelInfo();
                modelInfo.duration = frameCounts[0];

                MVParticleInfo particleInfo = new MVParticleInfo();
                List<MVParticleInfo> modelParticleInfos = new ArrayList<>();
                List<MVFringeTextureInfo> fringeTextureInfoList = new ArrayList<>();

                int length = modelInfo.duration / CYCLE_TIME;
                float heightScale = (1.0f * height) / width;
                for (int j = 0; j < length; j++) {

                    MVFringeTextureInfo fringeTextureInfo = new MVFringeTextureInfo();
                    fringeTextureInfo.setFilterIndex(26);
                    fringeTextureInfo.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1f);
                    fringeTextureInfo.setScaleInfoLength(1);
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setMultiple(heightScale);
                    float scale;
                    float angle;
                    // Steps 0 to 3: rotate runs from 0 to 1 in thirds, so scale goes from 1 to 0.9
                    // and the angle from -5 to 5 degrees.
                    if (j <= 3) {
                        float rotate = j / 3f;
                        scale = 1 - 0.1f * rotate;
                        angle = -5 + rotate * 10;
                    } else if (j <= 21) {
                        // Steps 4 to 21 ease back with rotate = (j - 3) / 18. j = 4 gives scale
                        // about 0.906 and angle about 4.72; j = 21 gives scale 1 and angle 0.
                        float rotate = (j - 3) * 1.0f / 18;
                        scale = 0.9f + rotate * 0.1f;
                        angle = 5 - rotate * 5;
                    } else if (j < 248) {
                        // Steps 22 to 247 repeat every 25. When j mod 25 is 22 or 23, scale is 1
                        // and the angle is a tick of 0.72 or 1.44 degrees. The sign is positive
                        // only when j + 3 or j + 2 is a multiple of 50, so j = 47 gives +0.72 and
                        // j = 22 gives -0.72.
                        if ((j + 3) % 25 == 0) {
                            scale = 1;
                            angle = (j + 3) % (25 * 2) == 0 ? 0.72f : -0.72f;
                        } else if ((j + 2) % 25 == 0) {
                            scale = 1;
                            angle = (j + 2) % (25 * 2) == 0 ? 1.44f : -1.44f;
                        } else if ((j + 1) % 25 <= 4) {
                            float rotate = (j + 1) % 25 * 1.0f / 4;
                            scale = 1 - 0.1f * rotate;
                            float swing = rotate * 2.84f + 2.16f;
                            angle = (j + 1) % (25 * 2) <= 4 ? swing : -swing;
                        } else {
                            // When j mod 25 is 4 to 21, ((j - 3) % 25) / 18 runs from 1/18 to 1,
                            // easing scale back to 1 and the angle to 0. Steps 54-71, 104-121,
                            // 154-171 and 204-221 start from +5 and the others from -5, so the
                            // sign alternates each cycle: j = 29 gives -4.72 and j = 54 gives
                            // +4.72.
                            if ((j > 28 + 25 && j <= 46 + 25) || (j > 28 + 25 * 3 && j <= 46 + 25 * 3) || (j > 28 + 25 * 5 && j <= 46 + 25 * 5) || (j > 28 + 25 * 7 && j <= 46 + 25 * 7)) {
                                angle = 5 - (j - 3) % 25 * 1.0f / 18 * 5;
                            } else {
                                angle = -5 + (j - 3) % 25 * 1.0f / 18 * 5;
                            }
                            scale = 0.9f + (j - 3) % 25 * 1.0f / 18 * 0.1f;
                        }
                    } else {
                        // Steps 248 and 249 keep scale 1 and tilt to 1.25 and then 2.5 degrees.
                        float rotate = (j - 247) * 1.0f / 4;
                        scale = 1;
                        angle = rotate * 5;
                    }
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setAngle((float) (angle * Math.PI / 180));

                    // The third value is -0.2 here and in case 4, and 0 in cases 0, 1, 2 and 5.
                    fringeTextureInfo.setFilterOtherParam(new float[]{1f, 1f, -0.2f, 1f});
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setScale(scale);

                    fringeTextureInfoList.add(fringeTextureInfo);
                }
                modelInfo.fringeTextureInfoList = fringeTextureInfoList;

                modelParticleInfos.add(particleInfo);

                modelInfo.particleInfoList = modelParticleInfos;
                modelParticleInfos.size();
            }
            break;
            // The angle stays 0 and only scale follows the schedule below.
            case 2: {
                modelInfo = new MVModelInfo();
                modelInfo.duration = frameCounts[0];

                MVParticleInfo particleInfo = new MVParticleInfo();
                List<MVParticleInfo> modelParticleInfos = new ArrayList<>();
                List<MVFringeTextureInfo> fringeTextureInfoList = new ArrayList<>();

                int length = modelInfo.duration / CYCLE_TIME;
                float heightScale = (1.0f * height) / width;
                for (int j = 0; j < length; j++) {

                    MVFringeTextureInfo fringeTextureInfo = new MVFringeTextureInfo();
                    fringeTextureInfo.setFilterIndex(26);
                    fringeTextureInfo.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1f);
                    fringeTextureInfo.setScaleInfoLength(1);
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setAngle(0);
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setMultiple(heightScale);

                    float scale = 0.88f;

                    // Steps 0 to 4 bounce through 1, 0.95, 0.9, 0.93 and 0.88. Steps 5 to 22 then
                    // fall linearly from 0.9 to 0.8 over 17 intervals, so j = 22 gives 0.9 - 0.1 =
                    // 0.8.
                    if (j <= 22) {
                        switch (j) {
                            case 0: {
                                scale = 1f;
                            }
                            break;
                            case 1: {
                                scale = 0.95f;
                            }
                            break;
                            case 2: {
                                scale = 0.9f;
                            }
                            break;
                            case 3: {
                                scale = 0.93f;
                            }
                            break;
                            case 4: {
                                scale = 0.88f;
                            }
                            break;
                            default:
                                scale = 0.9f - 0.1f * (j - 5) / 17f;
                                break;
                        }
                    } else if (j > 247) {
                        switch (j) {
                            case 248: {
                                scale = 0.9f;
                            }
                            break;
                            default: {
                                scale = 1f;
                            }
                            break;
                        }
                    } else {
                        // Steps 23 to 247 are keyed on j mod 25: 24 gives 0.9, 0 gives 1, 1 gives
                        // 0.95, 2 gives 0.9, 3 gives 0.93 and 4 gives 0.88, so each cycle repeats
                        // the opening bounce.
                        if ((j + 1) % 25 == 0) {
                            scale = 0.9f;
                        } else if (j % 25 == 0) {
                            scale = 1f;
                        } else if ((j - 1) % 25 == 0) {
                            scale = 0.95f;
                        } else if ((j - 2) % 25 == 0) {
                            scale = 0.9f;
                        } else if ((j - 3) % 25 == 0) {
                            scale = 0.93f;
                        } else if ((j - 4) % 25 == 0) {
                            scale = 0.88f;
                        } else {
                            // The other residues fall from 0.9 to 0.8 over 18 intervals, one more
                            // than the 17 used before step 23. For example, j = 30 gives 0.9, and
                            // j = 23 and j = 48 both give 0.8.
                            scale = 0.9f - 0.1f * ((j - 5) % 25) / 18f;
                        }
                    }

                    fringeTextureInfo.setFilterOtherParam(new float[]{1f, 1f, 0, 1f});
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setScale(scale);

                    fringeTextureInfoList.add(fringeTextureInfo);
                }
                modelInfo.fringeTextureInfoList = fringeTextureInfoList;

                modelParticleInfos.add(particleInfo);

                modelInfo.particleInfoList = modelParticleInfos;
                modelParticleInfos.size();
            }
            break;
            // Scale dips and the angle tilts by up to 5 degrees, with RotateX and RotateY fixed at
            // -0.5 and 0.5. Steps 0 to 20 keep scale 1 and angle 0.
            case 4: {
                modelInfo = new MVModelInfo();
                modelInfo.duration = frameCounts[0];

                MVParticleInfo particleInfo = new MVParticleInfo();
                List<MVParticleInfo> modelParticleInfos = new ArrayList<>();
                List<MVFringeTextureInfo> fringeTextureInfoList = new ArrayList<>();

                int length = modelInfo.duration / CYCLE_TIME;
                float heightScale = (1.0f * height) / width;
                for (int j = 0; j < length; j++) {

                    MVFringeTextureInfo fringeTextureInfo = new MVFringeTextureInfo();
                    fringeTextureInfo.setFilterIndex(26);
                    fringeTextureInfo.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1f);
                    fringeTextureInfo.setScaleInfoLength(1);
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setMultiple(heightScale);

                    float scale = 1f;
                    float isRotate = 0;
                    float xOffset = 0;
                    float yOffset = 0;
                    // Steps 21 to 244 repeat every 25. When j mod 25 is 21 to 24, scale is 0.95,
                    // 0.93, 0.91 and 0.92 with angles of 0, 3, 5 and 3 degrees.
                    if (j >= 21 && j < 245) {
                        if ((j + 4) % 25 == 0) {
                            scale = 0.95f;
                        } else if ((j + 3) % 25 == 0) {
                            scale = 0.93f;
                            isRotate = 3f;
                        } else if ((j + 2) % 25 == 0) {
                            scale = 0.91f;
                            isRotate = 5f;
                        } else if ((j + 1) % 25 == 0) {
                            scale = 0.92f;
                            isRotate = 3f;
                        } else {
                            // Residues 0 to 7 climb from 0.93 to 1 in steps of 0.01. Residues 8 to
                            // 20 keep the starting scale 1 and angle 0.
                            int anInt = j % 25;
                            if (anInt <= 7) {
                                scale = 0.93f + anInt * 1f / 7 * 0.07f;
                            }
                        }
                    } else if (j == 245) {
                        scale = 1f;
                    } else if (j == 246) {
                        scale = 0.95f;
                    } else if (j >= 247) {
                        // Steps 247 to 249 hold scale 0.9 while the tilt eases from 5 to 2.5
                        // degrees; j = 248 gives 3.75.
                        scale = 0.9f;
                        isRotate = 5f - (j - 247) * 1f / 4 * 5f;
                    }
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setScale(scale);

                    // Computed after the branches have settled scale. The offset is half the
                    // shrink, with opposite signs on the two axes: scale 0.91 gives moveX 0.045
                    // and moveY -0.045, and scale 1 gives no offset.
                    xOffset = (1 - scale) / 2;
                    yOffset = -(1 - scale) / 2;
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(xOffset);
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveY(yOffset);
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setRotateX(-0.5f);
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setRotateY(0.5f);
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setAngle((float) (isRotate * Math.PI / 180));

                    fringeTextureInfo.setFilterOtherParam(new float[]{1f, 1f, -0.2f, 1f});

                    fringeTextureInfoList.add(fringeTextureInfo);
                }
                modelInfo.fringeTextureInfoList = fringeTextureInfoList;

                modelParticleInfos.add(particleInfo);

                modelInfo.particleInfoList = modelParticleInfos;
                modelParticleInfos.size();
            }
            break;
            // Steps 0 to 3 use the four-argument MVFringeScaleInfo with values from scaleK and
            // offsetK. Later steps use scale 0.8 and a stepped angle.
            case 1: {
                modelInfo = new MVModelInfo();
                modelInfo.duration = frameCounts[0];

                MVParticleInfo particleInfo = new MVParticleInfo();
                List<MVParticleInfo> modelParticleInfos = new ArrayList<>();
                List<MVFringeTextureInfo> fringeTextureInfoList = new ArrayList<>();

                int length = modelInfo.duration / CYCLE_TIME;
                float heightScale = (1.0f * height) / width;
                for (int j = 0; j < length; j++) {

                    MVFringeTextureInfo fringeTextureInfo = new MVFringeTextureInfo();
                    fringeTextureInfo.setFilterIndex(26);

                    // Steps 0 to 3 read scaleK[j] and offsetK[j] and tilt by 45 - j / 5 * 25
                    // degrees, giving 45, 40, 35 and 30.
                    if (j >= 0 && j < 4) {
                        fringeTextureInfo.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1f, 0.6f, scaleK[j], offsetK[j]);
                        fringeTextureInfo.getMvFringeScaleInfos()[0].setAngle((float) ((45f - j * 1.0f / 5 * 25) * Math.PI / 180));
                        // These steps use a fixed multiple of 0.5625 and never call setScale, so
                        // scale is whatever the four-argument constructor sets. Later steps use
                        // heightScale and 0.8 instead.
                        fringeTextureInfo.getMvFringeScaleInfos()[0].setMultiple(0.5625f);
                        fringeTextureInfo.setScaleInfoLength(1);

                        fringeTextureInfo.setFilterOtherParam(new float[]{1f, 1f, 0, 1f});
                    } else {
                        fringeTextureInfo.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1f);
                        fringeTextureInfo.setScaleInfoLength(1);
                        // 20, 15 and 10 degrees in radians
                        float angle = 0.34906584f;
                        // Steps 4 and 5 use 20 degrees and steps 6 to 24 use 15. From step 25 on,
                        // steps where j mod 25 is 1 (26, 51, and so on) drop to 10 and the rest
                        // use 15.
                        if (j < 25) {
                            if(j == 4 || j == 5){
                                angle = 0.34906584f;
                            }else{
                                angle = 0.2617994f;
                            }
                        } else if (j % 25 == 1) {
                            angle = 0.17453292f;
                        } else {
                            angle = 0.2617994f;
                        }
                        fringeTextureInfo.getMvFringeScaleInfos()[0].setAngle(angle);
                        fringeTextureInfo.getMvFringeScaleInfos()[0].setMultiple(heightScale);
                        fringeTextureInfo.setFilterOtherParam(new float[]{1f, 1f, 0, 1f});
                        fringeTextureInfo.getMvFringeScaleInfos()[0].setScale(0.8f);
                    }
                    fringeTextureInfoList.add(fringeTextureInfo);
                }
                modelInfo.fringeTextureInfoList = fringeTextureInfoList;

                modelParticleInfos.add(particleInfo);

                modelInfo.particleInfoList = modelParticleInfos;
                modelParticleInfos.size();
            }
            break;
            // Scale 0.96 and angle 0 throughout. moveX and moveY are set by step range from 19 to
            // 244, and steps 0 to 18 and 245 to 249 get no move call.
            case 5: {
                modelInfo = new MVModelInfo();
                modelInfo.duration = frameCounts[0];

                MVParticleInfo particleInfo = new MVParticleInfo();
                List<MVParticleInfo> modelParticleInfos = new ArrayList<>();
                List<MVFringeTextureInfo> fringeTextureInfoList = new ArrayList<>();

                int length = modelInfo.duration / CYCLE_TIME;
                float heightScale = (1.0f * height) / width;
                for (int j = 0; j < length; j++) {

                    MVFringeTextureInfo fringeTextureInfo = new MVFringeTextureInfo();
                    fringeTextureInfo.setFilterIndex(26);
                    fringeTextureInfo.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1f);
                    fringeTextureInfo.setScaleInfoLength(1);
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setAngle(0);
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setMultiple(heightScale);

                    // the picture is shifted sideways and up/down in a repeating sequence of steps
                    if (j >= 19) {
                        // Each 25-step block opens with four steps that slide moveX from 0 to
                        // -0.39; j = 21 gives -0.195.
                        if (j <= 23) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(-(j - 19) * 1.0f / 4 * 0.39f);
                        } else if (j <= 25) {
                            // The blocks ending at 25, 75 and 125 rebound in X, to -0.145 and then
                            // +0.1. The next 19 steps ease moveX back to 0 at steps 44, 94 and
                            // 144.
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX((j - 23) * 1.0f / 2 * 0.49f - 0.39f);
                        } else if (j <= 44) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(0.1f - (j - 25) * 1.0f / 19 * 0.1f);
                        } else if (j <= 48) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(-(j - 44) * 1.0f / 4 * 0.39f);
                        } else if (j <= 50) {
                            // The blocks ending at 50, 150, 175 and 225 bring moveX back to 0
                            // while moveY drops to -0.12. The next 19 steps set only moveY,
                            // raising it to 0; j = 69 gives 0.
                            int step = j - 48;
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(step * 1.0f / 2 * 0.39f - 0.39f);
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveY(-step * 1.0f / 2 * 0.12f);
                        } else if (j <= 69) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveY((j - 50) * 1.0f / 19 * 0.12f - 0.12f);
                        } else if (j <= 73) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(-(j - 69) * 1.0f / 4 * 0.39f);
                        } else if (j <= 75) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX((j - 73) * 1.0f / 2 * 0.49f - 0.39f);
                        } else if (j <= 94) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(0.1f - (j - 75) * 1.0f / 19 * 0.1f);
                        } else if (j <= 98) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(-(j - 94) * 1.0f / 4 * 0.39f);
                        } else if (j <= 100) {
                            // The blocks ending at 100 and 200 lift moveY to +0.165 instead; j =
                            // 99 gives 0.0825. moveY then settles to 0 by steps 119 and 219.
                            float progress = (j - 98) * 1.0f / 2;
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(0.39f * progress - 0.39f);
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveY(progress * 0.165f);
                        } else if (j <= 119) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveY(0.165f - (j - 100) * 1.0f / 19 * 0.165f);
                        } else if (j <= 123) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(-(j - 119) * 1.0f / 4 * 0.39f);
                        } else if (j <= 125) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX((j - 123) * 1.0f / 2 * 0.49f - 0.39f);
                        } else if (j <= 144) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(0.1f - (j - 125) * 1.0f / 19 * 0.1f);
                        } else if (j <= 148) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(-(j - 144) * 1.0f / 4 * 0.39f);
                        } else if (j <= 150) {
                            int step = j - 148;
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(step * 1.0f / 2 * 0.39f - 0.39f);
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveY(-step * 1.0f / 2 * 0.12f);
                        } else if (j <= 169) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveY((j - 150) * 1.0f / 19 * 0.12f - 0.12f);
                        } else if (j <= 173) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(-(j - 169) * 1.0f / 4 * 0.39f);
                        } else if (j <= 175) {
                            int step = j - 173;
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(step * 1.0f / 2 * 0.39f - 0.39f);
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveY(-step * 1.0f / 2 * 0.12f);
                        } else if (j <= 194) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveY((j - 175) * 1.0f / 19 * 0.12f - 0.12f);
                        } else if (j <= 198) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(-(j - 194) * 1.0f / 4 * 0.39f);
                        } else if (j <= 200) {
                            float progress = (j - 198) * 1.0f / 2;
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(0.39f * progress - 0.39f);
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveY(progress * 0.165f);
                        } else if (j <= 219) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveY(0.165f - (j - 200) * 1.0f / 19 * 0.165f);
                        } else if (j <= 223) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(-(j - 219) * 1.0f / 4 * 0.39f);
                        } else if (j <= 225) {
                            int step = j - 223;
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveX(step * 1.0f / 2 * 0.39f - 0.39f);
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveY(-step * 1.0f / 2 * 0.12f);
                        } else if (j <= 244) {
                            fringeTextureInfo.getMvFringeScaleInfos()[0].setMoveY((j - 225) * 1.0f / 19 * 0.12f - 0.12f);
                        }
                    }

                    fringeTextureInfo.setFilterOtherParam(new float[]{1f, 1f, 0, 1f});
                    fringeTextureInfo.getMvFringeScaleInfos()[0].setScale(0.96f);

                    fringeTextureInfoList.add(fringeTextureInfo);
                }
                modelInfo.fringeTextureInfoList = fringeTextureInfoList;

                modelParticleInfos.add(particleInfo);

                modelInfo.particleInfoList = modelParticleInfos;
                modelParticleInfos.size();
            }
            break;
            // Builds 250 bare texture infos and no particle. The textRId set here is replaced
            // after the switch.
            default: {
                modelInfo = new MVModelInfo();
                modelInfo.duration = frameCounts[0];
                modelInfo.textRId = titleIds[0];

                List<MVParticleInfo> modelParticleInfos = new ArrayList<>();

                int length = modelInfo.duration / CYCLE_TIME;
                for (int j = 0; j < length; j++) {
                    MVFringeTextureInfo fringeTextureInfo = new MVFringeTextureInfo();
                    modelInfo.fringeTextureInfoList.add(fringeTextureInfo);
                }

                modelInfo.particleInfoList = modelParticleInfos;
                modelParticleInfos.size();
            }
            break;
        }
        // These lines overwrite what each case set: duration becomes frameCounts[i] and the title
        // becomes titleIds[i]. fringeInfos.get(i) needs buildFringes to have loaded the list
        // first.
        modelInfo.duration = frameCounts[i];
        modelInfo.algorithmTag = algorithmTags[i];
        modelInfo.textRId = titleIds[i];
        modelInfo.localInfo = fringeInfos.get(i);
        return modelInfo;
    }

    /**
     * Loads fringeInfos through StorageManager from musicIds and photoNames before the loop,
     * because createFilter reads fringeInfos.get(i). The loaded list must hold at least six
     * entries. Each call assigns new lists to both static fields, then adds one model per
     * algorithmTags entry, in index order, to fringes.
     */
    public List<MVModelInfo> buildFringes(Context context, int width, int height) {
        fringes = new ArrayList<>();
        fringeInfos = StorageManager.getInstance(context).getModelMusicList(musicIds, photoNames, "/.photoAac/", true);
        for (int i = 0; i < algorithmTags.length; i++) {
            app.gl.frame.MVModelInfo modelInfo = createFilter(context, i, width, height);
            modelInfo.localInfo = fringeInfos.get(i);
            fringes.add(modelInfo);
        }
        return fringes;
    }

    /**
     * Inputs for steps 0 to 3 of case 1, indexed by j. scaleK falls by about 0.2875 per step from
     * 1.15, and offsetK rises to 0.16 at j = 2 and then falls back.
     */
    public static float[] scaleK = {
            1.15f, 0.863f, 0.575f, 0.287f, 0F
    }
            , offsetK = {
            0, 0.08f, 0.16f, 0.08f, 0
    };

    /**
     * Passed with musicIds to getModelMusicList; both arrays have ten entries.
     */
    public static String[] photoNames = {
            "mv_photo_0_s10",
            "mv_photo_1_s10", "mv_photo_2_s10",
            "mv_photo_3_s10", "mv_photo_4_s10",
            "mv_photo_5_s10", "mv_photo_6_s10",
            "mv_photo_7_s10", "mv_photo_8_s10",
            "mv_photo_9_s10"
    };

    /**
     * Step length in the same units as duration: 10000 / 40 gives 250 steps. The step ranges in
     * createFilter assume j runs from 0 to 249, so changing this value shifts every schedule.
     */
    private static final int CYCLE_TIME = 40;

}
