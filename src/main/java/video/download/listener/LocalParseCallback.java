/*
 * Both methods get the item being parsed, so a caller can match the result to its task.
 */
package video.download.listener;

import com.jeffmony.downloader.m3u8.M3U8;
import com.jeffmony.downloader.model.VideoTaskItem;

/**
 * Outcome of VideoInfoParser.parseLocalM3u8.
 */
public interface LocalParseCallback {
    void onParsed(VideoTaskItem item, M3U8 m3u8);

    void onError(VideoTaskItem item, Exception e);
}
