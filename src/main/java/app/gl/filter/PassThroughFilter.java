package app.gl.filter;

/**
 * Shows the video unchanged: the base filter's YUV to RGB shader with no effect on top.
 */
public class PassThroughFilter extends GlFilter {
}
