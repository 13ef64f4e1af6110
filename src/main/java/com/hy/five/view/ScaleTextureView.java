/*
 * Forwards every touch event on a TextureView to a ScaleDetector and registers itself as that
 * detector's ScaleTarget listener. It exposes a transform matrix plus scale, center and offset
 * fields for the detector to work with. Every constructor builds the detector and resets the
 * transform, and a size change moves the center to the middle of the view.
 */
package com.hy.five.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import app.gesture.GestureDetectorBase;
import app.gesture.ScaleDetector;
import app.gesture.ScaleTarget;

/**
 * 支持手指缩放的TextureView
 **/
public class ScaleTextureView extends TextureView implements ScaleTarget {

    /**
     * Created by every constructor. onTouchEvent returns its result, so the detector decides
     * whether an event is consumed.
     */
    public GestureDetectorBase touchHandler;
    public Matrix transformMatrix;

    /**
     * x轴缩放，控制图像大小缩放
     */
    public float scaleX = 1.0f;
    /**
     * y轴缩放，控制图像大小缩放
     */
    public float scaleY = 1.0f;

    /**
     * 中心点坐标
     */
    public int centerX = 0, centerY = 0;
    /**
     * 平移距离
     */
    public int offsetX = 0, offsetY = 0;


    public ScaleTextureView(Context context) {
        super(context);
        initTouchHandler(context);
    }

    public ScaleTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchHandler(context);
    }

    public ScaleTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchHandler(context);
    }

    public void initTouchHandler(Context context){
        touchHandler = new ScaleDetector(context);
        touchHandler.listener = this;
        //初始化缩放矩阵
        transformMatrix = new Matrix();
        transformMatrix.setScale(1,1);
        // setTranslate replaces the whole matrix, so the transform ends up as scale 1 with no
        // shift.
        transformMatrix.setTranslate(0,0);
        setTransform(transformMatrix);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Center in view pixels, e.g. a view 1080 wide gives 540.
        centerX = getWidth()/2;
        centerY = getHeight()/2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //交给手势处理
        return touchHandler.onTouchEvent(event);
    }
}
