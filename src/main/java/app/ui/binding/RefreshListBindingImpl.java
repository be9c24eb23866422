/*
 * Fills RefreshListBindingBase from a layout rooted at a LinearLayout. mapBindings collects each
 * view named in the static table into its slot, with the root at index 0. The constructor casts
 * every slot to the type the base constructor expects and wraps the empty-state view in a
 * LottieEmptyBinding. Binding state is one dirty flag: invalidateAll sets it and requests a
 * rebind, hasPendingBindings reports whether it is nonzero, and executeBindings zeroes it without
 * touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import reels.movie.video.R;

public class RefreshListBindingImpl extends RefreshListBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutEmpty, 1);
        sViewsWithIds.put(R.id.layoutTitleNormal, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.ivEdit, 4);
        sViewsWithIds.put(R.id.layoutTitleEdit, 5);
        sViewsWithIds.put(R.id.ivExitEdit, 6);
        sViewsWithIds.put(R.id.tvSelectCount, 7);
        sViewsWithIds.put(R.id.ivCheckAll, 8);
        sViewsWithIds.put(R.id.ivDelete, 9);
        sViewsWithIds.put(R.id.layoutAdHolder, 10);
        sViewsWithIds.put(R.id.layoutLoading, 11);
        sViewsWithIds.put(R.id.layoutAd, 12);
        // Slots 13 to 15 are the refresh container, its header and the list; the constructor reads
        // them back out of order.
        sViewsWithIds.put(R.id.smartRefreshLayout, 13);
        sViewsWithIds.put(R.id.materialHeader, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
    }
    // views
    public final android.widget.LinearLayout rootLayout;

    public RefreshListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: fifteen ids plus the root, so indices run 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public RefreshListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order; for example materialHeader takes slot 14,
        // then recyclerView takes 15, then smartRefreshLayout takes 13. The empty-state slot
        // yields null when that view is absent.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , bindings[1] != null ? LottieEmptyBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.scwang.smart.refresh.header.MaterialHeader) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 1 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
