/*
 * Concrete binding for a FrameLayout root that contains a ViewPager2. mapBindings fills a two-slot
 * array with the root frame by tag at slot 0 and the pager by id at slot 1. The three-argument
 * constructor, declared last, casts both, clears the frame's tag and attaches itself to the root.
 * pendingFlags is set by invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import reels.movie.video.R;

public class ViewPagerFrameBinding extends ViewPagerBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  public long pendingFlags = -1;
  public final FrameLayout pagerFrame;

  static {
    // Slot 1 must match the bindings[1] read in the three-argument constructor, and the size 2
    // passed to mapBindings covers it.
    viewsWithIds.put(R.id.viewPager, 1);
  }

  public ViewPagerFrameBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      pendingFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized (this) {
      pendingFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  public ViewPagerFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The pager goes to the superclass, and the frame at slot 0 is kept in this class.
    super(bindingComponent, root, 0, (ViewPager2) bindings[1]);
    this.pagerFrame = (FrameLayout) bindings[0];
    this.pagerFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
