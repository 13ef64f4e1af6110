/*
 * Holds three integers: camera style, phoneCamera and droneCamera. toString puts no separator
 * between values and the next label, e.g. CameraStyleInfo{
 * cameraStyle:1phoneCamera:0droneCamera:2}.
 */
package app.gl.frame;

public class CameraStyleInfo {

    public CameraStyleInfo(int cameraStyle, int phoneCamera, int droneCamera) {
        this.cameraStyle = cameraStyle;
        this.phoneCamera = phoneCamera;
        this.droneCamera = droneCamera;
    }

    public int cameraStyle;
    public int phoneCamera;
    public int droneCamera;

    @Override
    public String toString() {
        return  "CameraStyleInfo{"  +
                " cameraStyle:"  + cameraStyle +
                "phoneCamera:"  + phoneCamera +
                "droneCamera:"  + droneCamera +'}';
    }
}
