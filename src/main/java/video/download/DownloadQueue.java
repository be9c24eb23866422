/*
 * Shared list of VideoTaskItem download tasks with first-in, first-out polling and counts by task
 * state. addTask appends to the end and pollTask takes from the front, while findTaskByUrl scans
 * in order and returns the first match. The state checks read getTaskState(): 1 counts as
 * downloading, 2 as paused, and -1 or 1 as active. The counting and lookup methods catch any
 * exception, log it, and return the count so far or null.
 */
package video.download;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.util.concurrent.CopyOnWriteArrayList;

import video.download.utils.Logger;

public class DownloadQueue {
    /**
     * CopyOnWriteArrayList lets other threads read while tasks are added or removed. Each write
     * copies the array, and each read sees the array as it was at that moment.
     */
    public CopyOnWriteArrayList<VideoTaskItem> tasks;

    public DownloadQueue() {
        this.tasks = new CopyOnWriteArrayList<>();
    }

    public void addTask(VideoTaskItem item) {
        this.tasks.add(item);
    }

    public boolean containsTask(VideoTaskItem item) {
        return this.tasks.contains(item);
    }

    public int countActive() {
        int res = 0;
        try {
            // size() and get(i) are separate calls, so if another thread shrinks the list in
            // between, get(i) can throw IndexOutOfBoundsException. The catch then logs and returns
            // the count reached so far.
            for (int i = 0; i < this.tasks.size(); i++) {
                if (isActive(this.tasks.get(i))) {
                    res++;
                }
            }
        } catch (Exception e) {
            Logger.error("VideoDownloadQueue", "DownloadQueue getDownloadingCount failed.");
        }
        return res;
    }

    public int countDownloading() {
        int res = 0;
        try {
            for (int i = 0; i < this.tasks.size(); i++) {
                if (isDownloading(this.tasks.get(i))) {
                    res++;
                }
            }
        } catch (Exception e) {
            Logger.error("VideoDownloadQueue", "DownloadQueue getDownloadingCount failed.");
        }
        return res;
    }

    public int countPaused() {
        int res = 0;
        try {
            for (int i = 0; i < this.tasks.size(); i++) {
                if (isPaused(this.tasks.get(i))) {
                    res++;
                }
            }
        } catch (Exception e) {
            Logger.error("VideoDownloadQueue", "DownloadQueue getDownloadingCount failed.");
        }
        return res;
    }

    public boolean isActive(VideoTaskItem item) {
        if (item == null) {
            return false;
        }
        int status = item.getTaskState();
        // For example, states -1 and 1 both count as active, while 2 (paused) does not.
        if (status == -1 || status == 1) {
            return true;
        }
        return false;
    }

    public VideoTaskItem findTaskByUrl(String url) {
        try {
            for (int i = 0; i < this.tasks.size(); i++) {
                VideoTaskItem item = this.tasks.get(i);
                // Null items and items with a null URL are skipped. A null url argument never
                // matches, because equals(null) is false.
                if (item != null && item.getUrl() != null && item.getUrl().equals(url)) {
                    return item;
                }
            }
            return null;
        } catch (Exception e) {
            Logger.error("VideoDownloadQueue", "DownloadQueue getTaskItem failed.");
            return null;
        }
    }

    public boolean isDownloading(VideoTaskItem item) {
        boolean downloading = false;
        if (item == null) {
            return false;
        }
        if (item.getTaskState() == 1) {
            downloading = true;
        }
        return downloading;
    }

    public boolean isPaused(VideoTaskItem item) {
        boolean paused = false;
        if (item == null) {
            return false;
        }
        if (item.getTaskState() == 2) {
            paused = true;
        }
        return paused;
    }

    public VideoTaskItem pollTask() {
        try {
            // Removing index 0 returns the oldest task still queued, and an empty list gives null.
            if (this.tasks.size() >= 1) {
                return this.tasks.remove(0);
            }
            return null;
        } catch (Exception e) {
            Logger.error("VideoDownloadQueue", "DownloadQueue remove failed.");
            return null;
        }
    }

    public boolean removeTask(VideoTaskItem item) {
        // Because of the contains check, an absent item returns false. remove(Object) matches by
        // equals and removes only the first equal entry.
        if (containsTask(item)) {
            return this.tasks.remove(item);
        }
        return false;
    }

    public int getTaskCount() {
        return this.tasks.size();
    }
}
