/*
 * Each builder passes alternating names and values to json, which puts them into a JSONObject and
 * returns its text. For example, buildOsJson("a", "b", true) gives an object with version "a",
 * build_version "b" and is_rooted true.
 */
package app.crash;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON texts of a crash session's session.json, app.json, os.json and device.json.
 */
final class SessionJsonBuilder {

    static String buildSessionJson(String sessionId, String generator, long startedAtSeconds) {
        return json("session_id", sessionId, "generator", generator, "started_at_seconds", startedAtSeconds);
    }

    static String buildAppJson(String appIdentifier, String versionCode, String versionName, String installUuid, int deliveryMechanism, String developmentPlatform, String developmentPlatformVersion) {
        return json("app_identifier", appIdentifier, "version_code", versionCode, "version_name", versionName,
                "install_uuid", installUuid, "delivery_mechanism", deliveryMechanism,
                "development_platform", developmentPlatform, "development_platform_version", developmentPlatformVersion);
    }

    static String buildOsJson(String version, String buildVersion, boolean isRooted) {
        return json("version", version, "build_version", buildVersion, "is_rooted", isRooted);
    }

    /**
     * modelClass is written under the key build_product, and model under build_model.
     */
    static String buildDeviceJson(int arch, String model, int availableProcessors, long totalRam, long diskSpace, boolean isEmulator, int state, String manufacturer, String modelClass) {
        return json("arch", arch, "build_model", model, "available_processors", availableProcessors,
                "total_ram", totalRam, "disk_space", diskSpace, "is_emulator", isEmulator, "state", state,
                "build_manufacturer", manufacturer, "build_product", modelClass);
    }

    /**
     * An object of the given name and value pairs; a null value leaves its name out.
     */
    private static String json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            // pairs must alternate a String name and its value. An odd count throws
            // ArrayIndexOutOfBoundsException at the last name, and a non-String name throws
            // ClassCastException.
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown wrapped in an unchecked
            // IllegalArgumentException and the builders need no throws clause.
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }
}
