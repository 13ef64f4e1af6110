/*
 * Links a platform factory id to a platform id. The id entry in toString is the constant 0.
 */
package app.info;

public class PlatformFactoryInfo {

    public int platformFactoryId;
    public int platformId;


    @Override
    public String toString() {
        return "PlatformFactoryInfo{" +
                "id=" + 0 +
                ", platformId=" + platformId +
                ", platformFactoryId=" + platformFactoryId +
                '}';
    }
}
