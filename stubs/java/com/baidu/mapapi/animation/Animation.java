/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served: a map renderer that
 * cannot be had here. It keeps the state the app sets (centre, zoom, overlays) and draws no map.
 */
package com.baidu.mapapi.animation;

public class Animation {
    public enum RepeatMode {RESTART, REVERSE}

    public long duration;
    public RepeatMode repeatMode = RepeatMode.RESTART;
    public int repeatCount;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
}
