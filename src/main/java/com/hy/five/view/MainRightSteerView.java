/*
 * Right-hand variant of the base steering view: each constructor passes straight through, and
 * applyDirection sets the inherited isLeft flag to false.
 */
package com.hy.five.view;

import android.content.Context;
import android.util.AttributeSet;

public class MainRightSteerView extends MainBaseSteerView {

	public MainRightSteerView(Context context) {
		super(context);
	}

	public MainRightSteerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainRightSteerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void applyDirection() {
		isLeft = false;
	}

}
