/*
 * onError and onM3u8Error get only the exception, unlike the other methods, so the caller must
 * remember which request a failure belongs to.
 */
package video.download.listener;

import com.jeffmony.downloader.m3u8.M3U8;
import com.jeffmony.downloader.model.VideoTaskItem;

/**
 * Outcome of VideoInfoParser.parseVideoInfo: a direct file (onVideoInfo), an HLS video on demand
 * (onM3u8Parsed), a playlist that is not one (onDirectVideo), or a failure.
 */
public interface ParseCallback {
    void onError(Exception e);

    void onVideoInfo(VideoTaskItem item);

    void onM3u8Parsed(VideoTaskItem item, M3U8 m3u8);

    void onDirectVideo(VideoTaskItem item);

    void onM3u8Error(Exception e);
}
