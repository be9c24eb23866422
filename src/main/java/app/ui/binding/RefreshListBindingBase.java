/*
 * Abstract binding for a pull-to-refresh list screen, holding its views as final public fields. It
 * has the same edit, selection, ad, loading and empty-state members as RecordListBindingBase, plus
 * a SmartRefreshLayout and a MaterialHeader. The constructor only stores what the subclass hands
 * it, so a view missing from the layout is null.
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

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBindingBase extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivCheckAll;
    public final ImageView ivDelete;
    public final ImageView ivEdit;
    public final ImageView ivExitEdit;
    public final FrameLayout layoutAd;
    public final RelativeLayout layoutAdHolder;
    /**
     * Nested binding for the empty-state include; null when the subclass found no such view.
     */
    public final LottieEmptyBinding emptyLayoutBinding;
    public final LinearLayout layoutLoading;
    public final RelativeLayout layoutTitleEdit;
    /**
     * This is a LinearLayout here, while the record-list variant types its normal title bar as
     * RelativeLayout. The layout file must agree, or the subclass cast throws ClassCastException.
     */
    public final LinearLayout layoutTitleNormal;
    public final MaterialHeader materialHeader;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout smartRefreshLayout;
    public final TextView tvSelectCount;

    public RefreshListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack, ImageView ivCheckAll, ImageView ivDelete, ImageView ivEdit,
        ImageView ivExitEdit, FrameLayout layoutAd, RelativeLayout layoutAdHolder,
        LottieEmptyBinding emptyLayoutBinding, LinearLayout layoutLoading,
        RelativeLayout layoutTitleEdit, LinearLayout layoutTitleNormal,
        MaterialHeader materialHeader, RecyclerView recyclerView,
        SmartRefreshLayout smartRefreshLayout, TextView tvSelectCount) {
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
        this.materialHeader = materialHeader;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tvSelectCount = tvSelectCount;
    }
}
