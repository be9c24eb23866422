/*
 * Builds and measures the folders the downloader uses. getDownloadDir, and getRootDir which
 * returns it, build a path under the shared Downloads directory from the application context.
 * getCacheDir builds a path under the given Context's cache. getFolderSize sums file lengths by
 * walking a tree. Paths are only built here, never created.
 */
package storage;

import android.content.Context;
import android.os.Environment;

import com.welbelor.base.BaseApp;

import java.io.File;

/**
 * Where downloads live. Finished files go to a folder of the public Downloads directory named by
 * the app's package (shared and scanned from there); the downloader's working files (parsed
 * playlists) go to the app's cache. HLS tasks keep their segments and local playlist in hidden
 * ".name" folders under the download folder (getRootDir).
 */
public final class StorageUtils {

    public static File getDownloadDir() {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(downloads, BaseApp.Companion.getAppContext().getPackageName());
    }

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "download");
    }

    public static File getRootDir() {
        return getDownloadDir();
    }

    /**
     * Total length of the files under a folder, or of the file itself; 0 when it does not exist.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which counts as 0. Example: a folder
        // holding a 3-byte file and a subfolder with a 5-byte file gives 8.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
