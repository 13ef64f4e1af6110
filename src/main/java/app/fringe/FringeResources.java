/*
 * Holds static lookup data for 25 fringe entries. Three initialized int arrays of 25 entries each
 * give title, icon and raw resource ids. Eight further fields for layout, clip, scale, bounds,
 * sprite and int-array data are declared without initializers.
 */
package app.fringe;

import android.graphics.RectF;

import com.hy.five.R;

import app.gl.frame.MVClipPortInfo;
import app.gl.frame.MVPictureTextureInfo;
import app.gl.frame.MVScaleParam;
import app.gl.frame.MVViewPortInfo;

import java.util.List;

public class FringeResources {

    /**
     * None of these eight fields has an initializer, so each stays null until some code assigns
     * it. Any reader has to check for null or assign the field first.
     */
    public static MVViewPortInfo[] layoutArray;
    public static List<MVViewPortInfo[]> layoutArrays;
    public static MVClipPortInfo[] scaleArray;
    public static List<MVClipPortInfo[]> scaleArrays;
    public static List<MVScaleParam[]> textureArrays;
    public static RectF bounds;
    public static List<MVPictureTextureInfo> sprites;
    public static List<int[]> intArrayLists;

    /**
     * Holds mv_title_name_1 to _25 in order, so index n holds name number n + 1.
     */
    public static int[] titleIds = {
        R.string.mv_title_name_1, R.string.mv_title_name_2, R.string.mv_title_name_3,
        R.string.mv_title_name_4, R.string.mv_title_name_5, R.string.mv_title_name_6,
        R.string.mv_title_name_7, R.string.mv_title_name_8, R.string.mv_title_name_9,
        R.string.mv_title_name_10, R.string.mv_title_name_11, R.string.mv_title_name_12,
        R.string.mv_title_name_13, R.string.mv_title_name_14, R.string.mv_title_name_15,
        R.string.mv_title_name_16, R.string.mv_title_name_17, R.string.mv_title_name_18,
        R.string.mv_title_name_19, R.string.mv_title_name_20, R.string.mv_title_name_21,
        R.string.mv_title_name_22, R.string.mv_title_name_23, R.string.mv_title_name_24,
        R.string.mv_title_name_25
    };

    /**
     * Icons numbered 001 to 025 in order, with index n holding number n + 1. The count matches
     * titleIds and stringIds.
     */
    public static int[] iconIds = {
        R.drawable.ic_fringe_name_001,
        R.drawable.ic_fringe_name_002, R.drawable.ic_fringe_name_003,
        R.drawable.ic_fringe_name_004, R.drawable.ic_fringe_name_005,
        R.drawable.ic_fringe_name_006, R.drawable.ic_fringe_name_007,
        R.drawable.ic_fringe_name_008, R.drawable.ic_fringe_name_009,
        R.drawable.ic_fringe_name_010, R.drawable.ic_fringe_name_011,
        R.drawable.ic_fringe_name_012, R.drawable.ic_fringe_name_013,
        R.drawable.ic_fringe_name_014, R.drawable.ic_fringe_name_015,
        R.drawable.ic_fringe_name_016, R.drawable.ic_fringe_name_017,
        R.drawable.ic_fringe_name_018, R.drawable.ic_fringe_name_019,
        R.drawable.ic_fringe_name_020, R.drawable.ic_fringe_name_021,
        R.drawable.ic_fringe_name_022, R.drawable.ic_fringe_name_023,
        R.drawable.ic_fringe_name_024, R.drawable.ic_fringe_name_025,
    };

    /**
     * This also holds 25 entries, but index 0 is -1 rather than a resource id. The ids then run
     * fringe_music_1 to _23 and skip to _25, so index 24 holds fringe_music_25. They are the frame
     * pictures, raw files read through AppUtils.decryptImageResource and openRawResource.
     */
    public static int[] stringIds = {
        -1,
        R.raw.fringe_music_1, R.raw.fringe_music_2,
        R.raw.fringe_music_3, R.raw.fringe_music_4,
        R.raw.fringe_music_5, R.raw.fringe_music_6,
        R.raw.fringe_music_7, R.raw.fringe_music_8,
        R.raw.fringe_music_9, R.raw.fringe_music_10,
        R.raw.fringe_music_11, R.raw.fringe_music_12,
        R.raw.fringe_music_13, R.raw.fringe_music_14,
        R.raw.fringe_music_15, R.raw.fringe_music_16,
        R.raw.fringe_music_17, R.raw.fringe_music_18,
        R.raw.fringe_music_19, R.raw.fringe_music_20,
        R.raw.fringe_music_21, R.raw.fringe_music_22,
        R.raw.fringe_music_23,
        R.raw.fringe_music_25
    };
}
