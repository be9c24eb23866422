/*
 * Maps a session id, and optionally a file name, to File locations.
 */
package app.storage;

import java.io.File;

/**
 * Where the files of a crash session are kept.
 */
public interface FileLocator {
    File getSessionDir(String sessionId);

    File getSessionFile(String sessionId, String fileName);
}
