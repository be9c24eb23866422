/*
 * Callback that hands a Bitmap to its implementer through onBitmap.
 */
package app.player.callback;

import android.graphics.Bitmap;

public interface BitmapListener {

    void onBitmap(Bitmap bitmap);
}
