package app.settings;

import com.google.android.gms.tasks.Task;

/**
 * Declares access to settings as a SettingsResult and as a Play services Task.
 */
public interface SettingsProvider {
    Task getTask();

    SettingsResult getSettings();
}
