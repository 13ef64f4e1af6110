/*
 * One static, shared ViewGroup.LayoutParams slot, null until a caller assigns it.
 */
package app.util2;

import android.view.ViewGroup;

public class LayoutParamsHolder {
    public static ViewGroup.LayoutParams layoutParams;
}
