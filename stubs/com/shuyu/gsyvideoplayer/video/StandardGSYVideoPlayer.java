// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (not served): the
// standard control states: the bars and the start button shown or cleared for each player state.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the two bars and the start button are switched in this stub. GSYVideoPlayer's standard
     * player also switches its loading view, bottom progress bar and cover in each state.
     */
    private void showControls(int bars, int start) {
        setViewShowState(mTopContainer, bars);
        setViewShowState(mBottomContainer, bars);
        setViewShowState(mStartButton, start);
    }

    @Override
    protected void hideAllWidget() {
        showControls(View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        showControls(View.VISIBLE, View.VISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        showControls(View.VISIBLE, View.INVISIBLE);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        showControls(View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        showControls(View.VISIBLE, View.VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        showControls(View.VISIBLE, View.INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        showControls(View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        showControls(View.VISIBLE, View.VISIBLE);
    }

    @Override
    protected void changeUiToPauseClear() {
        showControls(View.INVISIBLE, View.VISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        showControls(View.VISIBLE, View.VISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        showControls(View.INVISIBLE, View.VISIBLE);
    }

    @Override
    protected void changeUiToError() {
        showControls(View.INVISIBLE, View.VISIBLE);
    }

    @Override
    public void changeUiToClear() {
        showControls(View.INVISIBLE, View.INVISIBLE);
    }
}
