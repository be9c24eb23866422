/*
 * An abstract data-binding holder for a settings layout's fourteen views: ten LinearLayout rows,
 * one SwitchCompat and three TextViews. It finds no views itself. MineSettingsBindingImpl locates
 * them in the inflated layout and passes them to the constructor, which stores each in a public
 * final field so callers can attach listeners and set text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class MineSettingsBinding extends ViewDataBinding {

  public final LinearLayout btnDelete;

  public final LinearLayout btnDevelop;

  public final LinearLayout btnDownload;

  public final LinearLayout btnFavorite;

  public final LinearLayout btnFeedBack;

  public final LinearLayout btnRecord;

  public final LinearLayout btnShare;

  public final LinearLayout btnSubscribe;

  public final LinearLayout btnUpdate;

  public final LinearLayout layoutBatteryOptimization;

  public final SwitchCompat swWifi;

  public final TextView tvCacheSize;

  public final TextView tvDownloadPath;

  public final TextView tvVersion;

  public MineSettingsBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LinearLayout btnDelete,
      LinearLayout btnDevelop,
      LinearLayout btnDownload,
      LinearLayout btnFavorite,
      LinearLayout btnFeedBack,
      LinearLayout btnRecord,
      LinearLayout btnShare,
      LinearLayout btnSubscribe,
      LinearLayout btnUpdate,
      LinearLayout layoutBatteryOptimization,
      SwitchCompat swWifi,
      TextView tvCacheSize,
      TextView tvDownloadPath,
      TextView tvVersion) {
    // The first three arguments go to ViewDataBinding unchanged. The view arguments follow in
    // alphabetical field order, and a subclass must match that order when it picks views out of
    // its bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnDevelop = btnDevelop;
    this.btnDownload = btnDownload;
    this.btnFavorite = btnFavorite;
    this.btnFeedBack = btnFeedBack;
    this.btnRecord = btnRecord;
    this.btnShare = btnShare;
    this.btnSubscribe = btnSubscribe;
    this.btnUpdate = btnUpdate;
    this.layoutBatteryOptimization = layoutBatteryOptimization;
    this.swWifi = swWifi;
    this.tvCacheSize = tvCacheSize;
    this.tvDownloadPath = tvDownloadPath;
    this.tvVersion = tvVersion;
  }

}
