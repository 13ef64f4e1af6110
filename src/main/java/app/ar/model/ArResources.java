package app.ar.model;

import android.content.Context;

public class ArResources {
    /**
     * Static and null until some caller assigns it; the constructor never sets it.
     */
    public static ArResources AR;
    public Context context;

    // drawable resource ids
    public int[] drawableIds = new int[]{
            2131231776,
            2131231390,
            2131231391,
            2131231057,
            2131231324,
            2131231288,
            2131231269,
            2131231807,
            2131231854,
            2131231093,
            2131230942};

    // string resource ids
    public int[] stringIds = new int[]{
            2131820583,
            2131820590,
            2131820591,
            2131820584,
            2131820586,
            2131820587,
            2131820588,
            2131820589,
            2131820592,
            2131820593,
            2131820585};

    /**
     * Both arrays hold 11 entries, so any index from 0 to 10 is valid in each.
     */
    public ArResources(Context context) {
        this.context = context;
    }
}
