package app.gpx;

import java.io.File;
import java.text.SimpleDateFormat;

public class TrackFile {

    /**
     * Formats in the default time zone and carries no zone marker, so a reader must assume the
     * same zone.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public final File file;

    /**
     * Only an existing directory is rejected. A path that does not exist yet is accepted.
     */
    public TrackFile(String filePath) {
        file = new File(filePath);

        if (file.isDirectory()) {
            throw new RuntimeException("The given file is a directory.");
        }
    }
}
