package app.gl.frame;

import android.graphics.Bitmap;

public class MVEffectInfo2{
    public int width;
    public int height;
    public Bitmap bitmap;
    public float duration;
    public int  loopCount;
    public float speed; //控制播放速度
    public boolean looping;
    public boolean visible;
    public boolean paused;
    public float alpha;   //透明度
    public float positionX;    //旋转或缩放定位
    public float positionY;    //旋转或缩放定位
    public float pivotX;    //旋转或缩放中心定位
    public float pivotY;    //旋转或缩放中心定位
    public float scaleX;   //缩放系数
    public float scaleY;   //缩放系数
    public float rotation; ///旋转角度
    public float offsetX; //移动位置，依据父节点
    public float offsetY; //移动位置，依据父节点
    public int frameIndex;
    public float scale;    // overall scale, besides scaleX and scaleY
    public int direction;  // 1 or -1: which way the effect turns or moves

    /**
     * Only loopCount gets a non-default value; alpha, speed, scaleX and scaleY stay 0 and visible
     * stays false until the caller sets them.
     */
    public MVEffectInfo2() {
        this.loopCount = 1;
        looping = false;
        paused = false;
    }
}
