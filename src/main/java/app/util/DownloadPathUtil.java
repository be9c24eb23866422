/*
 * Every suffix maps to the same folder: the suffix is not read, and the download directory's
 * absolute path is returned.
 */
package app.util;

import storage.StorageUtils;

/**
 * Where a direct-file download of a given suffix is saved: every suffix goes to the download
 * directory, where MainActivity also clears the range cache files after a success.
 */
public final class DownloadPathUtil {

    public static String getSaveDirPath(String suffix) {
        return StorageUtils.getDownloadDir().getAbsolutePath();
    }
}
