/*
 * Read-only model of data taken at session start. The top object hands out AppInfo, OsInfo and
 * DeviceInfo, and AppInfo nests PlatformInfo; a subclass supplies every value.
 */
package app.crashmodel;

/**
 * What the crash-session code writes about the app, the OS and the device at session start.
 */
public abstract class SessionInfo {
    public abstract AppInfo getAppInfo();

    public abstract OsInfo getOsInfo();

    public abstract DeviceInfo getDeviceInfo();

    public abstract static class AppInfo {
        public abstract String getAppIdentifier();

        public abstract String getVersionCode();

        public abstract String getVersionName();

        public abstract String getInstallId();

        public abstract int getDeliveryMechanism();

        public abstract PlatformInfo getPlatformInfo();
    }

    /**
     * The development platform and its version, reached through AppInfo.getPlatformInfo.
     */
    public abstract static class PlatformInfo {
        public abstract String getPlatform();

        public abstract String getPlatformVersion();
    }

    public abstract static class OsInfo {
        public abstract String getOsRelease();

        public abstract String getOsCodeName();

        public abstract boolean isRooted();
    }

    /**
     * Hardware and emulator facts about the device, all supplied by a subclass; RAM and disk sizes
     * are long values.
     */
    public abstract static class DeviceInfo {
        public abstract int getArch();

        public abstract String getModel();

        public abstract int getProcessorCount();

        public abstract long getTotalRam();

        public abstract long getDiskSpace();

        public abstract boolean isEmulator();

        public abstract int getState();

        public abstract String getManufacturer();

        public abstract String getModelClass();
    }
}
