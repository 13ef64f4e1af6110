/*
 * Turns a YUV frame into a black-and-white image by a brightness cut-off: the fragment shader
 * converts each sample to RGB, averages r, g and b, and outputs white where the average is at or
 * below the threshold uniform and black above it. Everything else comes from GlFilter;
 * bindLocations adds the threshold lookup and queues its value for the next draw.
 */
package app.gl.filter;

import android.opengl.GLES20;

/**
 * 阈值滤镜
 */
public class ThresholdFilter extends GlFilter {
	public float threshold;    
	public int thresholdLocation;
	
	public boolean thresholdReady = false;

	public ThresholdFilter(float threshold) {
        // step(tmp, threshold) is 1 when threshold ≥ tmp: with threshold 0.5, an average of 0.3
        // gives white and 0.7 gives black, the reverse of EdgeFilter's step(threshold, tmp).
        super("attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}",
                "precision mediump float;uniform sampler2D tex_y;uniform sampler2D tex_u;uniform sampler2D tex_v;varying vec2 textureCoordinate;uniform lowp float threshold;\n//\u516c\u5f0f\u8f6c\u7801\nvoid getRgbByYuv(in float y, in float u, in float v, inout float r, inout float g, inout float b){  \n    //\n    y = 1.164*(y - 0.0625);\n    u = u - 0.5;\n    v = v - 0.5;\n    //\n    r = y + 1.596023559570*v;\n    g = y - 0.3917694091796875*u - 0.8129730224609375*v;\n    b = y + 2.017227172851563*u;\n}void main() {    float r,g,b;\n    float y = texture2D(tex_y, textureCoordinate).r;\n    float u = texture2D(tex_u, textureCoordinate).r;\n    float v = texture2D(tex_v, textureCoordinate).r;\n    getRgbByYuv(y, u, v, r, g, b);\n\n    float tmp = (r + g + b) / 3.0; \n    r=step(tmp,threshold);     g=step(tmp,threshold);     b=step(tmp,threshold);     gl_FragColor = vec4(r,g,b, 1.0); }");
        this.threshold = threshold;
	}
	
	@Override
	public void bindLocations() {
		super.bindLocations();
		thresholdLocation = GLES20.glGetUniformLocation(program, "threshold");
		thresholdReady = true;
		float curThreshold = threshold;
		this.threshold = curThreshold;
		if(thresholdReady) {
			// Queued so the value is set after drawFrame's glUseProgram, not against whatever
			// program is current now.
			setUniformFloat(thresholdLocation, curThreshold);
		}
	}
}
