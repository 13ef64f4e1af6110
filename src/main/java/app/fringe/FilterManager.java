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

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the per-filter id tables. nameIds and iconIds have 19 entries, one for each index 0–18.
 * labelIds has 16 entries, for indices 1–16.
 */
public class FilterManager {
	public static FilterManager instance;
	public FilterManager(){
        // Keep this table the same length and order as iconIds, since both are read by the same
        // filter index.
        nameIds = new int[]{
                2131820774,
                2131820775,
                2131820776,
                2131820785,
                2131820786,
                2131820787,
                2131820788,
                2131820789,
                2131820790,
                2131820791,
                2131820792,
                2131820777,
                2131820778,
                2131820779,
                2131820780,
                2131820781,
                2131820782,
                2131820783,
                2131820784
        };
        // filterIds is copied from iconIds. The field initializers have already run before this
        // constructor body, so iconIds is filled here.
        for (int i = 0; i < iconIds.length; i++) {
            filterIds.add(iconIds[i]);
        }
    }
	/**
	 * Creates the shared instance on the first call and returns the same object after that.
	 */
	public static FilterManager getInstance(Context context){
		if (instance == null) {
			instance = new FilterManager();
		}
		return instance;
	};

    public int currentIndex = 0;
	/**
	 * Indices 0, 10, 12, 17 and 18 get dedicated filters. Other indices up to 16 overlay a bitmap.
	 * Indices above 18 return null.
	 */
	public GlFilter createFilter(Context context, int index) {
		GlFilter glFilter = null;
        if (0 == index) {
            // Index 0 converts camera YUV planes to RGB and draws the third texture over the
            // result.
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
            glFilter = new BitmapOverlayFilter(bitmap,1.0f);
        }
        return glFilter;
	}
    public List<GlFilter[]> filterGroups = new ArrayList<>();
    public List<Integer> filterIds = new ArrayList<>();
    public int[] labelIds = {
            2131755083,
            2131755084,
            2131755085,
            2131755086,
            2131755073,
            2131755075,
            2131755071,
            2131755074,
            2131755076,
            2131755078,
            2131755089,
            2131755077,
            2131755079,
            2131755081,
            2131755082,
            2131755087
    };
    public int[] iconIds = {
            2131230727,
            2131230737,
            2131230736,
            2131230735,
            2131230734,
            2131230733,
            2131230732,
            2131230731,
            2131230730,
            2131230729,
            2131230728,
            2131230745,
            2131230744,
            2131230743,
            2131230742,
            2131230741,
            2131230740,
            2131230739,
            2131230738
    };
    public int[] nameIds;

    /**
     * Transforms position by textureTransform and passes the three coordinate sets through
     * unchanged.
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

    /**
     * Each plane is sampled from its .r channel and converted with BT.601 video-range
     * coefficients. For example, y=0.0625, u=v=0.5 gives r=g=b=0, which is black. Texture 3 is
     * then composited over that colour as premultiplied alpha: out = c3 + base*(1-c3.a). With
     * c3.a=0 the camera colour is unchanged, and with c3.a=1 only c3 shows.
     */
    private static String getYuvFragmentSharder() {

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
