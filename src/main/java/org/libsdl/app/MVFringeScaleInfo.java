/*
 * Holds the placement of one static watermark: opacity, size, offset inside the crop area, the
 * four edge limits, rotation angle, repeat spacing, and rotateX and rotateY. toFloats packs only
 * the first eight of these, while MVFringeTextureInfo.getMVFringeScaleInfoToFloats reads every
 * getter and lays out twelve values per instance. The three value constructors set full-frame
 * limits of 0 to 1 and leave angle at 0 and multiple at 1. The no-argument constructor leaves
 * scale and every limit at 0.
 */
package org.libsdl.app;

//静态水印的参数
public class MVFringeScaleInfo {
    /**
     * 水印初始透明度
     */
    private float alpha;
    /**
     * 水印初始大小
     */
    private float scale;
    /**
     * 水印X轴移动值 ，右移累计：0 --- 1
     * <br>移动仅限 裁剪区域内
     */
    private float moveX;
    /**
     * 水印Y轴移动值
     * <br>移动仅限 裁剪区域内
     */
    private float moveY;
    /**
     * 水印X轴左侧边界限制（移动像素不能超过该区域）：0 --- 1
     */
    private float xLimitStart;
    /**
     * 水印X轴右侧边界限制（移动像素不能超过该区域）：1 +++ -0.5
     */
    private float xLimitEnd;
    /**
     * 水印Y轴顶部边界限制（移动像素不能超过该区域）：0 --- 1
     */
    private float yLimitStart;
    /**
     * 水印Y轴底部边界限制（移动像素不能超过该区域）：1 +++ -0.5
     */
    private float yLimitEnd;


    /**
     * 水印旋转角度值 ，顺时针累计：0 --- 360
     */
    private float angle;
    /**
     * 水印批量间隔值，单位屏幕：1 --- 10
     */
    private float multiple = 1;
    /**
     * rotateX and rotateY start at 0 and fill slots 10 and 11 of the twelve-value block built by
     * MVFringeTextureInfo; toFloats and toString leave them out.
     */
    private float rotateX = 0;
    private float rotateY = 0;



    /**
     * Writes alpha, scale, moveX, moveY, xLimitStart, xLimitEnd, yLimitStart and yLimitEnd into
     * indexes 0 to 7, the same order as the first eight values of the twelve-value block; angle,
     * multiple and the rotate values are not included. Each loop pass stores the same eight
     * values, so the result equals a single pass.
     */
    public float[] toFloats() {
        float[] floats = new float[8];
        for (int i = 0; i < 8; i++) {
            floats[0] = alpha;
            floats[1] = scale;
            floats[2] = moveX;
            floats[3] = moveY;
            floats[4] = xLimitStart;
            floats[5] = xLimitEnd;
            floats[6] = yLimitStart;
            floats[7] = yLimitEnd;
        }

        return floats;
    }


    public float getMoveX() {
        return moveX;
    }

    public float getMoveY() {
        return moveY;
    }

    public void setMoveX(float moveX) {
        this.moveX = moveX;
    }

    public void setMoveY(float moveY) {
        this.moveY = moveY;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }



    public float getxLimitStart() {
        return xLimitStart;
    }

    public void setxLimitStart(float xLimitStart) {
        this.xLimitStart = xLimitStart;
    }

    public float getxLimitEnd() {
        return xLimitEnd;
    }

    public void setxLimitEnd(float xLimitEnd) {
        this.xLimitEnd = xLimitEnd;
    }

    public float getyLimitStart() {
        return yLimitStart;
    }

    public void setyLimitStart(float yLimitStart) {
        this.yLimitStart = yLimitStart;
    }

    public float getyLimitEnd() {
        return yLimitEnd;
    }

    public void setyLimitEnd(float yLimitEnd) {
        this.yLimitEnd = yLimitEnd;
    }

    public float getAngle() {
        return angle;
    }

    public float getMultiple() {
        return multiple;
    }


    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setMultiple(float multiple) {
        this.multiple = multiple;
    }


    public float getRotateX() {
        return rotateX;
    }

    public void setRotateX(float rotateX) {
        this.rotateX = rotateX;
    }

    public float getRotateY() {
        return rotateY;
    }

    public void setRotateY(float rotateY) {
        this.rotateY = rotateY;
    }

    @Override
    public String toString() {
        return "MVFringeScaleInfo{" +
                "alpha=" + alpha +
                ", scale=" + scale +
                ", moveX=" + moveX +
                ", moveY=" + moveY +
                ", xLimitStart=" + xLimitStart +
                ", xLimitEnd=" + xLimitEnd +
                ", yLimitStart=" + yLimitStart +
                ", yLimitEnd=" + yLimitEnd +
                ", angle=" + angle +
                ", multiple=" + multiple +
                '}';
    }

    /**
     * Leaves every field at its declared default: alpha, scale, moves, limits and angle are 0, and
     * multiple is 1. MVFringeTextureInfo fills its slots with these before any values are set.
     */
    public MVFringeScaleInfo() {
    }


    /**
     * Gives a full-size, unmoved watermark with the given opacity: scale 1, offsets 0, and limits
     * spanning 0 to 1 on both axes.
     */
    public MVFringeScaleInfo(float alpha) {
        this.alpha = alpha;
        this.scale = 1;
        this.moveX = 0;
        this.moveY = 0;
        this.xLimitStart = 0;
        this.xLimitEnd = 1;
        this.yLimitStart = 0;
        this.yLimitEnd = 1;
    }

    public MVFringeScaleInfo(float alpha, float scale) {
        this.alpha = alpha;
        this.scale = scale;
        this.moveX = 0;
        this.moveY = 0;
        this.xLimitStart = 0;
        this.xLimitEnd = 1;
        this.yLimitStart = 0;
        this.yLimitEnd = 1;
    }

    /**
     * Uses the same full-frame limits as the shorter constructors, with the offset given directly;
     * for example (0.5f, 1, 0.2f, 0) sets moveX to 0.2 and keeps xLimitStart 0 and xLimitEnd 1.
     */
    public MVFringeScaleInfo(float alpha, float scale, float moveX, float moveY) {
        this.alpha = alpha;
        this.scale = scale;
        this.moveX = moveX;
        this.moveY = moveY;
        this.xLimitStart = 0;
        this.xLimitEnd = 1;
        this.yLimitStart = 0;
        this.yLimitEnd = 1;
    }

}
