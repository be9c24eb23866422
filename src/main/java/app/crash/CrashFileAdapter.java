package app.crash;

import java.io.File;

import app.crashcore.CrashFileSource;

import app.crashmodel.ExitRecord;

/**
 * Maps StoragePaths onto CrashFileSource. Despite the getter names, getLogDir returns app.json,
 * getTempDir session.json, getConfigFile device.json and getDbFile os.json.
 */
public class CrashFileAdapter implements CrashFileSource {
    public final StoragePaths sessionData;

    public CrashFileAdapter(StoragePaths sessionData) {
        this.sessionData = sessionData;
    }

    @Override
    public File getConfigFile() {
        return sessionData.configFile;
    }

    /**
     * Yields null when there is no source, for example when the session directories were missing.
     */
    @Override
    public ExitRecord.ExitRecordBuilder getExitRecord() {
        StoragePaths.FileSource source = sessionData.source;
        return source != null ? source.callback : null;
    }

    /**
     * Yields null when there is no source, as getExitRecord does.
     */
    @Override
    public File getMinidumpFile() {
        StoragePaths.FileSource source = sessionData.source;
        return source != null ? source.file : null;
    }

    @Override
    public File getDownloadDir() {
        return sessionData.downloadDir;
    }

    @Override
    public File getDbFile() {
        return sessionData.dbFile;
    }

    @Override
    public File getLogDir() {
        return sessionData.logDir;
    }

    @Override
    public File getTempDir() {
        return sessionData.tempDir;
    }
}
