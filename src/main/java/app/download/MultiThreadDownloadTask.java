/*
 * Downloads one URL into a ".tmp" file in a save directory and renames it to its final name once
 * every byte has been counted. start() sends an info request and uses its length and Accept-Ranges
 * header to choose a path: four ranged segments (startSegmentedDownload then downloadSegment), one
 * stream from byte zero (downloadFromOffset), or, when the length is unknown or the "from" header
 * is "instagram", a plain whole-body download (downloadToFile). Every path stores byte counts in
 * threadProgress and calls calculateProgress, which reports to the listener and calls
 * onDownloadFinished when the sum reaches totalSize. The read loops poll the volatile paused,
 * cancelled and failed flags, and one shared retryCount caps retries.
 */
package app.download;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.ToastUtil;
import app.util.DownloadHttpClient;
import app.util.DownloadPathUtil;
import app.util.IoUtils;
import app.util.ResponseChecker;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Fields such as taskItem, headers, listener, saveDir, fileName, speed, percent, lastUpdateTime
 * and lastDownloadSize are used here but not declared, so they come from BaseDownloadTask.
 */
public class MultiThreadDownloadTask extends BaseDownloadTask {
    public DownloadHttpClient httpClient;
    public File tempFile;               // 临时文件（.tmp）
    public File[] threadFiles;          // 每个线程的缓存文件（threadN_x.cache）
    /**
     * One byte count per slot; calculateProgress compares their sum with totalSize. The
     * single-stream paths use only slot 0.
     */
    public long[] threadProgress;       // 各线程下载进度
    /**
     * Taken from the info response's body; OkHttp gives -1 when the length is unknown, and any
     * value of 0 or below sends start() to downloadToFile.
     */
    public long contentLength;          // 文件总大小
    public boolean supportsRange;       // 是否支持分片下载
    public volatile boolean cancelled;
    /**
     * Guards start() against a second run. Final failures set it back to false so a later start()
     * is allowed.
     */
    public volatile boolean started;
    /**
     * Sets the sizes of threadProgress and threadFiles and the number of ranges the file is split
     * into.
     */
    public final int THREAD_COUNT = 4;
    /**
     * Shared by the info request, every segment and both single-stream paths. After a successful
     * info response, one retry in any of them uses up the budget for all of them.
     */
    public int retryCount;
    public final int MAX_RETRY = 1;
    public volatile boolean paused;
    public volatile boolean failed;
    /**
     * Lets only the first segment that gets a plain 200 start the single-stream fallback. reset()
     * arms it again.
     */
    public final AtomicBoolean restartFlag = new AtomicBoolean(true);
    public final AtomicBoolean finishedFlag = new AtomicBoolean(false);
    /**
     * Denominator for progress. downloadToFile and downloadFromOffset overwrite it with the number
     * of bytes actually read.
     */
    public long totalSize;

    @Override
    public void cancel() {
        // The temp file is deleted at once. Cache files are deleted here only when no download is
        // running, because running segments delete their own cache when they see cancelled.
        this.cancelled = true;
        deleteFiles(tempFile);
        if (!started) {
            deleteFiles(threadFiles);
            reset();
        }
    }

    @Override
    public VideoTaskItem getTaskItem() {
        return taskItem;
    }

    @Override
    public void reset() {
        // Clears the flags so start() passes its guard again. retryCount, threadProgress and
        // finishedFlag are left as they are.
        this.paused = false;
        this.cancelled = false;
        this.started = false;
        this.failed = false;
        this.restartFlag.set(true);
    }

    @Override
    public void pause() {
        // The read loops see this flag at their next chunk, close their streams and call reset()
        // and then pause() again.
        this.paused = true;
        notifyTaskPaused();
    }

    @Override
    public void restart() {
        this.paused = false;
        this.cancelled = false;
        this.started = false;
        this.failed = false;
        this.retryCount = 0;
        listener.onTaskStart(taskItem.getUrl());
        start();
    }

     /**
      * downloadedSize and totalSize are seeded from the task item. threadFiles entries stay null
      * until downloadSegment fills them, and deleteFiles skips nulls.
      */
     public MultiThreadDownloadTask(VideoTaskItem taskItem, Map headers) {
      super(taskItem, headers);

        this.started = false;
        this.failed = false;

        // The base constructor may leave headers null. An empty map lets later code call
        // headers.get without a check.
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }

        downloadedSize = taskItem.getDownloadSize();
        totalSize = taskItem.getTotalSize();
        retryCount = 0;
        restartFlag.set(true);

        threadProgress = new long[THREAD_COUNT];
        threadFiles = new File[THREAD_COUNT];
        httpClient = DownloadHttpClient.getInstance();
    }

    /**
     * 不分片，将整个文件下载到指定文件
     * @param file  文件路径
     * @param url   下载链接
     */
    public void downloadToFile(File file, String url) {
        // Asynchronous GET of the whole body. A retry calls this method again with the same file
        // and overwrites it from the start.
        httpClient.request(url, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Once the task has finished, callbacks from other requests do nothing.
                if (finishedFlag.get()) return;
                if (retryCount < MAX_RETRY){
                    retryCount++;
                    try {
                        downloadToFile(file, url);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    notifyError(new Exception());
                    started = false;
                }
            }

            @Override
            public void onResponse(Call call, Response responses) {
                if (finishedFlag.get()) return;
                // Only 200 is accepted. A 206 or any other code goes to the retry branch.
                if (responses.code() == 200){
                    InputStream is = responses.body().byteStream();
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        byte[] buffer = new byte[2048 * 4];
                        int len;
                        long total = 0;
                        while ((len = is.read(buffer)) != -1) { // 读取流
                            total += len;
                            fos.write(buffer, 0, len);
                        }
                        //更新下载进度
                        totalSize = total;
                        threadProgress[0] = totalSize;
                        calculateProgress();
                    } catch (IOException e) {
                        notifyError(e);
                    } finally { // 关闭资源
                        IoUtils.closeQuietly(is);
                        IoUtils.closeQuietly(fos);
                        IoUtils.closeQuietly(responses.body());
                        IoUtils.closeQuietly(responses);
                    }
                } else {
                    // The body is closed before retrying so its connection is not left open.
                    closeAll(responses.body());
                    if (retryCount < MAX_RETRY){
                        retryCount++;
                        try {
                            downloadToFile(file, url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        notifyError(new Exception());
                        started = false;
                    }
                }

            }
        });
    }

    public void prepareSaveDir() {
        try {
            // The directory depends on the detected suffix. If resolving it throws, the path for
            // an empty suffix is used instead.
            saveDir = new File(DownloadPathUtil.getSaveDirPath(taskItem.suffix));
        } catch (Exception e) {
            e.printStackTrace();
            saveDir = new File(DownloadPathUtil.getSaveDirPath(""));
        }

        // mkdir creates only the last directory level, so the parent must already exist.
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
        taskItem.setSaveDir(saveDir.getAbsolutePath());
    }

    /**
     * Inserts a text/plain entry into MediaStore Downloads under Download/ClipHarbor, named with
     * the current time in milliseconds, and writes the four bytes "data" into it. A null URI from
     * insert ends the method quietly.
     */
    public void writeToDownloads() {

        OutputStream out = null;
        try {
            String DISPLAY_NAME = "" + System.currentTimeMillis();
            final ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, DISPLAY_NAME);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain");
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/ClipHarbor");
            Uri uri = IoUtils.getInstance().context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
            if (uri == null){
                return;
            }
            out = IoUtils.getInstance().context.getContentResolver().openOutputStream(uri);
            out.write("data".getBytes());
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeAll(out);
        }

    }

    /**
     * 通知下载异常
     *
     * @param e 异常对象
     */
    public final void notifyError(Exception e) {
        // failed is set before the listener is notified. Segment loops then stop at their next
        // chunk, and calculateProgress returns early for every later call.
        this.failed = true;
        e.printStackTrace();
        notifyTaskFailed(e);
    }

    public synchronized void start() {
        // Because the method is synchronized, concurrent or repeated calls during a run return
        // here.
        if (started) {
            return;
        }
        started = true;

        httpClient.requestInfo(taskItem.getUrl(), headers, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // reset() clears started so the recursive start() passes the guard. After the last
                // retry, the error is reported.
                if (retryCount < MAX_RETRY){
                    retryCount++;
                    reset();
                    start();
                } else {
                    reset();
                    notifyError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response responses) {
                // A non-200 code aborts only when ResponseChecker classifies it as an error for
                // this URL; any other code continues as a success.
                if (responses.code() != 200 && ResponseChecker.isError(taskItem.getUrl(), responses.code())) {
                    if (retryCount < MAX_RETRY){
                        retryCount++;
                        closeAll(responses.body());
                        reset();
                        start();
                    } else {
                        closeAll(responses.body());
                        reset();
                        notifyError(new Exception());
                    }
                    return;
                }
                // A good info response clears the budget, so the download phase gets its own
                // retry.
                retryCount = 0;
                totalSize = contentLength = responses.body().contentLength();
                if (saveDir == null) {
                    prepareSaveDir();
                }

                // 设置文件名
                tempFile = new File(saveDir, fileName + ".tmp");
                File parentFile = tempFile.getParentFile();
                if (parentFile == null) {
                    // When the parent is null, or cannot be created on Android Q or later, a
                    // MediaStore entry is written instead. The download still goes on with
                    // tempFile.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        writeToDownloads();
                    }
                } else if (!parentFile.exists()) {
                    if (!tempFile.getParentFile().mkdirs()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            writeToDownloads();
                        }
                    }
                }

                // Ranged or streamed downloads need a known length. Requests whose "from" header
                // is "instagram" always take downloadToFile.
                if (contentLength > 0 && (headers == null || !"instagram".equals(headers.get("from")))) {
                    String acceptRanges = responses.header("Accept-Ranges");
                    // The header value "bytes" is compared ignoring case; a missing header means
                    // no ranges.
                    supportsRange = "bytes".equalsIgnoreCase(acceptRanges);
                    MediaType mediaType = responses.body().contentType();
                    if (mediaType != null && !TextUtils.isEmpty(mediaType.toString())) {
                        // The first map entry whose value contains the response's media type
                        // string gives the suffix, and the save directory is prepared again for
                        // it.
                        Iterator iterator = ToastUtil.MIME_TYPE_MAP.entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
                            if (entry.getValue().contains(mediaType.toString())) {
                                taskItem.suffix = entry.getKey();
                                prepareSaveDir();
                                break;
                            }
                        }
                        taskItem.contentType = mediaType.toString();
                    }

                    // Only the headers of this response are needed, so its body is closed before
                    // the data requests start.
                    closeAll(responses.body());

                    if (supportsRange) {
                        startSegmentedDownload(taskItem.contentType);
                    } else {
                        // Slot 0 of threadProgress tracks this single stream.
                        downloadFromOffset(0); // 不支持分片下载，从头开始下载
                    }
                } else {
                    try {
                        // downloadToFile only queues an asynchronous request, so the info body is
                        // closed right after.
                        downloadToFile(tempFile, taskItem.getUrl());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    closeAll(responses.body());
                }
            }
        });
    }

    public final void calculateProgress() {
        // Stops duplicate reports after an error or after the rename.
        if (failed || finishedFlag.get()) {
            return;
        }
        long progress = 0;
        for (long singleThreadProgress : threadProgress){
            progress += singleThreadProgress;
        }

        // A totalSize of 0 or less finishes at once, which is why downloadFromOffset calls this
        // only when totalSize is above zero inside its loop.
        if (progress >= totalSize) {
            listener.onTaskProgress(100.0F, totalSize, totalSize, speed);
            this.percent = 100f;
            onDownloadFinished();
        } else {
            long currentTime = System.currentTimeMillis();
            // Example: totalSize 1000 and slots 250, 250, 250, 100 give 850, which is 85.0%.
            float newProgress = progress * 1.0F * 100.0F / totalSize;
            // A report goes out only when the percentage changed and at least 1000 ms have passed
            // since the last one.
            if (!IoUtils.isFloatEqual(newProgress, this.percent) && currentTime - this.lastUpdateTime >= 1000L) {
                if (progress > this.lastDownloadSize && currentTime > progress) {
                    // Speed is bytes per second. Example: 500000 new bytes over 2000 ms gives
                    // 250000.
                    speed = (progress - this.lastDownloadSize) * 1000L * 1.0F / (currentTime - this.lastUpdateTime);
                }
                listener.onTaskProgress(newProgress, progress, totalSize, speed);
                this.percent = newProgress;
                this.lastUpdateTime = currentTime;
                this.lastDownloadSize = progress;
            }
        }
    }

    /**
     * finishedFlag is set first, by the first call only, so late callbacks from other segments
     * return at their first check. It stays true after reset(). Without a suffix the file gets
     * ".video"; a rename that fails is reported as an error.
     */
    public final void onDownloadFinished() {

        // Only the call that moves the flag from false to true goes on; all other calls return.
        if (!finishedFlag.compareAndSet(false, true)) {
            return;
        }

        String targetName = "";
        if (!TextUtils.isEmpty(taskItem.suffix)){
            targetName = fileName + taskItem.suffix;
        } else {
            targetName = fileName + ".video";
        }

        if (!tempFile.renameTo(new File(saveDir, targetName))) {
            notifyError(new IOException("rename failed: " + tempFile));
            return;
        }

        // reset() clears started so the same task object can be started again.
        reset();

        listener.onTaskFinished(totalSize);
    }

    public final void startSegmentedDownload(String contentType) {
        if (!TextUtils.isEmpty(contentType)){
            // This repeats the suffix lookup from start() with the stored content type and may
            // move saveDir again before the cache files are created.
            for (Map.Entry<String, String> entry : ToastUtil.MIME_TYPE_MAP.entrySet()) {
                if (entry.getValue().contains(contentType)) {
                    taskItem.suffix = entry.getKey();
                    prepareSaveDir();
                    break;
                }
            }
        }

        taskItem.setTotalSize(totalSize);

        try {
            RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
            // Setting the full length up front lets each segment seek to its own offset and write
            // there, whatever order the segments finish in.
            raf.setLength(contentLength); // 预分配空间
            raf.close();
            // Ranges are inclusive, and the last one takes the remainder. Example: length 10 gives
            // partSize 2 and ranges 0-1, 2-3, 4-5 and 6-9.
            long partSize = contentLength / THREAD_COUNT;

            for (int i = 0; i < THREAD_COUNT; i++) {
                long start = i * partSize;
                long end = (i + 1) * partSize - 1;
                if (i == THREAD_COUNT - 1) {
                    end = contentLength - 1;
                }

                // An IOException from opening a cache file stops the loop, so later segments are
                // not requested.
                downloadSegment(start, end, i);
            }
        } catch (IOException e) {
            e.printStackTrace();
            reset();
            notifyError(e);
        }
    }

      /**
       * Each segment keeps a cache file whose start holds the absolute offset written, as decimal
       * text. On resume the request begins there instead of at start. Opening it creates the file,
       * so a new file reads as empty and the segment starts at start. "rwd" makes every content
       * write reach storage before returning.
       */
      public final void downloadSegment(long start, long end, int index) throws IOException {
        // Built from saveDir, index and fileName, so a rerun of the same task finds the same cache
        // file.
        File tempSegmentFile = new File(saveDir, "thread" + index + "_" + fileName + ".cache");
        // Recorded so cancel() can delete the cache files of segments that never started.
        threadFiles[index] = tempSegmentFile;

        RandomAccessFile rafTmp = new RandomAccessFile(tempSegmentFile, "rwd");
        long curDownloadSize = start;

        if (tempSegmentFile.exists()) {
            String line = rafTmp.readLine();
            if (!TextUtils.isEmpty(line)) {
                try {
                    // Unparsable text leaves the request starting at start.
                    curDownloadSize = Long.parseLong(line);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // 回调中使用的续传起点
        final long resumeOffset = curDownloadSize;
        // The request covers the stored resume offset through end. resumeOffset is final so the
        // callback can use it.
        httpClient.requestRange(taskItem.getUrl(), headers, curDownloadSize, end, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if (finishedFlag.get()) return;
                if (retryCount < MAX_RETRY){
                    retryCount++;
                    try {
                        // The retry reopens the cache file and resumes from the last offset
                        // written there.
                        downloadSegment(start, end, index);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    notifyError(e);
                    started = false;
                }

            }

            @Override
            public void onResponse(Call call, Response responses) throws IOException {
                // 整体下载已完成时不再处理
                if (finishedFlag.get()) return;

                // 206 means the range was honoured. Any code other than 200 restarts the whole
                // file as a single stream from byte zero.
                if (responses.code() != 206){
                    if (responses.code() != 200) {
                        closeAll(rafTmp, responses.body());
                        reset();
                        downloadFromOffset(0);
                        return;
                    }
                    if (supportsRange) {
                        // A 200 means the server sent the whole file instead of the range. The
                        // first segment to see this starts one single stream. The progress array
                        // is replaced so counts from partial segments are not added to it.
                        synchronized (restartFlag) {
                            if (restartFlag.get()) {
                                restartFlag.set(false);
                                threadProgress = new long[THREAD_COUNT];
                                downloadFromOffset(0);
                            }
                        }
                        // Closed after the lock: closing reads off the rest of the body, and the
                        // single download could finish and set restartFlag again meanwhile.
                        closeAll(rafTmp, responses.body());
                        return;
                    }
                }

                InputStream is = responses.body().byteStream();
                byte[] buffer = new byte[2048 * 4];
                // Each segment opens its own handle on the shared temp file and writes only from
                // its resume offset onward.
                RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
                raf.seek(resumeOffset);
                // Staging buffer of 4 MiB, written out once 2 MiB are pending. Each read adds at
                // most 8 KiB, so it cannot overflow.
                byte[] bufferTmp = new byte[1024 * 2048 * 2];
                int read, readTmp = 0;
                int total = 0, totalTmp = 0;

                try {
                    while ((read = is.read(buffer)) > 0) {
                        // Flags are checked once per chunk before its bytes are used, so a stop
                        // takes effect within one read.
                        if (cancelled) {
                            closeAll(raf, rafTmp, is, responses.body());
                            deleteFiles(tempSegmentFile);
                            reset();
                            threadProgress = new long[THREAD_COUNT];
                            return;
                        } else if (paused) {
                            closeAll(raf, rafTmp, is, responses.body());
                            reset();
                            pause();
                            return;
                        } else if (failed) {
                            closeAll(raf, rafTmp, is, responses.body());
                            reset();
                            notifyError(new Exception("下载失败"));
                            return;
                        }

                        readTmp += read;
                        // The whole 8 KiB buffer is copied at totalTmp. Only the first read bytes
                        // count in readTmp, and the next copy overwrites the rest.
                        System.arraycopy(buffer, 0, bufferTmp, totalTmp, 2048 * 4);
                        totalTmp += read;

                        if (readTmp >= 1024 * 2048) {
                            raf.write(bufferTmp, 0, readTmp);

                            bufferTmp = new byte[1024 * 2048 * 2];
                            readTmp = 0;
                            totalTmp = 0;
                        }

                        total += read;
                        // Absolute file offset after this chunk. Example: resumeOffset 2000 and
                        // 8192 bytes read give 10192.
                        long curLength = resumeOffset + total;
                        // When the range's last byte arrives, pending bytes are written out before
                        // calculateProgress, which may finish the task and rename the temp file.
                        if (curLength > end && readTmp > 0) {
                            raf.write(bufferTmp, 0, readTmp);
                            readTmp = 0;
                            totalTmp = 0;
                        }
                        rafTmp.seek(0);
                        // The stored offset leaves out bytes still in the staging buffer, so a
                        // resume never skips data that is not on disk. Example: curLength 10192
                        // with 8192 pending stores 2000.
                        rafTmp.write(("" + (curLength - readTmp)).getBytes("UTF-8"));
                        //更新该线程的下载进度
                        threadProgress[index] = curLength - start;
                        calculateProgress();
                    }
                    // Writes whatever is left when the stream ends before the range's last byte
                    // was seen.
                    if (readTmp > 0) {
                        raf.write(bufferTmp, 0, readTmp);
                    }

                    closeAll(raf, rafTmp, is, responses.body());
                    // A finished range needs no resume point, so its cache file is removed.
                    deleteFiles(tempSegmentFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    closeAll(raf, rafTmp, is, responses.body());
                    // The retry reopens the cache file and resumes from the last offset written
                    // there.
                    if (retryCount < MAX_RETRY){
                        retryCount++;
                        try {
                            downloadSegment(start, end, index);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        notifyError(e);
                        started = false;
                    }
                }
            }
        });
    }

    /**
     * index only picks the progress slot. Writing always starts at byte zero of the temp file.
     */
    public final void downloadFromOffset(int index) {

        httpClient.request(taskItem.getUrl(), headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (finishedFlag.get()) return;
                if (retryCount < MAX_RETRY){
                    retryCount++;
                    downloadFromOffset(index);
                } else {
                    notifyError(e);
                    started = false;
                }
            }

            @Override
            public void onResponse(Call call, Response responses) throws IOException {
                // Once the task has finished, callbacks from other requests do nothing.
                if (finishedFlag.get()) return;

                InputStream is = responses.body().byteStream();
                byte[] buffer = new byte[2048 * 4];
                RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
                raf.seek(0);
                byte[] bufferTmp = new byte[1024 * 2048 * 2];
                int read, readTmp = 0;
                int total = 0, totalTmp = 0;
                long count = 0;

                try {
                    while ((read = is.read(buffer)) > 0) {
                        // The finally block closes the file and stream on each of these early
                        // returns.
                        if (cancelled) {
                            reset();
                            threadProgress = new long[THREAD_COUNT];
                            return;
                        } else if (paused) {
                            reset();
                            pause();
                            return;
                        } else if (failed) {
                            reset();
                            notifyError(new Exception("下载失败"));
                            return;
                        }

                        readTmp += read;
                        System.arraycopy(buffer, 0, bufferTmp, totalTmp, 2048 * 4);
                        totalTmp += read;

                        if (readTmp >= 1024 * 2048) {
                            raf.write(bufferTmp, 0, readTmp);

                            bufferTmp = new byte[1024 * 2048 * 2];
                            readTmp = 0;
                            totalTmp = 0;
                        }

                        total += read;
                        count += read;

                        threadProgress[index] = count;
                        // Pending bytes are written before calculateProgress, which may rename the
                        // temp file once count reaches totalSize.
                        if (count >= totalSize) {
                            if (readTmp > 0) {
                                raf.write(bufferTmp, 0, readTmp);

                                bufferTmp = new byte[1024 * 2048 * 2];
                                readTmp = 0;
                                totalTmp = 0;
                            }
                        }
                        // Without a known size, progress is held back until the stream ends.
                        if (totalSize > 0)
                            calculateProgress();
                    }
                    if (readTmp > 0)
                        raf.write(bufferTmp, 0, readTmp);

                    raf.close();
                    // totalSize is set to the real byte count, so this last calculateProgress
                    // finishes even when the announced length differed.
                    threadProgress[index] = total;
                    totalSize = total;
                    calculateProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A retry downloads again from zero and overwrites the temp file from its
                    // start.
                    if (retryCount < MAX_RETRY){
                        retryCount++;
                        downloadFromOffset(index);
                    } else {
                        notifyError(e);
                        started = false;
                    }
                } finally {
                    closeAll(raf, is, responses.body());
                }
            }
        });
    }

    /**
     * Null entries, such as cache slots never filled, are skipped. The result of delete is not
     * checked.
     */
    public final void deleteFiles(File... files) {
        for (File file : files) {
            if (file != null)
                file.delete();
        }
    }

    public final void closeAll(Closeable... closeables) {
        // The first IOException stops the loop, so items after it stay open.
        int len = closeables.length;
        try {
            for (Closeable item : closeables) {
                if (item != null) {
                    item.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Only the varargs array is cleared; the caller's own variables still hold their
            // references.
            for (int i = 0; i < len; i++) {
                closeables[i] = null;
            }
        }
    }
}
