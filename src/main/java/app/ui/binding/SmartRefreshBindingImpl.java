/*
 * Binds a layout whose root is a SmartRefreshLayout holding a material header and a recycler.
 * mapBindings fills a three-slot array, and the three-argument constructor casts the slots into
 * SmartRefreshBinding, clears the root's tag and requests a rebind. No variables or observed
 * fields exist, so executeBindings only resets the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reels.movie.video.R;

public class SmartRefreshBindingImpl extends SmartRefreshBinding {

  @Nullable public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.materialHeader, 1);
    // Only the two children are mapped; the refresh layout is the root and arrives in slot 0
    // without an id entry.
    sViewsWithIds.put(R.id.recyclerView, 2);
  }

  public SmartRefreshBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public SmartRefreshBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0
        ,(MaterialHeader) bindings[1]
        ,(RecyclerView) bindings[2]
        ,(SmartRefreshLayout) bindings[0]
        );
    // The tag is cleared through refreshLayout because that field holds the root view.
    this.refreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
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
