/*
 * Turns touch gestures on a SurfaceView into a zoom factor and a pan offset, and reports them
 * through OnMatrixChangeListener. onTouchEvent first passes every event to the optional touch
 * listener. A two-finger move then rescales by pinching, and a one-finger move pans. setScale
 * applies a zoom directly with the same clamping. scale, oldScale, centerX/centerY and
 * translationX/translationY are shared by all three paths, and onSizeChanged must run first
 * because it sets the thresholds and extents the gestures compare against.
 */
package com.hy.five.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.libsdl.app.SDLActivity;

public class ScaleSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public class TouchPoint   {
        public TouchPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
        public float x;
        public float y;
    }

    /**
     * Pan offset in pixels at the current zoom. It is kept within plus or minus (translationX -
     * width/2), so at scale 1 it is forced to 0.
     */
    public int centerX = 0, centerY = 0;
    /**
     * A startDistance of 0 means no pinch baseline yet. oldScale is the zoom the stored center was
     * computed at, and it is used to rescale the center when the zoom changes.
     */
    public float startDistance = 0, currentDistance = 0, oldScale = 1f;
    /**
     * These thresholds are set only in onSizeChanged and stay 0 until then, so before sizing any
     * finger movement passes them.
     */
    public double pinchThreshold, moveThreshold_x, moveThreshold_y;
    /**
     * (0,0) means no pan reference point, so a touch exactly at the view origin is treated as
     * unset.
     */
    public TouchPoint lastTouch = new TouchPoint(0,0);
    public SurfaceHolder holder = null;
    public float scale = 1f;

    public int followMode;
    public OnMatrixChangeListener matrixChangeListener = null;

    public OnTouchEventListener touchEventListener = null;

    public OnTouchUpListener touchUpListener = null;

    /**
     * Half the view size times the zoom, e.g. width 1000 at scale 3 gives 1500; the pan limit is
     * this value minus half the width.
     */
    public int translationX = 0, translationY = 0;

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public float getOldScale() {
        return oldScale;
    }

    public float getScale() {  return scale;  }

    public OnTouchUpListener getTouchUPListener(){ return this.touchUpListener; }

    public interface OnTouchEventListener {
        //touch事件
        void onTouch(MotionEvent event);
    }

    public interface OnTouchUpListener {
        //touch up事件
        void onTouchUP();
    }

    public interface OnMatrixChangeListener {
        void onMatrixChanged(float scale, float transX, float transY);
    }

    public ScaleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
    }


    public ScaleSurfaceView(Context context) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * Measures pointers 0 and 1 only. It is called only when exactly two pointers are down.
     */
    public final float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    //设置follow模式
    public void setFollowMode(int mode) {
        this.followMode = mode;
    }
    

    public void setOldScale(float scale) {
        this.oldScale = scale;
    }

    public void setCenterX(int x) {
        centerX = x;
    }

    public void setCenterY(int y) {
        centerY = y;
    }

    // 注册触屏事件
    public void setOnTouchEventListener(OnTouchEventListener touchEventListener)
    {
        this.touchEventListener = touchEventListener;
    }

    // 注册手势
    public void setOnMatrixEvent(OnMatrixChangeListener matrixChangeListener) {
        this.matrixChangeListener = matrixChangeListener;
    }

    public void setTouchUPListener(OnTouchUpListener touchUpListener) {
        this.touchUpListener = touchUpListener;
    }

    // 设置缩放
    public void setScale(float scale) {
        // Clearing the pan reference makes the next one-finger move take a new baseline instead of
        // jumping. Without a matrix listener nothing else happens, and scale stays unchanged.
        lastTouch.x = 0;
        lastTouch.y = 0 ;

        if (matrixChangeListener != null) {
            float tmpScale = scale;
            // Zoom is clamped to the range 1 to 50, e.g. 0.5 becomes 1 and 80 becomes 50.
            if (tmpScale < 1) {
                tmpScale = 1;
            } else if (tmpScale > 50) {
                tmpScale = 50;
            }

            // The integer division runs before the multiply, so a width of 1001 at scale 2 gives
            // 500 * 2 = 1000.
            translationX = (int)(getWidth() / 2 * tmpScale);
            translationY = (int)(getHeight() / 2 * tmpScale);
        
            // Rescales the stored center to the new zoom, e.g. centerX 200 at oldScale 2 and new
            // scale 4 gives 400.
            int tmpX = (int) (centerX / oldScale * tmpScale);
            int tmpY = (int) (centerY / oldScale * tmpScale);
        
            // Clamps the center to the pan limit, e.g. width 1000 at scale 2 gives a limit of 500,
            // so 650 becomes 500.
            if (tmpX < -(translationX - getWidth() / 2)) {
                tmpX = -(translationX - getWidth() / 2);
            } else if (tmpX > (translationX - getWidth() / 2)) {
                tmpX = translationX - getWidth() / 2;            
            }
        
        
            if (tmpY < -(translationY - getHeight() / 2)) {
                tmpY = -(translationY - getHeight() / 2);
            } else if (tmpY >(translationY - getHeight() / 2)) {
                tmpY = translationY - getHeight() / 2;            
            }

            centerX = tmpX;
            centerY = tmpY;

            // Normalizes the offset to unscaled half-view units, e.g. 500 / 2 / 1000 * 2 = 0.5. Y
            // is negated, so a downward pixel offset becomes a negative value.
            float newTmpX = (float)tmpX / tmpScale / (float)getWidth() * 2.0f;

            float newTmpY = -(float)tmpY / tmpScale / (float)getHeight()  * 2.0f;
        
            Log.w("onTouchEvent", "translation:"+ translationX + " centerX:" + centerX + " tmpX:" + newTmpX + " tmpY:" + newTmpY + " scale:" + tmpScale);
            matrixChangeListener.onMatrixChanged(tmpScale, newTmpX, newTmpY);
        
            // Both are stored after the callback so that the next rescale starts from this zoom.
            scale = tmpScale;
            oldScale = tmpScale;
        }
    }

    //SurfaceView尺寸改变会触发此方法
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 移动速度阈值
        pinchThreshold = Math.sqrt(w * w + h * h) / 30.0;
        // The pinch threshold above is a thirtieth of the diagonal, e.g. 1920x1080 gives about 73
        // px. The pan thresholds are a fortieth of each side in integer division, e.g. 1920 / 40 =
        // 48.
        moveThreshold_x = w / 40;
        moveThreshold_y = h / 40;

        // Resets the extents to their scale-1 values, where the pan range is zero.
        translationX = getWidth() / 2;
        translationY = getHeight() / 2;

    }

    /**
     * Returns true for every event, so the view keeps receiving the whole gesture.
     */
    public boolean onTouchEvent(MotionEvent event) {

        if (null != touchEventListener) {
            touchEventListener.onTouch(event);
        }

        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Clears both gesture baselines so that the next touch starts fresh.
                startDistance = 0;
                lastTouch.x = 0;
                lastTouch.y = 0;

                // When followMode equals 7, the lift position, truncated to integer pixels, is
                // passed to SDLActivity.nativeSetKcfClick.
                if (followMode == 7) {
                    SDLActivity.nativeSetKcfClick((int)event.getX(), (int)event.getY());
                }

                // 如果注册了UP监听器
                if (touchUpListener != null) {
                    touchUpListener.onTouchUP();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger starts a new pinch, so the next two-finger move records a fresh baseline.
                startDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                //多个手指同时滑动
                if(event.getPointerCount() == 2){
                    // Clearing lastTouch during a pinch stops a later one-finger move from panning
                    // by the jump between the two fingers.
                    lastTouch.x = 0;
                    lastTouch.y = 0;
                    //多个点按下
                    if(startDistance == 0){
                        // The first two-finger move only records the baseline.
                        startDistance = getFingerSpacing(event);
                    }else {
                        currentDistance = getFingerSpacing(event);

                        // Smaller changes are ignored and the baseline is kept, so a slow pinch
                        // adds up until it crosses the threshold.
                        if (Math.abs(currentDistance - startDistance) >= pinchThreshold) {
                            // 缩放范围设定
                            if (matrixChangeListener != null) {

                                // Zoom changes incrementally, e.g. scale 2 with the distance going
                                // from 300 to 450 gives 3.
                                float tmpScale = scale * currentDistance / startDistance;
                                if (tmpScale < 1) {
                                    tmpScale = 1;
                                } else if (tmpScale > 50) {
                                    tmpScale = 50;
                                }
                            
                                translationX = (int)(getWidth() / 2 * tmpScale);
                                translationY = (int)(getHeight() / 2 * tmpScale);
                            
                                int tmpX = (int) (centerX / oldScale * tmpScale);
                                int tmpY = (int) (centerY / oldScale * tmpScale);
                            
                                if (tmpX < -(translationX - getWidth() / 2)) {
                                    tmpX = -(translationX - getWidth() / 2);
                                } else if (tmpX > (translationX - getWidth() / 2)) {
                                    tmpX = translationX - getWidth() / 2;            
                                }
                            
                            
                                if (tmpY < -(translationY - getHeight() / 2)) {
                                    tmpY = -(translationY - getHeight() / 2);
                                } else if (tmpY >(translationY - getHeight() / 2)) {
                                    tmpY = translationY - getHeight() / 2;            
                                }

                                centerX = tmpX;
                                centerY = tmpY;

                                float newTmpX = (float)tmpX / tmpScale / (float)getWidth() * 2.0f;

                                float newTmpY = -(float)tmpY / tmpScale / (float)getHeight()  * 2.0f;
                            
                                Log.w("onTouchEvent", "translation:"+ translationX + " centerX:" + centerX + " tmpX:" + newTmpX + " tmpY:" + newTmpY + " scale:" + tmpScale);
                                matrixChangeListener.onMatrixChanged(tmpScale, newTmpX, newTmpY);
                            
                                scale = tmpScale;

                                oldScale = scale;
                            }
                            
                            // The baseline advances even without a listener, so the next step is
                            // measured from here.
                            startDistance = currentDistance;
                        }
                    }

                }else if(event.getPointerCount() == 1){ //单点滑动
                    // The first one-finger move after a reset only stores the reference point.
                    boolean moveFlag = false;
                    //记录触点的位置
                    if(lastTouch.x == 0 && lastTouch.y == 0){
                        lastTouch.x = event.getX();
                        lastTouch.y = event.getY();
                    }
                    else {
                        float x, y;
                        x = event.getX() - lastTouch.x;
                        y = event.getY() - lastTouch.y;

                        // The reference stays put until the movement passes the threshold on
                        // either axis, so small moves accumulate.
                        if ((Math.abs(x) > moveThreshold_x) || (Math.abs(y) > moveThreshold_y)) {
                            moveFlag = true;
                        }

                        //触点变化

                        if (matrixChangeListener != null && moveFlag) {
                            // Finger movement is doubled, e.g. a 30 px drag moves the center by
                            // 60.
                            float tmpValX = x * 2;
                            float tmpValY = y * 2;

                            
                            // 计算中心点X
                            // 如果左偏 排除误差
                            if (tmpValX < 0) {
                                // Lower bound is width/2 - translationX, e.g. -500 for width 1000
                                // at scale 2, so a centerX of -450 moved by -100 stops at -500.
                                if (translationX < (Math.abs(centerX + tmpValX) + getWidth() / 2)) {
                                    centerX = getWidth() / 2 - translationX;
                                } else 
                                    centerX = (int) (centerX + tmpValX);
                            } else {
                                // 如果右偏 排除误差
                                if (tmpValX > (translationX - (getWidth() / 2 + centerX))) {
                                    // Upper bound is translationX - width/2, checked against the
                                    // room left to the right of the center.
                                    centerX = translationX - getWidth() / 2;
                                } else
                                    centerX = (int) (centerX + tmpValX);
                            }

                            // 计算中心点Y
                            // 如果下偏
                            if (tmpValY < 0) {
                                if (translationY < (Math.abs(centerY + tmpValY) + getHeight() / 2)) {
                                    centerY = getHeight() / 2 - translationY;
                                } else 
                                    centerY = (int) (centerY + tmpValY);
                            } else {
                                //上偏
                                if (tmpValY > (translationY - (getHeight() / 2 + centerY))) {
                                    centerY = translationY - getHeight() / 2;
                                } else
                                    centerY = (int) (centerY + tmpValY);
                            }

                            // Uses the unchanged scale, because panning never alters the zoom.
                            float newTmpX = (float)centerX / scale / (float)getWidth() * 2.0f;

                            float newTmpY = -(float)centerY / scale / (float)getHeight()  * 2.0f;

                            Log.i("onTouchEvent", " translationX:" + translationX + " x:" + tmpValX + " ||| centerX: " + centerX  + " scale:" + scale + " tmpX:" + newTmpX);
                            //移动
                            matrixChangeListener.onMatrixChanged(scale, newTmpX, newTmpY);
                            // 保存移动的点
                            lastTouch.x = event.getX();
                            // The reference moves only after a move is applied.
                            lastTouch.y = event.getY();
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Surface creation and resizing need no handling here; only destruction is passed on to
     * SDLActivity, which is paused before being told the surface is gone.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

      
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 暂停应用渲染事件
        SDLActivity.handlePause();
        SDLActivity.mIsSurfaceReady = false;
        SDLActivity.onNativeSurfaceDestroyed();
    }
}
