/*
 * Gives AacFileInfo entries a debug string built from the inherited fields; thumbPath is always
 * printed as null.
 */
package app.gl.frame;

public class LocalInfo extends AacFileInfo{
    @Override
    public String toString() {
        return "LocalInfo{" +
                "localId=" + localId +
                ",path='" + path + '\'' +
                ", time=" + time +
                ", name='" + name + '\'' +
                ", fileName='" + fileName + '\'' +
                ", aacType=" + aacType +
                "thumbPath='" + null + '\'' +
                '}';
    }
}
