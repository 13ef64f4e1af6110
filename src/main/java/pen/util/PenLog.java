package pen.util;

import android.util.Log;

import app.util.StringUtils;

public class PenLog {
    /**
     * This sets printer and defaultPrinter to the same Log.println lambda. Replace printer to
     * redirect output, and defaultPrinter keeps the original.
     */
    public static LogPrinter printer = PenLog.defaultPrinter = (level, tag, msg) -> Log.println(level, tag, msg);

    /** minimum printing log level */
    public static int minLevel = 2;

    /**
     * This defaults to false, so nothing is printed until it is set.
     */
    public static boolean enabled;

    public static LogPrinter defaultPrinter;

    public static void log(String prefix, int logLevel, Throwable throwable, String format, Object... params) {
        if (enabled && logLevel >= minLevel) {
            // format is used only when params are given, so a '%' with no params prints as
            // written. With params, a bad format throws from String.format.
            String msg = params.length == 0 ? format : String.format(format, params);
            String msgToLog;

            // An empty message without a throwable logs nothing.
            if (msg == null || msg.length() == 0) {
                if (throwable == null) {
                    return;
                }

                msgToLog = Log.getStackTraceString(throwable);
            } else if (throwable == null) {
                msgToLog = msg;
            } else {
                msgToLog = StringUtils.concatToBuilder(msg, "\n").append(Log.getStackTraceString(throwable)).toString();
            }

            // Every line, including stack trace lines, becomes its own printer call with the same
            // level and tag.
            String[] messages = msgToLog.split("\n");
            for (String message : messages) {
                printer.println(logLevel, prefix, message);
            }
        }
    }

    /** Logs the given message at debug level. */
    public static void debug(String tag, String msg, Object... data) {
        log(StringUtils.concat("PenBleSDK-", tag), Log.DEBUG, null, msg, data);
    }

    /** Logs the given message at error level. */
    public static void error(String tag, String msg, Object... data) {
        log(StringUtils.concat("PenBleSDK-", tag), Log.ERROR, null, msg, data);
    }

    /** Logs the given message and the throwable at error level. */
    public static void error(String tag, Throwable throwable, String msg, Object... data) {
        log(StringUtils.concat("PenBleSDK-", tag), Log.ERROR, throwable, msg, data);
    }

    public static void errorThrowable(String tag, Throwable throwable) {
        // The message becomes the format with no params, so '%' in it is not interpreted. A null
        // message logs the stack trace alone.
        log(StringUtils.concat("PenBleSDK-", tag), Log.ERROR, throwable, throwable.getMessage());
    }

    /** Logs the given message at info level. */
    public static void info(String tag, String msg, Object... data) {
        log(StringUtils.concat("PenBleSDK-", tag), Log.INFO, null, msg, data);
    }

    /** Logs the given message at verbose level. */
    public static void verbose(String tag, String msg, Object... data) {
        log(StringUtils.concat("PenBleSDK-", tag), Log.VERBOSE, null, msg, data);
    }

    /** Logs the given message at warn level. */
    public static void warn(String tag, String msg, Object... data) {
        log(StringUtils.concat("PenBleSDK-", tag), Log.WARN, null, msg, data);
    }

    /** Logs the given message at warn level. */
    public static void warnThrowable(String tag, Throwable throwable, String msg, Object... data) {
        log(StringUtils.concat("PenBleSDK-", tag), Log.WARN, throwable, msg, data);
    }

    public interface LogPrinter {
        void println(int level, String tag, String msg);
    }
}
