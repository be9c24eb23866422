/*
 * Callback told when a given View becomes visible or hidden.
 */
package app.player.callback;

import android.view.View;

public interface ViewVisibilityListener {

    public void onVisibilityChanged(View view, boolean visible);
}
