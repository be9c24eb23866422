/*
 * One getter per file of the session: the minidump, device info and the four JSON files, plus the
 * process exit record.
 */
package app.crashcore;

import java.io.File;

import app.crashmodel.ExitRecord;

/**
 * The files of one native-crash session, as a crash uploader reads them.
 */
public interface CrashFileSource {
    File getMinidumpFile();

    ExitRecord.Entry getExitRecord();

    File getDeviceInfoFile();

    File getSessionJsonFile();

    File getAppJsonFile();

    File getDeviceJsonFile();

    File getOsJsonFile();
}
