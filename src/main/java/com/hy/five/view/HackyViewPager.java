/*
 * A ViewPager whose touch interception catches two runtime exceptions thrown by the base
 * implementation and logs them instead of letting them propagate.
 */
package com.hy.five.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException iea){
            Log.e("HackyViewPager", "hacky viewpager error1");
        }catch (ArrayIndexOutOfBoundsException aiea){
            Log.e("HackyViewPager", "hacky viewpager error2");
        }
        // Reached only after one of the two exceptions is caught; returning false leaves the touch
        // to the child views.
        return false;
    }


}
