package app.strings;

public interface SkitEventListener {
    void onEvent(WaitParseBean waitParseBean, PlaybackController playbackController);
}
