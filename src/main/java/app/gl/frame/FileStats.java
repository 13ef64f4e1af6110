/*
 * Holds a last-modified time and a length, both 0 until assigned directly.
 */
package app.gl.frame;

import java.io.File;

public class FileStats {
    public FileStats() {
    }

    public FileStats(File file) {
    }

    public long lastModified;
    public long length;
}
