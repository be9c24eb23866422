package app.media;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Creates a new MediaPlayer bound to the given Context on each call.
 */
public abstract class MediaPlayerFactory {
    public static MediaPlayer create(Context context) {
        return new MediaPlayer(context);
    }
}
