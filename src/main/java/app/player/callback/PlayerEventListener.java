/*
 * Listener that a video player notifies of lifecycle events; its error and info callbacks each
 * carry a primary and an extra int code.
 */
package app.player.callback;

public interface PlayerEventListener {

    void onError(int primary, int extra);

    void onInfo(int primary, int extra);

    void onPrepared();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onAutoCompletion();

    void onBackFullscreen();

    void onVideoSizeChanged();

    void onVideoPause();

    void onVideoResume();
}
