// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.GSYVideoType (not served): the show
// (scaling) type changes nothing, as the stand-in player draws no video to scale.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static final int SCREEN_TYPE_DEFAULT = 0;

    /**
     * Ignored in this stub. GSYVideoPlayer keeps the type for its render views to scale the video
     * by.
     */
    public static void setShowType(int type) {
    }
}
