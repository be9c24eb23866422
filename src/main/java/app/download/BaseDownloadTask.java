/*
 * Holds the shared state and event plumbing of download tasks. Subclasses override start, pause,
 * cancel and the other hooks, update the public counters, and report through the notify methods or
 * progressReporter; each of these reaches listener only when one is set. fileName is fixed at
 * construction, while headers, saveDir, executor and listener are plain fields assigned from
 * outside. releaseResources stops the worker pool.
 */
package app.download;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import video.download.utils.HttpUtils;
import video.download.utils.IoUtils;

/**
 * Base of the two download tasks: the item, its request headers, the file name derived from its
 * URL and the directory it is saved in, and the events a task sends to the download manager
 * (DownloadManager). The direct-file task reports through listener with its byte counters; the
 * HLS task reports segment counts through progressReporter, which hands them to the same listener.
 */
public abstract class BaseDownloadTask {

    /**
     * What a running task tells its manager.
     */
    public interface TaskListener {
        void onTaskStart(String url);

        void onTaskProgress(float percent, long downloadedSize, long totalSize, float speed);

        void onTaskPaused();

        void onTaskFinished(long totalSize);

        void onTaskFailed(Exception e);
    }

    /**
     * Progress of a task that counts segments: the counts go on the item, the rest to the listener
     * (the total is the item's, estimated from the playlist).
     */
    public class ProgressReporter {

        /**
         * True when HttpUtils.isHttpUrl rejects the URL.
         */
        public boolean isInvalidUrl(String url) {
            return !HttpUtils.isHttpUrl(url);
        }

        /**
         * The segment counts are stored on the item even when there is no listener. The listener
         * gets taskItem.getTotalSize(), not a size passed in here.
         */
        public void reportProgress(float percent, long downloadedSize, int curTs, int totalTs, float speed) {
            taskItem.setCurTs(curTs);
            taskItem.setTotalTs(totalTs);
            if (listener != null) {
                listener.onTaskProgress(percent, downloadedSize, taskItem.getTotalSize(), speed);
            }
        }

        public void reportComplete(long totalSize) {
            if (listener != null) {
                listener.onTaskFinished(totalSize);
            }
        }
    }

    public final VideoTaskItem taskItem;
    public Map<String, String> headers;
    /**
     * The hex MD5 of the URL; the saved file, its temp and cache files and the HLS folders are
     * named by it.
     */
    public final String fileName;
    public File saveDir;
    public ExecutorService executor;
    public TaskListener listener;
    public final ProgressReporter progressReporter = new ProgressReporter();

    // Byte counters of the direct-file task.
    public long downloadedSize;
    public float speed;
    public float percent;
    public long lastUpdateTime;
    public long lastDownloadSize;

    // Counters of the HLS task.
    public float mCurrentPercent;
    public float mSpeed;
    public long mLastCurrentDownloadedSize;
    public long lastSpeedTime;
    public long dirSize;

    public BaseDownloadTask(VideoTaskItem taskItem, Map<String, String> headers) {
        this.taskItem = taskItem;
        this.headers = headers;
        // Computed once here from the item's URL, so the URL must be set on the item before the
        // task is built.
        this.fileName = IoUtils.toFileName(taskItem.getUrl());
    }

    public VideoTaskItem getTaskItem() {
        return taskItem;
    }

    public abstract void pause();

    public abstract void cancel();

    /**
     * Empty default, so a subclass that does not override it ignores the call.
     */
    public void resume() {
    }

    public void reset() {
    }

    public void restart() {
    }

    /**
     * Starts the task.
     */
    public void start() {
    }

    public void notifyTaskPaused() {
        if (listener != null) {
            listener.onTaskPaused();
        }
    }

    public void notifyTaskFailed(Exception e) {
        if (listener != null) {
            listener.onTaskFailed(e);
        }
    }

    /**
     * Has the same effect as notifyTaskFailed.
     */
    public void notifyError(Exception e) {
        notifyTaskFailed(e);
    }

    /**
     * Stops the task's worker pool.
     */
    public void releaseResources() {
        if (executor != null) {
            // shutdownNow interrupts running workers and drops queued ones. The executor stays
            // assigned but accepts no new work, so it must be replaced before the task runs again.
            executor.shutdownNow();
        }
    }
}
