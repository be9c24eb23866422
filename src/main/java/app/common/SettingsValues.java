package app.common;

/**
 * Values an AppSettings carries.
 */
public interface SettingsValues {
}
