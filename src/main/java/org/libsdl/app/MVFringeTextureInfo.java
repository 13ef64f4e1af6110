/*
 * Collects the parameters for a colour-graded, watermarked frame: brightness, contrast,
 * three-element shift arrays for shadows, midtones and highlights, an RGBA colour, a filter index
 * with extra filter values, a base alpha and an array of MVFringeScaleInfo watermark placements.
 * The grading values come from nine FringeLevel presets. addLevel and oddLevel step the current
 * level by ordinal and call setLevel, which overwrites the grading fields. copyLevel takes grading
 * from another instance, and getMVFringeScaleInfoToFloats flattens the first scaleInfoLength
 * watermarks into twelve floats each.
 */
package org.libsdl.app;

import app.gl.frame.MVBuoyInfo;

import java.util.Arrays;

public class MVFringeTextureInfo {

    private float brightness;//亮度
    private float contrast;//对比度

    /**
     * Each of these three arrays is replaced by a new three-element array on every setLevel call,
     * so an array read through a getter before a level change keeps the old values.
     */
    private float[] showdows;
    private float[] midtones;
    private float[] highLights;

    private float r;
    private float g;
    private float b;
    private float a;

    private MVBuoyInfo[] mvBuoyInfos = null;

    private int filterIndex=1;

    private FringeLevel fringeLevel;

    /**
     * Counts the leading entries in mvFringeScaleInfos that getMVFringeScaleInfoToFloats packs. It
     * starts at 0, so the packed array is all zeros until it is raised.
     */
    private int scaleInfoLength;
    private MVFringeScaleInfo[] mvFringeScaleInfos;
    private float[] filterOtherParam;
    private float baseAlpha;

    public float getBaseAlpha() {
        return baseAlpha;
    }

    public void setBaseAlpha(float baseAlpha) {
        this.baseAlpha = baseAlpha;
    }

    /**
     * Starts at level FOUR with its preset grading, no packed watermarks and baseAlpha 1. The loop
     * creates objects for indexes 0 to 9 of the 12 slots; indexes 10 and 11 hold null until set.
     */
    public MVFringeTextureInfo() {
        fringeLevel = FringeLevel.FOUR;
        setLevel(fringeLevel);
        scaleInfoLength = 0;
        mvFringeScaleInfos = new MVFringeScaleInfo[12];
        filterOtherParam = new float[10];
        baseAlpha = 1;
        for (int i = 0; i < 10; i++) {
            mvFringeScaleInfos[i] = new MVFringeScaleInfo();
        }
    }

    /**
     * 新增 调色等级
     *
     * @return <br> 已是最高等级 8 时 返回 false
     */
    public boolean addLevel() {
        // EIGHT is the last constant, so its ordinal 8 equals values().length - 1 and stops the
        // step. Otherwise, for example, FOUR (4) becomes FIVE (5), and setLevel replaces any
        // brightness, contrast or arrays set by hand.
        if (fringeLevel.ordinal() == FringeLevel.values().length - 1) {
            return false;
        }
        fringeLevel = FringeLevel.values()[fringeLevel.ordinal() + 1];
        setLevel(fringeLevel);
        return true;

    }

    /**
     * 减少 调色等级
     *
     * @return <br> 已是最低等级 0 时 返回 false
     */
    public boolean oddLevel() {
        // Mirrors addLevel: ZERO cannot go lower; for example ONE (1) becomes ZERO (0) and ZERO's
        // preset is applied.
        if (fringeLevel == FringeLevel.ZERO) {
            return false;
        }
        fringeLevel = FringeLevel.values()[fringeLevel.ordinal() - 1];
        setLevel(fringeLevel);
        return true;
    }

    /**
     * 复制调色数据
     *
     * @param mfti 传入的调色数据源
     */
    public void copyLevel(MVFringeTextureInfo mfti) {
        // The source's showdows must be non-null because it is cloned without a check, while null
        // midtones or highlights copy as null. Cloning keeps later edits to the source arrays out
        // of this object. setLevel is not called, so the copied values stay even where they differ
        // from the copied level's preset. Colour, filter and watermark fields are not copied.
        this.showdows = mfti.getShowdows().clone();
        this.midtones = mfti.getMidtones() == null ? null : mfti.getMidtones().clone();
        this.highLights = mfti.getHighLights() == null ? null : mfti.getHighLights().clone();
        this.contrast = mfti.getContrast();
        this.brightness = mfti.getBrightness();
        this.fringeLevel = mfti.getFringeLevel();
    }

    /**
     * Returns the live array, so edits through it change what getMVFringeScaleInfoToFloats packs.
     */
    public MVFringeScaleInfo[] getMvFringeScaleInfos() {
        return mvFringeScaleInfos;
    }

    public FringeLevel getFringeLevel() {
        return fringeLevel;
    }

    /**
     * Declaration order sets the ordinals that addLevel and oddLevel step through, and setLevel
     * has a case for each of the nine constants.
     */
    public enum FringeLevel {
        ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT
    }

    public float getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public float[] getShowdows() {
        return showdows;
    }

    public float[] getMidtones() {
        return midtones;
    }

    public float[] getHighLights() {
        return highLights;
    }

    /**
     * Only overwrites the grading fields and leaves the fringeLevel field as it is, so a direct
     * call with another level makes getFringeLevel disagree with the values held. A null argument
     * throws NullPointerException at the switch.
     */
    public void setLevel(FringeLevel fringeLevel) {
        switch (fringeLevel) {
            case ZERO:
                brightness = 0.13f;
                contrast = 1.25f;
                showdows = new float[]{0.2f, 0f, 0.4f};
                midtones = new float[]{0f, 0f, 0.2f};
                highLights = new float[]{0, 0, 0};
                break;
            case ONE:
                brightness = 0.13f;
                contrast = 1.25f;
                showdows = new float[]{0f, 0f, 0f};
                midtones = new float[]{0.5f, 0f, 0.4f};
                highLights = new float[]{0.3f, 0.2f, 0.3f};
                break;
            case TWO:
                brightness = 0.076f;
                contrast = 1.24f;
                showdows = new float[]{0.4f, 0f, 0.4f};
                midtones = new float[]{0f, 0.08f, 0f};
                highLights = new float[]{0.15f, 0f, 0.4f};
                break;
            case THREE:
                brightness = 0.1f;
                contrast = 1.2f;
                showdows = new float[]{0.2f, 0f, 0f};
                midtones = new float[]{0f, 0.2f, 0.5f};
                highLights = new float[]{0.5f, 0f, 0.6f};
                break;
            case FOUR:
                brightness = 0.13f;
                contrast = 1.25f;
                showdows = new float[]{0f, 0f, 0f};
                midtones = new float[]{0f, 0f, 0f};
                highLights = new float[]{0.4f, 0f, 0.2f};
                break;
            case FIVE:
                brightness = 0.2f;
                contrast = 0.7f;
                showdows = new float[]{-0.12f, -0.06f, 0.40f};
                midtones = new float[]{0f, -0.26f, 0.06f};
                highLights = new float[]{0.24f, 0f, -0.08f};
                break;
            case SIX:
                brightness = 0.13f;
                contrast = 1.25f;
                showdows = new float[]{0.0f, 0.0f, 0.5f};
                midtones = new float[]{0f, 0.0f, 0.5f};
                highLights = new float[]{0, 0, 0};
                break;
            case SEVEN:
                brightness = 0.083f;
                contrast = 1.25f;
                showdows = new float[]{0.0f, 0.3f, 0.3f};
                midtones = new float[]{0f, 0.0f, 0.3f};
                highLights = new float[]{0.3f, 0.1f, 0};
                break;
            case EIGHT:
                brightness = 0.167f;
                contrast = 1.3f;
                showdows = new float[]{0.3f, -0.4f, 0.3f};
                midtones = new float[]{0f, 0f, -0.12f};
                highLights = new float[]{0.3f, 0f, -0.08f};
                break;
            // Sets neutral grading (brightness 0, contrast 1, zero arrays). Every current constant
            // has its own case, so this branch runs only for a constant added without one.
            default:
                brightness = 0f;
                contrast = 1f;
                showdows = new float[]{0, 0, 0};
                midtones = new float[]{0, 0, 0};
                highLights = new float[]{0, 0, 0};
                break;
        }
    }

    public void setMidtones(float[] midtones) {
        this.midtones = midtones;
    }

    public void setHighLights(float[] highLights) {
        this.highLights = highLights;
    }

    public float getR() {
        return r;
    }

    public void setR(float r) {
        this.r = r;
    }

    public float getG() {
        return g;
    }

    public void setG(float g) {
        this.g = g;
    }

    public float getB() {
        return b;
    }

    public void setB(float b) {
        this.b = b;
    }

    public float getA() {
        return a;
    }

    public void setA(float a) {
        this.a = a;
    }

    public void setRGBA(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setShowdows(float[] showdows) {
        this.showdows = showdows;
    }


    /**
     * 将 MVFringeScaleInfo 内容 转换为 shader 识别的 float[]
     *
     * @return <br> 每个 MVFringeScaleInfo 依次占 12 个值，共 scaleInfoLength 个
     */
    public float[] getMVFringeScaleInfoToFloats() {
        // The array is sized from the array length, not scaleInfoLength, so entries past the count
        // stay 0. With the default 12 slots the result has 144 floats, and a scaleInfoLength of 2
        // fills indexes 0 to 23. A scaleInfoLength above the array length throws
        // ArrayIndexOutOfBoundsException, and a null entry below it throws NullPointerException.
        float[] temp = new float[12 * mvFringeScaleInfos.length];
        int index = 0;
        for (int i = 0; i < scaleInfoLength; i++) {
            temp[index + 0] = mvFringeScaleInfos[i].getAlpha();
            temp[index + 1] = mvFringeScaleInfos[i].getScale();
            temp[index + 2] = mvFringeScaleInfos[i].getMoveX();
            temp[index + 3] = mvFringeScaleInfos[i].getMoveY();
            temp[index + 4] = mvFringeScaleInfos[i].getxLimitStart();
            temp[index + 5] = mvFringeScaleInfos[i].getxLimitEnd();
            temp[index + 6] = mvFringeScaleInfos[i].getyLimitStart();
            temp[index + 7] = mvFringeScaleInfos[i].getyLimitEnd();
            temp[index + 8] = mvFringeScaleInfos[i].getAngle();
            temp[index + 9] = mvFringeScaleInfos[i].getMultiple();
            temp[index + 10] = mvFringeScaleInfos[i].getRotateX();
            temp[index + 11] = mvFringeScaleInfos[i].getRotateY();
            index += 12;
        }
        return temp;
    }

    /**
     * scaleInfoLength is not adjusted here, so it has to be kept no larger than the new array's
     * length.
     */
    public void setMvFringeScaleInfos(MVFringeScaleInfo[] mvFringeScaleInfos) {
        this.mvFringeScaleInfos = mvFringeScaleInfos;
    }

    public int getScaleInfoLength() {
        return scaleInfoLength;
    }

    public void setScaleInfoLength(int scaleInfoLength) {
        this.scaleInfoLength = scaleInfoLength;
    }

    public MVBuoyInfo[] getMvBuoyInfos() {
        return mvBuoyInfos;
    }

    public void setMvBuoyInfos(MVBuoyInfo[] mvBuoyInfos) {
        this.mvBuoyInfos = mvBuoyInfos;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public float[] getFilterOtherParam() {
        return filterOtherParam;
    }

    public void setFilterOtherParam(float[] filterOtherParam) {
        this.filterOtherParam = filterOtherParam;
    }

    @Override
    public String toString() {
        return "MVFringeTextureInfo{" +
                "brightness=" + brightness +
                ", contrast=" + contrast +
                ", showdows=" + Arrays.toString(showdows) +
                ", midtones=" + Arrays.toString(midtones) +
                ", highLights=" + Arrays.toString(highLights) +
                ", scaleInfoLength=" + scaleInfoLength +
                ", mvFringeScaleInfos=" + Arrays.toString(mvFringeScaleInfos) +
                '}';
    }
}
