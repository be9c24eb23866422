/*
 * Gives every VideoAllCallBack method an empty body, so a listener overrides only the events it
 * needs. NormalPlayActivity's player callback does this for prepared, completion and error. The
 * class is abstract but has no abstract methods, so it is used through a subclass, often an
 * anonymous one. It also adds three window-change hooks that the interface does not declare.
 */
package app.player.callback;

public abstract class VideoAllCallBackAdapter implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void logDebug(String format, Object... params) {
    }

    @Override
    public void logInfo(String format, Object... params) {
    }

    /**
     * Empty here, so unless a subclass overrides it, the end of playback goes unanswered.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void logWtf(String format, Object... params) {
    }

    @Override
    public void logTrace(String format, Object... params) {
    }

    @Override
    public void logFine(String format, Object... params) {
    }

    @Override
    public void logFiner(String format, Object... params) {
    }

    @Override
    public void logFinest(String format, Object... params) {
    }

    @Override
    public void logNotice(String format, Object... params) {
    }

    @Override
    public void logAlert(String format, Object... params) {
    }

    @Override
    public void logEmergency(String format, Object... params) {
    }

    @Override
    public void logSevere(String format, Object... params) {
    }

    @Override
    public void logCritical(String format, Object... params) {
    }

    @Override
    public void logMessage(String format, Object... params) {
    }

    @Override
    public void logOutput(String format, Object... params) {
    }

    @Override
    public void logStatus(String format, Object... params) {
    }

    @Override
    public void logEvent(String format, Object... params) {
    }

    @Override
    public void logDetail(String format, Object... params) {
    }

    @Override
    public void logSummary(String format, Object... params) {
    }

    @Override
    public void logProgress(String format, Object... params) {
    }

    @Override
    public void logDump(String format, Object... params) {
    }

    // The window changes, which the player reports to these directly.

    public void onEnterFullscreen(String url, Object... objects) {
    }

    /**
     * These window hooks are not part of VideoAllCallBack, so they can be reached only through a
     * reference typed as this adapter or a subclass; a caller holding the interface type cannot
     * call them.
     */
    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void onEnterSmallWidget(String url, Object... objects) {
    }
}
