/*
 * A listener contract for one player with three playback events and a set of log hooks. Each event
 * gets the media URL plus extra values, and each log hook gets a format string and its parameters.
 * Implementing the interface directly means writing every method; VideoAllCallBackAdapter supplies
 * empty bodies for all of them.
 */
package app.player.callback;

public interface VideoAllCallBack {

    /**
     * Receives the URL of the media that became ready, followed by any extra values passed along
     * with it.
     */
    void onPrepared(String url, Object... objects);

    void logDebug(String format, Object... params);

    void logInfo(String format, Object... params);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void logWtf(String format, Object... params);

    void logTrace(String format, Object... params);

    void logFine(String format, Object... params);

    void logFiner(String format, Object... params);

    void logFinest(String format, Object... params);

    void logNotice(String format, Object... params);

    void logAlert(String format, Object... params);

    void logEmergency(String format, Object... params);

    void logSevere(String format, Object... params);

    void logCritical(String format, Object... params);

    void logMessage(String format, Object... params);

    void logOutput(String format, Object... params);

    void logStatus(String format, Object... params);

    void logEvent(String format, Object... params);

    void logDetail(String format, Object... params);

    void logSummary(String format, Object... params);

    void logProgress(String format, Object... params);

    void logDump(String format, Object... params);
}
