/*
 * Works out what a video URL points to and reports the result through callbacks. parseVideoInfo
 * opens a connection, records the connection's URL as the final URL, and then takes one of two
 * ways: an M3U8 URL, or a content type that IoUtils.isNonVideoType accepts, goes to parseM3u8;
 * anything else has its content length and type stored and goes to onVideoInfo. parseM3u8 either
 * saves and sizes a playlist that has an end list, or reports a direct video. parseVideoInfoAsync
 * hands the same work to TaskRunner, and parseLocalM3u8 rereads a saved remote.m3u8.
 */
package video.download;

import android.text.TextUtils;

import com.jeffmony.downloader.m3u8.M3U8;
import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Map;

import video.download.listener.LocalParseCallback;
import video.download.listener.ParseCallback;

import video.download.utils.HttpUtils;
import video.download.utils.IoUtils;
import video.download.utils.Logger;
import video.download.utils.TaskRunner;

import video.download.mime.MimeTypes;

import video.download.m3u8.M3U8Parser;

public class VideoInfoParser {
    /**
     * volatile makes an instance written inside the lock visible to threads that read it in the
     * first check, outside the lock.
     */
    public static volatile VideoInfoParser instance = null;

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * locked recheck stops two racing threads from each creating one.
     */
    public static VideoInfoParser getInstance() {
        if (instance == null) {
            synchronized (VideoInfoParser.class) {
                if (instance == null) {
                    instance = new VideoInfoParser();
                }
            }
        }
        return instance;
    }

    /**
     * Results reach the listener, not the caller. Failures go to onError, including any exception
     * thrown inside, and a URL that is not HTTP gets a schema error.
     */
    public final void parseVideoInfo(VideoTaskItem item, ParseCallback listener, Map<String, String> headers) {
        try {
            if (item == null) {
                listener.onError(new DownloadException("Video info is null"));
                return;
            }
            if (HttpUtils.isHttpUrl(item.getUrl())) {
                String url = item.getUrl();
                Logger.info("VideoInfoParserManager", "doParseVideoInfoTask url=" + url);
                HttpURLConnection connection = null;
                try {
                    // The third argument here is the literal true, while fetchContentLength and
                    // parseM3u8 pass IoUtils' proxy setting in the same position.
                    connection = HttpUtils.openConnection(url, headers, true);
                } catch (Exception e) {
                    listener.onError(new DownloadException("Create connection failed"));
                    HttpUtils.disconnect(null);
                    return;
                }
                if (connection == null) {
                    listener.onError(new DownloadException("Create connection failed"));
                    return;
                }
                // The URL reported by the connection becomes the item's final URL, which the later
                // length probe and the instagram header check read.
                String finalUrl = connection.getURL().toString();
                if (TextUtils.isEmpty(finalUrl)) {
                    listener.onError(new DownloadException("FinalUrl is null"));
                    HttpUtils.disconnect(connection);
                    return;
                }
                item.setFinalUrl(finalUrl);
                String contentType = connection.getContentType();
                // For example, a final URL containing MimeTypes.M3U8 takes the playlist way
                // whatever its content type. The connection is closed first because parseM3u8
                // fetches the playlist itself from the original URL.
                if (finalUrl.contains(MimeTypes.M3U8) || IoUtils.isNonVideoType(contentType)) {
                    item.setMimeType(MimeTypes.M3U8);
                    HttpUtils.disconnect(connection);
                    parseM3u8(item, headers, listener);
                    return;
                } else {
                    // reopen is false, so the length comes from this same connection, which
                    // fetchContentLength then disconnects.
                    long contentLength = fetchContentLength(item, headers, connection, false);
                    // -1 means the length is unknown, and in that case the total size is left as
                    // it was.
                    if (contentLength != -1) {
                        item.setTotalSize(contentLength);
                    }
                    item.contentType = contentType;
                    new StringBuilder().append("content-type:").append(contentType);
                    listener.onVideoInfo(item);
                    return;
                }
            }
            listener.onError(new DownloadException("Cannot parse the request resource's schema"));
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Returns the body length in bytes. It returns -1 when the length is missing, not positive or
     * cannot be fetched, and 0 when there is no connection. With reopen a new connection to the
     * item's final URL is opened; otherwise the given connection is used.
     */
    public final long fetchContentLength(VideoTaskItem taskItem, Map<String, String> headers, HttpURLConnection connection, boolean reopen) {
        HttpURLConnection usedConnection = connection;
        if (reopen) {
            try {
                usedConnection = HttpUtils.openConnection(taskItem.getFinalUrl(), headers, IoUtils.getInstance().isProxyEnabled());
            } catch (Exception e) {
                HttpUtils.disconnect(usedConnection);
                return -1;
            }
            if (usedConnection == null) {
                return -1;
            }
        }
        // Reached without reopen when no connection was passed in.
        if (usedConnection == null) {
            return 0;
        }
        String sCL = usedConnection.getHeaderField("content-length");
        // The fallback header is tried only for final URLs containing instagram; for other URLs a
        // missing content-length ends as -1.
        if (TextUtils.isEmpty(sCL) && taskItem.getFinalUrl().contains("instagram")) {
            sCL = usedConnection.getHeaderField("x-full-image-content-length");
        }
        // Only the headers are read, so the connection is released here.
        HttpUtils.disconnect(usedConnection);
        if (TextUtils.isEmpty(sCL)) {
            return -1;
        }
        // A value that is not a number makes parseLong throw NumberFormatException, which is not
        // caught here; in parseVideoInfo it reaches onError through the outer catch.
        long contentLength = Long.parseLong(sCL);
        if (contentLength <= 0) {
            return -1;
        }
        return contentLength;
    }

    public void parseLocalM3u8(VideoTaskItem taskItem, LocalParseCallback listener) {
        // Looks for remote.m3u8 directly inside the item's save directory, so the save directory
        // must already be set on the item.
        File file = new File(taskItem.getSaveDir(), "remote.m3u8");
        if (file.exists()) {
            try {
                M3U8 m3u8 = M3U8Parser.parseFile(file);
                // Parse errors go to onError with the same item, and a missing file gets its own
                // DownloadException.
                listener.onParsed(taskItem, m3u8);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                listener.onError(taskItem, e);
                return;
            }
        }
        listener.onError(taskItem, new DownloadException("Cannot find remote.m3u8 file"));
    }

    public final void parseVideoInfoTask(VideoTaskItem item, ParseCallback listener, Map<String, String> headers) {
        parseVideoInfo(item, listener, headers);
    }

    /**
     * Parses the playlist from the original URL, not the final one. When m3u8.hasEndList() is true,
     * the playlist is saved, length and size are filled in, the video type is set to 1 and
     * onM3u8Parsed is called. Otherwise the type is set to 2 and onDirectVideo is called. Any
     * exception goes to onM3u8Error.
     */
    public final void parseM3u8(VideoTaskItem taskItem, Map<String, String> headers, ParseCallback listener) {
        try {
            M3U8 m3u8 = M3U8Parser.parseUrl(taskItem.getUrl(), headers, 0, 0, "");
            if (m3u8.hasEndList()) {
                // The folder name comes from the original URL, so the same URL maps to the same
                // folder under the save root. mkdir creates only the last level, so the save root
                // must already exist.
                String dirName = IoUtils.toFileName(taskItem.getUrl());
                File saveRoot = IoUtils.getInstance().getSaveRoot();
                File saveDir = new File(saveRoot, dirName);
                if (!saveDir.exists()) {
                    saveDir.mkdir();
                }
                M3U8Parser.saveM3u8(saveDir, m3u8);
                // A null or empty segment list skips the length and size steps, but the playlist
                // is still saved and reported.
                if (!(m3u8.getSegments() == null || m3u8.getSegments().size() <= 0)) {
                    long duration = 0L;
                    for (int i = 0; i < m3u8.getSegments().size(); i++) {
                        duration += m3u8.getSegments().get(i).getDuration();
                    }
                    taskItem.videoLength = duration;
                    if (m3u8.getBandwidth() > 0) {
                        // For example, a duration of 120 with m3u8.getBandwidth() of 800000 gives
                        // 120 * 800000 / 8 = 12000000.
                        taskItem.setTotalSize((duration * m3u8.getBandwidth()) / 8);
                    } else {
                        try {
                            // Assumes every segment matches the first one. For example, 50
                            // segments with a first segment of 200000 bytes give 10000000.
                            // A first segment of unknown length leaves the total size unset.
                            long firstSize = fetchContentLength(taskItem, headers, HttpUtils.openConnection(m3u8.getSegments().get(0).getUrl(), headers, IoUtils.getInstance().isProxyEnabled()), false);
                            if (firstSize > 0) {
                                taskItem.setTotalSize(m3u8.getSegments().size() * firstSize);
                            }
                        } catch (Exception e) {
                            // total size stays unset when the first segment cannot be probed
                        }
                    }
                }
                // The item's save directory is set only on this branch, after the playlist has
                // been saved there.
                taskItem.setSaveDir(saveDir.getAbsolutePath());
                taskItem.setVideoType(1);
                listener.onM3u8Parsed(taskItem, m3u8);
                return;
            }
            // A playlist without an end list is reported as a direct video, and no save directory
            // is set for it here.
            taskItem.setVideoType(2);
            listener.onDirectVideo(taskItem);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onM3u8Error(e);
        }
    }

    /**
     * The lambda captures the item, callback and headers and passes them to parseVideoInfoTask.
     * Results arrive only through the callback, because this method returns nothing.
     */
    public synchronized void parseVideoInfoAsync(VideoTaskItem item, ParseCallback infoCallback, Map<String, String> headers) {
        TaskRunner.execute(() -> {
            parseVideoInfoTask(item, infoCallback, headers);
        });
    }
}
