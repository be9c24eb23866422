/*
 * One constant only: the lower-case text used to mark HLS playlists.
 */
package video.download.mime;

/**
 * Media types the downloader tells apart by name: an URL or item of type M3U8 is an HLS playlist.
 */
public final class MimeTypes {
    public static final String M3U8 = "m3u8";
}
