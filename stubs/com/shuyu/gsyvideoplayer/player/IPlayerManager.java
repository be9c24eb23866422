// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.IPlayerManager (not served): the media
// player behind GSYVideoManager. Implementations keep what they are given; none decodes.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import java.io.File;
import java.util.Map;

public interface IPlayerManager {

    void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean cache, File cachePath);

    void start();

    void pause();

    void release();

    void seekTo(long time);

    long getCurrentPosition();

    void setSpeed(float speed);

    boolean isPlaying();
}
