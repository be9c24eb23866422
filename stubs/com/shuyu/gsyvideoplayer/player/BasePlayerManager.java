// Stand-in base of GSYVideoPlayer's player managers (not served): keeps the URL, headers, play flag,
// position and speed of one media. No decoding, so the position moves only by seekTo.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import java.io.File;
import java.util.Map;

public abstract class BasePlayerManager implements IPlayerManager {

    protected String url;
    protected Map<String, String> headers;
    protected boolean playing;
    protected long position;
    protected float speed = 1f;

    @Override
    public void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean cache, File cachePath) {
        this.url = url;
        this.headers = headers;
        this.playing = false;
        this.position = 0;
    }

    @Override
    public void start() {
        playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void release() {
        playing = false;
        url = null;
        headers = null;
    }

    @Override
    public void seekTo(long time) {
        position = time;
    }

    @Override
    public long getCurrentPosition() {
        // In this stub this is only the last seek target, or 0 after initVideoPlayer. A real
        // player manager reports where its decoder is playing.
        return position;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }
}
