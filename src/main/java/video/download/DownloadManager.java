/*
 * Calls must begin with init(DownloadConfig). Without a config there is no tasks file, so nothing
 * is loaded or saved, and maxRunning falls back to 1. Items are matched by URL. runningTasks maps
 * each started URL to its one live BaseDownloadTask, and every callback compares against it, so
 * events from a paused, removed or replaced task change nothing. State changes happen under the
 * manager's lock. Each change that matters ends in saveTasks, a listener event posted to the main
 * thread, and often scheduleNext to fill a freed slot.
 */
package video.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeffmony.downloader.m3u8.M3U8;
import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.download.BaseDownloadTask;
import app.download.M3U8DownloadTask;
import app.download.MultiThreadDownloadTask;

import video.download.listener.DownloadListener;
import video.download.listener.ParseCallback;
import video.download.utils.IoUtils;
import video.download.utils.Logger;

/**
 * The download manager. Items wait in a DownloadQueue; at most threadCount of them run at once,
 * the rest stay pending. A started item is first probed by VideoInfoParser: an HLS video on demand
 * becomes an M3U8DownloadTask, anything else a MultiThreadDownloadTask. The tasks' events set the
 * item's state, progress and file, and go to the listener on the main thread. Pausing stops the
 * task and keeps its files; starting again makes a new task that resumes from them. The item list
 * is kept in a JSON file in the app's files directory, so downloads outlive the process.
 *
 * Task states: -1 pending, 1 prepare (probing), 2 start, 3 downloading, 5 success, 6 error,
 * 7 pause.
 */
public class DownloadManager {
    public static final int STATE_PENDING = -1;
    public static final int STATE_PREPARE = 1;
    public static final int STATE_START = 2;
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_SUCCESS = 5;
    public static final int STATE_ERROR = 6;
    public static final int STATE_PAUSE = 7;

    private static final String TAG = "DownloadManager";
    private static final String TASKS_FILE = "download_tasks.json";

    /**
     * volatile, so the double-checked getInstance below gives other threads a fully built
     * instance.
     */
    private static volatile DownloadManager instance;

    /**
     * Null until init(DownloadConfig) runs. tasksFile and maxRunning both handle that case.
     */
    public DownloadConfig config;
    /**
     * Rewrite rules for segment URLs: the first key found in an URL is replaced (as a regular
     * expression) by its value.
     */
    public Map<String, String> urlReplacements = new LinkedHashMap<>();

    private final DownloadQueue queue = new DownloadQueue();
    /**
     * Holds an entry from startTask until the item pauses, fails, finishes or is removed.
     * TaskEvents and failed compare against it to drop stale events.
     */
    private final Map<String, BaseDownloadTask> runningTasks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadListener downloadListener;
    /**
     * Set only once a tasks file path exists, even if the file itself is missing. Calls made
     * before a config is set leave it false, so a later call tries again.
     */
    private boolean loaded;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public static class Builder {
        private final DownloadConfig config;

        public Builder(Context context) {
            // The defaults are no paths, zero timeouts, zero threads, and cache and debug off. A
            // thread count of 0 later means one download at a time.
            config = new DownloadConfig(null, null, 0, 0, false, 0, false, context);
        }

        public Builder setDownloadPath(String downloadPath) {
            config.downloadPath = downloadPath;
            return this;
        }

        public Builder setCachePath(String cachePath) {
            config.cachePath = cachePath;
            return this;
        }

        public Builder setTimeout(int connectTimeout, int readTimeout) {
            config.connectTimeout = connectTimeout;
            config.readTimeout = readTimeout;
            return this;
        }

        /**
         * How many downloads run at the same time.
         */
        public Builder setThreadCount(int threadCount) {
            config.threadCount = threadCount;
            return this;
        }

        public Builder setContext(Context context) {
            config.context = context;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            config.enabled = cacheEnabled;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.verbose = debug;
            return this;
        }

        public DownloadConfig build() {
            return config;
        }
    }

    /**
     * Has to run before init() and before any other call, since loading and saving need
     * config.context.
     */
    public void init(DownloadConfig config) {
        this.config = config;
        app.util.IoUtils.getInstance().context = config.context;
    }

    /**
     * Loads the saved items (once per process).
     */
    public void init() {
        loadTasks();
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public List<VideoTaskItem> getTaskList() {
        loadTasks();
        // Returns a copy, so callers can iterate while items are added or removed. The items
        // themselves are shared and keep changing as downloads run.
        return new ArrayList<>(queue.tasks);
    }

    public boolean hasTask(VideoTaskItem item) {
        loadTasks();
        return queue.containsTask(item);
    }

    /**
     * Adds a new item and starts it, or leaves it pending while threadCount others run. An item
     * already listed is started again instead.
     */
    public synchronized void enqueue(VideoTaskItem item, Map<String, String> headers) {
        loadTasks();
        // An item already in the queue goes to startDownload, which resumes it and can take the
        // new headers.
        if (queue.containsTask(item)) {
            startDownload(item, headers);
            return;
        }
        // The headers are copied, so later changes to the caller's map do not reach the download.
        item.header = headers == null ? null : new HashMap<>(headers);
        // A create time that is already set is kept.
        if (item.getDownloadCreateTime() == 0) {
            item.setDownloadCreateTime(System.currentTimeMillis());
        }
        // The item is added before scheduling so that startTask's queue check accepts it. It is
        // saved afterwards, with the state schedule gave it.
        queue.addTask(item);
        schedule(item);
        saveTasks();
    }

    /**
     * Starts (or resumes) a listed item; an item not listed yet is added. A finished item is
     * downloaded again.
     */
    public synchronized void startDownload(VideoTaskItem item, Map<String, String> headers) {
        loadTasks();
        // Looked up by URL, so the listed object is the one changed even when the caller passes
        // another object for the same video.
        VideoTaskItem task = queue.findTaskByUrl(item.getUrl());
        if (task == null) {
            enqueue(item, headers);
            return;
        }
        // Null headers keep the ones stored with the item.
        if (headers != null) {
            task.header = new HashMap<>(headers);
        }
        int state = task.getTaskState();
        // An item that is probing, starting or downloading is left alone, so a repeated tap does
        // not start it twice.
        if (isRunning(state)) {
            return;
        }
        // A finished item's progress and completion flags are reset, so the listener shows a fresh
        // download rather than 100%.
        if (state == STATE_SUCCESS) {
            task.setIsCompleted(false);
            task.setPercent(0);
            task.setDownloadSize(0);
            task.isDownloadSuc = false;
        }
        // RESUMED is posted only for items coming back from pause or error. schedule then posts
        // PREPARE or PENDING.
        if (state == STATE_PAUSE || state == STATE_ERROR) {
            notifyListener(task, Event.RESUMED);
        }
        schedule(task);
        saveTasks();
    }

    public synchronized void pauseDownloadTask(VideoTaskItem item) {
        VideoTaskItem task = queue.findTaskByUrl(item.getUrl());
        if (task == null) {
            return;
        }
        // The live task is stopped and dropped from runningTasks here. Its later onTaskPaused
        // therefore sees isCurrent as false, and the item is marked paused below instead.
        BaseDownloadTask downloadTask = runningTasks.get(task.getUrl());
        if (downloadTask != null) {
            downloadTask.pause();
            runningTasks.remove(task.getUrl());
        }
        // Pending items are paused too, so scheduleNext will not start them. Failed and finished
        // items keep their state.
        if (task.getTaskState() == STATE_PENDING || isRunning(task.getTaskState())) {
            markPaused(task);
        }
        // Pausing may free a slot, so the next pending item can start.
        scheduleNext();
    }

    /**
     * Stops and removes an item; with deleteFile its saved file and working files go too.
     */
    public synchronized void deleteVideoTask(VideoTaskItem item, boolean deleteFile) {
        VideoTaskItem task = queue.findTaskByUrl(item.getUrl());
        // An item that is not in the queue is still used to cancel a task and remove files for its
        // URL.
        if (task == null) {
            task = item;
        }
        // The task is removed from runningTasks before cancel, so any events the cancelled task
        // still sends are dropped by TaskEvents.
        BaseDownloadTask downloadTask = runningTasks.remove(task.getUrl());
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        queue.removeTask(task);
        if (deleteFile) {
            // When there was a live task, its type tells deleteFiles whether the item was an HLS
            // download.
            deleteFiles(task, downloadTask);
        }
        saveTasks();
        notifyListener(task, Event.REMOVED);
        scheduleNext();
    }

    /**
     * Saves an item its owner changed (duration, size).
     */
    public synchronized void updateTask(VideoTaskItem item) {
        VideoTaskItem task = queue.findTaskByUrl(item.getUrl());
        // A different object with the same URL takes the listed one's place, so later lookups
        // return the caller's item.
        if (task != null && task != item) {
            queue.tasks.set(queue.tasks.indexOf(task), item);
        }
        saveTasks();
    }

    private static boolean isRunning(int state) {
        return state == STATE_PREPARE || state == STATE_START || state == STATE_DOWNLOADING;
    }

    /**
     * Only prepare, start and downloading count, so pending, paused, failed and finished items
     * take no slot.
     */
    private int runningCount() {
        int count = 0;
        for (VideoTaskItem task : queue.tasks) {
            if (isRunning(task.getTaskState())) {
                count++;
            }
        }
        return count;
    }

    private int maxRunning() {
        // Example: threadCount 3 allows three running items, while a missing config or a count of
        // 0 allows one.
        return config != null && config.threadCount > 0 ? config.threadCount : 1;
    }

    private void schedule(VideoTaskItem task) {
        // With a free slot the item begins now. Otherwise it waits as pending until scheduleNext
        // finds room.
        if (runningCount() < maxRunning()) {
            begin(task);
        } else {
            task.setTaskState(STATE_PENDING);
            notifyListener(task, Event.PENDING);
        }
    }

    private synchronized void scheduleNext() {
        // Walks the queue in its order. The count is checked again on each step because begin
        // makes the item count as running at once.
        for (VideoTaskItem task : queue.tasks) {
            if (runningCount() >= maxRunning()) {
                return;
            }
            if (task.getTaskState() == STATE_PENDING) {
                begin(task);
            }
        }
    }

    /**
     * Probes the item's URL; the parser's answer picks the task.
     */
    private void begin(final VideoTaskItem task) {
        // PREPARE is set before the asynchronous probe, so the item already takes a slot, and
        // startTask can tell whether it was paused or removed in the meantime.
        task.setTaskState(STATE_PREPARE);
        task.setSpeed(0);
        notifyListener(task, Event.PREPARE);
        // The headers are read once and used for both the probe and the download task.
        final Map<String, String> headers = task.header;
        VideoInfoParser.getInstance().parseVideoInfoAsync(task, new ParseCallback() {
            @Override
            public void onError(Exception e) {
                Logger.error(TAG, "parse failed: " + e);
                // A parse failure has no task yet, so failed gets null and skips its runningTasks
                // comparison.
                failed(task, null);
            }

            @Override
            public void onVideoInfo(VideoTaskItem item) {
                // Only a parsed playlist leads to the HLS task. Plain video info and direct videos
                // both get the multi-threaded task.
                startTask(task, new MultiThreadDownloadTask(task, headers));
            }

            @Override
            public void onM3u8Parsed(VideoTaskItem item, M3U8 m3u8) {
                startTask(task, new M3U8DownloadTask(task, m3u8, headers));
            }

            @Override
            public void onDirectVideo(VideoTaskItem item) {
                startTask(task, new MultiThreadDownloadTask(task, headers));
            }

            @Override
            public void onM3u8Error(Exception e) {
                Logger.error(TAG, "m3u8 parse failed: " + e);
                failed(task, null);
            }
        }, headers);
    }

    private void startTask(VideoTaskItem task, BaseDownloadTask downloadTask) {
        synchronized (this) {
            // Paused or removed while the URL was probed.
            if (task.getTaskState() != STATE_PREPARE || !queue.containsTask(task)) {
                return;
            }
            // The listener is attached before start so no event of this task is missed. TaskEvents
            // keeps this exact task to compare with runningTasks.
            downloadTask.listener = new TaskEvents(task, downloadTask);
            runningTasks.put(task.getUrl(), downloadTask);
            task.setTaskState(STATE_START);
        }
        notifyListener(task, Event.START);
        // A start that throws marks the item failed, through the same path as a failed download.
        try {
            downloadTask.start();
        } catch (Exception e) {
            Logger.error(TAG, "start failed: " + e);
            failed(task, downloadTask);
        }
    }

    private synchronized void markPaused(VideoTaskItem task) {
        // An item that is already paused is skipped, so no second save or PAUSED event goes out.
        if (task.getTaskState() == STATE_PAUSE) {
            return;
        }
        task.setTaskState(STATE_PAUSE);
        task.setSpeed(0);
        saveTasks();
        notifyListener(task, Event.PAUSED);
    }

    private synchronized void failed(VideoTaskItem task, BaseDownloadTask downloadTask) {
        int state = task.getTaskState();
        // Ignored for items that are already failed, paused or finished, or that were removed. A
        // late error therefore cannot override a pause or a success.
        if (state == STATE_ERROR || state == STATE_PAUSE || state == STATE_SUCCESS || !queue.containsTask(task)) {
            return;
        }
        // When a task is given, only the current one may fail the item. An error from a replaced
        // task is dropped.
        if (downloadTask != null && runningTasks.get(task.getUrl()) != downloadTask) {
            return;
        }
        runningTasks.remove(task.getUrl());
        task.setTaskState(STATE_ERROR);
        task.setSpeed(0);
        saveTasks();
        notifyListener(task, Event.ERROR);
        scheduleNext();
    }

    private synchronized void succeeded(VideoTaskItem task, BaseDownloadTask downloadTask, long totalSize) {
        // A second finish report for the same item is ignored.
        if (task.getTaskState() == STATE_SUCCESS) {
            return;
        }
        runningTasks.remove(task.getUrl());
        File file;
        // An HLS download ends as a local playlist named fileName plus _local.m3u8. Other
        // downloads end as fileName plus the item's suffix, or .video when there is none. Example:
        // fileName abc with suffix .mp4 gives abc.mp4.
        if (downloadTask instanceof M3U8DownloadTask) {
            file = new File(downloadTask.saveDir, downloadTask.fileName + "_local.m3u8");
        } else {
            String suffix = task.suffix == null || task.suffix.isEmpty() ? ".video" : task.suffix;
            file = new File(downloadTask.saveDir, downloadTask.fileName + suffix);
        }
        task.setFileName(file.getName());
        task.setFilePath(file.getAbsolutePath());
        task.setSaveDir(downloadTask.saveDir.getAbsolutePath());
        // A size of 0 or less keeps the sizes last reported through progress.
        if (totalSize > 0) {
            task.setDownloadSize(totalSize);
            task.setTotalSize(totalSize);
        }
        task.setPercent(100);
        task.setSpeed(0);
        task.setIsCompleted(true);
        task.setTaskState(STATE_SUCCESS);
        saveTasks();
        notifyListener(task, Event.SUCCESS);
        scheduleNext();
    }

    /**
     * Events of one task; those of a task that was paused, removed or replaced are dropped.
     */
    private class TaskEvents implements BaseDownloadTask.TaskListener {
        private final VideoTaskItem task;
        private final BaseDownloadTask downloadTask;

        TaskEvents(VideoTaskItem task, BaseDownloadTask downloadTask) {
            this.task = task;
            this.downloadTask = downloadTask;
        }

        /**
         * True only while this task is still the one in runningTasks for the URL. Pause, delete
         * and a restart remove or replace it.
         */
        private boolean isCurrent() {
            return runningTasks.get(task.getUrl()) == downloadTask;
        }

        @Override
        public void onTaskStart(String url) {
            if (!isCurrent()) {
                return;
            }
            task.setTaskState(STATE_START);
            notifyListener(task, Event.START);
        }

        @Override
        public void onTaskProgress(float percent, long downloadedSize, long totalSize, float speed) {
            // Progress that arrives after success is dropped, so a late update cannot move a
            // finished item back to downloading.
            if (!isCurrent() || task.getTaskState() == STATE_SUCCESS) {
                return;
            }
            task.setTaskState(STATE_DOWNLOADING);
            task.setPercent(percent);
            task.setDownloadSize(downloadedSize);
            if (totalSize > 0) {
                task.setTotalSize(totalSize);
            }
            task.setSpeed(speed);
            notifyListener(task, Event.PROGRESS);
        }

        @Override
        public void onTaskPaused() {
            if (!isCurrent()) {
                return;
            }
            // The removal, the pause and the scheduling happen under one lock, so no other call
            // can start or change an item between them.
            synchronized (DownloadManager.this) {
                runningTasks.remove(task.getUrl());
                markPaused(task);
                scheduleNext();
            }
        }

        @Override
        public void onTaskFinished(long totalSize) {
            if (!isCurrent()) {
                return;
            }
            succeeded(task, downloadTask, totalSize);
        }

        @Override
        public void onTaskFailed(Exception e) {
            // There is no isCurrent check here because failed compares runningTasks with this task
            // itself.
            Logger.error(TAG, "download failed: " + e);
            failed(task, downloadTask);
        }
    }

    private void deleteFiles(VideoTaskItem task, BaseDownloadTask downloadTask) {
        // Working files are named from the item's URL.
        String fileName = IoUtils.toFileName(task.getUrl());
        if (task.getFilePath() != null) {
            new File(task.getFilePath()).delete();
        }
        // An item counts as HLS when its task was an M3U8 task or the item itself says so. A
        // paused HLS item with no live task is therefore cleaned the same way.
        if (downloadTask instanceof M3U8DownloadTask || task.isHlsType()) {
            // the playlist VideoInfoParser saved in the cache folder
            deleteRecursively(new File(IoUtils.getInstance().getSaveRoot(), fileName));
        }
        if (task.getSaveDir() != null) {
            File saveDir = new File(task.getSaveDir());
            if (downloadTask instanceof M3U8DownloadTask || task.isHlsType()) {
                deleteRecursively(saveDir);
            } else {
                // Other downloads leave a .tmp file and per-thread .cache parts named by thread
                // index. The finished file was already removed through getFilePath above.
                new File(saveDir, fileName + ".tmp").delete();
                for (int i = 0; i < 4; i++) {
                    new File(saveDir, "thread" + i + "_" + fileName + ".cache").delete();
                }
            }
        }
    }

    private static void deleteRecursively(File file) {
        // listFiles returns null for plain files and missing paths, so the loop only runs for
        // folders and the final delete covers the rest.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private enum Event {
        PENDING, PREPARE, START, PROGRESS, PAUSED, RESUMED, ERROR, SUCCESS, REMOVED
    }

    private void notifyListener(final VideoTaskItem task, final Event event) {
        // Every event is posted to the main thread and reads downloadListener only when it runs. A
        // listener set or cleared later therefore also applies to events already queued.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = downloadListener;
                if (listener == null) {
                    return;
                }
                switch (event) {
                    case PENDING:
                        listener.onDownloadPending(task);
                        break;
                    case PREPARE:
                        listener.onDownloadPrepare(task);
                        break;
                    case START:
                        listener.onDownloadStart(task);
                        break;
                    case PROGRESS:
                        listener.onDownloadProgress(task);
                        break;
                    case PAUSED:
                        listener.onDownloadPaused(task);
                        break;
                    case RESUMED:
                        listener.onDownloadResumed(task);
                        break;
                    case ERROR:
                        listener.onDownloadError(task);
                        break;
                    case SUCCESS:
                        listener.onDownloadSuccess(task);
                        break;
                    case REMOVED:
                        listener.onDownloadRemoved(task);
                        break;
                }
            }
        });
    }

    private File tasksFile() {
        // With no config or context there is no file, and callers neither load nor save.
        if (config == null || config.context == null) {
            return null;
        }
        return new File(config.context.getFilesDir(), TASKS_FILE);
    }

    /**
     * Reads the saved items once; items that were running when the process ended come back paused.
     */
    private synchronized void loadTasks() {
        if (loaded) {
            return;
        }
        File file = tasksFile();
        if (file == null) {
            return;
        }
        // Marked as loaded before reading, so an unreadable file is tried only once per process.
        loaded = true;
        if (!file.exists()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            List<VideoTaskItem> saved = new Gson().fromJson(reader, new TypeToken<List<VideoTaskItem>>() {
            }.getType());
            if (saved == null) {
                return;
            }
            for (VideoTaskItem task : saved) {
                // Null entries and items already queued are skipped, so items enqueued before
                // loading are not added twice.
                if (task == null || queue.containsTask(task)) {
                    continue;
                }
                if (task.getTaskState() == STATE_PENDING || isRunning(task.getTaskState())) {
                    task.setTaskState(STATE_PAUSE);
                }
                // Speed is cleared for every item, since nothing is running right after loading.
                task.setSpeed(0);
                queue.addTask(task);
            }
        } catch (Exception e) {
            Logger.error(TAG, "loading the download list failed: " + e);
        }
    }

    private synchronized void saveTasks() {
        File file = tasksFile();
        if (file == null) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            // The whole list is written each time, from a copy taken under the lock. A failed
            // write is only logged.
            new Gson().toJson(new ArrayList<>(queue.tasks), writer);
        } catch (Exception e) {
            Logger.error(TAG, "saving the download list failed: " + e);
        }
    }
}
