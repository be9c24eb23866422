// Stand-in for com.jeffmony.downloader.m3u8.M3U8 (the downloader library is not served): a parsed
// HLS media playlist, its segments and tags, and the playlist of its alternate audio rendition.
// The parser fills the playlist through the setters.
package com.jeffmony.downloader.m3u8;

import java.util.ArrayList;
import java.util.List;

import video.download.m3u8.M3U8Segment;

public class M3U8 {
    /** The playlist of the alternate audio rendition (EXT-X-MEDIA TYPE=AUDIO), or null. */
    public M3U8 audioPlaylist;

    private final List<M3U8Segment> segments = new ArrayList<>();
    private int version;
    private int sequence;
    private int targetDuration;
    private boolean hasEndList;
    private long bandwidth;

    /** The media segments, in playlist order. */
    public List<M3U8Segment> getSegments() {
        return segments;
    }

    /** EXT-X-VERSION. */
    public int getVersion() {
        return version;
    }

    /** EXT-X-MEDIA-SEQUENCE. */
    public int getSequence() {
        return sequence;
    }

    /** EXT-X-TARGETDURATION, in seconds. */
    public int getTargetDuration() {
        return targetDuration;
    }

    /** Whether the playlist is complete (EXT-X-ENDLIST): a video on demand, not a live stream. */
    public boolean hasEndList() {
        return hasEndList;
    }

    /** BANDWIDTH of the variant, in bits per second; 0 when unknown. */
    public long getBandwidth() {
        return bandwidth;
    }

    public void addSegment(M3U8Segment segment) {
        segments.add(segment);
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTargetDuration(int targetDuration) {
        this.targetDuration = targetDuration;
    }

    public void setHasEndList(boolean hasEndList) {
        this.hasEndList = hasEndList;
    }

    public void setBandwidth(long bandwidth) {
        this.bandwidth = bandwidth;
    }
}
