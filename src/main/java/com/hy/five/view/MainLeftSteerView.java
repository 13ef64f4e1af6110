/*
 * Left-hand steer view: it differs from its parent only by marking itself left, so the base image
 * comes from the first bitmap resource.
 */
package com.hy.five.view;

import android.content.Context;
import android.util.AttributeSet;

public class MainLeftSteerView extends MainBaseSteerView {
    public MainLeftSteerView(Context context) {
        super(context);
    }

    public MainLeftSteerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainLeftSteerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyDirection() {
        isLeft = true;
    }
}
