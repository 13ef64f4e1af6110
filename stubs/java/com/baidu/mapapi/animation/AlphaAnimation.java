/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served: a map renderer that
 * cannot be had here. It keeps the state the app sets (centre, zoom, overlays) and draws no map.
 */
package com.baidu.mapapi.animation;

public class AlphaAnimation extends Animation {
    public final float fromAlpha;
    public final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }
}
