/*
 * Builds the bottom-navigation binding from an inflated root. The two-argument constructor
 * collects the views into an array, and the three-argument one casts the array slots into the
 * base-class fields and then marks the binding dirty. The layout has no variables or expressions,
 * so the rebind cycle only sets and clears a dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import reels.movie.video.R;

public class BottomNavBindingImpl extends BottomNavBinding {

  @Nullable public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The value stored for each id is its slot in the bindings array, and slot 0 is kept for the
    // root; flContainer lands in bindings[1] and is cast to FrameLayout for containerLayout.
    sViewsWithIds.put(R.id.flContainer, 1);
    sViewsWithIds.put(R.id.navigation, 2);
  }
  // views
  @NonNull public final LinearLayout linearRoot;

  public BottomNavBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 3 covers the root slot plus the two mapped ids.
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public BottomNavBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0
        ,(FrameLayout) bindings[1]
        ,(BottomNavigationView) bindings[2]
        );
    this.linearRoot = (LinearLayout) bindings[0];
    // The root's tag is cleared, then setRootTag stores this binding on the root view so the
    // binding can be found from that view.
    this.linearRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Starts at -1 (all bits set), but the constructor's invalidateAll resets it to 1; zero means
   * nothing is pending.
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
    // The layout declares no variables; every id is reported as set and nothing is stored.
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
