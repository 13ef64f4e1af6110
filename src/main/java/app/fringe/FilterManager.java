/*
 * Builds GPU filters for a numbered filter list and holds the resource ids that list shows. One
 * shared manager is created on the first getInstance call. Its field initializers fill the label
 * and icon tables, and then the constructor sets the name ids and copies every icon id into
 * filterIds. createFilter maps an index to a new filter: a few fixed indices get dedicated
 * filters, and index 0 gets a YUV-to-RGB shader that also composites a third texture. Other
 * indices up to 16 overlay a bitmap decoded from labelIds.
 */
package app.fringe;

import android.content.Context;
import android.graphics.Bitmap;

import app.gl.filter.BitmapOverlayFilter;
import app.gl.filter.EdgeFilter;
import app.gl.filter.GlFilter;
import app.gl.filter.InvertFilter;
import app.gl.filter.PassThroughFilter;
import app.gl.filter.ThresholdFilter;
import app.gl.filter.YuvOverlayFilter;
import app.util.AppUtils;

import com.hy.five.R;
import java.util.ArrayList;
import java.util.List;

public class FilterManager {
	/**
	 * Set by the first getInstance call and reused after that; because it is public, any code can
	 * replace it or set it to null, and the next getInstance then builds a new manager.
	 */
	public static FilterManager instance;
	public FilterManager(){
        // Nineteen name ids, the same count as the entries in iconIds.
        nameIds = new int[]{
                R.string.fil_,
                R.string.fil_0,
                R.string.fil_1,
                R.string.fil_2,
                R.string.fil_3,
                R.string.fil_4,
                R.string.fil_5,
                R.string.fil_6,
                R.string.fil_7,
                R.string.fil_8,
                R.string.fil_9,
                R.string.fil_10,
                R.string.fil_11,
                R.string.fil_12,
                R.string.fil_13,
                R.string.fil_14,
                R.string.fil_15,
                R.string.fil_16,
                R.string.fil_17
        };
        // Field initializers run before the constructor body, so iconIds already holds its
        // nineteen ids here; filterIds ends up with the same ids in the same order, boxed as
        // Integer.
        for (int i = 0; i < iconIds.length; i++) {
            filterIds.add(iconIds[i]);
        }
    }
	/**
	 * The context is never read, so any context, or null, gives the same result; only the first
	 * call constructs anything.
	 */
	public static FilterManager getInstance(Context context){
		if (instance == null) {
			instance = new FilterManager();
		}
		return instance;
	};

    public int currentIndex = 0;
	/**
	 * Each call returns a new filter, or null when nothing matches. The fixed indices are tested
	 * before the label range, so indices 10 and 12 never decode their labels. Example: index 5 is
	 * not fixed and 5 <= 16, so it falls through to the bitmap branch.
	 */
	public GlFilter createFilter(Context context, int index) {
		GlFilter glFilter = null;
        if (0 == index) {
            glFilter = new YuvOverlayFilter(getYuvVertexSharder(), getYuvFragmentSharder());
        } else if (10 == index) {
            glFilter = new ThresholdFilter(0.35f);
        } else if (12 == index) {
            glFilter = new EdgeFilter(0.03f);
        } else if (17 == index) {
            glFilter = new PassThroughFilter();
        } else if (18 == index) {
            glFilter = new InvertFilter();
        } else if (index <= labelIds.length) {
            // remaining indices overlay a title bitmap
            Bitmap bitmap = AppUtils.decryptImageResource(context, labelIds[index - 1]);
            // Index n reads labelIds[n - 1], so index 5 decodes fil_label_5 from position 4; only
            // indices 1 to 16 can reach this line.
            glFilter = new BitmapOverlayFilter(bitmap,1.0f);
        }
        // Null for any index above 18, so callers must check the result before using it.
        return glFilter;
	}
    public List<GlFilter[]> filterGroups = new ArrayList<>();
    public List<Integer> filterIds = new ArrayList<>();
    /**
     * Sixteen raw ids, read by createFilter at position index - 1.
     */
    public int[] labelIds = {
            R.raw.fil_label_1,
            R.raw.fil_label_2,
            R.raw.fil_label_3,
            R.raw.fil_label_4,
            R.raw.fil_label_5,
            R.raw.fil_label_6,
            R.raw.fil_label_7,
            R.raw.fil_label_8,
            R.raw.fil_label_9,
            R.raw.fil_label_10,
            R.raw.fil_label_11,
            R.raw.fil_label_12,
            R.raw.fil_label_13,
            R.raw.fil_label_14,
            R.raw.fil_label_15,
            R.raw.fil_label_16
    };
    /**
     * Nineteen drawable ids, copied in order into filterIds by the constructor.
     */
    public int[] iconIds = {
            R.drawable.ic_filter_0,
            R.drawable.ic_filter_1,
            R.drawable.ic_filter_2,
            R.drawable.ic_filter_3,
            R.drawable.ic_filter_4,
            R.drawable.ic_filter_5,
            R.drawable.ic_filter_6,
            R.drawable.ic_filter_7,
            R.drawable.ic_filter_8,
            R.drawable.ic_filter_9,
            R.drawable.ic_filter_10,
            R.drawable.ic_filter_11,
            R.drawable.ic_filter_12,
            R.drawable.ic_filter_13,
            R.drawable.ic_filter_14,
            R.drawable.ic_filter_15,
            R.drawable.ic_filter_16,
            R.drawable.ic_filter_17,
            R.drawable.ic_filter_18
    };
    public int[] nameIds;

    /**
     * Vertex stage for the index-0 filter: it multiplies position by textureTransform and forwards
     * three texture coordinate sets unchanged; the fragment stage reads only the first and third.
     */
    private static String getYuvVertexSharder() {
        return    "attribute vec4 position;\n"
                + "attribute vec4 inputTextureCoordinate;\n"
                + "attribute vec4 inputTextureCoordinate2;\n"
                + "attribute vec4 inputTextureCoordinate3;\n"
                + "uniform mat4 textureTransform;\n "
                + "\n"
                + "varying vec2 textureCoordinate;\n"
                + "varying vec2 textureCoordinate2;\n"
                + "varying vec2 textureCoordinate3;\n"
                + " \n"
                + "void main()\n"
                + "{\n"
                + "    gl_Position = textureTransform*position;\n"
                + "    textureCoordinate = inputTextureCoordinate.xy;\n"
                + "    textureCoordinate2 = inputTextureCoordinate2.xy;\n"
                + "    textureCoordinate3 = inputTextureCoordinate3.xy;\n"
                + "}";
    }

    private static String getYuvFragmentSharder() {

        // Reads Y, U and V from the red channel of three textures and converts them to RGB in
        // getRgbByYuv, then lays inputImageTexture3 over that color with premultiplied source-over
        // blending. Example: an overlay texel with red 0.2 and alpha 0.25 over a video red of 0.8
        // gives 0.2 + 0.8 × 0.75 = 0.8, and output alpha is 0.25 + 1.0 × 0.75 = 1.0, since video
        // alpha is fixed at 1.0. Each // comment in the string ends at its \n; removing that
        // newline would comment out the GLSL after it.
        String sharder = "precision mediump float;"
                + "uniform sampler2D tex_y;"
                + "uniform sampler2D tex_u;"
                + "uniform sampler2D tex_v;"
                + "varying vec2 textureCoordinate;"
                + "uniform sampler2D inputImageTexture3;\n"
                + "varying vec2 textureCoordinate3;\n"
                + "//公式转码\n"
                + "void getRgbByYuv(in float y, in float u, in float v, inout float r, inout float g, inout float b){  \n"
                + "    //\n"
                + "    y = 1.164*(y - 0.0625);\n"
                + "    u = u - 0.5;\n"
                + "    v = v - 0.5;\n"
                + "    //\n"
                + "    r = y + 1.596023559570*v;\n"
                + "    g = y - 0.3917694091796875*u - 0.8129730224609375*v;\n"
                + "    b = y + 2.017227172851563*u;\n"
                + "}"
                + "void main() {"
                + "    float r,g,b;\n"
                + "    float y = texture2D(tex_y, textureCoordinate).r;\n"
                + "    float u = texture2D(tex_u, textureCoordinate).r;\n"
                + "    float v = texture2D(tex_v, textureCoordinate).r;\n"
                + "    getRgbByYuv(y, u, v, r, g, b);\n"
                + "     lowp vec4 outputColor2  = vec4(r,g,b, 1.0);"
                + " "
                + "     lowp vec4 c3 = texture2D(inputImageTexture3, textureCoordinate3);\n"
                + "     lowp vec4 outputColor3;\n"
                + "     outputColor3.r = c3.r + outputColor2.r * outputColor2.a * (1.0 - c3.a);\n"
                + "     outputColor3.g = c3.g + outputColor2.g * outputColor2.a * (1.0 - c3.a);\n"
                + "     outputColor3.b = c3.b + outputColor2.b * outputColor2.a * (1.0 - c3.a);\n"
                + "     outputColor3.a = c3.a + outputColor2.a * (1.0 - c3.a);\n"
                + "     gl_FragColor = outputColor3 ;\n"
                + "}";

        return sharder;
    }
}
