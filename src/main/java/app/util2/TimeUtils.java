package app.util2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared date formats and time formatting. The formats are not thread-safe; the callers use them
 * from the UI thread or one worker at a time.
 */
public class TimeUtils {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    // Used in file names, so it holds no separators that a file system could reject.
    public static SimpleDateFormat fileTimestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
    public static SimpleDateFormat timestampFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public static Date date = new Date();
    // Start of the interval that the launch screen logs; set and read by LaunchDataLoader.
    public static long lastTime;

    /**
     * The day of millis, e.g. "2024-05-01"; gallery items are grouped by it.
     */
    public static String formatDate(long millis) {
        return dateOnlyFormat.format(new Date(millis));
    }

    /**
     * Minutes and seconds, e.g. 75 gives "01:15"; the minutes keep counting past 59.
     */
    public static String formatDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTimestamp(long millis) {
        return dateFormat.format(new Date(millis));
    }

    public static String formatFileName(long millis) {
        return fileTimestampFormat.format(new Date(millis));
    }
}
