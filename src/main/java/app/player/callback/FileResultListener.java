/*
 * Callback reporting whether a file operation succeeded, along with its File.
 */
package app.player.callback;

import java.io.File;

public interface FileResultListener {

    void result(boolean successOrNot, File file);
}
