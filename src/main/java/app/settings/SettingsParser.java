package app.settings;

import app.common.SettingsHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares turning a settings JSON object, with a SettingsHolder, into a SettingsResult, possibly
 * throwing JSONException.
 */
public interface SettingsParser {
    SettingsResult parseSettings(SettingsHolder settingsHolder, JSONObject json) throws JSONException;
}
