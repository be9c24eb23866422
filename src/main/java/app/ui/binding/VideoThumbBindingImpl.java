/*
 * Binds a ConstraintLayout root holding a video player and a rounded thumbnail. mapBindings fills
 * a three-slot array, and the three-argument constructor casts slots 2 and 1 into
 * VideoThumbBinding, keeps slot 0 as constraintRoot, tags the root with this binding and requests
 * a rebind. The layout binds no variables, so executeBindings only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import reels.movie.video.R;
import reels.movie.video.wedgit.MovieGsyPlayer;

public class VideoThumbBindingImpl extends VideoThumbBinding {

  @Nullable public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // videoPlayer takes slot 1 and ivThumb takes slot 2, the reverse of the base constructor's
    // argument order, so the constructor reads bindings[2] first.
    sViewsWithIds.put(R.id.videoPlayer, 1);
    sViewsWithIds.put(R.id.ivThumb, 2);
  }
  // views
  @NonNull public final ConstraintLayout constraintRoot;

  public VideoThumbBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public VideoThumbBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0
        ,(RoundedImageView) bindings[2]
        ,(MovieGsyPlayer) bindings[1]
        );
    this.constraintRoot = (ConstraintLayout) bindings[0];
    this.constraintRoot.setTag(null);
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

  /**
   * No observable fields are registered (the local field count is 0), so no field change triggers
   * a rebind.
   */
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
