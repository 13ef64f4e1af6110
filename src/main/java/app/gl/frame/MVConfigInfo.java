/*
 * Holds one named config entry: whether it is enabled, plus a path and a file name, all set by the
 * constructor.
 */
package app.gl.frame;

public class MVConfigInfo {

    public String name;
    public boolean enabled;
    public String path;
    public String fileName;

    public MVConfigInfo(String name, boolean enabled, String path, String fileName) {
        this.name = name;
        this.enabled = enabled;
        this.path = path;
        this.fileName = fileName;
    }
}
