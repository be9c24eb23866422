package app.settings;

/**
 * Settings as parsed and provided.
 */
public interface SettingsResult {
}
