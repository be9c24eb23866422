// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer (not served): the
// player's controls, taken from the subclass's layout by their ids (layout_top, layout_bottom, start, back,
// fullscreen, title), the state-to-UI switch, a tap that shows or clears the controls and clears them
// again after mDismissControlTime, and fullscreen as a copy of the player over the activity's content,
// told to the app's VideoAllCallBackAdapter (onEnterFullscreen, onQuitFullscreen).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;

import java.io.File;
import java.util.Map;

import app.player.callback.VideoAllCallBackAdapter;

public abstract class GSYBaseVideoPlayer extends GSYVideoView implements View.OnTouchListener {

    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ImageView mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;

    protected int mDismissControlTime = 2500;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    /**
     * In this stub it is kept and copied to the fullscreen copy but never called, as there is no
     * lock button. GSYVideoPlayer calls it when the player's screen lock is switched.
     */
    protected LockClickListener mLockClickListener;

    /** The fullscreen copy of this player while it shows. */
    private GSYBaseVideoPlayer mFullPlayer;

    private final Runnable mDismissControlTask = () -> {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
            clearUiForState();
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the controls the subclass's layout holds under the ids the player knows; a layout without one leaves it null. */
    @Override
    protected void init(Context context) {
        super.init(context);
        mTopContainer = findById("layout_top");
        mBottomContainer = findById("layout_bottom");
        mStartButton = findById("start");
        mBackButton = findById("back");
        mFullscreenButton = findById("fullscreen");
        mTitleTextView = findById("title");
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
        setOnTouchListener(this);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findById(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return super.setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // System play and pause icons stand in here for GSYVideoPlayer's own start-button
        // drawables.
        if (mStartButton != null) {
            mStartButton.setImageResource(state == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                changeUiToNormal();
                break;
        }
    }

    /** The start button plays, pauses or resumes, by state. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START) {
            startPlayLogic();
        }
    }

    /** A tap shows the controls when they are cleared, else clears them. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In this stub only the lifted finger counts, so a slide neither seeks nor changes volume
        // or brightness, and mIsTouchWiget is not read. In GSYVideoPlayer these slide gestures
        // work while that flag allows them.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mBottomContainer != null && mBottomContainer.getVisibility() == View.VISIBLE) {
                clearUiForState();
            } else {
                setStateAndUi(mCurrentState);
            }
            startDismissControlViewTimer();
        }
        return true;
    }

    /** Ends a touch: the stand-in follows no seek, volume or brightness gestures, so it only restarts the clear timer. */
    protected void touchSurfaceUp() {
        startDismissControlViewTimer();
    }

    protected void startDismissControlViewTimer() {
        removeCallbacks(mDismissControlTask);
        postDelayed(mDismissControlTask, mDismissControlTime);
    }

    private void clearUiForState() {
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                changeUiToPrepareingClear();
                break;
            case CURRENT_STATE_PLAYING:
                hideAllWidget();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingClear();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseClear();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteClear();
                break;
            default:
                changeUiToClear();
                break;
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** The fullscreen copy while it shows, else this player. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    /**
     * Shows a copy of this player (made with the subclass's (Context, Boolean) constructor, flagged
     * fullscreen) over the activity's content and moves the media to it. The bars are left as they are.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored in this stub. GSYVideoPlayer hides the action bar
        // and the status bar when they are asked to hide.
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        ViewGroup content = ((Activity) base).findViewById(android.R.id.content);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        cloneParams(this, full);
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setListener(full);
        }
        getGSYVideoManager().setFullscreenOwner(this);
        full.setStateAndUi(full.mCurrentState);
        if (mVideoAllCallBack instanceof VideoAllCallBackAdapter) {
            ((VideoAllCallBackAdapter) mVideoAllCallBack).onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /** Removes the fullscreen copy and takes its media and state back. */
    public void clearFullscreenLayout() {
        GSYBaseVideoPlayer full = mFullPlayer;
        if (full == null) {
            return;
        }
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        boolean playing = getGSYVideoManager().listener() == full;
        cloneParams(full, this);
        mFullPlayer = null;
        getGSYVideoManager().setFullscreenOwner(null);
        if (playing) {
            getGSYVideoManager().setListener(this);
        }
        setStateAndUi(mCurrentState);
        if (mVideoAllCallBack instanceof VideoAllCallBackAdapter) {
            ((VideoAllCallBackAdapter) mVideoAllCallBack).onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /** Copies what is played and how, from one player to the other. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mOriginUrl = from.mOriginUrl;
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(from.mTitle);
        }
        to.mMapHeadData = from.mMapHeadData;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mSpeed = from.mSpeed;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mCurrentPosition = from.getCurrentPositionWhenPlaying();
        to.mCurrentState = from.mCurrentState;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mDismissControlTime = from.mDismissControlTime;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mIsTouchWigetFull = from.mIsTouchWigetFull;
        to.mLockClickListener = from.mLockClickListener;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    protected abstract void hideAllWidget();

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPrepareingClear();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToPlayingBufferingClear();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToPauseClear();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToCompleteClear();

    protected abstract void changeUiToError();

    public abstract void changeUiToClear();
}
