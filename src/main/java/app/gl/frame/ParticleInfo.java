/*
 * Mutable per-particle record with public float fields for position, the vx/vy/vz and ax/ay/az
 * terms, start and end time, point size, alpha, scale, rotateTime, start offsets and lifeCycle,
 * plus an int color. No method here changes any of them, so every value comes from code that holds
 * the instance.
 */
package app.gl.frame;

public class ParticleInfo {
    public float x;

    public float y;

    public float z;

    public float alpha;

    public float startTime;

    public float endTime;

    public float pointSize;

    public int color;

    public float vx;
    public float vy;
    public float vz;
    public float ax;
    public float ay;
    public float az;
    public float scale;
    public float rotateTime;
    public float startX;
    public float startY;
    public float lifeCycle;

    /**
     * The label reads BaseParticleInfo and scale is printed as scaleWidth and scaleHeight;
     * lifeCycle, startX and startY do not appear at all.
     */
    @Override
    public String toString() {
        // motion, scale, rotation and color are always reported as zero
        return "BaseParticleInfo{" +
                "x=" + x +
                ", y=" + y +
                ", z=" + z +
                ", vx=" + 0.0F +
                ", vy=" + 0.0F +
                ", vz=" + 0.0F +
                ", ax=" + 0.0F +
                ", ay=" + 0.0F +
                ", az=" + 0.0F +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", scaleWidth=" + 0.0F +
                ", scaleHeight=" + 0.0F +
                ", rotateTime=" + 0.0F +
                ", pointSize=" + pointSize +
                ", alpha=" + alpha +
                ", color=" + 0 +
                '}';
    }
}
