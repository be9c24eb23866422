/*
 * Bundles an index, a play speed and a View into public mutable fields; the constructor always
 * overwrites the 0.0f default of playSpeed.
 */
package app.download.pair;

import android.view.View;

public final class ItemInfo {
    public int index;
    public float playSpeed = 0.0f;
    public View view;

    public ItemInfo(int index, float playSpeed, View view) {
        this.index = index;
        this.playSpeed = playSpeed;
        this.view = view;
    }

    public final int getIndex() {
        return this.index;
    }

    public final float getPlaySpeed() {
        return this.playSpeed;
    }
}
