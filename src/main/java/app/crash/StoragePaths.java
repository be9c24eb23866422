package app.crash;

import java.io.File;

import app.crashmodel.ExitRecord;

/**
 * Holds storage locations copied from a Builder at construction. The fields are final, so they
 * never change afterward, even if the Builder is changed and reused.
 */
public final class StoragePaths {
    public final FileSource source;
    public final File cacheDir;
    public final File downloadDir;
    public final File tempDir;
    public final File logDir;
    public final File configFile;
    public final File dbFile;

    /**
     * Every field is read through the Builder's static getters. Any field the builder left unset
     * stays null here.
     */
    public StoragePaths(Builder buildParams) {
        this.source = Builder.getSource(buildParams);
        this.cacheDir = Builder.getCacheDir(buildParams);
        this.downloadDir = Builder.getDownloadDir(buildParams);
        this.tempDir = Builder.getTempDir(buildParams);
        this.logDir = Builder.getLogDir(buildParams);
        this.configFile = Builder.getConfigFile(buildParams);
        this.dbFile = Builder.getDbFile(buildParams);
    }

    public static final class FileSource {
        public final File file;
        public final ExitRecord.ExitRecordBuilder callback;

        public FileSource(File file, ExitRecord.ExitRecordBuilder callback) {
            this.file = file;
            this.callback = callback;
        }

        /**
         * Because && binds tighter than ||, a non-null callback alone makes this true, even when
         * the file is null or missing.
         */
        public boolean isAvailable() {
            return file != null && file.exists() || callback != null;
        }
    }

    /**
     * Each setter returns this, so calls can be chained. build() may run more than once, and each
     * result captures the values set at that moment.
     */
    public final static class Builder {
        public FileSource source;
        public File cacheDir;
        public File downloadDir;
        public File tempDir;
        public File configFile;
        public File logDir;
        public File dbFile;

        public static FileSource getSource(Builder buildParams) {
            return buildParams.source;
        }

        public static File getCacheDir(Builder buildParams) {
            return buildParams.cacheDir;
        }

        public static File getDownloadDir(Builder buildParams) {
            return buildParams.downloadDir;
        }

        public static File getTempDir(Builder buildParams) {
            return buildParams.tempDir;
        }

        public static File getConfigFile(Builder buildParams) {
            return buildParams.configFile;
        }

        public static File getLogDir(Builder buildParams) {
            return buildParams.logDir;
        }

        public static File getDbFile(Builder buildParams) {
            return buildParams.dbFile;
        }

        /**
         * The constructor copies references, so later setter calls do not affect a StoragePaths
         * that has already been built.
         */
        public StoragePaths build() {
            return new StoragePaths(this);
        }

        // ~=~=~ Setter Methods ~=~=~

        public Builder setLogDir(File logDir) {
            this.logDir = logDir;
            return this;
        }

        public Builder setConfigFile(File configFile) {
            this.configFile = configFile;
            return this;
        }

        public Builder setDownloadDir(File downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        public Builder setSource(FileSource source) {
            this.source = source;
            return this;
        }

        public Builder setTempDir(File tempDir) {
            this.tempDir = tempDir;
            return this;
        }

        public Builder setDbFile(File dbFile) {
            this.dbFile = dbFile;
            return this;
        }
    }
}
