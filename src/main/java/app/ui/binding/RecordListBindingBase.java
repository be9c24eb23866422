/*
 * Abstract binding for a list screen that holds its views as final public fields: back, edit and
 * select controls, two title bars, an ad area, a loading bar, a list, and a nested binding for the
 * empty state. The constructor stores whatever the subclass passes, so a view absent from the
 * layout stays null here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecordListBindingBase extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivCheckAll;
    public final ImageView ivDelete;
    public final ImageView ivEdit;
    public final ImageView ivExitEdit;
    public final FrameLayout layoutAd;
    public final RelativeLayout layoutAdHolder;
    /**
     * Nested binding for the included empty layout; RecordListBindingImpl passes null when that
     * view is not found.
     */
    public final LottieEmptyBinding emptyLayoutBinding;
    public final LinearLayout layoutLoading;
    public final RelativeLayout layoutTitleEdit;
    /**
     * Both title bars are RelativeLayout here, unlike RefreshListBindingBase, where the normal
     * title bar is a LinearLayout.
     */
    public final RelativeLayout layoutTitleNormal;
    public final RecyclerView recyclerView;
    public final TextView tvSelectCount;

    public RecordListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack, ImageView ivCheckAll, ImageView ivDelete, ImageView ivEdit,
        ImageView ivExitEdit, FrameLayout layoutAd, RelativeLayout layoutAdHolder,
        LottieEmptyBinding emptyLayoutBinding, LinearLayout layoutLoading,
        RelativeLayout layoutTitleEdit, RelativeLayout layoutTitleNormal,
        RecyclerView recyclerView, TextView tvSelectCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivCheckAll = ivCheckAll;
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
        this.ivExitEdit = ivExitEdit;
        this.layoutAd = layoutAd;
        this.layoutAdHolder = layoutAdHolder;
        this.emptyLayoutBinding = emptyLayoutBinding;
        this.layoutLoading = layoutLoading;
        this.layoutTitleEdit = layoutTitleEdit;
        this.layoutTitleNormal = layoutTitleNormal;
        this.recyclerView = recyclerView;
        this.tvSelectCount = tvSelectCount;
    }
}
