/*
 * Holds the set of files a crash record is read from: a source, a cache directory, a device info
 * file and four JSON files. Callers fill a Builder through its chained setters, then build()
 * copies each Builder field into the matching final field of a new StoragePaths. Fields left unset
 * stay null, and later changes to the Builder do not reach an instance already built.
 */
package app.crash;

import java.io.File;

import app.crashmodel.ExitRecord;

public final class StoragePaths {
    public final FileSource source;
    public final File cacheDir;
    public final File deviceInfoFile;
    public final File sessionJsonFile;
    public final File appJsonFile;
    public final File deviceJsonFile;
    public final File osJsonFile;

    /**
     * The constructor reads every field through Builder's static getters, so a null buildParams
     * throws NullPointerException at the first one.
     */
    public StoragePaths(Builder buildParams) {
        this.source = Builder.getSource(buildParams);
        this.cacheDir = Builder.getCacheDir(buildParams);
        this.deviceInfoFile = Builder.getDeviceInfoFile(buildParams);
        this.sessionJsonFile = Builder.getSessionJsonFile(buildParams);
        this.appJsonFile = Builder.getAppJsonFile(buildParams);
        this.deviceJsonFile = Builder.getDeviceJsonFile(buildParams);
        this.osJsonFile = Builder.getOsJsonFile(buildParams);
    }

    /**
     * Pairs a file on disk with an ExitRecord entry, and either may be null; isAvailable tells
     * whether at least one of them can be used.
     */
    public static final class FileSource {
        public final File file;
        public final ExitRecord.Entry exitRecord;

        public FileSource(File file, ExitRecord.Entry exitRecord) {
            this.file = file;
            this.exitRecord = exitRecord;
        }

        /**
         * Because && binds tighter than ||, a non-null exitRecord alone makes this true, even when
         * the file is null or missing.
         */
        public boolean isAvailable() {
            return file != null && file.exists() || exitRecord != null;
        }
    }

    /**
     * Every setter returns this, so calls chain and end in build(). One Builder can build several
     * instances, and each is a snapshot of the fields at that moment.
     */
    public final static class Builder {
        public FileSource source;
        public File cacheDir;
        public File deviceInfoFile;
        public File sessionJsonFile;
        public File deviceJsonFile;
        public File appJsonFile;
        public File osJsonFile;

        /**
         * The static getters take the Builder as an argument so the StoragePaths constructor can
         * read it. Each returns its field as is, null included.
         */
        public static FileSource getSource(Builder buildParams) {
            return buildParams.source;
        }

        public static File getCacheDir(Builder buildParams) {
            return buildParams.cacheDir;
        }

        public static File getDeviceInfoFile(Builder buildParams) {
            return buildParams.deviceInfoFile;
        }

        public static File getSessionJsonFile(Builder buildParams) {
            return buildParams.sessionJsonFile;
        }

        public static File getDeviceJsonFile(Builder buildParams) {
            return buildParams.deviceJsonFile;
        }

        public static File getAppJsonFile(Builder buildParams) {
            return buildParams.appJsonFile;
        }

        public static File getOsJsonFile(Builder buildParams) {
            return buildParams.osJsonFile;
        }

        /**
         * Each call creates a new StoragePaths, so two calls with no setter in between give equal
         * but separate objects.
         */
        public StoragePaths build() {
            return new StoragePaths(this);
        }

        // ~=~=~ Setter Methods ~=~=~

        public Builder setAppJsonFile(File appJsonFile) {
            this.appJsonFile = appJsonFile;
            return this;
        }

        public Builder setDeviceJsonFile(File deviceJsonFile) {
            this.deviceJsonFile = deviceJsonFile;
            return this;
        }

        public Builder setDeviceInfoFile(File deviceInfoFile) {
            this.deviceInfoFile = deviceInfoFile;
            return this;
        }

        /**
         * The source is the only field of type FileSource; all other setters take a plain File.
         */
        public Builder setSource(FileSource source) {
            this.source = source;
            return this;
        }

        public Builder setSessionJsonFile(File sessionJsonFile) {
            this.sessionJsonFile = sessionJsonFile;
            return this;
        }

        public Builder setOsJsonFile(File osJsonFile) {
            this.osJsonFile = osJsonFile;
            return this;
        }
    }
}
