/*
 * Holds final references to the views of a screen built around a pull-to-refresh RecyclerView with
 * a MaterialHeader indicator. The other references are two title layouts, one normal and one edit,
 * icons for back, edit, exit-edit, check-all and delete, a selected-count text, and loading,
 * empty-state and ad containers. It declares no behaviour of its own: a concrete subclass must
 * locate the views, pass them to the constructor and implement the ViewDataBinding callbacks.
 * Callers then read the public fields directly.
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

public abstract class RefreshHeaderBinding extends ViewDataBinding {
  public final FrameLayout layoutAd;
  public final ImageView ivBack;
  public final ImageView ivCheckAll;
  public final ImageView ivDelete;
  public final MaterialHeader materialHeader;
  public final RecyclerView recyclerView;
  public final SmartRefreshLayout refreshLayout;
  public final TextView tvSelectCount;
  /**
   * Unlike the other fields this is a nested binding object rather than a View, so its own views
   * are reached through it.
   */
  public final LottieEmptyBinding layoutEmpty;
  public final LinearLayout loadingLayout;
  public final ImageView ivEdit;
  public final ImageView ivExitEdit;
  public final RelativeLayout layoutAdHolder;
  public final LinearLayout layoutTitleNormal;
  public final RelativeLayout layoutTitleEdit;

  /**
   * Arguments are positional and their order differs from the field declaration order. Several
   * share a type (five ImageViews, two LinearLayouts, two RelativeLayouts), so swapping two of
   * them compiles but wires the wrong view into a field.
   */
  public RefreshHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView ivBack,
                              ImageView ivCheckAll,
                              ImageView ivDelete,
                              ImageView ivEdit,
                              ImageView ivExitEdit,
                              FrameLayout layoutAd,
                              RelativeLayout layoutAdHolder,
                              LottieEmptyBinding layoutEmpty,
                              LinearLayout loadingLayout,
                              RelativeLayout layoutTitleEdit,
                              LinearLayout layoutTitleNormal,
                              MaterialHeader materialHeader,
                              RecyclerView recyclerView,
                              SmartRefreshLayout refreshLayout,
                              TextView tvSelectCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivCheckAll = ivCheckAll;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivExitEdit = ivExitEdit;
    this.layoutAd = layoutAd;
    this.layoutAdHolder = layoutAdHolder;
    this.layoutEmpty = layoutEmpty;
    this.loadingLayout = loadingLayout;
    this.layoutTitleEdit = layoutTitleEdit;
    this.layoutTitleNormal = layoutTitleNormal;
    this.materialHeader = materialHeader;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvSelectCount = tvSelectCount;
  }
}
