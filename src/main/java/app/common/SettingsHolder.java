package app.common;

/**
 * What a SettingsParser reads settings against.
 */
public interface SettingsHolder {
}
