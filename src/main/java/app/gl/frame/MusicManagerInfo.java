/*
 * Wraps a music choice that is either a local AacFileInfo or a MusicInfo, picked by isLocal, and
 * resolves the file path and duration from whichever side is active. The no-argument constructor
 * leaves isLocal false, so localPath and musicInfo must be set by the caller; the AacFileInfo
 * constructor sets isLocal true.
 */
package app.gl.frame;

import java.io.File;
import java.io.Serializable;

import org.libsdl.app.MusicInfo;

public class MusicManagerInfo implements Serializable {
    public boolean isLocal;
    public AacFileInfo aacInfo; //only for isLocal = true;
    public MusicInfo musicInfo; //only for isLocal = false;
    public String localPath;

    public MusicManagerInfo() {
    }

    public MusicManagerInfo(AacFileInfo aacInfo) {
        this.aacInfo = aacInfo;
        this.isLocal = true;
    }

    /**
     * Returns the path only if it is non-null and the file exists on disk, otherwise null; local
     * entries read aacInfo.path and others read localPath, so aacInfo must be non-null when
     * isLocal is true.
     */
    public String getLocalPath() {
        if (isLocal) {
            if (aacInfo.path != null) {
                File file = new File(aacInfo.path);
                if (file.exists()) {
                    return aacInfo.path;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            if (localPath != null) {
                File file = new File(localPath);
                if (file.exists()) {
                    return localPath;
                } else {
                    return null;
                }
            } else {
                return null;
            }

        }
    }

    public int getDuration() {
        // Local entries return aacInfo.time as stored; others need musicInfo non-null, and the int
        // cast truncates, so 185999 becomes 185.
        return isLocal ? aacInfo.time : (int) (musicInfo.getDuration() / 1000); // milliseconds to seconds
    }

    @Override
    public String toString() {
        return "MusicManagerInfo{" +
                "isCollection=" + false +
                ", localPath='" + localPath + '\'' +
                ", musicInfo=" + musicInfo +
                ", aacInfo=" + aacInfo +
                ", isLocal=" + isLocal +
                '}';
    }
}
