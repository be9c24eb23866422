package app.settings;

import app.common.SettingsValues;

/**
 * Holds nine settings values: seven strings, a SettingsValues config and an int level. All are
 * final and set only by the one constructor, so an instance never changes after creation.
 */
public class AppSettings {
    public final String appId;
    public final String apiKey;
    public final String endpoint;
    public final String token;
    public final SettingsValues config;
    public final String locale;
    public final String region;
    public final String label;
    public final int level;

    /**
     * Stores each argument as given with no checks, so nulls pass straight into the fields.
     */
    public AppSettings(String appId, String apiKey, String endpoint, String token, SettingsValues config, String locale, String region, String label, int level) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.endpoint = endpoint;
        this.token = token;
        this.config = config;
        this.locale = locale;
        this.region = region;
        this.label = label;
        this.level = level;
    }
}
