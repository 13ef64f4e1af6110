/*
 * Serializable record for a stored audio file entry: local id, path, time, display name and file
 * name. aacType is not taken by the five-argument constructor, so it stays 0 unless assigned
 * directly. toString labels its output AACInfo.
 */
package app.gl.frame;

import java.io.Serializable;

public class AacFileInfo implements Serializable {

    public int localId;
    public String path;
    public int time;
    public String name;
    public String fileName;
    public int aacType;

    public AacFileInfo() {
    }

    public AacFileInfo(int localId, String path, int time,String name,String fileName) {
        this.localId = localId;
        this.path = path;
        this.time = time;
        this.name = name;
        this.fileName = fileName;
    }


    @Override
    public String toString() {
        return "AACInfo{" +
                "localId=" + localId +
                ",path='" + path + '\'' +
                ", time=" + time +
                ", name='" + name + '\'' +
                ", fileName='" + fileName + '\'' +
                ", aacType=" + aacType +
                '}';
    }
}
