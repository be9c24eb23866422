/*
 * Exposes a StoragePaths object through the CrashFileSource interface. Getters for the session,
 * app, os, device and device-info files return its fields directly. The exit record and the
 * minidump file come from its nested FileSource, which can be null.
 * NativeCrashReporter.collectSessionData builds the StoragePaths this adapter wraps, so each
 * getter returns whatever that method set, or left unset.
 */
package app.crash;

import java.io.File;

import app.crashcore.CrashFileSource;

import app.crashmodel.ExitRecord;

/**
 * Maps StoragePaths onto CrashFileSource.
 */
public class CrashFileAdapter implements CrashFileSource {
    /**
     * Each getter reads this object's fields on every call; nothing is copied or cached here.
     */
    public final StoragePaths sessionData;

    public CrashFileAdapter(StoragePaths sessionData) {
        this.sessionData = sessionData;
    }

    @Override
    public File getDeviceJsonFile() {
        return sessionData.deviceJsonFile;
    }

    @Override
    public ExitRecord.Entry getExitRecord() {
        // The local copy means the source is read once, for both the null check and the return.
        StoragePaths.FileSource source = sessionData.source;
        return source != null ? source.exitRecord : null;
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
    public File getDeviceInfoFile() {
        return sessionData.deviceInfoFile;
    }

    @Override
    public File getOsJsonFile() {
        return sessionData.osJsonFile;
    }

    @Override
    public File getAppJsonFile() {
        return sessionData.appJsonFile;
    }

    @Override
    public File getSessionJsonFile() {
        return sessionData.sessionJsonFile;
    }
}
