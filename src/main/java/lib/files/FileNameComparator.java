package lib.files;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by their names, so AppUtils.listFilesFiltered returns a directory listing in name
 * order.
 */
public class FileNameComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return a.getName().compareTo(b.getName());
    }
}
