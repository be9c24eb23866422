/*
 * Returns a new, unconfigured PictureInPictureParams.Builder on every call.
 */
package app.pip;

import android.app.PictureInPictureParams;

public abstract class PipParamsFactory {
    public static PictureInPictureParams.Builder newBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
