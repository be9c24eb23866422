/*
 * Binds the list layout: mapBindings gathers the root and eight views with ids into a nine-slot
 * array, and the three-argument constructor casts or wraps each slot, hands them to
 * HomeListBinding and requests a rebind. No variables or observable fields are bound, so the
 * rebind cycle only sets and clears a dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reels.movie.video.R;

public class HomeListBindingImpl extends HomeListBinding {

  @Nullable public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers do not follow the base constructor's argument order: rvClass is slot 3 but
    // becomes classRecycler, the sixth view argument, which comes after areaRecycler from slot 4.
    sViewsWithIds.put(R.id.layoutEmpty, 1);
    sViewsWithIds.put(R.id.layoutTop, 2);
    sViewsWithIds.put(R.id.rvClass, 3);
    sViewsWithIds.put(R.id.rvArea, 4);
    sViewsWithIds.put(R.id.rvYear, 5);
    sViewsWithIds.put(R.id.smartRefreshLayout, 6);
    sViewsWithIds.put(R.id.materialHeader, 7);
    sViewsWithIds.put(R.id.recyclerView, 8);
  }
  // views
  @NonNull public final LinearLayout rootLayout;

  public HomeListBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  public HomeListBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0
        ,bindings[1] != null ? LottieEmptyBinding.bind((View) bindings[1]) : null
        ,(LinearLayout) bindings[2]
        ,(MaterialHeader) bindings[7]
        ,(RecyclerView) bindings[8]
        ,(RecyclerView) bindings[4]
        ,(RecyclerView) bindings[3]
        ,(RecyclerView) bindings[5]
        ,(SmartRefreshLayout) bindings[6]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Any nonzero value means a rebind is pending; executeBindings sets it back to 0.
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
