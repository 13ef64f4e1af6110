/*
 * Holds the app Context and two parallel tables of Android resource ids, one drawable and one
 * string per entry.
 */
package app.ar.model;

import android.content.Context;
import com.hy.five.R;

public class ArResources {
    /**
     * A static slot for a shared instance; the constructor does not fill it.
     */
    public static ArResources AR;
    public Context context;

    // drawable resource ids
    public int[] drawableIds = new int[]{
            R.drawable.ic_ar_0,
            R.drawable.ic_ar_6,
            R.drawable.ic_ar_7,
            R.drawable.ic_ar_1,
            R.drawable.ic_ar_2,
            R.drawable.ic_ar_3,
            R.drawable.ic_ar_4,
            R.drawable.ic_ar_5,
            R.drawable.ic_ar_8,
            R.drawable.ic_ar_9,
            R.drawable.ic_ar_10};

    // string resource ids
    public int[] stringIds = new int[]{
            R.string.ar_0,
            R.string.ar_6,
            R.string.ar_7,
            R.string.ar_1,
            R.string.ar_2,
            R.string.ar_3,
            R.string.ar_4,
            R.string.ar_5,
            R.string.ar_8,
            R.string.ar_9,
            R.string.ar_10};

    /**
     * Index i in drawableIds and stringIds uses the same suffix, so both arrays must keep the same
     * order and the same length of 11.
     */
    public ArResources(Context context) {
        this.context = context;
    }
}
