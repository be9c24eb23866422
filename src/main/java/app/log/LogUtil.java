/*
 * Builds log tags that carry the "TRuntime." prefix and gates each log level on Log.isLoggable for
 * that tag, so formatting runs only when that level is enabled.
 */
package app.log;

import android.os.Build;
import android.util.Log;

public abstract class LogUtil {
    /**
     * On those older releases Log.isLoggable throws IllegalArgumentException for tags longer than
     * 23 characters, so the prefixed tag goes through concatTag there.
     */
    public static String buildTag(String tag) {
        // Below API 26 the tag is cut to 23 characters
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return concatTag("TRuntime.", tag);
        }
        return "TRuntime." + tag;
    }

    public static String concatTag(String prefix, String suffix) {
        // Example: the 9-character prefix plus a 20-character tag makes 29 characters, cut to the
        // first 23, which keeps 14 characters of the tag.
        String combined = prefix + suffix;
        return combined.length() > 23 ? combined.substring(0, 23) : combined;
    }

    public static void debugFormat(String tag, String format, Object arg) {
        if (Log.isLoggable(buildTag(tag), Log.DEBUG)) {
            String.format(format, arg);
        }
    }

    public static void debugFormatArgs(String tag, String format, Object... args) {
        if (Log.isLoggable(buildTag(tag), Log.DEBUG)) {
            String.format(format, args);
        }
    }

    public static void errorThrowable(String tag, String message, Throwable throwable) {
        Log.isLoggable(buildTag(tag), Log.ERROR);
    }

    public static void infoFormat(String tag, String format, Object arg) {
        if (Log.isLoggable(buildTag(tag), Log.INFO)) {
            String.format(format, arg);
        }
    }

    public static void warnFormat(String tag, String format, Object arg) {
        if (Log.isLoggable(buildTag(tag), Log.WARN)) {
            String.format(format, arg);
        }
    }
}
