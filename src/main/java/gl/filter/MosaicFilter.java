package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Lays the video out as square mosaic tiles: each tile takes the colour at its centre, and a dark
 * grout line runs along the tile edges. tileSize is the tile width as a part of the frame width.
 */
public class MosaicFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float tileSize;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec2 tile = vec2(tileSize, tileSize * 1280.0 / 720.0);\n" +
            "    vec2 cell = textureCoordinate / tile;\n" +
            "    vec3 rgb = clamp(yuvToRgb((floor(cell) + 0.5) * tile), 0.0, 1.0);\n" +
            "    vec2 inTile = fract(cell);\n" +
            "    float grout = step(0.08, inTile.x) * step(0.08, inTile.y);\n" +
            "    gl_FragColor = vec4(rgb * mix(0.55, 1.0, grout), 1.0);\n" +
            "}\n";

    public float tileSize = 0.03f;
    public int tileSizeLocation;

    public MosaicFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        tileSizeLocation = GLES20.glGetUniformLocation(program, "tileSize");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(tileSizeLocation, tileSize);
    }

    /**
     * The first filter parameter is the tile width; 0 keeps the current one.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        float value = fringeTextureInfo.getFilterOtherParam()[0];
        if (value > 0.0f) {
            tileSize = value;
            setUniformFloat(tileSizeLocation, tileSize);
        }
    }
}
