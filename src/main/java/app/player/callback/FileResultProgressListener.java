/*
 * Callback reporting byte-count progress, plus a success flag with its File.
 */
package app.player.callback;

import java.io.File;

public interface FileResultProgressListener {

    void result(boolean successOrNot, File file);

    void onProgress(int bytesRead, int totalBytes);
}
