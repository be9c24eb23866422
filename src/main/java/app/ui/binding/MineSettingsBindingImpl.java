/*
 * The concrete binding for the settings layout. A static table gives each named view a slot
 * number, mapBindings fills a fifteen-slot array from the inflated tree, and the second
 * constructor casts each slot into the field the parent expects. The layout has no variables or
 * observed fields, so binding only tracks a dirty flag: the constructor sets it and
 * executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import reels.movie.video.R;

public class MineSettingsBindingImpl extends MineSettingsBinding {

  @Nullable public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 holds the root layout, so the fourteen ids take slots 1 to 14 and the array built by
    // mapBindings needs 15 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnSubscribe, 1);
    sViewsWithIds.put(R.id.btnFavorite, 2);
    sViewsWithIds.put(R.id.btnRecord, 3);
    sViewsWithIds.put(R.id.btnDownload, 4);
    sViewsWithIds.put(R.id.btnDelete, 5);
    sViewsWithIds.put(R.id.tvCacheSize, 6);
    sViewsWithIds.put(R.id.btnShare, 7);
    sViewsWithIds.put(R.id.btnFeedBack, 8);
    sViewsWithIds.put(R.id.btnUpdate, 9);
    sViewsWithIds.put(R.id.tvVersion, 10);
    sViewsWithIds.put(R.id.btnDevelop, 11);
    sViewsWithIds.put(R.id.tvDownloadPath, 12);
    sViewsWithIds.put(R.id.swWifi, 13);
    sViewsWithIds.put(R.id.layoutBatteryOptimization, 14);
  }
  // views
  @NonNull public final LinearLayout rootLayout;

  public MineSettingsBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  public MineSettingsBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot goes to the parameter for the same view. R.id.btnDelete was given slot 5 above, so
    // bindings[5] becomes btnDelete, the first view parameter.
    super(
        bindingComponent,
        root,
        0
        ,(LinearLayout) bindings[5]
        ,(LinearLayout) bindings[11]
        ,(LinearLayout) bindings[4]
        ,(LinearLayout) bindings[2]
        ,(LinearLayout) bindings[8]
        ,(LinearLayout) bindings[3]
        ,(LinearLayout) bindings[7]
        ,(LinearLayout) bindings[1]
        ,(LinearLayout) bindings[9]
        ,(LinearLayout) bindings[14]
        ,(SwitchCompat) bindings[13]
        ,(TextView) bindings[6]
        ,(TextView) bindings[12]
        ,(TextView) bindings[10]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's tag, then setRootTag links this binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Starts at -1, but the constructor's invalidateAll sets it to 1 and executeBindings sets it to
   * 0; hasPendingBindings reports any non-zero value.
   */
  public long mDirtyFlags = -1;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
