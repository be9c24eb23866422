/*
 * Writes and gathers native crash data for one session. initializeSession writes session.json,
 * app.json, os.json and device.json into the session directory, but only when the AssetChecker
 * accepts that directory's canonical path. collectSessionData later returns a StoragePaths naming
 * those same files, the first .device_info file, and the first .dmp file under the "pending"
 * subdirectory. On Android S and later it also reads process exit history from ActivityManager. It
 * keeps native crashes dated at or after the session's start-time file and turns the first match
 * into an ExitRecord.Entry with a gzipped, Base64-encoded trace. The context, asset checker and
 * file locator are fixed at construction.
 */
package app.crash;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.res.AssetManager;

import java.util.Base64;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import app.storage.FileLocator;

import app.common.StreamUtils;

import app.crashcore.CrashLogger;

import app.crashmodel.ExitRecord;
import app.crashmodel.SessionInfo;

public class NativeCrashReporter {
    /**
     * Charset used by writeText, so every JSON file is written as UTF-8.
     */
    public static final Charset UTF_8_CHARSET = Charset.forName("UTF-8");
    public final Context context;
    /**
     * Gate for initializeSession: no JSON file is written unless hasAsset returns true for the
     * session directory.
     */
    public final AssetChecker assetChecker;
    public final FileLocator fileLocator;

    public NativeCrashReporter(Context context, AssetChecker assetChecker, FileLocator fileLocator) {
        this.context = context;
        this.assetChecker = assetChecker;
        this.fileLocator = fileLocator;
    }

    /**
     * Returns null when the trace stream cannot be opened; otherwise returns the trace gzipped and
     * Base64-encoded. The stream is closed afterwards.
     */
    public static String readTrace(ApplicationExitInfo exitInfo) {
        // If no trace was recorded the stream is null; readStream then returns null, and
        // try-with-resources skips closing a null resource.
        try (InputStream traceStream = exitInfo.getTraceInputStream()) {
            return readStream(traceStream);
        } catch (IOException e) {
            CrashLogger.getLogger().warn("Failed to get input stream from ApplicationExitInfo");
            return null;
        }
    }

    /**
     * Copies the exit fields one to one. The trace is read here, so each call reads the whole
     * trace stream and may set a null trace.
     */
    public static ExitRecord.Entry buildExitRecord(ApplicationExitInfo exitInfo) {
        return ExitRecord.Entry.builder()
                .setImportance(exitInfo.getImportance())
                .setProcessName(exitInfo.getProcessName())
                .setReason(exitInfo.getReason())
                .setTimestamp(exitInfo.getTimestamp())
                .setPid(exitInfo.getPid())
                .setPss(exitInfo.getPss())
                .setRss(exitInfo.getRss())
                .setTrace(readTrace(exitInfo))
                .build();
    }

    /**
     * Buffers the whole stream in memory before encoding. A null stream gives null, but an empty
     * stream still gives the encoding of a gzip of zero bytes, which is not null. For example,
     * 20000 bytes might arrive as reads of 8192, 8192 and 3616, since each read returns at most
     * 8192.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (true) {
            int read = inputStream.read(buf);
            // Only end of stream, signalled by -1, ends the loop; a read of 0 bytes just loops
            // again.
            if (read == -1) {
                return gzipBase64(outputStream.toByteArray());
            }
            outputStream.write(buf, 0, read);
        }
    }

    /**
     * Returns the first entry, file or directory, whose name ends with the suffix, in listFiles
     * order. That order is not specified, so with several matches the one picked is not fixed.
     * Gives null when the directory cannot be listed, for example when it is missing.
     */
    public static File findFileWithSuffix(File directory, String targetSuffix) {
        File[] files = directory.listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (f.getName().endsWith(targetSuffix)) {
                return f;
            }
        }
        return null;
    }

    public static void writeFileTo(FileLocator fileLocator, String sessionId, String fileContent, String fileName) {
        File sessionDir = fileLocator.getSessionDir(sessionId);
        File file = new File(sessionDir, fileName);
        writeText(file, fileContent);
    }

    public static String gzipBase64(byte[] input) throws IOException {
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             GZIPOutputStream gzos = new GZIPOutputStream(baos)) {
            gzos.write(input);
            // finish writes the gzip trailer into baos, so toByteArray below holds a complete gzip
            // stream and not a truncated one.
            gzos.finish();
            return Base64.getEncoder().encodeToString(baos.toByteArray());
        }
    }

    /**
     * I/O errors during open or write are dropped, so the caller cannot tell whether the file
     * holds all, part or none of the content.
     */
    public static void writeText(File file, String content) {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), UTF_8_CHARSET));
            writer.write(content);
        } catch (IOException e) {
            // ignore
        } finally {
            // Closing also flushes the BufferedWriter, so text still in its buffer reaches the
            // file only at this step.
            StreamUtils.closeOrLog(writer, "Failed to close " + file);
        }
    }

    public final ExitRecord.Entry findExitRecord(String sessionId) {
        // Before Android S this returns null, so buildMinidumpInfo stores a FileSource with no
        // exit record.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            return findLatestExitRecord(sessionId);
        }
        return null;
    }

    /**
     * Builds the StoragePaths that CrashFileAdapter exposes. The JSON files are named by fixed
     * names and are not checked for existence. If the session directory or its "pending"
     * subdirectory is missing, nothing is set on the builder before build.
     */
    public StoragePaths collectSessionData(String sessionId) {
        File sessionDir = fileLocator.getSessionDir(sessionId);
        File nativeDir = new File(sessionDir, "pending");

        CrashLogger.getLogger().debug("Minidump directory: " + nativeDir.getAbsolutePath());
        // This lookup only feeds the debug log; buildMinidumpInfo searches the directory again.
        File minidumpFile = findFileWithSuffix(nativeDir, ".dmp");
        final String fileExists = (minidumpFile != null && minidumpFile.exists()) ? "exists" : "does not exist";

        CrashLogger.getLogger().debug("Minidump file " + fileExists);

        StoragePaths.Builder builder = new StoragePaths.Builder();
        if (sessionDir != null && sessionDir.exists() && nativeDir.exists()) {
            StoragePaths.FileSource source = buildMinidumpInfo(sessionId, nativeDir);
            builder.setSource(source)
                    .setDeviceInfoFile(findFileWithSuffix(sessionDir, ".device_info"))
                    .setSessionJsonFile(new File(sessionDir, "session.json"))
                    .setAppJsonFile(new File(sessionDir, "app.json"))
                    .setDeviceJsonFile(new File(sessionDir, "device.json"))
                    .setOsJsonFile(new File(sessionDir, "os.json"));
        }
        return builder.build();
    }

    public final ExitRecord.Entry findLatestExitRecord(String sessionId) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Per ActivityManager, a null package means the caller's own package, and pid 0 and max 0
        // mean every pid and no count limit.
        List<ApplicationExitInfo> exitInfos = activityManager.getHistoricalProcessExitReasons(null, 0, 0);
        File sessionStartTime = fileLocator.getSessionFile(sessionId, "start-time");
        // lastModified is 0 when the start-time file does not exist, so then every recorded native
        // crash qualifies. A null file instead uses the current time, so only exits stamped from
        // now on match.
        long startTime = sessionStartTime == null ? System.currentTimeMillis() : sessionStartTime.lastModified();
        return filterExitRecords(startTime, exitInfos);
    }

    public final StoragePaths.FileSource buildMinidumpInfo(String sessionId, File directory) {
        File minidumpFile = findFileWithSuffix(directory, ".dmp");
        ExitRecord.Entry exitRecord = findExitRecord(sessionId);
        return new StoragePaths.FileSource(minidumpFile, exitRecord);
    }

    /**
     * Keeps native-crash exits with timestamp >= sessionStartTime and builds a record from the
     * first match in list order only. With a start of 1000 and exits (native, 1500), (ANR, 1600)
     * and (native, 900), only the 1500 one remains. Any element that is not an ApplicationExitInfo
     * throws ClassCastException.
     */
    public final ExitRecord.Entry filterExitRecords(long sessionStartTime, List exitInfos) {
        List<ApplicationExitInfo> matchingInfos = new java.util.ArrayList<>();
        for (Object reasonObj : exitInfos) {
            ApplicationExitInfo reason = (ApplicationExitInfo) reasonObj;
            if (reason.getReason() == ApplicationExitInfo.REASON_CRASH_NATIVE && reason.getTimestamp() >= sessionStartTime) {
                matchingInfos.add(reason);
            }
        }
        return matchingInfos.isEmpty() ? null : buildExitRecord(matchingInfos.get(0));
    }

    /**
     * Runs the full collection, including the exit-history query and the trace read, just to
     * answer yes or no.
     */
    public boolean hasCrashData(String sessionId) {
        StoragePaths paths = collectSessionData(sessionId);
        return paths.source != null && paths.source.isAvailable();
    }

    /**
     * Returns false when the session directory is null, when the asset check fails, or when the
     * canonical path throws. Each write swallows its own I/O errors, so true does not prove the
     * four files were written. sessionInfo is dereferenced only after the check passes.
     */
    public boolean initializeSession(String sessionId, String sessionName, long startTime, SessionInfo sessionInfo) {
        File sessionDir = fileLocator.getSessionDir(sessionId);
        if (sessionDir == null) {
            return false;
        }
        try {
            // getCanonicalPath is the only step here that throws IOException, which is caught
            // below.
            String path = sessionDir.getCanonicalPath();
            AssetManager assets = context.getAssets();
            if (assetChecker.hasAsset(path, assets)) {
                writeSessionJson(sessionId, sessionName, startTime);
                writeAppJson(sessionId, sessionInfo.getAppInfo());
                writeOsJson(sessionId, sessionInfo.getOsInfo());
                writeDeviceJson(sessionId, sessionInfo.getDeviceInfo());
                return true;
            }
            return false;
        } catch (IOException e) {
            CrashLogger.getLogger().error("Error initializing Crashlytics NDK", e);
            return false;
        }
    }

    /**
     * Each write method builds JSON with SessionJsonBuilder and saves it under the fixed name that
     * collectSessionData later points to. Renaming a file here requires the same change there.
     */
    public void writeSessionJson(String sessionId, String name, long startTime) {
        String json = SessionJsonBuilder.buildSessionJson(sessionId, name, startTime);
        writeFileTo(fileLocator, sessionId, json, "session.json");
    }

    public void writeDeviceJson(String sessionId, SessionInfo.DeviceInfo deviceInfo) {
        String json = SessionJsonBuilder.buildDeviceJson(deviceInfo.getArch(), deviceInfo.getModel(), deviceInfo.getProcessorCount(), deviceInfo.getTotalRam(), deviceInfo.getDiskSpace(), deviceInfo.isEmulator(), deviceInfo.getState(), deviceInfo.getManufacturer(), deviceInfo.getModelClass());
        writeFileTo(fileLocator, sessionId, json, "device.json");
    }

    public void writeAppJson(String sessionId, SessionInfo.AppInfo appInfo) {
        String json = SessionJsonBuilder.buildAppJson(appInfo.getAppIdentifier(), appInfo.getVersionCode(), appInfo.getVersionName(), appInfo.getInstallId(), appInfo.getDeliveryMechanism(), appInfo.getPlatformInfo().getPlatform(), appInfo.getPlatformInfo().getPlatformVersion());
        writeFileTo(fileLocator, sessionId, json, "app.json");
    }

    public void writeOsJson(String sessionId, SessionInfo.OsInfo osInfo) {
        String json = SessionJsonBuilder.buildOsJson(osInfo.getOsRelease(), osInfo.getOsCodeName(), osInfo.isRooted());
        writeFileTo(fileLocator, sessionId, json, "os.json");
    }
}
