/*
 * Static helpers plus a lazily created singleton. Its two instance methods read DownloadManager's
 * current config on every call and cache nothing, so a config set after getInstance is still seen.
 * toFileName gives each URL a stable name, and isNonVideoType sorts a response into playlist or
 * media.
 */
package video.download.utils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

import video.download.DownloadConfig;
import video.download.DownloadManager;

/**
 * Helpers of the info parser: playlist content types, names derived from an URL, and the
 * downloader settings it needs (where parsed playlists are kept, the cache flag).
 */
public final class IoUtils {
    /**
     * volatile makes the double-checked creation in getInstance show a fully built object to other
     * threads.
     */
    private static volatile IoUtils instance;

    public static IoUtils getInstance() {
        if (instance == null) {
            synchronized (IoUtils.class) {
                if (instance == null) {
                    instance = new IoUtils();
                }
            }
        }
        return instance;
    }

    /**
     * A Content-Type of an HLS playlist (the mpegurl family) rather than of a media file.
     */
    public static boolean isNonVideoType(String contentType) {
        // Case-insensitive substring test: application/vnd.apple.mpegurl and audio/x-mpegurl both
        // match, and null gives false.
        return contentType != null && contentType.toLowerCase().contains("mpegurl");
    }

    /**
     * The hex MD5 of the URL: a stable file or folder name for one download.
     */
    public static String toFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // Signum 1 reads the digest as positive, and %032x pads leading zeros, so the name is
            // always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // If hashing fails, the name is the String hash in decimal, which may be negative and
            // is shorter than 32 characters.
            return String.valueOf(url.hashCode());
        }
    }

    /**
     * The cache flag of DownloadManager.Builder.setCacheEnabled.
     */
    public boolean isProxyEnabled() {
        DownloadConfig config = DownloadManager.getInstance().config;
        // False when no config has been set.
        return config != null && config.isEnabled();
    }

    /**
     * The cache path of DownloadManager.Builder.setCachePath, created when missing.
     */
    public File getSaveRoot() {
        DownloadConfig config = DownloadManager.getInstance().config;
        // The config must be set before this is called; mkdirs also creates missing parent
        // folders.
        File root = new File(config.cachePath);
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }
}
