package app.settings;

import org.json.JSONObject;

/**
 * Declares converting AppSettings, plus a boolean flag, into a JSONObject.
 */
public interface SettingsSerializer {
    JSONObject toJson(AppSettings appSettings, boolean flag);
}
