/*
 * Route point with latitude and longitude as doubles and integer height, speed and hover time, all
 * set at construction.
 */
package app.gl.frame;

public class WayPoint {
    public WayPoint(double latitude, double longitude, int height, int speed, int hoverTime) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.height = height;
        this.speed = speed;
        this.hoverTime = hoverTime;

    }

    public int height;
    public double latitude;
    public double longitude;
    //航线速度
    public int speed;
    //该点悬停时间
    public int hoverTime;

    /**
     * Longitude runs straight into the height label, e.g. wayPoint[LatLon:1.0,2.0height:10;
     * speed:5; hoverTime:3];
     */
    @Override
    public String toString() {
        return "wayPoint[" +
                "LatLon:" + latitude + "," + longitude +
                "height:" + height + "; speed:" + speed +
                "; hoverTime:" + hoverTime +
                  "];" ;
    }
}
