// Stand-in for com.jeffmony.downloader.model.VideoTaskItem (the downloader library is not served):
// one download task as the app's downloader and its lists keep it. Serializable, so the lists can
// deep-copy it; a BRVAH multi-type item whose type is itemViewType. Two items are equal when they
// download the same URL.
package com.jeffmony.downloader.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

public class VideoTaskItem implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 1L;

    /** Name shown in the download lists. */
    public String mName;
    public String coverUrl;
    /** File suffix of the download, such as ".mp4". */
    public String suffix;
    /** Content-Type the server answered with. */
    public String contentType;
    /** Size in bytes expected before the download ends. */
    public long estimateSize;
    /** Duration of the video. */
    public long videoLength;
    public String videoLengthStr;
    /** Request headers the download is made with. */
    public HashMap<String, String> header;
    /** Row type in the download list: 0 downloading, 1 downloaded. */
    public int itemViewType;
    public boolean isDownloadSuc;
    /** Ticked in the list's edit mode. */
    public boolean isSelect;
    /** 0 while listed, 1 once deleted. */
    public int state;

    private String url;
    private String finalUrl;
    private String mimeType;
    private String saveDir;
    private String fileName;
    private String filePath;
    /** 1 HLS playlist, 2 other, as the info parser finds. */
    private int videoType;
    /** -1, 0, 1, 2 pending to started; 3 downloading; 5 success; 6 error; 7 paused; 9 merging. */
    private int taskState;
    private int totalTs;
    private int curTs;
    /** 0 to 100. */
    private float percent;
    /** Bytes per second. */
    private float speed;
    private long downloadSize;
    private long totalSize;
    private long downloadCreateTime;
    private boolean isCompleted;

    public VideoTaskItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public boolean isHlsType() {
        return videoType == 1;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public int getTotalTs() {
        return totalTs;
    }

    public void setTotalTs(int totalTs) {
        this.totalTs = totalTs;
    }

    public void setCurTs(int curTs) {
        this.curTs = curTs;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getPercentInt() {
        return (int) percent;
    }

    /** The percent with two decimals, such as "12.50%". */
    public String getPercentString() {
        return String.format(Locale.US, "%.2f%%", percent);
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** The speed in B/s, KB/s, MB/s or GB/s, such as "1.50MB/s". */
    public String getSpeedString() {
        float value = speed;
        String[] units = {"B/s", "KB/s", "MB/s", "GB/s"};
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadCreateTime() {
        return downloadCreateTime;
    }

    public void setDownloadCreateTime(long downloadCreateTime) {
        this.downloadCreateTime = downloadCreateTime;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    @Override
    public int getItemType() {
        return itemViewType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoTaskItem)) {
            return false;
        }
        String otherUrl = ((VideoTaskItem) obj).url;
        return url == null ? otherUrl == null : url.equals(otherUrl);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
