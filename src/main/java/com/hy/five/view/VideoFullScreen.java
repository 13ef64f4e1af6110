/*
 * Measures a VideoView to fill the space its parent offers instead of the size the superclass
 * measures for the video.
 */
package com.hy.five.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VideoFullScreen extends VideoView {

    public VideoFullScreen(Context context) {
        super(context);
    }

    public VideoFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoFullScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize with 0 returns the spec size under AT_MOST or EXACTLY and 0 under
        // UNSPECIFIED, overriding the size measured by super.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
