package app.download.pair;

import android.view.View;

public final class ItemInfo {
    public int index;
    public float scale = 0.0f;
    public View view;

    public ItemInfo(int index, float scale, View view) {
        this.index = index;
        this.scale = scale;
        this.view = view;
    }

    public final int getIndex() {
        return this.index;
    }

    public final float getScale() {
        return this.scale;
    }
}
