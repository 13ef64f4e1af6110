package app.fly.db;

/**
 * One flight of fly_table (FlyDbHelper): when and where it started, how long it took (minutes, as
 * text), its maxima, the photos and videos taken, and its GPX track. networkId is the record's id
 * on the maker's cloud, 0 until TcpManager has uploaded it.
 */
public class FlyRecord {
    public int id;
    public int networkId;
    public int appId;
    public String gpxPath;
    public String date;
    public String startTime;
    public String location;
    public String duration;
    public float distance;
    public float altitude;
    public float speed;
    public int photoCount;
    public int videoCount;
}
