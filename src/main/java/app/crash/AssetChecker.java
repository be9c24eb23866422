/*
 * Declares a check of whether an asset exists for a path, given an AssetManager.
 */
package app.crash;

import android.content.res.AssetManager;

public interface AssetChecker {
    boolean hasAsset(String path, AssetManager assetManager);
}
