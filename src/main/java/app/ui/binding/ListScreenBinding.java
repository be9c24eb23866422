/*
 * Data binding class for a list screen. It maps sixteen views from the inflated root into
 * RefreshHeaderBinding's fields and keeps the root LinearLayout itself. setVariable accepts and
 * discards every value, and onFieldChange never reports a change. executeBindings only clears
 * mDirtyFlags, which is guarded by synchronizing on the binding. invalidateAll sets the flag and
 * requests a rebind; hasPendingBindings reports whether it is non-zero.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import reels.movie.video.R;

public class ListScreenBinding extends RefreshHeaderBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot, 1 to 15, in the array that mapBindings fills. The constructor
        // below reads slots by these numbers, so renumbering one means changing its matching cast.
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
        sViewsWithIds.put(R.id.smartRefreshLayout, 13);
        sViewsWithIds.put(R.id.materialHeader, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ListScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 16 slots are slot 0 for the root plus the 15 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public ListScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root, @NonNull Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Slot 1 is bound through
        // LottieEmptyBinding and passed as null when absent.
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
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 marks one pending pass, which executeBindings resets to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
