/*
 * Sorts files oldest first by lastModified via Long.compare, which cannot overflow as subtraction
 * could; missing files report 0 and sort first.
 */
package app.systemlog.compare;

import java.io.File;
import java.util.Comparator;

/**
 * LogFileComparator — orders files by last-modified time, oldest first.
 */
public final class LogFileComparator implements Comparator {
    public static final LogFileComparator INSTANCE = new LogFileComparator();
    @Override public final int compare(Object a, Object b) {
        File f1 = (File) a;
        File f2 = (File) b;
        return Long.compare(f1.lastModified(), f2.lastModified());
    }
}
