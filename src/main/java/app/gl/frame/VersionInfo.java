/*
 * Versioned item with an id, English and Chinese names and a version string. versionInt is not set
 * by the constructor and stays 0 until assigned directly.
 */
package app.gl.frame;

public class VersionInfo {
    public VersionInfo(int id, String en, String cn, String version) {
        this.id = id;
        this.enName = en;
        this.cnName = cn;
        this.version = version;
    }

    public int id;
    public String enName;
    public String cnName;
    public String version;
    public int versionInt;

    @Override
    public String toString() {
        return "VersionInfo{" +
                "id=" + id +
                ", en='" + enName + '\'' +
                ", cn='" + cnName + '\'' +
                ", version='" + version + '\'' +
                ", versionInt=" + versionInt +
                '}';
    }
}
