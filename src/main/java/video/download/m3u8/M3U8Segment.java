/*
 * A holder filled by M3U8Parser.parseMedia and read back by writeMedia. URL, range, key and map
 * are set once at parse time, while failed, downloaded, size and retryCount change as the segment
 * is fetched. File names come from counters, not from URLs, so the same playlist always gives the
 * same names.
 */
package video.download.m3u8;

/**
 * One media segment of an HLS playlist as M3U8Parser reads it: its absolute URL, duration,
 * byte range, the EXT-X-MAP init section and the EXT-X-KEY in force for it. Ranges are kept as
 * "length@offset" with the offset always filled in. The download task marks it downloaded or
 * failed and counts its retries.
 */
public class M3U8Segment {
    /**
     * Public fields without accessors; both start false.
     */
    public boolean failed;
    public boolean downloaded;

    private String url;
    private float duration;
    private int index;
    /**
     * Null when no EXT-X-BYTERANGE came before the segment.
     */
    private String range;
    private boolean discontinuity;

    private String mapUrl;
    private String mapRange;
    /**
     * Meaningful only while mapUrl is set; 0 stands for the first EXT-X-MAP of the playlist.
     */
    private int mapIndex;

    private String keyMethod;
    private String keyUrl;
    private String iv;
    /**
     * keyMethod stays null when no EXT-X-KEY came before the segment; keyIndex 0 is the first KEY
     * tag.
     */
    private int keyIndex;

    /**
     * Written by both setSize and setLocalSize, so it holds whichever of them was called last.
     */
    private long size;
    private int retryCount;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The file the segment is saved as: its position in the playlist, such as "0.ts".
     */
    public String getTsFileName() {
        return index + ".ts";
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public boolean hasDiscontinuity() {
        return discontinuity;
    }

    public void setDiscontinuity(boolean discontinuity) {
        this.discontinuity = discontinuity;
    }

    /**
     * hasMap looks only at mapUrl; a MAP tag without URI leaves the segment without an init
     * section.
     */
    public boolean hasMap() {
        return mapUrl != null;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getMapRange() {
        return mapRange;
    }

    /**
     * Segments under the same EXT-X-MAP share one init file, such as "init0.mp4".
     */
    public String getMapName() {
        return "init" + mapIndex + ".mp4";
    }

    public void setMap(String mapUrl, String mapRange, int mapIndex) {
        this.mapUrl = mapUrl;
        this.mapRange = mapRange;
        this.mapIndex = mapIndex;
    }

    /**
     * Encrypted when an EXT-X-KEY other than METHOD=NONE is in force.
     */
    public boolean isEncrypted() {
        // METHOD=NONE still sets keyMethod, so testing for null alone would count such a segment
        // as encrypted.
        return keyMethod != null && !"NONE".equals(keyMethod);
    }

    public String getKeyMethod() {
        return keyMethod;
    }

    public String getKeyUrl() {
        return keyUrl;
    }

    public String getIv() {
        return iv;
    }

    /**
     * Segments under the same key share one key file, such as "key0.key".
     */
    public String getKeyName() {
        return "key" + keyIndex + ".key";
    }

    /**
     * A key that cannot be fetched over HTTP (a DRM scheme such as "skd://") stays at its URI.
     */
    public boolean isKeyRemote() {
        // A null keyUrl returns false, the same as an http or https URL.
        return keyUrl != null && !keyUrl.startsWith("http://") && !keyUrl.startsWith("https://");
    }

    public void setKey(String keyMethod, String keyUrl, String iv, int keyIndex) {
        this.keyMethod = keyMethod;
        this.keyUrl = keyUrl;
        this.iv = iv;
        this.keyIndex = keyIndex;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * The length of the segment file already on disk; a resumed task counts it as the size.
     */
    public void setLocalSize(long localSize) {
        // Writes the same field as setSize.
        this.size = localSize;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
