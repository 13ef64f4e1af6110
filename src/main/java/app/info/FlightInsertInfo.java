/*
 * Flight summary record: id, flight time as text, maximum distance, height and speed, photo and
 * recording counts, a gpx string and an app id. No constructor sets these fields, so they start at
 * zero or null.
 */
package app.info;

public class FlightInsertInfo {

    public int id;
    public String flyTime;
    public float maxDistance;
    public float maxHeight;
    public float maxSpeed;
    public int photoCount;
    public int recordCount;
    public String gpx;
    public int appId;


    @Override
    public String toString() {
        return "FlightInsertInfo{" +
                "id=" + id +
                ", flyTime='" + flyTime + '\'' +
                ", maxDistance=" + maxDistance +
                ", maxHeight=" + maxHeight +
                ", maxSpeed=" + maxSpeed +
                ", photoCount=" + photoCount +
                ", recordCount=" + recordCount +
                ", gpx='" + gpx + '\'' +
                ", appId=" + appId +
                '}';
    }
}
