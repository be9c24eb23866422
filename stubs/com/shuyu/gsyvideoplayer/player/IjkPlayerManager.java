// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.IjkPlayerManager (not served): the
// default player manager of PlayerFactory; a plain BasePlayerManager.
package com.shuyu.gsyvideoplayer.player;

/**
 * Decodes nothing in this stub. GSYVideoPlayer's IjkPlayerManager plays the media through
 * ijkplayer.
 */
public class IjkPlayerManager extends BasePlayerManager {
}
