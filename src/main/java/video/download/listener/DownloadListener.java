/*
 * Base class of adapter style: a subclass overrides only the events it needs, and the rest stay
 * empty. Each method gets the VideoTaskItem of the task whose state changed and returns nothing,
 * so a listener can react to a change but cannot alter it.
 */
package video.download.listener;

import com.jeffmony.downloader.model.VideoTaskItem;

/**
 * Download events of DownloadManager, one per task state change, delivered on the main thread.
 * Every method does nothing unless overridden; onDownloadPaused passes on to onDownloadPause, so a
 * listener may override either name.
 */
public abstract class DownloadListener {

    public void onDownloadDefault(VideoTaskItem item) {
    }

    public void onDownloadPending(VideoTaskItem item) {
    }

    public void onDownloadPrepare(VideoTaskItem item) {
    }

    public void onDownloadStart(VideoTaskItem item) {
    }

    public void onDownloadProgress(VideoTaskItem item) {
    }

    public void onDownloadSpeed(VideoTaskItem item) {
    }

    public void onDownloadPause(VideoTaskItem item) {
    }

    /**
     * A subclass that overrides onDownloadPaused without calling super cuts this link, and its
     * onDownloadPause is then never reached for this event.
     */
    public void onDownloadPaused(VideoTaskItem item) {
        onDownloadPause(item);
    }

    public void onDownloadError(VideoTaskItem item) {
    }

    public void onDownloadSuccess(VideoTaskItem item) {
    }

    public void onDownloadStopped(VideoTaskItem item) {
    }

    public void onDownloadCancelled(VideoTaskItem item) {
    }

    public void onDownloadRemoved(VideoTaskItem item) {
    }

    public void onDownloadResumed(VideoTaskItem item) {
    }
}
