/*
 * Builds the MVModelInfo timelines for ten music-video templates. Each builder walks a fixed count
 * of frame slots: 501 for a 20040 duration and 751 for the default's 30040. It appends one
 * MVFringeTextureInfo per slot and, at chosen slots, adds overlay bitmaps, subtitle text, coloured
 * paths or particle seeds. createFilter picks the builder by index, then overwrites duration,
 * algorithmTag and textRId from the static tables, so the switch and those tables must keep the
 * same index order. Each builder attaches audio described by parseAacInfo, which reads a song id
 * and a length from an .aac file name, while createModels returns entries with no frame data.
 * Bitmaps are decoded synchronously while a model is built, so building a template takes as long
 * as its image loads.
 */
package app.fringe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import app.gl.frame.AacFileInfo;
import app.gl.frame.MVEffectInfo2;
import app.gl.frame.MVModelInfo;
import app.gl.frame.MVParticleInfo;
import app.gl.frame.MVSubtitlePathInfo;
import app.gl.frame.MVSubtitleTextInfo;
import app.gl.frame.MusicManagerInfo;
import app.gl.frame.ParticleInfo;
import app.util.StringUtils;
import app.util.AppUtils;

import com.hy.five.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.libsdl.app.MVFringeScaleInfo;
import org.libsdl.app.MVFringeTextureInfo;

/**
 * All builders are static and keep nothing between calls; the only shared state is the public
 * static tables and the models list that createModels replaces.
 */
public class MVVideoModelFactory extends BaseFilterFactory {

    /**
     * createFilter and createModels read only element 0, so every model produced here gets
     * algorithmTag 0.
     */
    public static int[] kinds = new int[]{0, 1, 2, 3, 4, 5, 6, 6};

    /**
     * Decodes 19 images once and reuses them for five bursts of 19 effect entries, so each Bitmap
     * object is shared by five entries; no fringe scaling, text or path is set.
     */
    public static MVModelInfo createCameraModel(Context mContext) {
        {
            MVModelInfo info = new MVModelInfo();
            info.duration = 20040;
            // The file name mv_begin_9_s20.aac parses to song id 9 and duration 20.
            info.localInfo = parseAacInfo(mContext.getFilesDir() + "/MVModel/camera/mv_begin_9_s20.aac");
            List<MVParticleInfo> modelPList = new ArrayList<>();
            List<MVSubtitlePathInfo> pathList = new ArrayList<>();
            List<MVSubtitleTextInfo> textInfoList = new ArrayList<>();
            List<MVFringeTextureInfo> textureList = new ArrayList<>();
            List<MVEffectInfo2> effectInfoList = new ArrayList<>();
            MVParticleInfo mvParticle = new MVParticleInfo();
            // 20040 / 40 gives 501 slots, i = 0 to 500.
            int lowFrame = 20040 / 40;
            List<Bitmap> bitmapList = new ArrayList<>();
            // i runs 61 to 79, so 19 files are decoded into list indices 0 to 18.
            for (int i = 61; i < 80; i++) {
                Bitmap bitmap = AppUtils.decodeFileBitmap(mContext.getFilesDir() + "/MVModel/camera/muban900" + i + ".png");
                bitmapList.add(bitmap);
            }

            // One fringe entry is appended per slot, so textureList ends with 501 entries indexed
            // by slot. The effect list grows only on selected even slots, so its indices are not
            // slot numbers.
            for (int i = 0; i < lowFrame; i++) {
                MVFringeTextureInfo info1 = new MVFringeTextureInfo();
                // Effects come only from even slots; t = i / 2 therefore runs 0 to 250.
                if (i % 2 == 0) {
                    int t = i / 2;
                    // Each accepted range holds 19 values of t starting at a multiple of 50, which
                    // matches the 19 decoded bitmaps.
                    if ((t >= 0 && t <= 18) || (t >= 50 && t <= 68) || (t >= 100 && t <= 118) || (t >= 150 && t <= 168) || (t >= 200 && t <= 218)) {
                        MVEffectInfo2 effectInfo = new MVEffectInfo2();
                        // t % 50 maps every accepted t back to 0..18; for example, t = 152 (slot
                        // 304) gives index 2, the third decoded file.
                        effectInfo.bitmap = bitmapList.get(t % 50);
                        effectInfo.visible = true;
                        // width and height are set from t to the slot number i and i + 1, not to
                        // bitmap dimensions; every frame-sequence builder here uses the same
                        // pattern.
                        effectInfo.width = t * 2;
                        effectInfo.height = t * 2 + 1;
                        effectInfoList.add(effectInfo);
                    }
                }
                textureList.add(info1);
            }
            info.subtitleTextInfoList = textInfoList;
            info.subtitlePathInfoList = pathList;
            info.fringeTextureInfoList = textureList;
            info.effectInfoList = effectInfoList;
            // An MVParticleInfo with nothing set is still added, so particleInfoList holds one
            // entry.
            modelPList.add(mvParticle);
            info.particleInfoList = modelPList;
            modelPList.size();
            return info;
        }
    }

    /**
     * Decodes a separate PNG for each effect entry: 181 decodes, one for each t from 0 to 180,
     * attached at even slot 2t, with each decode's time logged. No fringe scaling, text or path is
     * set.
     */
    public static MVModelInfo createRenshengModel(Context mContext) {
        {
            MVModelInfo info = new MVModelInfo();
            info.duration = 20040;
            // This file name parses to song id 8 and duration 20.
            info.localInfo = parseAacInfo(mContext.getFilesDir() + "/MVModel/rensheng/mv_begin_8_s20.aac");
            List<MVParticleInfo> modelPList = new ArrayList<>();
            List<MVSubtitlePathInfo> pathList = new ArrayList<>();
            List<MVSubtitleTextInfo> textInfoList = new ArrayList<>();
            List<MVFringeTextureInfo> textureList = new ArrayList<>();
            List<MVEffectInfo2> effectInfoList = new ArrayList<>();
            MVParticleInfo mvParticle = new MVParticleInfo();
            int lowFrame = 20040 / 40;
            for (int i = 0; i < lowFrame; i++) {
                MVFringeTextureInfo info1 = new MVFringeTextureInfo();
                if (i % 2 == 0) {
                    int t = i / 2;
                    // t never exceeds 250, so slots 362 to 500 carry no effect entry.
                    if (t >= 0 && t <= 180) {
                        MVEffectInfo2 effectInfo = new MVEffectInfo2();
                        String timeStamp = "";
                        // Picks the prefix passed with t to numberWithPrefix: two zeros for t
                        // below 10, one zero below 100, and none from 100 up.
                        if (t < 10) {
                            timeStamp = StringUtils.numberWithPrefix("00", t);
                        } else if (t < 100) {
                            timeStamp = StringUtils.numberWithPrefix("0", t);
                        } else {
                            timeStamp = StringUtils.numberWithPrefix("", t);
                        }
                        // The two currentTimeMillis reads bracket the decode only to report its
                        // cost in milliseconds in the log; they do not affect the model.
                        long l = System.currentTimeMillis();
                        effectInfo.bitmap = AppUtils.decodeFileBitmap(mContext.getFilesDir() + "/MVModel/rensheng/opener_00" + timeStamp + ".png");
                        long l2 = System.currentTimeMillis();
                        Log.i("MVVideoModelFactory", "createMVModelInfo16 " + (l2 - l) + ";  timeStamp:" + timeStamp);
                        effectInfo.visible = true;
                        effectInfo.width = t * 2;
                        effectInfo.height = t * 2 + 1;
                        effectInfoList.add(effectInfo);
                    }
                }
                textureList.add(info1);
            }
            info.subtitleTextInfoList = textInfoList;
            info.subtitlePathInfoList = pathList;
            info.fringeTextureInfoList = textureList;
            info.effectInfoList = effectInfoList;
            modelPList.add(mvParticle);
            info.particleInfoList = modelPList;
            modelPList.size();
            return info;
        }
    }

    /**
     * Combines a PNG sequence for t = 0..17 and 62..116 with per-slot zoom curves on the fringe
     * texture; width and height only feed the aspect ratio given to setMultiple.
     */
    public static MVModelInfo createQingchunyangguangModel(Context mContext, int width, int height) {
        {
            MVModelInfo info = new MVModelInfo();
            info.duration = 20040;
            info.localInfo = parseAacInfo(mContext.getFilesDir() + "/MVModel/qingchunyangguang/mv_begin_5_s20.aac");
            List<MVParticleInfo> modelPList = new ArrayList<>();
            List<MVSubtitlePathInfo> pathList = new ArrayList<>();
            List<MVSubtitleTextInfo> textInfoList = new ArrayList<>();
            List<MVFringeTextureInfo> textureList = new ArrayList<>();
            List<MVEffectInfo2> effectInfoList = new ArrayList<>();
            MVParticleInfo mvParticle = new MVParticleInfo();
            int lowFrame = 20040 / 40;
            // Float division of height by width, e.g. 1920 / 1080 = 1.778. A zero width yields
            // Infinity, or NaN when both are zero, rather than an exception.
            float mBaseScreenRatio = 1.0f * height / width;
            for (int i = 0; i < lowFrame; i++) {
                MVFringeTextureInfo info1 = new MVFringeTextureInfo();
                if (i % 2 == 0) {
                    int t = i / 2;
                    // Images land on slots 0, 2, ..., 34 and 124, 126, ..., 232.
                    if ((t <= 17) || (t >= 62 && t <= 116)) {
                        MVEffectInfo2 effectInfo = new MVEffectInfo2();
                        String timeStamp = "";
                        if (t < 10) {
                            timeStamp = StringUtils.numberWithPrefix("00", t);
                        } else if (t < 100) {
                            timeStamp = StringUtils.numberWithPrefix("0", t);
                        } else {
                            timeStamp = StringUtils.numberWithPrefix("", t);
                        }
                        long l = System.currentTimeMillis();
                        effectInfo.bitmap = AppUtils.decodeFileBitmap(mContext.getFilesDir() + "/MVModel/qingchunyangguang/qingchunyangguang_00" + timeStamp + ".png");
                        long l2 = System.currentTimeMillis();
                        Log.i("MVVideoModelFactory", "createMVModelInfo11 " + (l2 - l) + ";  timeStamp:" + timeStamp);
                        effectInfo.visible = true;
                        effectInfo.width = t * 2;
                        effectInfo.height = t * 2 + 1;
                        effectInfoList.add(effectInfo);
                    }
                }
                // Slots 0..34 zoom linearly: scale = i / 35, so the second constructor value
                // climbs from 1.0 at i = 0 to about 1.971 at i = 34.
                if (i >= 0 && i < 35) {
                    float scale = (float) (100 * (i - 0 + 0)) / (35 - 0) / 100;
                    info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, 1.00f + scale);
                    // Every branch that fills index 0 also sets the length to 1 and the aspect
                    // multiple; slots matching no branch get neither.
                    info1.setScaleInfoLength(1);
                    info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
                } else if (i >= 35 && i < 80) {
                    float f = (float) (100 * (i - 35 + 0)) / (45 - 0);
                    if (f < 10) {
                        float scale = 1.50f - f / 20;
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, scale);
                    } else if (f < 50) {
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, 1.00f);
                    } else {
                        float scale = (f - 50) / 100 + 1.00f;
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, scale);
                    }
                    info1.setScaleInfoLength(1);
                    info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
                } else if (i >= 80 && i < 125) {
                    float f = (float) (100 * (i - 80 + 0)) / (45 - 0);
                    if (f < 10) {
                        float scale = 1.50f - f / 20;
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, scale);
                    } else if (f < 50) {
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, 1.00f);
                    } else {
                        float scale = (f - 50) / 100 + 1.00f;
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, scale);
                    }
                    info1.setScaleInfoLength(1);
                    info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
                } else if (i >= 230 && i < 275) {
                    float f = (float) (100 * (i - 230 + 0)) / (45 - 0);
                    if (f < 10) {
                        float scale = 1.50f - f / 20;
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, scale);
                    } else if (f < 50) {
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, 1.00f);
                    } else {
                        float scale = (f - 50) / 100 + 1.00f;
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, scale);
                    }
                    info1.setScaleInfoLength(1);
                    info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
                } else if (i >= 275 && i < 320) {
                    float f = (float) (100 * (i - 275 + 0)) / (45 - 0);
                    if (f < 10) {
                        float scale = 1.50f - f / 20;
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, scale);
                    } else if (f < 50) {
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, 1.00f);
                    } else {
                        float scale = (f - 50) / 100 + 1.00f;
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, scale);
                    }
                    info1.setScaleInfoLength(1);
                    info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
                } else if (i >= 320 && i < 365) {
                    float f = (float) (100 * (i - 320 + 0)) / (45 - 0);
                    if (f < 10) {
                        float scale = 1.50f - f / 20;
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, scale);
                    } else if (f < 50) {
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, 1.00f);
                    } else {
                        float scale = (f - 50) / 100 + 1.00f;
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, scale);
                    }
                    info1.setScaleInfoLength(1);
                    info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
                } else if (i >= 365 && i < 410) {
                    float f = (float) (100 * (i - 365 + 0)) / (45 - 0);
                    if (f < 10) {
                        float scale = 1.50f - f / 20;
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, scale);
                    } else if (f < 50) {
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, 1.00f);
                    } else {
                        float scale = (f - 50) / 100 + 1.00f;
                        info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, scale);
                    }
                    info1.setScaleInfoLength(1);
                    info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
                }
                textureList.add(info1);
            }
            info.subtitleTextInfoList = textInfoList;
            info.subtitlePathInfoList = pathList;
            info.fringeTextureInfoList = textureList;
            info.effectInfoList = effectInfoList;
            modelPList.add(mvParticle);
            info.particleInfoList = modelPList;
            modelPList.size();
            return info;
        }
    }

    /**
     * Every slot gets a unit scale with angle 0 and a frame-shaped path whose colour fades. Even
     * slots add an effect cycling through 20 preloaded images, and the text list stays empty.
     */
    public static MVModelInfo createMemoriesModel(Context mContext, int width, int height) {
        {
            MVModelInfo info = new MVModelInfo();
            info.duration = 20040;
            info.localInfo = parseAacInfo(mContext.getFilesDir() + "/MVModel/memories/mv_begin_7_s20.aac");
            List<MVParticleInfo> modelPList = new ArrayList<>();
            List<MVSubtitlePathInfo> pathList = new ArrayList<>();
            List<MVSubtitleTextInfo> textInfoList = new ArrayList<>();
            List<MVFringeTextureInfo> textureList = new ArrayList<>();
            List<MVEffectInfo2> effectInfoList = new ArrayList<>();
            MVParticleInfo mvParticle = new MVParticleInfo();
            int lowFrame = 20040 / 40;
            float mBaseScreenRatio = 1.0f * height / width;
            List<Bitmap> bitmaps = new ArrayList<>();
            // Twenty images are loaded. Below 10, a "0" is concatenated in front of the helper's
            // result, so the one-digit and two-digit numbers occupy the same width in the name.
            for (int tmp = 0; tmp < 20; tmp++) {
                String tmpString = "";
                tmpString = StringUtils.numberWithPrefix(tmpString, tmp);
                if (tmp < 10) {
                    tmpString = StringUtils.concat("0", tmpString);
                }
                Log.i("MVVideoModelFactory", mContext.getFilesDir() + "/MVModel/memories/jianbian_000" + tmpString + ".png");
                Bitmap bitmap = AppUtils.decodeFileBitmap(mContext.getFilesDir() + "/MVModel/memories/jianbian_000" + tmpString + ".png");
                bitmaps.add(bitmap);
            }
            // Unlike the frame-sequence builders, every one of the 501 slots carries a scale-info
            // entry here.
            for (int i = 0; i < lowFrame; i++) {
                MVFringeTextureInfo info1 = new MVFringeTextureInfo();
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f);
                info1.setScaleInfoLength(1);
                info1.getMvFringeScaleInfos()[0].setAngle(0.0f);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
                // t is computed on every slot but read only on even ones.
                int t = i / 2;
                if (i % 2 == 0) {
                    MVEffectInfo2 effectInfo = new MVEffectInfo2();
                    // t % 20 cycles the 20 images over t = 0..250, so images 0..10 are referenced
                    // by 13 entries and 11..19 by 12, all sharing the same Bitmap objects.
                    effectInfo.bitmap = bitmaps.get(t % 20);
                    effectInfo.visible = true;
                    effectInfo.width = t * 2;
                    effectInfo.height = t * 2 + 1;
                    effectInfoList.add(effectInfo);
                }

                MVSubtitlePathInfo pathInfo = new MVSubtitlePathInfo();
                // A new Paint is made per slot because each path entry keeps its own colour.
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(5);
                // Slots 450 to 500 keep this base colour, because the palette chain below has no
                // branch past 449.
                paint.setColor(Color.parseColor("#F95929"));
                // the frame colour fades through a fixed palette, one step every 30 frames
                if (i < 30) {
                    // Within a 30-slot segment the fraction runs from 0 to 29/30, so the end
                    // colour is reached only as the start of the next segment. For example, i = 15
                    // gives 0.5, halfway from F95929 to F19149.
                    String colorStr = toHexColor(i / 30f, 0xf9, 0x59, 0x29, 0xf1, 0x91, 0x49);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 60) {
                    String colorStr = toHexColor((i - 30) / 30f, 0xf1, 0x91, 0x49, 0xf1, 0x9e, 0xc2);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 90) {
                    String colorStr = toHexColor((i - 60) / 30f, 0xf1, 0x9e, 0xc2, 0xfe, 0xf7, 0x82);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 120) {
                    String colorStr = toHexColor((i - 90) / 30f, 0xfe, 0xf7, 0x82, 0xc9, 0x82, 0xff);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 150) {
                    String colorStr = toHexColor((i - 120) / 30f, 0xc9, 0x82, 0xff, 255, 0, 0);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 180) {
                    String colorStr = toHexColor((i - 150) / 30f, 255, 0, 0, 255, 45, 102);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 210) {
                    String colorStr = toHexColor((i - 180) / 30f, 255, 45, 102, 255, 255, 0);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 240) {
                    String colorStr = toHexColor((i - 210) / 30f, 255, 255, 0, 0, 0xa0, 0xe9);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 270) {
                    String colorStr = toHexColor((i - 240) / 30f, 0, 0xa0, 0xe9, 0x88, 0xab, 0xda);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 300) {
                    String colorStr = toHexColor((i - 270) / 30f, 0x88, 0xab, 0xda, 0x67, 0xff, 0x67);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 330) {
                    String colorStr = toHexColor((i - 300) / 30f, 0x67, 0xff, 0x67, 0xb3, 0xd4, 0x65);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 360) {
                    String colorStr = toHexColor((i - 330) / 30f, 0xb3, 0xd4, 0x65, 0, 0x5e, 0x15);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 390) {
                    String colorStr = toHexColor((i - 360) / 30f, 0, 0x5e, 0x15, 0x8f, 0x82, 0xbc);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 420) {
                    String colorStr = toHexColor((i - 390) / 30f, 0x8f, 0x82, 0xbc, 0x8f, 0, 0xfd);
                    paint.setColor(Color.parseColor("#" + colorStr));
                } else if (i < 450) {
                    // The last segment ends back at F95929, the same colour that slots 450 onward
                    // keep.
                    String colorStr = toHexColor((i - 420) / 30f, 0x8f, 0, 0xfd, 0xf9, 0x59, 0x29);
                    paint.setColor(Color.parseColor("#" + colorStr));
                }
                // The outer rectangle is traced clockwise and the inner one the other way round.
                // With Path's default winding fill, only the border ring between them is filled.
                Path path = new Path();
                path.moveTo(0, 0);
                path.lineTo(width, 0);
                path.lineTo(width, height);
                path.lineTo(0, height);
                // Integer division sets the margins. For a 1080 x 1920 surface, the x margins are
                // 108 and 972 and the y margins 192 and 1728. For sizes not divisible by 10, /10*9
                // rounds down first, e.g. 1285 gives 128 and 1152.
                path.lineTo(0, height / 10);
                path.lineTo(width / 10, height / 10);
                path.lineTo(width / 10, height / 10 * 9);
                path.lineTo(width / 10 * 9, height / 10 * 9);
                path.lineTo(width / 10 * 9, height / 10);
                // Walking back to (0, h/10) retraces the seam in the opposite direction, so the
                // seam adds no filled area.
                path.lineTo(0, height / 10);
                path.close();
                pathInfo.path = path;
                pathInfo.backgroundPaint = paint;
                // startColor and endColor both hold the slot index i.
                pathInfo.startColor = i;
                pathInfo.endColor = i;
                pathList.add(pathInfo);
                textureList.add(info1);
            }
            info.subtitleTextInfoList = textInfoList;
            info.subtitlePathInfoList = pathList;
            info.fringeTextureInfoList = textureList;
            info.effectInfoList = effectInfoList;
            modelPList.add(mvParticle);
            info.particleInfoList = modelPList;
            modelPList.size();
            return info;
        }
    }

    /**
     * Parameters land in differently named fields: xScale and yScale go to startX and startY,
     * speed to rotateTime, px and py to vx and vy, vx and vy to ax and ay, and texIndex to color.
     * changePer only scales size; for example, size 40 with changePer 0.5 gives pointSize 20.
     */
    public static ParticleInfo createParticleInfo(int startTime, int endTime, int texIndex, float alpha, float size, float changePer, float xScale, float yScale, float speed, float px, float py, float vx, float vy, float lifeCycle) {
        ParticleInfo particleInfo = new ParticleInfo();
        particleInfo.startTime = startTime;
        particleInfo.endTime = endTime;
        particleInfo.startX = xScale;
        particleInfo.startY = yScale;
        particleInfo.rotateTime = speed;
        particleInfo.vx = px;
        particleInfo.vy = py;
        particleInfo.ax = vx;
        particleInfo.ay = vy;
        particleInfo.lifeCycle = lifeCycle;
        particleInfo.color = texIndex;
        // nextFloat returns a value in [0, 1), so x falls in [-0.3, 0.7); a new Random is created
        // on each call.
        particleInfo.x = new Random().nextFloat() - 0.3f;
        particleInfo.y = 0;
        particleInfo.z = 1;
        particleInfo.alpha = alpha;
        // pointSize is the only derived field; every other field copies a parameter or a constant.
        particleInfo.pointSize = size * changePer;
        Log.i("createBaseParticleInfo:", "createBaseParticleInfo:" + particleInfo.toString());
        return particleInfo;
    }

    // Interpolates between two RGB colours and returns the result as a six-digit hex string.
    public static String toHexColor(float pro, int r1, int g1, int b1, int r2, int g2, int b2) {
        String r, g, b;
        // The float sum is narrowed to int, truncating the fraction, and then to byte, where
        // values above 127 wrap to negatives, so byteToHex receives the low eight bits. For
        // example, pro 0.5 from 0xf9 to 0xf1 gives 245.0, which becomes byte -11. With pro in
        // 0..1, each channel stays between its two endpoints.
        r = AppUtils.byteToHex((byte) (r1 + (r2 - r1) * pro));
        g = AppUtils.byteToHex((byte) (g1 + (g2 - g1) * pro));
        b = AppUtils.byteToHex((byte) (b1 + (b2 - b1) * pro));
        // A single-character channel is left-padded with "0", so a single hex digit still takes
        // two places before the caller prefixes "#".
        r = r.length() < 2 ? "0" + r : r;
        g = g.length() < 2 ? "0" + g : g;
        b = b.length() < 2 ? "0" + b : b;
        return r + g + b;
    }

    /**
     * Schedules seven asset overlays, at slots 0, 100, 150 and 300, and seeds three particle
     * groups with one particle each every fifth slot. Fringe entries carry no scale data, and the
     * text and path lists stay empty.
     */
    private static MVModelInfo createYinghuaModel(Context context, int width, int height) {
        MVModelInfo model = new MVModelInfo();
        model.duration = 20040;
        model.localInfo = parseAacInfo(context.getFilesDir() + "/MVModel/" + "yinghuaji/mv_begin_2_s20.aac");
        int lowFrame = 20040 / 40;
        List<MVSubtitlePathInfo> pathInfoList = new ArrayList<MVSubtitlePathInfo>();
        List<MVSubtitleTextInfo> textInfoList = new ArrayList<MVSubtitleTextInfo>();
        List<MVFringeTextureInfo> textureList = new ArrayList<MVFringeTextureInfo>();
        List<MVEffectInfo2> effectList = new ArrayList<MVEffectInfo2>();
        MVParticleInfo modelPInfo1 = new MVParticleInfo();
        // The three groups are each tied to a raw resource by index and receive identical
        // parameter formulas, so they differ only in their resource and their random draws.
        modelPInfo1.index = R.raw.mv_particle_1;
        MVParticleInfo modelPInfo2 = new MVParticleInfo();
        modelPInfo2.index = R.raw.mv_particle_2;
        MVParticleInfo modelPInfo3 = new MVParticleInfo();
        modelPInfo3.index = R.raw.mv_particle_3;
        List<MVParticleInfo> modelPList = new ArrayList<MVParticleInfo>();

        for (int i = 0; i < lowFrame; i++) {
            MVFringeTextureInfo info1 = new MVFringeTextureInfo();
            // The value 50 is used only by the three slot-0 overlays; each later overlay sets its
            // own duration.
            int duration = 50;
            if (i == 0) {
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/yinghuaji/yinghuazuo.png");
                info2.visible = false;
                // width records the slot the overlay is created on (0 here) and height a later
                // slot number, the same convention the other builders use.
                info2.width = i;
                info2.height = 100;
                info2.positionX = 0.05f;
                info2.positionY = 0.4f;
                info2.scale = 0.6f;
                info2.duration = duration;
                info2.direction = 1;
                info2.alpha = 0.4f;
                info2.offsetX = 0;
                info2.offsetY = 10;
                info2.pivotX = 50;
                info2.pivotY = 0;
                info2.paused = true;
                effectList.add(info2);

                info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/yinghuaji/yinghuayou.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 100;
                info2.positionX = 0.9f;
                info2.positionY = 0.3f;
                info2.scale = 0.6f;
                info2.duration = duration;
                info2.direction = 1;
                info2.alpha = 0.3f;
                info2.offsetX = 0;
                info2.offsetY = 10;
                info2.pivotX = 170;
                info2.pivotY = 0;
                info2.paused = true;
                effectList.add(info2);

                info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/yinghuaji/yinghuaji.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 100;
                info2.positionX = 0.5f;
                info2.positionY = 0.5f;
                info2.scale = 0.6f;
                info2.duration = duration;
                effectList.add(info2);
            } else if (i == 100) {
                // Created at slot 100 with height 300 and duration 280, and direction -1, the
                // opposite of the slot-0 overlays.
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/yinghuaji/san.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 300;
                info2.positionX = 1f;
                info2.positionY = 0.98f;
                info2.scale = 0.9f;
                info2.duration = 280;
                info2.direction = -1;
                info2.alpha = 1.0f;
                info2.offsetX = 360;
                info2.offsetY = 270;
                info2.pivotX = 50;
                info2.pivotY = 50;
                effectList.add(info2);
            } else if (i == 150) {
                // The two slot-150 overlays mirror each other (direction 1 against -1, positionX
                // 0.1 against 0.25, scaleX 0.10 against 0.25), and both loop at speed 15.
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/yinghuaji/fense2.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 300;
                info2.positionX = 0.1f;
                info2.positionY = 0.85f;
                info2.scaleX = 0.10f;
                info2.scaleY = 1.0f;
                info2.rotation = 10;
                info2.scale = 0.9f;
                info2.duration = 280;
                info2.direction = 1;
                info2.speed = 15f;
                info2.alpha = 0.8f;
                info2.offsetX = 0;
                info2.offsetY = 0;
                info2.looping = true;
                info2.pivotX = 56;
                info2.pivotY = 56;
                effectList.add(info2);
                info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/yinghuaji/fense1.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 300;
                info2.positionX = 0.25f;
                info2.positionY = 0.9f;
                info2.scaleX = 0.25f;
                info2.scaleY = 1.0f;
                info2.rotation = 10;
                info2.scale = 0.9f;
                info2.duration = 280;
                info2.direction = -1;
                info2.speed = 15f;
                info2.alpha = 0.8f;
                info2.offsetX = 0;
                info2.offsetY = 0;
                info2.looping = true;
                info2.pivotX = 34;
                info2.pivotY = 34;
                effectList.add(info2);
            } else if (i == 300) {
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/yinghuaji/denglong.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 400;
                info2.positionX = 0.08f;
                info2.positionY = 0.2f;
                info2.scale = 0.9f;
                info2.paused = true;
                info2.duration = 380;
                info2.direction = -1;
                info2.alpha = 0.5f;
                info2.offsetX = 0;
                info2.offsetY = 10;
                info2.pivotX = 43;
                info2.pivotY = 0;
                effectList.add(info2);
            }
            // Slots 0, 5, ..., 500 give 101 particles per group. Each particle starts at slot i,
            // has endTime i + 120 and is passed i + 100 as texIndex, which createParticleInfo
            // stores in color.
            if (i % 5 == 0) {
                int start = i + 120;
                float fAlpha = 0.6f;
                float fSize = 40;
                float axv1 = 0;
                float axv2 = 0;
                float sca1 = 0;
                // every particle gets its own random size, rotation and fall speed
                ParticleInfo info11 = createParticleInfo(i, start, i + 100, fAlpha, fSize, new Random().nextFloat() % 0.5f + 0.3f, 0, 0,
                        new Random().nextFloat() % 0.5f * 0.015f, axv1, axv2, sca1, (new Random().nextFloat() % 0.5f + 0.3f) * 0.02f, 0);
                // Traced through createParticleInfo: nextFloat() % 0.5f lies in [0, 0.5). So
                // changePer is 0.3..0.8, pointSize is 12..32 for fSize 40, rotateTime is 0..0.0075
                // and ay is 0.006..0.016. vx, vy, ax, startX, startY and lifeCycle are all 0.
                ParticleInfo info22 = createParticleInfo(i, start, i + 100, fAlpha, fSize, new Random().nextFloat() % 0.5f + 0.3f, 0, 0,
                        new Random().nextFloat() % 0.5f * 0.015f, axv1, axv2, sca1, (new Random().nextFloat() % 0.5f + 0.3f) * 0.02f, 0);
                ParticleInfo info33 = createParticleInfo(i, start, i + 100, fAlpha, fSize, new Random().nextFloat() % 0.5f + 0.3f, 0, 0,
                        new Random().nextFloat() % 0.5f * 0.015f, axv1, axv2, sca1, (new Random().nextFloat() % 0.5f + 0.3f) * 0.02f, 0);
                // Each group's textureInfos list collects its particles in slot order.
                modelPInfo1.textureInfos.add(info11);
                modelPInfo2.textureInfos.add(info22);
                modelPInfo3.textureInfos.add(info33);
            }
            textureList.add(info1);
        }
        modelPList.add(modelPInfo1);
        modelPList.add(modelPInfo2);
        modelPList.add(modelPInfo3);
        model.subtitleTextInfoList = textInfoList;
        model.subtitlePathInfoList = pathInfoList;
        model.effectInfoList = effectList;
        model.fringeTextureInfoList = textureList;
        model.particleInfoList = modelPList;
        modelPList.size();
        return model;
    }

    /**
     * Builds captions in slots 0..5, 15, 25, 30..59, 100..134 and 220..320, fringe tint, slide and
     * zoom changes in set windows, and three moving bars drawn as filled paths.
     */
    private static MVModelInfo createLightningModel(Context context, int width, int height) {
        MVModelInfo model = new MVModelInfo();
        model.duration = 20040;
        model.localInfo = parseAacInfo(context.getFilesDir() + "/MVModel/" + "huolixiari/mv_begin_1_s20.aac");
        List<MVSubtitleTextInfo> textInfoList = new ArrayList<MVSubtitleTextInfo>();
        int lowFrame = 20040 / 40;
        MVParticleInfo mvParticle = new MVParticleInfo();
        List<MVParticleInfo> modelPList = new ArrayList<MVParticleInfo>();
        List<MVSubtitlePathInfo> pathList = new ArrayList<MVSubtitlePathInfo>();
        List<MVFringeTextureInfo> textureList = new ArrayList<MVFringeTextureInfo>();
        // This line must stay above the reassignment below, so that the aspect multiple reflects
        // the caller's surface rather than the replaced size.
        float mBaseScreenRatio = 1.0f * height / width;
        // the subtitle paths are laid out on a fixed 1280x720 canvas
        width = 1280;
        height = 720;
        for (int i = 0; i < lowFrame; i++) {
            MVFringeTextureInfo info1 = new MVFringeTextureInfo();
            {
                {
                    // rate is 20 per slot here, so textY steps 80, 100, ..., 180 over slots 0 to
                    // 5, while textSize holds the slot number.
                    if (i >= 0 && i <= 5) {
                        int x = i;
                        float rate = (float) (100 * x) / 5;
                        MVSubtitleTextInfo textInfo = new MVSubtitleTextInfo();
                        Paint mPaint = new Paint();
                        mPaint.setStyle(Paint.Style.FILL);
                        mPaint.setStrokeWidth(25);
                        mPaint.setFakeBoldText(true);
                        mPaint.setTextAlign(Paint.Align.CENTER);
                        mPaint.setTextSize(150);
                        // Every HELLO paint uses SRC_OUT together with an opaque red
                        // backgroundColor, whereas the later captions use plain white paints.
                        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                        textInfo.backgroundColor = 0XFFFF0000;
                        textInfo.textPaint = mPaint;
                        textInfo.text = "HELLO";
                        textInfo.textX = 320;
                        textInfo.textY = rate + 80;
                        textInfo.textSize = i;
                        // Slot 5 gets textColor 14 rather than 5; slots 15 and 25 below get 24 and
                        // 29.
                        if (i == 5) {
                            textInfo.textColor = i * 2 + 4;
                        } else {
                            textInfo.textColor = i;
                        }
                        textInfoList.add(textInfo);
                    } else if (i == 15) {
                        MVSubtitleTextInfo textInfo = new MVSubtitleTextInfo();
                        Paint mPaint = new Paint();
                        mPaint.setStyle(Paint.Style.FILL);
                        mPaint.setStrokeWidth(15);
                        mPaint.setFakeBoldText(true);
                        mPaint.setTextAlign(Paint.Align.CENTER);
                        mPaint.setTextSize(135);
                        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                        textInfo.backgroundColor = 0XFFFF0000;
                        textInfo.textPaint = mPaint;
                        textInfo.text = "HELLO";
                        textInfo.textX = 320;
                        textInfo.textY = 180;
                        textInfo.textSize = i;
                        textInfo.textColor = i + 9;
                        textInfoList.add(textInfo);
                    } else if (i == 25) {
                        MVSubtitleTextInfo textInfo = new MVSubtitleTextInfo();
                        Paint mPaint = new Paint();
                        mPaint.setStyle(Paint.Style.FILL);
                        mPaint.setStrokeWidth(15);
                        mPaint.setFakeBoldText(true);
                        mPaint.setTextAlign(Paint.Align.CENTER);
                        mPaint.setTextSize(125);
                        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                        textInfo.backgroundColor = 0XFFFF0000;
                        textInfo.textPaint = mPaint;
                        textInfo.text = "HELLO";
                        textInfo.textX = 320;
                        textInfo.textY = 180;
                        textInfo.textSize = i;
                        textInfo.textColor = i + 4;
                        textInfoList.add(textInfo);
                    } else if (i >= 30 && i < 60) {
                        int x = i - 30;
                        // rate runs 0 to about 96.7 in steps of 10/3. Slot 33 hits exactly 10,
                        // which skips the alpha change and takes the fixed 65 size.
                        float rate = (float) (100 * x) / 30;
                        MVSubtitleTextInfo textInfo = new MVSubtitleTextInfo();
                        Paint mPaint = new Paint();
                        mPaint.setStyle(Paint.Style.FILL);
                        mPaint.setStrokeWidth(15);
                        mPaint.setFakeBoldText(true);
                        mPaint.setColor(0xFFFFFFFF);
                        // Alpha is set after setColor because setColor replaces alpha too. Above
                        // rate 10 it falls linearly: slot 45 (rate 50) gives 170 and slot 59 gives
                        // 76.
                        if (rate > 10) {
                            mPaint.setAlpha((int) (250 - (rate - 10) * 2));
                        }
                        mPaint.setTextAlign(Paint.Align.CENTER);
                        // Size grows from 40 to about 56.7 over slots 30..32, holds 65 through
                        // slot 36, then creeps up to about 84.2 at slot 59.
                        if (rate < 10) {
                            mPaint.setTextSize(40 + 2.5f * rate);
                        } else if (rate >= 10 && rate < 20) {
                            mPaint.setTextSize(65);
                        } else if (rate >= 20) {
                            mPaint.setTextSize(65 + (rate - 20) / 4);
                        }
                        textInfo.textPaint = mPaint;
                        textInfo.text = "VACATION";
                        textInfo.textX = 320;
                        textInfo.textY = 180;
                        textInfo.textSize = i;
                        textInfo.textColor = i;
                        textInfoList.add(textInfo);
                    } else if (i >= 100 && i < 135) {
                        int x = i - 100;
                        // With 35 slots, rate is below 10 only for offsets 0..3, where it runs 0
                        // to 8.57.
                        float rate = (float) (100 * x) / 35;
                        MVSubtitleTextInfo textInfo = new MVSubtitleTextInfo();
                        Paint mPaint = new Paint();
                        mPaint.setStyle(Paint.Style.FILL);
                        mPaint.setStrokeWidth(25);
                        mPaint.setFakeBoldText(true);
                        mPaint.setTextAlign(Paint.Align.CENTER);
                        mPaint.setTextSize(40);
                        mPaint.setColor(Color.WHITE);
                        textInfo.textPaint = mPaint;
                        textInfo.text = "Family&Friends";
                        textInfo.textX = 320;
                        // During offsets 0..3 the caption slides from y 120 to about 171 and fades
                        // in from alpha 50 to 221. It then snaps to y 180 and fades out, down to
                        // 75 at slot 134.
                        if (rate < 10) {
                            textInfo.textY = 120 + 6 * rate;
                            mPaint.setAlpha((int) (50 + 20 * rate));
                        } else {
                            textInfo.textY = 180;
                            mPaint.setAlpha((int) (250 - (rate - 10) * 2));
                        }
                        textInfo.textSize = i;
                        textInfo.textColor = i;
                        textInfoList.add(textInfo);
                    } else if (i >= 220 && i <= 320) {
                        int x = i - 220;
                        // rate equals the offset here: 0 to 100 over slots 220..320 inclusive.
                        float rate = (float) (100 * x) / 100;
                        MVSubtitleTextInfo textInfo = new MVSubtitleTextInfo();
                        Paint mPaint = new Paint();
                        mPaint.setStyle(Paint.Style.FILL);
                        mPaint.setStrokeWidth(25);
                        mPaint.setFakeBoldText(true);
                        mPaint.setTextAlign(Paint.Align.CENTER);
                        mPaint.setColor(Color.WHITE);
                        textInfo.textPaint = mPaint;
                        textInfo.text = "ENJOY LIFE";
                        textInfo.textX = 300;
                        textInfo.textY = 180;
                        textInfo.textSize = i;
                        textInfo.textColor = i;
                        // Offsets 0..4 fade in (alpha 50 to 210) at size 40. Offsets 5..99 keep
                        // the full alpha from setColor(WHITE) and grow to 49.9. The final slot 320
                        // reaches size 50 and sets textColor 345.
                        if (rate < 5) {
                            mPaint.setAlpha((int) (50 + 40 * rate));
                            mPaint.setTextSize(40);
                        } else if (rate <= 99) {
                            mPaint.setTextSize(40 + rate / 10);
                        } else {
                            mPaint.setTextSize(40 + rate / 10);
                            textInfo.textColor = 345;
                        }
                        textInfoList.add(textInfo);
                    }
                }
            }
            // Slots 30..39 tint the fringe with RGBA (0, 0.49, 0.25, 0) and base alpha 0, and move
            // it along y from -1.0 toward -0.1 in steps of 0.1.
            if (i >= 30 && i < 30 + 10) {
                int x = (i - 30);
                float rate = (float) (100 * x) / 10;
                info1.setRGBA(0.0f, 0.49f, 0.25f, 0.0f);
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f);
                info1.setScaleInfoLength(1);
                info1.setBaseAlpha(0.0f);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
                info1.getMvFringeScaleInfos()[0].setMoveY(rate / 100 - 1.00f);
            } else if (i >= 70 && i < 70 + 10) {
                int x = (i - 70);
                float rate = (float) (100 * x) / 10;
                info1.setRGBA(0.0f, 0.49f, 0.25f, 0.0f);
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f);
                info1.setScaleInfoLength(1);
                info1.setBaseAlpha(0.0f);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
                info1.getMvFringeScaleInfos()[0].setyLimitStart(rate / 100);
            } else if (i >= 80 && i < 80 + 10) {
                int x = (i - 80);
                float rate = (float) (100 * x) / 10;
                info1.setRGBA(0.0f, 0.49f, 0.25f, 0.0f);
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f);
                info1.setScaleInfoLength(1);
                info1.setBaseAlpha(0.0f);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
                info1.getMvFringeScaleInfos()[0].setMoveY(1 - rate / 100);
            } else if (i >= 170 && i < 220) {
                int x = (i - 170);
                float rate = (float) (100 * x) / 50;
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, (1.00f + rate / 400));
                info1.setScaleInfoLength(1);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
            } else if (i >= 345 && i < 395) {
                int x = (i - 345);
                float rate = (float) (100 * x) / 50;
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, (1.00f + rate / 400));
                info1.setScaleInfoLength(1);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
            } else if (i >= 395) {
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, 1.25f);
                info1.setScaleInfoLength(1);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
            }
            // The bars use the 1280x720 values and their slot ranges never overlap, so at most one
            // path is added per slot. rate goes 0..100 over 11 slots, so the 100-wide yellow bar's
            // x span moves from 590..690 at slot 120 to -50..50 at slot 130.
            if (i >= 120 && i <= 120 + 10) {
                int x = (i - 120);
                float rate = (float) (100 * x) / 10;
                MVSubtitlePathInfo pathInfo = new MVSubtitlePathInfo();
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(5);
                paint.setColor(Color.parseColor("#F1EF22"));
                Path path = new Path();
                {
                    {
                        path.moveTo((width - 100 - rate * width / 100) / 2, 0);
                        path.lineTo((width + 100 - rate * width / 100) / 2, 0);
                        path.lineTo((width + 100 - rate * width / 100) / 2, height);
                        path.lineTo((width - 100 - rate * width / 100) / 2, height);
                    }
                }
                path.close();
                pathInfo.path = path;
                pathInfo.backgroundPaint = paint;
                pathInfo.startColor = i;
                pathInfo.endColor = i;
                pathList.add(pathInfo);
            } else if (i >= 155 && i <= 155 + 10) {
                int x = (i - 155);
                float rate = (float) (100 * x) / 10;
                MVSubtitlePathInfo pathInfo = new MVSubtitlePathInfo();
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(5);
                paint.setColor(Color.parseColor("#1ADEFF"));
                Path path = new Path();
                {
                    {
                        path.moveTo((-100 + rate * width / 100) / 2, 0);
                        path.lineTo((100 + rate * width / 100) / 2, 0);
                        path.lineTo((100 + rate * width / 100) / 2, height);
                        path.lineTo((-100 + rate * width / 100) / 2, height);

                    }
                }
                path.close();
                pathInfo.path = path;
                pathInfo.backgroundPaint = paint;
                pathInfo.startColor = i;
                pathInfo.endColor = i;
                pathList.add(pathInfo);
            } else if (i >= 230 && i <= 230 + 15) {
                int x = (i - 230);
                float rate = (float) (100 * x) / 15;
                MVSubtitlePathInfo pathInfo = new MVSubtitlePathInfo();
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(10);
                paint.setColor(Color.parseColor("#FFFFFF"));
                // setAlpha(64) comes after setColor, leaving the band about a quarter opaque.
                paint.setAlpha(64);
                Path path = new Path();
                {
                    {
                        path.moveTo((-300 + rate * 2180 / 100) / 2, 0);
                        path.lineTo((rate * 2180 / 100) / 2, 0);
                        path.lineTo((-900 + rate * 2180 / 100) / 2, height);
                        path.lineTo((-1200 + rate * 2180 / 100) / 2, height);

                    }
                }
                path.close();
                pathInfo.path = path;
                pathInfo.backgroundPaint = paint;
                pathInfo.startColor = i;
                pathInfo.endColor = i;
                pathList.add(pathInfo);
            }

            textureList.add(info1);
        }
        model.subtitleTextInfoList = textInfoList;
        model.subtitlePathInfoList = pathList;
        model.fringeTextureInfoList = textureList;
        modelPList.add(mvParticle);
        model.particleInfoList = modelPList;
        modelPList.size();
        return model;
    }

    /**
     * Adds eleven asset overlays, at slots 0, 10, 20, 30, 40, 90, 140, 180, 250, 300 and 360. The
     * fringe zooms from 3.0 to 1.2 during the ten slots after each overlay from slot 40 onward.
     * Text, path and particle lists stay empty.
     */
    public static MVModelInfo createXiarilangModel(Context context, int width, int height) {
        MVModelInfo model = new MVModelInfo();
        model.duration = 20040;
        model.localInfo = parseAacInfo(context.getFilesDir() + "/MVModel/" + "xiarilang/mv_begin_4_s20.aac");
        List<MVSubtitleTextInfo> textInfoList = new ArrayList<MVSubtitleTextInfo>();
        int lowFrame = 20040 / 40;
        List<MVParticleInfo> modelPList = new ArrayList<MVParticleInfo>();
        List<MVEffectInfo2> effectInfoList = new ArrayList<MVEffectInfo2>();
        List<MVSubtitlePathInfo> pathList = new ArrayList<MVSubtitlePathInfo>();
        List<MVFringeTextureInfo> textureList = new ArrayList<MVFringeTextureInfo>();
        float mBaseScreenRatio = 1.0f * height / width;
        for (int i = 0; i < lowFrame; i++) {
            MVFringeTextureInfo info1 = new MVFringeTextureInfo();
            // Each overlay's width is its start slot. Its height and duration equal the next
            // overlay's start slot (10, 20, ..., 360, and 450 for the last), so the numbers chain
            // end to end.
            if (i == 0) {
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/xiarilang/three.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 10;
                info2.positionX = 0.25f;
                info2.positionY = 0.25f;
                info2.scale = 1.0f;
                info2.duration = 10;
                effectInfoList.add(info2);
            } else if (i == 10) {
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/xiarilang/two.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 20;
                info2.positionX = 0.25f;
                info2.positionY = 0.5f;
                info2.scale = 1.0f;
                info2.duration = 20;
                effectInfoList.add(info2);
            } else if (i == 20) {
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/xiarilang/one.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 30;
                info2.positionX = 0.25f;
                info2.positionY = 0.75f;
                info2.scale = 1.0f;
                info2.duration = 30;
                effectInfoList.add(info2);
            } else if (i == 30) {
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/xiarilang/go.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 40;
                info2.positionX = 0.4f;
                info2.positionY = 0.5f;
                info2.scale = 1.0f;
                info2.duration = 40;
                effectInfoList.add(info2);
            } else if (i == 40) {
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/xiarilang/caoyuan.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 90;
                info2.positionX = 0.25f;
                info2.positionY = 0.9f;
                info2.rotation = 10;
                info2.scaleX = 0.25f;
                info2.scaleY = 0.8f;
                info2.scale = 0.5f;
                info2.duration = 90;
                effectInfoList.add(info2);
            } else if (i == 90) {
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/xiarilang/huohong.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 140;
                info2.positionX = 0.25f;
                info2.positionY = 0.9f;
                info2.rotation = 10;
                info2.scaleX = 0.25f;
                info2.scaleY = 1.0f;
                info2.scale = 0.5f;
                info2.duration = 140;
                effectInfoList.add(info2);
            } else if (i == 140) {
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/xiarilang/yimeng.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 180;
                info2.positionX = 0.25f;
                info2.positionY = 0.9f;
                info2.rotation = 10;
                info2.scaleX = 0.25f;
                info2.scaleY = 1.0f;
                info2.scale = 0.5f;
                info2.duration = 180;
                effectInfoList.add(info2);
            } else if (i == 180) {
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/xiarilang/biandi.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 250;
                info2.positionX = 0.25f;
                info2.positionY = 0.9f;
                info2.rotation = 10;
                info2.scaleX = 0.25f;
                info2.scaleY = 0.8f;
                info2.scale = 0.5f;
                info2.duration = 250;
                effectInfoList.add(info2);
            } else if (i == 250) {
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/xiarilang/liulang.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 300;
                info2.positionX = 0.75f;
                info2.positionY = 0.9f;
                info2.rotation = 10;
                info2.scaleX = 1.0f;
                info2.scaleY = 0.9f;
                info2.scale = 0.5f;
                info2.duration = 300;
                effectInfoList.add(info2);
            } else if (i == 300) {
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/xiarilang/xinshang.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 360;
                info2.positionX = 0.75f;
                info2.positionY = 0.9f;
                info2.rotation = 10;
                info2.scaleX = 1.0f;
                info2.scaleY = 0.9f;
                info2.scale = 0.5f;
                info2.duration = 360;
                effectInfoList.add(info2);
            } else if (i == 360) {
                MVEffectInfo2 info2 = new MVEffectInfo2();
                info2.bitmap = StringUtils.loadAssetBitmap(context, new StringBuilder(), "/MVModel/xiarilang/huitou.png");
                info2.visible = false;
                info2.width = i;
                info2.height = 450;
                info2.positionX = 0.15f;
                info2.positionY = 0.8f;
                info2.rotation = 10;
                info2.scaleX = 0.0f;
                info2.scaleY = 1.0f;
                info2.scale = 0.5f;
                info2.duration = 450;
                effectInfoList.add(info2);
            }
            if (i >= 40 && i < 50) {
                // (100 * x / 10) / 50 equals x / 5, so the second value is 3.0 at the first slot
                // and 1.2 at the tenth; slot 95, for example, gives 3.0 - 1.0 = 2.0.
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, (3.00f - (float) (100 * (i - 40 + 0)) / (10 - 0) / 50));
                info1.setScaleInfoLength(1);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
            } else if (i >= 90 && i < 100) {
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, (3.00f - (float) (100 * (i - 90 + 0)) / (10 - 0) / 50));
                info1.setScaleInfoLength(1);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
            } else if (i >= 140 && i < 150) {
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, (3.00f - (float) (100 * (i - 140 + 0)) / (10 - 0) / 50));
                info1.setScaleInfoLength(1);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
            } else if (i >= 180 && i < 190) {
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, (3.00f - (float) (100 * (i - 180 + 0)) / (10 - 0) / 50));
                info1.setScaleInfoLength(1);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
            } else if (i >= 250 && i < 260) {
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, (3.00f - (float) (100 * (i - 250 + 0)) / (10 - 0) / 50));
                info1.setScaleInfoLength(1);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
            } else if (i >= 300 && i < 310) {
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, (3.00f - (float) (100 * (i - 300 + 0)) / (10 - 0) / 50));
                info1.setScaleInfoLength(1);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
            } else if (i >= 360 && i < 370) {
                info1.getMvFringeScaleInfos()[0] = new MVFringeScaleInfo(1.00f, (3.00f - (float) (100 * (i - 360 + 0)) / (10 - 0) / 50));
                info1.setScaleInfoLength(1);
                info1.getMvFringeScaleInfos()[0].setMultiple(mBaseScreenRatio);
            }
            textureList.add(info1);
        }
        model.subtitleTextInfoList = textInfoList;
        model.subtitlePathInfoList = pathList;
        model.fringeTextureInfoList = textureList;
        model.effectInfoList = effectInfoList;
        model.particleInfoList = modelPList;
        modelPList.size();
        return model;
    }

    /**
     * Uses the same frame-sequence scheme as createRenshengModel, for t = 3..49 and 58..179, which
     * are slots 6..98 and 116..358. Other slots get no effect, and no slot gets fringe scaling.
     */
    private static MVModelInfo createSeattleModel(Context context, int width, int height) {
        MVModelInfo model = new MVModelInfo();
        model.duration = 20040;
        model.localInfo = parseAacInfo(context.getFilesDir() + "/MVModel/lvxing/mv_begin_6_s20.aac");
        int lowFrame = 20040 / 40;
        List<MVParticleInfo> modelPList = new ArrayList<MVParticleInfo>();
        List<MVSubtitlePathInfo> pathList = new ArrayList<MVSubtitlePathInfo>();
        List<MVFringeTextureInfo> textureList = new ArrayList<MVFringeTextureInfo>();
        List<MVEffectInfo2> effectInfoList = new ArrayList<MVEffectInfo2>();
        MVParticleInfo mvParticle = new MVParticleInfo();
        for (int i = 0; i < lowFrame; i++) {
            MVFringeTextureInfo info1 = new MVFringeTextureInfo();
            if (i % 2 == 0) {
                int t = i / 2;
                // The gap t = 50..57, slots 100..114, receives no image.
                if ((t >= 3 && t <= 49) || (t >= 58 && t <= 179)) {
                    MVEffectInfo2 effectInfo = new MVEffectInfo2();
                    String timeStamp = "";
                    if (t < 10) {
                        timeStamp = StringUtils.numberWithPrefix("00", t);
                    } else if (t < 100) {
                        timeStamp = StringUtils.numberWithPrefix("0", t);
                    } else {
                        timeStamp = StringUtils.numberWithPrefix("", t);
                    }
                    long l = System.currentTimeMillis();
                    effectInfo.bitmap = AppUtils.decodeFileBitmap(context.getFilesDir() + "/MVModel/lvxing/lvxing_00" + timeStamp + ".png");
                    long l2 = System.currentTimeMillis();
                    Log.i("MVVideoModelFactory", "createMVModelInfo15 " + (l2 - l) + ";  timeStamp:" + timeStamp);
                    effectInfo.visible = true;
                    effectInfo.width = t * 2;
                    effectInfo.height = t * 2 + 1;
                    effectInfoList.add(effectInfo);
                }
            }
            textureList.add(info1);
        }
        model.subtitleTextInfoList = new ArrayList<MVSubtitleTextInfo>();
        model.subtitlePathInfoList = pathList;
        model.fringeTextureInfoList = textureList;
        model.effectInfoList = effectInfoList;
        modelPList.add(mvParticle);
        model.particleInfoList = modelPList;
        modelPList.size();
        return model;
    }

    /**
     * Uses the same per-entry decode scheme as createRenshengModel, with seven t ranges selecting
     * the xiaweiyi images.
     */
    private static MVModelInfo createXiaweiyiModel(Context context, int width, int height) {
        MVModelInfo model = new MVModelInfo();
        model.duration = 20040;
        model.localInfo = parseAacInfo(context.getFilesDir() + "/MVModel/xiaweiyi/mv_begin_3_s20.aac");
        int lowFrame = 20040 / 40;
        List<MVParticleInfo> modelPList = new ArrayList<MVParticleInfo>();
        List<MVSubtitlePathInfo> pathList = new ArrayList<MVSubtitlePathInfo>();
        List<MVFringeTextureInfo> textureList = new ArrayList<MVFringeTextureInfo>();
        List<MVEffectInfo2> effectInfoList = new ArrayList<MVEffectInfo2>();
        MVParticleInfo mvParticle = new MVParticleInfo();
        for (int i = 0; i < lowFrame; i++) {
            MVFringeTextureInfo info1 = new MVFringeTextureInfo();
            if (i % 2 == 0) {
                int t = i / 2;
                // The gaps between ranges leave even slots without effects; for example, t 38..51
                // means slots 76 to 102 get none.
                if ((t <= 37) || (t >= 52 && t <= 67) || (t >= 88 && t <= 102) || (t >= 105 && t <= 128)
                        || (t >= 135 && t <= 150) || (t >= 157 && t <= 194) || (t >= 207 && t <= 225)) {
                    MVEffectInfo2 effectInfo = new MVEffectInfo2();
                    String timeStamp = "";
                    if (t < 10) {
                        timeStamp = StringUtils.numberWithPrefix("00", t);
                    } else if (t < 100) {
                        timeStamp = StringUtils.numberWithPrefix("0", t);
                    } else {
                        timeStamp = StringUtils.numberWithPrefix("", t);
                    }
                    long l = System.currentTimeMillis();
                    effectInfo.bitmap = AppUtils.decodeFileBitmap(context.getFilesDir() + "/MVModel/xiaweiyi/xiaweiyi_00" + timeStamp + ".png");
                    long l2 = System.currentTimeMillis();
                    Log.i("MVVideoModelFactory", "createMVModelInfo11 " + (l2 - l) + ";  timeStamp:" + timeStamp);
                    effectInfo.visible = true;
                    effectInfo.width = t * 2;
                    effectInfo.height = t * 2 + 1;
                    effectInfoList.add(effectInfo);
                }
            }
            textureList.add(info1);
        }
        model.subtitleTextInfoList = new ArrayList<MVSubtitleTextInfo>();
        model.subtitlePathInfoList = pathList;
        model.fringeTextureInfoList = textureList;
        model.effectInfoList = effectInfoList;
        modelPList.add(mvParticle);
        model.particleInfoList = modelPList;
        modelPList.size();
        return model;
    }

    /**
     * Indexed like the switch in createFilter. Entry 0 (31040) belongs to the default template and
     * overrides the 30040 its builder sets; the other nine match the 20040 their builders set.
     */
    public static int[] frameCounts = new int[]{
            31040, 20040, 20040, 20040, 20040, 20040, 20040,
            20040, 20040, 20040,
    };
    /**
     * Ten icons, in the same index order as the switch in createFilter.
     */
    public static int[] iconResIds = new int[]{
            R.drawable.ic_mv_model_0, R.drawable.ic_mv_model_1, R.drawable.ic_mv_model_2, R.drawable.ic_mv_model_3,
            R.drawable.ic_mv_model_4, R.drawable.ic_mv_model_5, R.drawable.ic_mv_model_6,
            R.drawable.ic_mv_model_7, R.drawable.ic_mv_model_8, R.drawable.ic_mv_model_9,
    };
    /**
     * Read by createFilter and createModels with the template index; entry 0 is also read directly
     * by createDefaultModel.
     */
    public static int[] nameResIds = new int[]{
            R.string.mv3_model_v_0, R.string.mv3_model_v_10, R.string.mv3_model_v_11, R.string.mv3_model_v_12,
            R.string.mv3_model_v_13, R.string.mv3_model_v_14, R.string.mv3_model_v_15,
            R.string.mv3_model_v_16, R.string.mv3_model_v_17, R.string.mv3_model_v_18,
    };
    /**
     * Reassigned by every createModels call. Being static, it is shared by all factory instances
     * and holds the most recent list.
     */
    public static List<MVModelInfo> models;

    // File names look like mv_<tag>_<songId>_s<seconds>.aac; the duration falls back to 30 seconds.
    public static MusicManagerInfo parseAacInfo(String tmpFilePath) {
        File file = new File(tmpFilePath);
        // Only the path text is inspected here. For example, mv_begin_9_s20.aac splits on "_" into
        // mv, begin, 9 and s20.aac.
        if (file.getAbsolutePath().contains(".aac") && file.getName().startsWith("mv_")) {
            String nameStr = file.getName();
            String[] arr = nameStr.split("_");
            // Names with fewer than four parts return null, as do paths without .aac and names not
            // starting with mv_.
            if (arr.length >= 4) {
                String songId1 = arr[2];

                int duration = 30;
                try {
                    // Stripping ".aac" and then every "s" turns s20.aac into 20. If the remainder
                    // is not a number, the catch leaves the 30 fallback.
                    duration = Integer.parseInt(arr[3].replace(".aac", "").replace("s", ""));
                } catch (Exception e) {
                }
                // The third part is parsed without a catch, so a name like mv_begin_x_s20.aac
                // throws NumberFormatException out to the calling builder.
                int songId = Integer.parseInt(songId1);
                AacFileInfo fileInfo = new AacFileInfo(songId, file.getAbsolutePath(), duration, nameStr, file.getName());
                Log.i("MVVideoModelFactory", "aacInfo " + fileInfo.toString());
                MusicManagerInfo info = new MusicManagerInfo(fileInfo);
                return info;
            }
        }
        // The builders store this null straight into localInfo without a check.
        return null;
    }

    /**
     * Appends 751 fringe entries, one per slot of 30040 / 40 (slots 0 to 750), straight into the
     * model's own fringeTextureInfoList; no effects, text or paths are set.
     */
    private static MVModelInfo createDefaultModel(Context context, int width, int height) {

        MVModelInfo model = new MVModelInfo();
        // Within this class, the builder is reached only through createFilter, which replaces this
        // value with 31040 from frameCounts[0].
        model.duration = 30040;
        model.textRId = nameResIds[0];
        List<MVParticleInfo> modelPList = new ArrayList<>();
        // 751 is 30040 / 40 written out, so it must change along with the duration if the slot
        // step stays 40.
        for (int i = 0; i < 751; i++) {
            MVFringeTextureInfo info1 = new MVFringeTextureInfo();
            model.fringeTextureInfoList.add(info1);
        }
        model.particleInfoList = modelPList;
        modelPList.size();
        // The default file name parses to song id 0 and duration 31.
        model.localInfo = parseAacInfo(context.getFilesDir() + "/MVModel/" + "default/mv_begin_0_s31.aac");
        return model;
    }

    /**
     * Dispatches on index and then stamps duration, algorithmTag and textRId from the static
     * tables at that same index. Because those lookups read the ten-entry arrays at index itself,
     * index must be 0..9; otherwise an ArrayIndexOutOfBoundsException is thrown after the default
     * model has been built.
     */
    @Override
    public MVModelInfo createFilter(Context context, int index, int width, int height) {
        MVModelInfo info;
        switch (index) {
            case 0:
                info = createDefaultModel(context, width, height);
                break;
            case 1:
                info = createLightningModel(context, width, height);
                break;
            case 2:
                info = createYinghuaModel(context, width, height);
                break;
            case 3:
                info = createXiaweiyiModel(context, width, height);
                break;
            case 4:
                info = createXiarilangModel(context, width, height);
                break;
            case 5:
                info = createQingchunyangguangModel(context, width, height);
                break;
            case 6:
                info = createSeattleModel(context, width, height);
                break;
            case 7:
                info = createMemoriesModel(context, width, height);
                break;
            // Indices 8 and 9 call builders that take no size and set no scale info, so no aspect
            // multiple applies to them.
            case 8:
                info = createRenshengModel(context);
                break;
            case 9:
                info = createCameraModel(context);
                break;
            default:
                info = createDefaultModel(context, width, height);
                break;
        }
        // This overwrite makes frameCounts, not the builder's own value, decide each returned
        // model's duration.
        info.duration = frameCounts[index];
        info.algorithmTag = kinds[0];
        info.textRId = nameResIds[index];
        return info;
    }


    /**
     * Returns one entry per frameCounts element (ten), each carrying only duration, algorithmTag
     * 0, the name resource and audio info. Frame, effect and text lists are left as a new
     * MVModelInfo has them.
     */
    public List<MVModelInfo> createModels(Context context, int width, int height) {
        models = new ArrayList<>();
        new ArrayList<>();
        for (int i = 0; i < frameCounts.length; i++) {
            MVModelInfo model = new MVModelInfo();
            model.duration = frameCounts[i];
            model.algorithmTag = kinds[0];
            model.textRId = nameResIds[i];
            // Every entry parses the same default file, so all ten carry song id 0 and duration 31
            // in localInfo, not their own template's audio.
            model.localInfo = parseAacInfo(context.getFilesDir() + "/MVModel/" + "default/mv_begin_0_s31.aac");
            models.add(model);
        }
        return models;
    }
}
