/*
 * Builds and sends waypoint packets from the manager's waypoints list. It reads
 * sentWayPointIndices, which another thread fills, to decide which points are still pending and
 * when to stop and call the callback.
 */
package app.device;

import android.util.Log;

import app.gl.frame.WayPoint;
import app.util.StringUtils;
import app.util.AppUtils;
import app.util2.CoordTransform;

import org.libsdl.app.FlySendWayPointInfo;
import org.libsdl.app.SDLActivity;

/**
 * Sends waypoints to the aircraft one at a time, 20 ms apart. It repeats until every index that is
 * sent appears in sentWayPointIndices or the manager stops running.
 */
public class WayPointSender implements Runnable {
    public final FlySendManager manager;
    /**
     * Stored in every waypoint packet. Each point supplies its own position, hover time and speed.
     */
    public final int altitude;

    public WayPointSender(FlySendManager manager, int altitude) {
        this.manager = manager;
        this.altitude = altitude;
    }

    @Override
    public void run() {
        while (true) {
            if (!manager.running) {
                return;
            }
            // At most the first 31 waypoints are sent. With an empty waypoint list and no sent
            // indices, the sizes are both 0, so the loop exits at once and the callback still
            // fires.
            if (manager.sentWayPointIndices.size() == Math.min(manager.waypoints.size(), 31)) {
                break;
            }
            int count = Math.min(manager.waypoints.size(), 31);
            int i = 0;
            // A running flag that turns false ends this pass early. The outer loop then returns
            // without calling the callback.
            while (i < count && manager.running) {
                if (manager.sentWayPointIndices.indexOf(i) == -1) {
                    WayPoint point = manager.waypoints.get(i);
                    // Points inside mainland China are converted from WGS-84 to GCJ-02 before
                    // scaling. All other points keep their raw coordinates.
                    if (CoordTransform.isInMainlandChina(point.latitude, point.longitude)) {
                        double[] pointGPS = CoordTransform.wgs84ToGcj02(point.latitude, point.longitude);
                        // Degrees are scaled by 10^7 and truncated toward zero, so a latitude of
                        // 22.5 becomes 225000000.
                        manager.wayPointInfo.setPointGpsLat((new Double(pointGPS[0] * 10000000)).intValue());
                        manager.wayPointInfo.setPointGpsLon((new Double(pointGPS[1] * 10000000)).intValue());
                    } else {
                        manager.wayPointInfo.setPointGpsLat((new Double(point.latitude * 10000000)).intValue());
                        manager.wayPointInfo.setPointGpsLon((new Double(point.longitude * 10000000)).intValue());
                    }

                    manager.wayPointInfo.setPointAltitude(altitude);
                    manager.wayPointInfo.setPointNum(i);

                    manager.wayPointInfo.setPointTime(point.hoverTime);
                    // Speed is sent in tenths, so a speed of 5 becomes 50.
                    manager.wayPointInfo.setPointSpeed(point.speed * 10);

                    FlySender sender = manager.packetSender;
                    FlySendWayPointInfo info = manager.wayPointInfo;
                    Log.i("FlySendDisposable", "sendWayPointInfo old：" + info.toString());
                    // In mode 4 the payload gets a 4-byte header whose last byte is its length. In
                    // other modes the payload is sent as is. The log below prints getData without
                    // the header in both cases.
                    if (sender.mode == 4) {
                        SDLActivity.getFlySendWayPointData(info);
                        byte[] data = info.getData();
                        int len = data.length;
                        byte[] header = new byte[]{(byte) 0x48, 0, (byte) 0x04, (byte) len};
                        byte[] bytes = new byte[len + 4];
                        System.arraycopy(header, 0, bytes, 0, 4);
                        System.arraycopy(data, 0, bytes, 4, data.length);
                        sender.sendPacket(bytes);
                    } else {
                        SDLActivity.getFlySendWayPointData(info);
                        sender.sendPacket(info.getData());
                    }

                    Log.i("FlySendDisposable", StringUtils.prefixOf("sendWayPointInfo：")
                            .append(info.getLength())
                            .append(" ").append(AppUtils.bytesToSpacedHex(info.getData())).append("\n")
                            .append(info.toString())
                            .toString());
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // the same point is sent again until it is acknowledged
                    continue;
                }
                i++;
            }
        }

        // Reached only by the break above. A stop caused by running turning false returns before
        // this point.
        if (manager.callback != null) {
            manager.callback.onWayPointsSent();
        }
    }
}
