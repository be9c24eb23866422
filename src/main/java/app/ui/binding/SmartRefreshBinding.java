/*
 * Abstract base for a binding whose refresh layout wraps a material header and a recycler; a
 * subclass passes the three views to the constructor, which stores them in public final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class SmartRefreshBinding extends ViewDataBinding {

  public final MaterialHeader materialHeader;

  public final RecyclerView recyclerView;

  /**
   * In the shown subclass this field holds the layout root itself, taken from slot 0.
   */
  public final SmartRefreshLayout refreshLayout;

  public SmartRefreshBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      MaterialHeader materialHeader,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.materialHeader = materialHeader;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
