/*
 * Downloads the video segments of an HLS playlist, plus a separate audio rendition when one is
 * present, into local storage, then writes local playlists that point at the saved files. start
 * clears the counters and calls startDownload, which starts a once-a-second progress timer, an
 * eight-thread pool and a TsDownloadThread. That thread marks segments already on disk as done,
 * queues the rest to the pool, waits for the pool to end, then writes playlists and reports
 * completion under completionLock. Each pool task calls downloadTs, which retries a file once,
 * marks the segment failed after a second failure, and fetches its key after a success. The pool,
 * the timer and the caller share the byte and segment counters and the stopped, aborted and
 * downloading flags.
 */
package app.download;

import android.text.TextUtils;

import com.jeffmony.downloader.m3u8.M3U8;
import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import video.download.DownloadException;
import video.download.DownloadManager;

import video.download.utils.HttpUtils;
import app.util.IoUtils;
import storage.StorageUtils;

import video.download.m3u8.M3U8Segment;

/**
 * saveDir, fileName, headers, executor, progressReporter, mCurrentPercent, mSpeed,
 * mLastCurrentDownloadedSize, lastSpeedTime and dirSize are not declared here and come from
 * BaseDownloadTask.
 */
public class M3U8DownloadTask extends BaseDownloadTask {


    /**
     * Held for the whole of writePlaylists, so a write from startDownload's completed branch and
     * one from the download thread cannot interleave their files.
     */
    public final Object                             playlistLock                          = new Object();
    /**
     * Wraps the check-and-clear of downloading at the end of TsDownloadThread, so the completion
     * steps run only while downloading is still true.
     */
    public final Object                     completionLock                        = new Object();
    /**
     * Segments marked failed, video and audio together. downloadTs raises it, each pool task
     * compares it with totalTsCount as a percentage, and resetState sets it back to 0.
     */
    public int                                    errorCount;
    /**
     * Set by pause and cleared by start and resume. The submission loops, updateProgress and the
     * retry paths of downloadTs all read it.
     */
    public volatile boolean                       stopped;
    public File videoDir, audioDir;
    /**
     * The list m3u8.getSegments() returned. downloadKey uses membership in this list to tell a
     * video segment from an audio one.
     */
    public List<M3U8Segment> segments;
    /**
     * Created afresh by each startDownload. cancelProgressTimer cancels it and nulls it.
     */
    public Timer                          progressTimer;
    public final M3U8                        m3u8;
    /**
     * Copied from downloadedBytes when the download completes and passed to the completion
     * reports.
     */
    public long                           totalDownloadSize;
    public int                               totalTsCount;
    /**
     * Counts segments that finished, were found on disk or had already failed. updateProgress
     * clamps it to totalTsCount before turning it into a percent.
     */
    public volatile int                      downloadedTsCount = 0;
    /**
     * Bytes of the segments found on disk plus those fetched. While it is 0, updateProgress
     * reports nothing; if it is still 0 when the download completes, the run is reported as an
     * error.
     */
    public AtomicLong            downloadedBytes   = new AtomicLong(0);
    /**
     * True from startDownload until pause, cancel or the completion block. start and startDownload
     * both return early while it is true.
     */
    public AtomicBoolean                    downloading             = new AtomicBoolean(false);
    /**
     * Set by cancel and by a pool task once the error rate passes 5%. It ends the submission loops
     * and stops retries in downloadTs.
     */
    public boolean aborted = false;
    /**
     * The thread that cancel interrupts.
     */
    public TsDownloadThread                 downloadThread;

    public M3U8DownloadTask(VideoTaskItem taskItem, M3U8 m3u8, Map<String, String> headers) {
        super(taskItem, headers);
        this.m3u8 = m3u8;
        segments = m3u8.getSegments();
        // totalTsCount covers the segments of m3u8 and those of m3u8.audioPlaylist. Progress and
        // the error rate are both measured against this sum.
        totalTsCount = segments.size();
        if (m3u8.audioPlaylist != null && m3u8.audioPlaylist.getSegments() != null) {
            totalTsCount += m3u8.audioPlaylist.getSegments().size();
        }


        // Starting from the saved percent means updateProgress compares its first new value
        // against what the item last reported.
        mCurrentPercent = taskItem.getPercent();


        // downloadTs() copies this map for each request, so it must not be null.
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }

        // Sets saveDir, videoDir and audioDir before any segment or playlist path is built from
        // them.
        initDirs();

        taskItem.setTotalTs(totalTsCount);
        taskItem.setCurTs(downloadedTsCount);

        // An estimate of zero or less leaves the item's total size unchanged.
        long expectSize = taskItem.estimateSize;
        if (expectSize > 0) {
            taskItem.setTotalSize(expectSize);
        }

    }





    // Centralized error handling
    private void handleDownloadError(Exception e) {
        // Called from pool tasks, from the download thread and from the completion block. Each
        // call stops the timer, starts the asynchronous cancel and reports its own exception.
        new StringBuilder().append("notifyDownloadError:").append(e.getMessage());
        cancelProgressTimer();
        cancel();
        notifyError(e);

    }



    private void finishIfNotStopped() {
        // The only caller is startDownload's completed branch, so a pause that lands during the
        // playlist rewrite skips finishDownload.
        if (stopped) {
            return;
        }
        finishDownload(totalDownloadSize);
    }

    @Override
    public void cancel() {

        // Runs on a new thread, so the caller returns before aborted and downloading change.
        // shutdownNow interrupts running pool tasks and drops the queued ones. The interrupt ends
        // the download thread's 200 ms sleeps or its 1.5 s wait with an InterruptedException,
        // which lands in that thread's catch.
        new Thread() {
            @Override
            public void run() {
                aborted = true;
                downloading.set(false);
                cancelProgressTimer();
                try {
                    if (executor != null) {
                        executor.shutdownNow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (downloadThread != null) {
                        downloadThread.interrupt();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


    @Override
    public VideoTaskItem getTaskItem() {
        return taskItem;
    }

    @Override
    public void resume() {
        // Only clears the flag and starts no work; a paused download continues through start.
        stopped = false;
    }

    @Override
    public void pause() {
        stopped = true;
        // Done here, not on a thread of its own, so a start right after the pause keeps the timer,
        // flag and executor it creates.
        cancelProgressTimer();
        downloading.set(false);
        releaseResources();
        // After shutdownNow the executor takes no more tasks, so the download thread's next
        // execute throws RejectedExecutionException, and its catch releases resources instead of
        // reporting an error.
        if (executor != null) {
            try {
                executor.shutdownNow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void start() {
        stopped = false;
        aborted = false;
        // An invalid URL returns after the two flags are cleared and changes nothing else.
        if (progressReporter.isInvalidUrl(taskItem.getUrl())) {
            return;
        }
        // A running download keeps its counters.
        if (downloading.get()) {
            return;
        }
        // Counters are cleared before startDownload, which rebuilds them from the files it finds
        // on disk.
        resetState();
        startDownload();
    }

    public final void writePlaylists() throws IOException {
        // Builds the playlists again from segment metadata on every call. Failed segments are left
        // out. Every URI written is an absolute local path, except a key that is remote or not yet
        // on disk, which keeps its source URL.
        synchronized (playlistLock) {
            // Re-resolves the directories and recreates any that were removed, so the writers
            // below can open their files.
            initDirs();

            // Build to temporary file then rename to final name
            File tmpM3u8 = new File(saveDir, "temp.m3u8");
            if (tmpM3u8.exists()) {
                tmpM3u8.delete();
            }
            // When m3u8.audioPlaylist and its getSegments() list are present, three files are
            // written. These are audio.m3u8 in audioDir, video.m3u8 in videoDir, and a top-level
            // playlist that refers to both by absolute path.
            if (m3u8.audioPlaylist != null && m3u8.audioPlaylist.getSegments() != null) {
                File tmpAudio = new File(audioDir, "audio.m3u8");
                if (tmpAudio.exists()) {
                    tmpAudio.delete();
                }

                // The audio playlist's version, media sequence and target duration come from the
                // main m3u8, not from the audio playlist.
                BufferedWriter bw = new BufferedWriter(new FileWriter(tmpAudio, false));
                bw.write("#EXTM3U" + "\n");
                bw.write("#EXT-X-VERSION:" + m3u8.getVersion() + "\n");
                bw.write("#EXT-X-MEDIA-SEQUENCE:" + m3u8.getSequence() + "\n");
                bw.write("#EXT-X-TARGETDURATION:" + m3u8.getTargetDuration() + "\n");
                for (M3U8Segment seg : m3u8.audioPlaylist.getSegments()) {
                    // A failed segment gets no map, key, EXTINF or path line, so players skip it
                    // entirely.
                    if (seg.failed) {
                        continue;
                    }
                    // Write map
                    if (seg.hasMap()) {
                        String mapInfo;
                        String mapUrl = audioDir.getAbsolutePath() + File.separator + seg.getMapName();
                        String mapRange = seg.getMapRange();
                        if (mapRange != null) {
                            // The map's byte range is copied unchanged into BYTERANGE.
                            mapInfo = "URI=\"" + mapUrl + "\",BYTERANGE=\"" + mapRange + "\"";
                        } else {
                            mapInfo = "URI=\"" + mapUrl + "\"";
                        }
                        bw.write("#EXT-X-MAP:" + mapInfo + "\n");
                    }
                    // Write segment info
                    if (seg.isEncrypted() && seg.getKeyMethod() != null) {
                        // Write key
                        String method = "METHOD=" + seg.getKeyMethod();
                        String keyUrl = "";
                        if (seg.getKeyUrl() != null) {
                            // Audio keys are looked up in audioDir, where downloadKey stores them
                            // for audio segments.
                            File key = new File(audioDir, seg.getKeyName());
                            if (!seg.isKeyRemote() && key.exists()) {
                                keyUrl = "URI=\"" + key.getAbsolutePath() + "\"";
                            } else {
                                keyUrl = "URI=\"" + seg.getKeyUrl() + "\"";
                            }
                            method += "," + keyUrl;
                        }
                        if (seg.getIv() != null) {
                            method += "," + "IV=" + seg.getIv();
                        }
                        bw.write("#EXT-X-KEY:" + method + "\n");
                    }
                    if (seg.hasDiscontinuity()) {
                        bw.write("#EXT-X-DISCONTINUITY" + "\n");
                    }
                    bw.write("#EXTINF:" + seg.getDuration() + "," + "\n");
                    // Audio segment paths point into audioDir, where TsDownloadThread saves audio
                    // segments.
                    bw.write(audioDir.getAbsolutePath() + File.separator +seg.getTsFileName());
                    bw.newLine();
                }
                bw.write("#EXT-X-ENDLIST");
                bw.flush();
                bw.close();

                File tmpVideo = new File(videoDir, "video.m3u8");
                if (tmpVideo.exists()) {
                    tmpVideo.delete();
                }

                // The video playlist repeats the same per-segment rules with videoDir paths; its
                // keys are looked up in saveDir.
                bw = new BufferedWriter(new FileWriter(tmpVideo, false));
                bw.write("#EXTM3U" + "\n");
                bw.write("#EXT-X-VERSION:" + m3u8.getVersion() + "\n");
                bw.write("#EXT-X-MEDIA-SEQUENCE:" + m3u8.getSequence() + "\n");
                bw.write("#EXT-X-TARGETDURATION:" + m3u8.getTargetDuration() + "\n");

                for (M3U8Segment seg : segments) {
                    if (seg.failed) {
                        continue;
                    }
                    // Write map
                    if (seg.hasMap()) {
                        String mapInfo;
                        String mapUrl = videoDir.getAbsolutePath() + File.separator + seg.getMapName();
                        String mapRange = seg.getMapRange();
                        if (mapRange != null) {
                            mapInfo = "URI=\"" + mapUrl + "\",BYTERANGE=\"" + mapRange + "\"";
                        } else {
                            mapInfo = "URI=\"" + mapUrl + "\"";
                        }
                        bw.write("#EXT-X-MAP:" + mapInfo + "\n");
                    }
                    // Write segment info
                    if (seg.isEncrypted() && seg.getKeyMethod() != null) {
                        // Write key
                        String method = "METHOD=" + seg.getKeyMethod();
                        String keyUrl = "";
                        if (seg.getKeyUrl() != null) {
                            // Video keys sit in saveDir, not in videoDir; downloadKey stores them
                            // there.
                            File key = new File(saveDir, seg.getKeyName());
                            if (!seg.isKeyRemote() && key.exists()) {
                                keyUrl = "URI=\"" + key.getAbsolutePath() + "\"";
                            } else {
                                keyUrl = "URI=\"" + seg.getKeyUrl() + "\"";
                            }
                            method += "," + keyUrl;
                        }
                        if (seg.getIv() != null) {
                            method += "," + "IV=" + seg.getIv();
                        }
                        bw.write("#EXT-X-KEY:" + method + "\n");
                    }
                    if (seg.hasDiscontinuity()) {
                        bw.write("#EXT-X-DISCONTINUITY" + "\n");
                    }
                    bw.write("#EXTINF:" + seg.getDuration() + "," + "\n");
                    bw.write(videoDir.getAbsolutePath() + File.separator +seg.getTsFileName());
                    bw.newLine();
                }
                bw.write("#EXT-X-ENDLIST");
                bw.flush();
                bw.close();


                bw = new BufferedWriter(new FileWriter(tmpM3u8, false));
                // The final master playlist is named after fileName in saveDir, and any old copy
                // is deleted before the temp file is renamed onto it.
                File m3u8File = new File(saveDir, fileName + "_local.m3u8");
                bw.write("#EXTM3U" + "\n");
                bw.write("#EXT-X-VERSION:" + m3u8.getVersion() + "\n");
                // Write Audio sources
                String keyVal = "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"audio0\",AUTOSELECT=YES,DEFAULT=YES,URI=\"";
                bw.write(keyVal + tmpAudio.getAbsolutePath() + "\"" + "\n");
                bw.write("#EXT-X-STREAM-INF:AUDIO=\"audio0\"" + "\n");
                if (m3u8File.exists()) {
                    // noinspection ResultOfMethodCallIgnored
                    m3u8File.delete();
                }
                tmpM3u8.renameTo(m3u8File);
                // The variant URI line follows its EXT-X-STREAM-INF line and is the absolute path
                // of video.m3u8.
                bw.write(tmpVideo.getAbsolutePath() + "\n");
                bw.write("#EXT-X-ENDLIST");

                bw.flush();
                bw.close();

            } else { // Has No audios
                // With no audio, one playlist is written into the temp file, closed, and then
                // renamed to the final name.
                BufferedWriter bw = new BufferedWriter(new FileWriter(tmpM3u8, false));

                bw.write("#EXTM3U" + "\n");
                bw.write("#EXT-X-VERSION:" + m3u8.getVersion() + "\n");
                bw.write("#EXT-X-MEDIA-SEQUENCE:" + m3u8.getSequence() + "\n");
                bw.write("#EXT-X-TARGETDURATION:" + m3u8.getTargetDuration() + "\n");

                // Same per-segment rules as the video playlist of the audio branch: maps from
                // videoDir, keys from saveDir.
                for (M3U8Segment seg : segments) {
                    if (seg.failed) {
                        continue;
                    }

                    // Write map
                    if (seg.hasMap()) {
                        String mapInfo;
                        String mapUrl = videoDir.getAbsolutePath() + File.separator + seg.getMapName();
                        String mapRange = seg.getMapRange();
                        if (mapRange != null) {
                            mapInfo = "URI=\"" + mapUrl + "\",BYTERANGE=\"" + mapRange + "\"";
                        } else {
                            mapInfo = "URI=\"" + mapUrl + "\"";
                        }
                        bw.write("#EXT-X-MAP:" + mapInfo + "\n");
                    }
                    // Write segment info
                    if (seg.isEncrypted() && seg.getKeyMethod() != null) {
                        // Write key
                        String method = "METHOD=" + seg.getKeyMethod();
                        String keyUrl = "";
                        if (seg.getKeyUrl() != null) {
                            File key = new File(saveDir, seg.getKeyName());
                            if (!seg.isKeyRemote() && key.exists()) {
                                keyUrl = "URI=\"" + key.getAbsolutePath() + "\"";
                            } else {
                                keyUrl = "URI=\"" + seg.getKeyUrl() + "\"";
                            }
                            method += "," + keyUrl;
                        }
                        if (seg.getIv() != null) {
                            method += "," + "IV=" + seg.getIv();
                        }
                        bw.write("#EXT-X-KEY:" + method + "\n");
                    }
                    if (seg.hasDiscontinuity()) {
                        bw.write("#EXT-X-DISCONTINUITY" + "\n");
                    }
                    bw.write("#EXTINF:" + seg.getDuration() + "," + "\n");
                    bw.write(videoDir.getAbsolutePath() + File.separator +seg.getTsFileName());
                    bw.newLine();
                }
                bw.write("#EXT-X-ENDLIST");
                bw.flush();
                bw.close();
                File m3u8File = new File(saveDir, fileName + "_local.m3u8");
                if (m3u8File.exists()) {
                    // noinspection ResultOfMethodCallIgnored
                    m3u8File.delete();
                }
                tmpM3u8.renameTo(m3u8File);
            }

        }
    }

    public final void startDownload() {
        // A completed item skips the network. It rewrites the playlists and reports 100% and
        // completion right away. An IOException there is only printed, and finishIfNotStopped
        // still runs.
        if (taskItem.isCompleted()) {
            try {
                writePlaylists();
                totalDownloadSize = downloadedBytes.get();
                new StringBuilder().append("下载完成:").append(totalDownloadSize);
                progressReporter.reportProgress(100, totalDownloadSize, downloadedTsCount, totalTsCount, mSpeed);
                progressReporter.reportComplete(totalDownloadSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
            finishIfNotStopped();
            return;
        }
        if (downloading.get()) {
            return;
        }
        // First run is immediate, then once every 1000 ms, until cancelProgressTimer stops it.
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateProgress();
            }
        }, 0, 1000);
        if (executor != null) {
            // An executor left over from an earlier run is shut down and replaced, so tasks queued
            // before a pause never run alongside the new ones.
            executor.shutdownNow();
        }
        executor = null;
        executor = Executors.newFixedThreadPool(8);
        // Set before the thread starts, so that when the thread reaches completionLock it finds
        // the flag true and runs the completion steps.
        downloading.set(true);
        downloadThread = new TsDownloadThread();
        downloadThread.start();
    }



    public class TsDownloadThread extends Thread {
        /**
         * Scans the disk, queues the missing segments, waits for the pool, then finishes the
         * download. A RejectedExecutionException, which a pause causes, only releases resources;
         * any other exception, including the interrupt from cancel, goes to handleDownloadError.
         */
        @Override
        public void run() {
            try {
                float videoDuration = 0;
                for (int i = 0; i < segments.size(); i++) {
                    M3U8Segment seg = segments.get(i);
                    File ts = new File(videoDir, seg.getTsFileName());
                    if (ts.exists()) {
                        // A non-empty file counts as done and adds the segment's recorded size. An
                        // empty file is deleted, so it is fetched again.
                        if (ts.length() > 0) {
                            seg.setLocalSize(ts.length());
                            seg.downloaded = true;
                            downloadedBytes.getAndAdd(seg.getSize());
                        } else {
                            // noinspection ResultOfMethodCallIgnored
                            ts.delete();
                        }
                    }
                    videoDuration += seg.getDuration();
                }
                new StringBuilder().append("视频时长：").append(videoDuration).append(" 总数：").append(segments.size());
                // The sum of the video segment durations, cut to a whole number.
                taskItem.videoLength = (long) videoDuration;
            new StringBuilder().append("已下载的大小:").append(downloadedBytes.get());

            for (int i = 0; i < segments.size(); i++) {
                // Checked between submissions only; tasks already queued still run until a
                // shutdownNow removes them.
                if (aborted || stopped) {
                    break;
                }
                final M3U8Segment seg = segments.get(i);
                if (!seg.downloaded && !seg.failed) {
                    // Spaces out submissions, so queuing 100 missing segments takes at least 20
                    // seconds even though the pool has eight threads.
                    Thread.sleep(200); // Delay to avoid frequent requests
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (seg.hasMap()) {
                                    String mapName = seg.getMapName();
                                    // saveDir with fileName appended is the same directory as
                                    // videoDir, where the scan above looks for existing files.
                                    File file = new File(saveDir, fileName + "/" + mapName);
                                    if (!file.exists()) {
                                        downloadTs(seg, file, seg.getMapUrl());
                                    }
                                }
                                File file = new File(saveDir, fileName + "/" + seg.getTsFileName());
                                if (!file.exists()) {
                                    downloadTs(seg, file, seg.getUrl());
                                }
                                new StringBuilder().append("mErrorTsCont:").append(errorCount).append(" total:").append(totalTsCount);
                                // Integer percent of all segments, audio included. With
                                // totalTsCount 200, an errorCount of 11 gives 1100 / 200 = 5,
                                // which does not abort; 12 gives 6, which does.
                                int per = errorCount * 100 / (totalTsCount );
                                if (per > 5) { // Error rate above 5%
                                    handleDownloadError(new DownloadException("Video request failed")) ;
                                    aborted = true;
                                }

                            } catch (Exception e) {
                                new StringBuilder().append("M3U8TsDownloadThread download failed, exception=").append(e);
                                handleDownloadError(e) ;
                            }
                        }
                    });
                } else {
                    // Segments already done or failed count at once, so progress can reach
                    // totalTsCount without them being fetched.
                    downloadedTsCount++; // Already downloaded or failed
                }

            }

            // Audio segments
            if (m3u8.audioPlaylist != null && m3u8.audioPlaylist.getSegments() != null ) {

                // Audio files found on disk are credited only now, after every video segment has
                // been queued.
                for (int i = 0; i < m3u8.audioPlaylist.getSegments().size(); i++) {
                    M3U8Segment seg = m3u8.audioPlaylist.getSegments().get(i);
                    File audio = new File(audioDir, seg.getTsFileName());
                    if (audio.exists()) {
                        if (audio.length() > 0) {
                            seg.setLocalSize(audio.length());
                            seg.downloaded = true;
                            downloadedBytes.getAndAdd(seg.getSize());
                        } else {
                            audio.delete();
                        }
                    }
                    videoDuration += seg.getDuration();
                }
                new StringBuilder().append("视频时长：").append(videoDuration).append(" 总数：").append(segments.size());
                for (int i = 0; i < m3u8.audioPlaylist.getSegments().size(); i++) {
                    if (aborted || stopped) {
                        break;
                    }
                    final M3U8Segment seg = m3u8.audioPlaylist.getSegments().get(i);
                    if (!seg.downloaded && !seg.failed) {
                        Thread.sleep(200); // Delay to avoid frequent requests
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (seg.hasMap()) {
                                        String mapName = seg.getMapName();
                                        // Audio maps and segments are saved in audioDir, the same
                                        // place writePlaylists points to.
                                        File file = new File(audioDir, mapName);
                                        if (!file.exists()) {
                                            downloadTs(seg, file, seg.getMapUrl());
                                        }
                                    }
                                    File file = new File(audioDir, seg.getTsFileName());
                                    if (!file.exists()) {
                                        downloadTs(seg, file, seg.getUrl());
                                    }
                                    new StringBuilder().append("mErrorTsCont:").append(errorCount).append(" total:").append(totalTsCount);
                                    int per = errorCount * 100 / (totalTsCount );
                                    if (per > 5) { // Error rate above 5%
                                        handleDownloadError(new DownloadException("Video request failed")) ;
                                        aborted = true;
                                    }

                                } catch (Exception e) {
                                    new StringBuilder().append("M3U8TsDownloadThread download failed, exception=").append(e);
                                    handleDownloadError(e) ;
                                }
                            }
                        });
                    } else {
                        // Counted the same way as video segments, toward the shared totalTsCount.
                        downloadedTsCount++; // Already downloaded or failed
                    }

                }

            }


                if (executor != null) {
                    // shutdown lets queued tasks finish. The loop below checks every 1.5 s until
                    // all of them have ended.
                    executor.shutdown();
                }
                while (executor != null && !executor.isTerminated()) {
                    // Sleep to prevent busy-wait
                    Thread.sleep(1500);
                }

                synchronized (completionLock) {
                    // pause and cancel clear downloading, so a download stopped while the pool
                    // drained skips the playlist write and the completion reports.
                    if (downloading.get()) {
                        downloading.set(false);
                        try {
                            writePlaylists();
                        } catch (Exception e) {
                            handleDownloadError(e) ;
                            return;
                        }
                        cancelProgressTimer();
                        // Read after the pool has ended, so every successful task has already
                        // added its bytes.
                        totalDownloadSize = downloadedBytes.get();

                        new StringBuilder().append("下载完成:").append(totalDownloadSize);
                        // No bytes at all, whether from disk or from the network, counts as a
                        // failed download, even with playlists written.
                        if (0 == totalDownloadSize){
                            handleDownloadError(new Exception("下载失败")) ;
                            return;
                        }

                        progressReporter.reportProgress(100,  totalDownloadSize, downloadedTsCount, totalTsCount, mSpeed);
                        progressReporter.reportComplete( totalDownloadSize);

                        // dirSize is measured over saveDir, which covers the video, audio, key and
                        // playlist files.
                        dirSize = StorageUtils.getFolderSize(saveDir);
                        new StringBuilder().append( "文件目录大小:"+formatSize(dirSize));

                    }
                }


            } catch (Exception e) {
                e.printStackTrace();

                // Both branches lead here: releaseResources for a pause-time rejection,
                // handleDownloadError for anything else.
                if (e instanceof RejectedExecutionException) {
                    // Executor already shut down, e.g. after pause
                    releaseResources();
                } else {
                    handleDownloadError(e) ;
                }
            }
        }

    }


    public void downloadTs(M3U8Segment seg, File tsFile, String tsUrl) {

        // Only the first entry whose key the URL contains is applied, in the map's iteration
        // order. replaceAll reads that key as a regular expression.
        if (DownloadManager.getInstance().urlReplacements != null) {

            for (Map.Entry<String, String> entry : DownloadManager.getInstance().urlReplacements.entrySet()) {
                if (tsUrl.contains(entry.getKey())) {
                    tsUrl = tsUrl.replaceAll(entry.getKey(), entry.getValue());
                    break;
                }

            }

        }

        HttpURLConnection httpConn = null;
        ReadableByteChannel rbc = null;
        FileChannel ofc = null;
        InputStream is = null;
        try {
            // A copy per request, so one segment's Range header never reaches this.headers or
            // another pool thread.
            Map<String, String> headers = new HashMap<>(this.headers);
            if (headers != null){

                try {
                    // The init map's own file takes the map's range; a segment under it takes its
                    // own. With a map range of "500@0" the header becomes "bytes=0-499". Any parse
                    // failure is caught below, and the request goes out without a Range.
                    if (seg.hasMap() && tsFile.getName().equals(seg.getMapName())) {
                        String[] split = seg.getMapRange().split("@");
                        long offset = Long.parseLong(split[0]);
                        long length = Long.parseLong(split[1]);
                        String start = String.valueOf(length);
                        String end = String.valueOf(length + offset - 1);
                        headers.put("Range", "bytes=" + start + "-" + end);
                        new StringBuilder().append("bytes=" + start + "-" + end);

                    } else {

                        if (!TextUtils.isEmpty(seg.getRange())) {
                            String[] split = seg.getRange().split("@");
                            long offset = Long.parseLong(split[0]);
                            long length = Long.parseLong(split[1]);
                            String start = String.valueOf(length);
                            String end = String.valueOf(length + offset - 1);
                            headers.put("Range", "bytes=" + start + "-" + end);
                            new StringBuilder().append("bytes=" + start + "-" + end);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();

                }




                httpConn = HttpUtils.openConnection(tsUrl, headers, true);
            }else {
                httpConn = HttpUtils.openConnection(tsUrl, headers, true);
            }


            // No connection counts as a failed attempt: the first one retries, the second marks
            // the segment failed.
            if (httpConn == null) {
                seg.setRetryCount(seg.getRetryCount() + 1);
                if (seg.getRetryCount() > 1) { // Retry limit reached, mark as failed
                    seg.failed = true;
                    errorCount++;
                } else {
                    downloadTs(seg, tsFile, tsUrl);
                }
                return;
            }
            int code = httpConn.getResponseCode();
            // 206 is accepted alongside 200 because ranged requests answer with partial content.
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                seg.setRetryCount(0);
                long contentLen = httpConn.getContentLength();
                // Obtain read channel
                is = httpConn.getInputStream();
                rbc = Channels.newChannel(is);
                // Obtain write channel
                FileOutputStream fos = new FileOutputStream(tsFile);
                ofc = fos.getChannel();
                // Write file. A transfer cut off by a pause returns what it wrote so far; such a
                // segment is not done, and the catch below deletes it.
                long written = ofc.transferFrom(rbc, 0, Long.MAX_VALUE);
                // getContentLength gives -1 when the length is unknown. In that case no shortfall
                // can be detected, and the size becomes the file length below. A known length of
                // 1000 with 600 written throws, and the catch deletes the file.
                if (written < contentLen || stopped) {
                    throw new IOException("segment cut off at " + written + " of " + contentLen);
                }

                if (contentLen <= 0) {
                    contentLen = tsFile.length();
                }
                seg.setSize(contentLen);
                downloadedBytes.getAndAdd(contentLen);
                // These three updates are what updateProgress and the completion block read;
                // downloadedBytes grows by the server's length, or by the file length when the
                // server gave none.
                downloadedTsCount++;
                seg.downloaded = true;

                // Segment downloaded, fetch its key if needed
                downloadKey(seg);

            } else {
                seg.setRetryCount(seg.getRetryCount() + 1);
                // A segment already failed counts one more error instead of retrying.
                if (seg.getRetryCount() > 1||seg.failed) { // Retry limit reached, mark as failed
                    new StringBuilder().append("====error   responseCode=").append(code).append("  ts:").append(seg.getUrl());
                    seg.failed = true;
                    errorCount++;
                } else {
                    new StringBuilder().append("====retry1   responseCode=").append(code).append("  ts:").append(seg.getUrl());
                    downloadTs(seg, tsFile, tsUrl);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // noinspection ResultOfMethodCallIgnored
            tsFile.delete();

            seg.setRetryCount(seg.getRetryCount() + 1);
            // A missing directory makes FileOutputStream throw FileNotFoundException; initDirs
            // recreates the directories before the retry.
            if(e instanceof FileNotFoundException){
                initDirs();
            }


            if (seg.getRetryCount() > 1||seg.failed){
                seg.failed = true;
                errorCount++;
            } else {
                new StringBuilder().append("====retry, exception=").append(e.getMessage()).append(" header").append(headers).append("  ts:").append(seg.getUrl());
                // No retry after a pause or abort, so a cut-off transfer leaves only its deleted
                // file and a retry count of 1.
                if (!stopped && !aborted) {
                    downloadTs(seg, tsFile, tsUrl);
                }
            }


        } finally {
            // Closes the connection and both channels whatever path was taken. Each close error is
            // printed and does not reach the caller.
            HttpUtils.disconnect(httpConn);
            IoUtils.closeQuietly(is);
            if (rbc != null) {
                try {
                    rbc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ofc != null) {
                try {
                    ofc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The key is stored under its key name, in saveDir for a video segment and in audioDir for an
     * audio one (both number their keys from 0), and fetched only while that file is absent.
     * Segments sharing a key name therefore download it once.
     */
    public void downloadKey(M3U8Segment seg) {
        // Nothing happens unless the segment has a key method and a key URL.
        if (seg.isEncrypted() && seg.getKeyMethod() != null && seg.getKeyUrl() != null) {

            File file = new File(segments.contains(seg) ? saveDir : audioDir, seg.getKeyName());

            new StringBuilder().append("filePath == ").append(file.getAbsolutePath());
            if (!file.exists()) {


                HttpURLConnection httpConn = null;
                FileChannel channel = null;
                InputStream inputStream = null;
                ReadableByteChannel rbc = null;
                try {
                    httpConn = HttpUtils.openConnection(seg.getKeyUrl(), headers, true);
                    // A null connection or a non-success response tries once more while the key
                    // file is still missing. downloadTs has just set the segment's retry count to
                    // 0, so the second failure sets it to 2 and the key stays at its URL.
                    if (httpConn == null) {
                        seg.setRetryCount(seg.getRetryCount() + 1);
                        if (!file.exists() && seg.getRetryCount() <= 1) {
                            downloadKey(seg);
                        }
                        return;
                    }
                    int code = httpConn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {

                        // Obtain read channel
                        inputStream = httpConn.getInputStream();
                        rbc = Channels.newChannel(inputStream);
                        // Obtain write channel
                        FileOutputStream fos = new FileOutputStream(file);
                        channel = fos.getChannel();
                        // Write file
                        channel.transferFrom(rbc, 0, Long.MAX_VALUE);


                    } else {
                        seg.setRetryCount(seg.getRetryCount() + 1);
                        if (!file.exists() && seg.getRetryCount() <= 1) {
                            downloadKey(seg);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are printed only. The segment stays downloaded and its playlist
                    // entry falls back to the key URL while the file is missing.
                    e.printStackTrace();
                } finally {
                    HttpUtils.disconnect(httpConn);
                    IoUtils.closeQuietly(inputStream);
                    if(rbc!=null){
                        try {
                            rbc.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (channel != null) {
                        try {
                            channel.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                }

            }


        }


    }


    public String formatSize(long size) {
        // Picks the largest unit that fits and prints two decimals. 1536 gives 1.50KB, 1048576
        // gives 1.00MB, 500 gives 500B, and 0 or a negative size gives 0B.
        StringBuffer bt = new StringBuffer();
        DecimalFormat df = new DecimalFormat("###.00");
        if (size >= 1024 * 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0 * 1024.0));
            bt.append(df.format(i)).append("GB");
        } else if (size >= 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0));
            bt.append(df.format(i)).append("MB");
        } else if (size >= 1024) {
            double i = (size / (1024.0));
            bt.append(df.format(i)).append("KB");
        } else if (size < 1024) {
            if (size <= 0) {
                bt.append("0B");
            } else {
                bt.append((int) size).append("B");
            }
        }
        return bt.toString();
    }

    public final void resetState() {
        // Runs before the counters clear. When an earlier run counted every segment, the item
        // becomes completed and startDownload takes its no-network branch.
        if (downloadedTsCount == totalTsCount) {
            taskItem.setIsCompleted(true);
        }
        // The suffix is set on each start, so the item records its type as a playlist.
        taskItem.suffix = ".m3u8";
        downloadedBytes.set(0);
        downloadedTsCount = 0;
        errorCount = 0;
    }

    /**
     * Layout under the storage root: ".fileName" holds the video's key files and the local
     * playlist, ".fileName/fileName" holds video segments and maps, and ".fileName/fileName/audio"
     * holds the audio segments, maps and keys. Called again before each playlist write and
     * after a FileNotFoundException.
     */
    public void initDirs() {
        // Called again before each playlist write and after a FileNotFoundException, so removed
        // directories come back. mkdirs on audioDir also creates videoDir.
        saveDir = new File(StorageUtils.getRootDir(), "." + fileName);
        videoDir = new File(StorageUtils.getRootDir(), "." + fileName+"/"+fileName);
        audioDir = new File(StorageUtils.getRootDir(), "." + fileName+"/"+fileName+"/"+"audio");
        new StringBuilder().append(videoDir.getAbsolutePath()+" exists == "+ videoDir.exists());
        if (!videoDir.exists()){
            videoDir.mkdirs();
        }
        if (!audioDir.exists()){
            audioDir.mkdirs();
        }
        taskItem.setSaveDir(saveDir.getAbsolutePath());
    }

    public final void finishDownload(long totalSize) {
        // Stops the timer in every case, but reports completion only for an item already marked
        // completed.
        cancelProgressTimer();
        if (taskItem.isCompleted()) {
            progressReporter.reportComplete(totalSize);
        }

    }

    public final void cancelProgressTimer() {
        // Nulling the timer lets later calls do nothing and lets startDownload create a new one.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public final void updateProgress() {
        // Runs on the timer thread once a second. It reports nothing while paused or before any
        // byte is counted.
        if (stopped ) {
            return;
        }
        if (downloadedBytes.get() == 0) {
            new StringBuilder().append("m3u8  mCurrentDownloadSize:").append(downloadedBytes.get());
            return;
        }
        if (taskItem.isCompleted()) {
            // A completed item reports 100% and completion on every tick until the timer is
            // cancelled.
            downloadedTsCount = totalTsCount;
            progressReporter.reportProgress(100, downloadedBytes.get(), downloadedTsCount, totalTsCount, mSpeed);
            mCurrentPercent = 100;
            totalDownloadSize = downloadedBytes.get();
            progressReporter.reportComplete(totalDownloadSize);
        } else {
            if (downloadedTsCount >= totalTsCount){
                downloadedTsCount = totalTsCount;
            }
            // Segment-based percent: 30 of 120 segments gives 25.0, whatever the byte counts.
            float percent = 1.0f * downloadedTsCount * 100 / totalTsCount;

            if (IoUtils.isProgressUnchanged(percent, mCurrentPercent)) {
                return;
            }
            // No report unless the percent changed and bytes grew since the last report, so the
            // speed below always has a positive byte delta.
            if (downloadedBytes.get() <= mLastCurrentDownloadedSize) {
                return;
            }

            long curTime = System.currentTimeMillis();

            // Bytes per second since the previous report: 2,000,000 new bytes over 1,000 ms gives
            // 2,000,000.
            mSpeed =(downloadedBytes.get() - mLastCurrentDownloadedSize)*1000*1f/ (curTime - lastSpeedTime) ;
            progressReporter.reportProgress(percent, downloadedBytes.get(), downloadedTsCount, totalTsCount, mSpeed);
            mCurrentPercent = percent;
            // The last reported bytes and time become the baseline for the next speed.
            mLastCurrentDownloadedSize = downloadedBytes.get();
            lastSpeedTime =curTime;
            new StringBuilder().append("m3u8  cur:" + downloadedTsCount + " error count:" + errorCount + " mTotalTs:" + totalTsCount);
        }
    }


}
