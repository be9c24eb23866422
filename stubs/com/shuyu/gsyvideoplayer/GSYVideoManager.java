// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (not served): the one media
// session of the app. It keeps the view that plays (its listener), that view's play tag and position,
// and the player manager from PlayerFactory; preparing posts "prepared" to the main Looper, or an error
// for a source that can't be opened (an empty URL, a local file that doesn't exist). No decoding.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.File;
import java.util.Map;

public class GSYVideoManager {

    private static GSYVideoManager videoManager;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IPlayerManager playerManager;
    private GSYVideoView listener;
    /** The small player whose fullscreen copy is showing, else null. */
    private GSYBaseVideoPlayer fullscreenOwner;
    private String playTag = "";
    private int playPosition = -1;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public static void onPause() {
        if (instance().listener != null) {
            instance().listener.onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener != null) {
            instance().listener.onVideoResume();
        }
    }

    /** Stops the media and puts the playing view back to its normal state. */
    public static void releaseAllVideos() {
        GSYVideoView last = instance().listener;
        instance().releaseMediaPlayer();
        if (last != null) {
            last.onCompletion();
        }
    }

    /** Leaves fullscreen; false when no fullscreen player shows. */
    public static boolean backFromWindowFull(Context context) {
        // The context is ignored in this stub, which goes by the player that opened fullscreen.
        // GSYVideoPlayer's manager looks the fullscreen view up in the content view of that
        // context's activity.
        GSYBaseVideoPlayer owner = instance().fullscreenOwner;
        if (owner == null) {
            return false;
        }
        owner.clearFullscreenLayout();
        return true;
    }

    public void prepare(GSYVideoView view, String url, Map<String, String> headers, boolean cache, File cachePath) {
        releaseMediaPlayer();
        listener = view;
        playTag = view.getPlayTag();
        playPosition = view.getPlayPosition();
        playerManager = PlayerFactory.getPlayManager();
        playerManager.initVideoPlayer(view.getContext(), url, headers, cache, cachePath);
        final GSYVideoView prepared = view;
        // In this stub, preparing only checks that the source can be opened and then posts
        // onPrepared or onError on the next main-loop turn. GSYVideoPlayer's manager opens the
        // media in its player and reports onPrepared or onError once that player answers.
        final boolean opens = opens(url);
        mainHandler.post(() -> {
            if (listener == prepared && opens) {
                prepared.onPrepared();
            } else if (listener == prepared) {
                prepared.onError(-1, 0);
            }
        });
    }

    /** An empty URL, or a local file (a path or a file: URL) that doesn't exist, can't be opened. */
    private static boolean opens(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
            return true;
        }
        return uri.getPath() != null && new File(uri.getPath()).exists();
    }

    public void releaseMediaPlayer() {
        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }
        listener = null;
        playTag = "";
        playPosition = -1;
    }

    public GSYVideoView listener() {
        return listener;
    }

    public void setListener(GSYVideoView listener) {
        this.listener = listener;
    }

    public void setFullscreenOwner(GSYBaseVideoPlayer owner) {
        fullscreenOwner = owner;
    }

    public void start() {
        if (playerManager != null) {
            playerManager.start();
        }
    }

    public void pause() {
        if (playerManager != null) {
            playerManager.pause();
        }
    }

    public void seekTo(long position) {
        if (playerManager != null) {
            playerManager.seekTo(position);
        }
    }

    public long getCurrentPosition() {
        return playerManager != null ? playerManager.getCurrentPosition() : 0;
    }

    public void setSpeed(float speed) {
        if (playerManager != null) {
            playerManager.setSpeed(speed);
        }
    }

    public String getPlayTag() {
        return playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }
}
