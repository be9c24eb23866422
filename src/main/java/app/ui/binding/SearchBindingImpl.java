/*
 * Concrete binding for the search layout. The two-argument constructor has mapBindings walk the
 * inflated view tree into a 13-slot array. Slots 0 and 1 hold the root LinearLayout and a
 * ConstraintLayout found by tag, and slots 2 to 12 come from the id table filled in the static
 * block. The three-argument constructor casts each slot into the SearchBinding fields.
 * pendingFlags tracks pending work: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reads it under the same lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reels.movie.video.R;

public class SearchBindingImpl extends SearchBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Maps view ids to array slots. Each number must equal the index the three-argument constructor
   * reads for that view, and the size 13 passed to mapBindings is one more than the largest slot,
   * 12.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  public long pendingFlags = -1;
  public final LinearLayout rootLayout;
  public final ConstraintLayout containerLayout;

  static {
    viewsWithIds.put(R.id.layoutEmpty, 2);
    viewsWithIds.put(R.id.layoutSearch, 3);
    viewsWithIds.put(R.id.etSearch, 4);
    viewsWithIds.put(R.id.ivClear, 5);
    viewsWithIds.put(R.id.tvCancel, 6);
    viewsWithIds.put(R.id.layoutAdHolder, 7);
    viewsWithIds.put(R.id.layoutLoading, 8);
    viewsWithIds.put(R.id.layoutAd, 9);
    viewsWithIds.put(R.id.smartRefreshLayout, 10);
    viewsWithIds.put(R.id.materialHeader, 11);
    viewsWithIds.put(R.id.rvSearchResult, 12);
  }

  public SearchBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
  }

  public SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow slot numbers, not argument order: etSearch at slot 4 becomes searchInput, and
    // rvSearchResult at slot 12 becomes resultList. Slot 2 is wrapped through
    // LottieEmptyBinding.bind only when present; otherwise null is passed.
    super(bindingComponent, root, 0,
        (EditText) bindings[4],     // etSearch
        (ImageView) bindings[5],    // ivClear
        (FrameLayout) bindings[9],  // layoutAd
        (RelativeLayout) bindings[7], // layoutAdHolder
        bindings[2] != null ? LottieEmptyBinding.bind((View) bindings[2]) : null, // layoutEmpty
        (LinearLayout) bindings[8], // layoutLoading
        (LinearLayout) bindings[3], // layoutSearch
        (MaterialHeader) bindings[11], // materialHeader
        (RecyclerView) bindings[12],   // rvSearchResult
        (SmartRefreshLayout) bindings[10],   // smartRefreshLayout
        (TextView) bindings[6] // tvCancel
    );

    this.rootLayout = (LinearLayout) bindings[0];
    // Only the two views found by tag (slots 0 and 1, absent from viewsWithIds) have their tags
    // cleared.
    this.rootLayout.setTag(null);

    this.containerLayout = (ConstraintLayout) bindings[1];
    this.containerLayout.setTag(null);
    // Tag the root view with this binding
    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pendingFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      pendingFlags = 0;
    }
  }
}
