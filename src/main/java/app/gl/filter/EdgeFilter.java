/*
 * Marks edges in a YUV frame as a black-and-white mask. Its fragment shader converts nine
 * neighbouring samples to RGB and weights them with the four-neighbour Laplacian kernel. It then
 * averages the three channels of the result and sets every colour channel to 1 where that average
 * reaches the threshold uniform and to 0 elsewhere. Last, it scales the whole colour by 0.99. The
 * vertex side, texture binding and drawing come from GlFilter; this class only adds the threshold
 * uniform, whose value bindLocations queues to be set on the next draw.
 */
package app.gl.filter;

import android.opengl.GLES20;

/**
 * 边沿检测滤镜
 */
public class EdgeFilter extends GlFilter {
	/**
	 * Reaches the shader only through the task queued in bindLocations; assigning this field
	 * afterwards does not change the uniform by itself.
	 */
	public float threshold;    
	public int thresholdLocation;
	
	public boolean thresholdReady = false;

	public EdgeFilter(float threshold) {
        // Neighbours sit at offsets of ±1/512 in texture coordinates whatever the texture size,
        // and the kernel is 0,1,0 / 1,-4,1 / 0,1,0. In a flat area all nine samples are equal, so
        // the sum is 4c − 4c = 0 and the pixel is black for any positive threshold. With a centre
        // of 0.2 and four neighbours of 0.6 the sum is 2.4 − 0.8 = 1.6, so a threshold of 0.5
        // gives 0.99. A centre brighter than its neighbours gives a negative sum and stays black.
        // Alpha is set to 1.0 and then also scaled to 0.99.
        super("attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}",
                "precision mediump float;uniform sampler2D tex_y;uniform sampler2D tex_u;uniform sampler2D tex_v;varying vec2 textureCoordinate;uniform lowp float threshold;\n//\u516c\u5f0f\u8f6c\u7801\nvoid getRgbByYuv(in float y, in float u, in float v, inout float r, inout float g, inout float b){  \n    //\n    y = 1.164*(y - 0.0625);\n    u = u - 0.5;\n    v = v - 0.5;\n    //\n    r = y + 1.596023559570*v;\n    g = y - 0.3917694091796875*u - 0.8129730224609375*v;\n    b = y + 2.017227172851563*u;\n}vec4 getTmpColor(vec2 offset){    float r,g,b;\n    float y = texture2D(tex_y, textureCoordinate+ offset.xy/512.0).r;\n    float u = texture2D(tex_u, textureCoordinate+ offset.xy/512.0).r;\n    float v = texture2D(tex_v, textureCoordinate+ offset.xy/512.0).r;\n    y = 1.164*(y - 0.0625);\n    u = u - 0.5;\n    v = v - 0.5;\n    //\n    r = y + 1.596023559570*v;\n    g = y - 0.3917694091796875*u - 0.8129730224609375*v;\n    b = y + 2.017227172851563*u;\n    return vec4(r,g,b, 1.0);}void main() {   //\u7ed9\u51fa\u5377\u79ef\u5185\u6838\u4e2d\u5404\u4e2a\u5143\u7d20\u5bf9\u5e94\u50cf\u7d20\u76f8\u5bf9\u4e8e\u5f85\u5904\u7406\u50cf\u7d20\u7684\u7eb9\u7406\u5750\u6807\u504f\u79fb\u91cf\n   vec2 offset0=vec2(-1.0,-1.0); vec2 offset1=vec2(0.0,-1.0); vec2 offset2=vec2(1.0,-1.0);\n   vec2 offset3=vec2(-1.0,0.0); vec2 offset4=vec2(0.0,0.0); vec2 offset5=vec2(1.0,0.0);\n   vec2 offset6=vec2(-1.0,1.0); vec2 offset7=vec2(0.0,1.0); vec2 offset8=vec2(1.0,1.0); \n   //\u5377\u79ef\u5185\u6838\u4e2d\u5404\u4e2a\u4f4d\u7f6e\u7684\u503c\n   float kernelValue0 = 0.0; float kernelValue1 = 1.0; float kernelValue2 = 0.0;\n   float kernelValue3 = 1.0; float kernelValue4 = -4.0; float kernelValue5 = 1.0;\n   float kernelValue6 = 0.0; float kernelValue7 = 1.0; float kernelValue8 = 0.0;\n   const float scaleFactor = 0.99;//\u7ed9\u51fa\u6700\u7ec8\u6c42\u548c\u65f6\u7684\u52a0\u6743\u56e0\u5b50(\u4e3a\u8c03\u6574\u4eae\u5ea6)\n   vec4 sum;//\u6700\u7ec8\u7684\u989c\u8272\u548c\n   vec4 cTemp0=getTmpColor(offset0);    vec4 cTemp1=getTmpColor(offset1);    vec4 cTemp2=getTmpColor(offset2);    vec4 cTemp3=getTmpColor(offset3);    vec4 cTemp4=getTmpColor(offset4);    vec4 cTemp5=getTmpColor(offset5);    vec4 cTemp6=getTmpColor(offset6);    vec4 cTemp7=getTmpColor(offset7);    vec4 cTemp8=getTmpColor(offset8);    sum =kernelValue0*cTemp0+kernelValue1*cTemp1+kernelValue2*cTemp2+\n    kernelValue3*cTemp3+kernelValue4*cTemp4+kernelValue5*cTemp5+\n    kernelValue6*cTemp6+kernelValue7*cTemp7+kernelValue8*cTemp8; \n    float tmp = (sum[0] + sum[1] + sum[2]) / 3.0; \n    sum[0]=step(threshold,tmp);     sum[1]=step(threshold,tmp);     sum[2]=step(threshold,tmp);     sum[3] = 1.0;    gl_FragColor = sum * scaleFactor; //\u8fdb\u884c\u4eae\u5ea6\u52a0\u6743\u540e\u5c06\u6700\u7ec8\u989c\u8272\u4f20\u9012\u7ed9\u7ba1\u7ebf\n}");
        this.threshold = threshold;
	}
	
	/**
	 * Runs from GlFilter.init; super.bindLocations must come first because it links the program
	 * whose threshold location is looked up here.
	 */
	@Override
	public void bindLocations() {
		super.bindLocations();
		thresholdLocation = GLES20.glGetUniformLocation(program, "threshold");
		thresholdReady = true;
		float curThreshold = threshold;
		this.threshold = curThreshold;
		if(thresholdReady) {
			// Queued rather than called directly, because glUniform1f targets whichever program is
			// in use; drawFrame runs the queue right after glUseProgram(program).
			setUniformFloat(thresholdLocation, curThreshold);
		}
	}
}
