/*
 * Abstract base for a list-screen binding: a top linear layout with three recyclers (area, class,
 * year), a refresh layout with a material header, the main recycler and an included empty-state
 * view. A subclass resolves the views and passes them to the constructor, which stores each one in
 * a public final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class HomeListBinding extends ViewDataBinding {

  /**
   * May be null, because the subclass wraps the empty-state view only when it was found; check it
   * before use.
   */
  public final LottieEmptyBinding emptyLayout;

  public final LinearLayout topLayout;

  public final MaterialHeader materialHeader;

  public final RecyclerView recyclerView;

  public final RecyclerView areaRecycler;

  public final RecyclerView classRecycler;

  public final RecyclerView yearRecycler;

  public final SmartRefreshLayout refreshLayout;

  /**
   * The order of the arguments, not the layout slots, decides which field gets which view; several
   * arguments share the type RecyclerView, so swapping two of them compiles but puts a recycler in
   * the wrong field.
   */
  public HomeListBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LottieEmptyBinding emptyLayout,
      LinearLayout topLayout,
      MaterialHeader materialHeader,
      RecyclerView recyclerView,
      RecyclerView areaRecycler,
      RecyclerView classRecycler,
      RecyclerView yearRecycler,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.topLayout = topLayout;
    this.materialHeader = materialHeader;
    this.recyclerView = recyclerView;
    this.areaRecycler = areaRecycler;
    this.classRecycler = classRecycler;
    this.yearRecycler = yearRecycler;
    this.refreshLayout = refreshLayout;
  }

}
