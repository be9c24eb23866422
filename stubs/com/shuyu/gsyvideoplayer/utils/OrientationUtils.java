// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.OrientationUtils (not served): turns the
// activity to landscape and back on request. It keeps the rotation settings but, with no sensor
// listener, never turns the screen on its own.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;
    private final GSYBaseVideoPlayer mVideoPlayer;
    private boolean mEnable = true;
    private boolean mRotateWithSystem = true;
    private boolean mOnlyRotateLand;
    private boolean mIsPause;
    private boolean mIsLand;

    /**
     * This stub registers no orientation listener, so the activity turns only through
     * resolveByClick or backToProtVideo. GSYVideoPlayer's OrientationUtils follows the device's
     * rotation while it is enabled.
     */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
    }

    /** Turns to landscape when upright, else back to portrait. */
    public void resolveByClick() {
        mIsLand = !mIsLand;
        mActivity.setRequestedOrientation(mIsLand
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait when landscape. */
    public void backToProtVideo() {
        if (mIsLand) {
            mIsLand = false;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public void setOnlyRotateLand(boolean onlyRotateLand) {
        mOnlyRotateLand = onlyRotateLand;
    }

    public void setIsPause(boolean isPause) {
        mIsPause = isPause;
    }

    /** There is no sensor listener to let go of. */
    public void releaseListener() {
    }
}
