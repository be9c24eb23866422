/*
 * Abstract holder of final references to a search screen's views: a text input with clear and
 * cancel controls, and a refreshable result RecyclerView with its MaterialHeader. It also holds
 * loading, empty-state and ad containers. SearchBindingImpl fills it by passing the located views
 * to the constructor and supplies the ViewDataBinding callbacks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class SearchBinding extends ViewDataBinding {
  public final EditText searchInput;
  public final ImageView clearIcon;
  public final MaterialHeader materialHeader;
  public final RecyclerView resultList;
  public final SmartRefreshLayout refreshLayout;
  public final TextView cancelText;
  public final FrameLayout layoutAd;
  public final LottieEmptyBinding layoutEmpty;
  public final RelativeLayout layoutAdHolder;
  public final LinearLayout layoutLoading;
  public final LinearLayout layoutSearch;

  /**
   * Eleven positional arguments whose order differs from the field order. The two LinearLayouts,
   * layoutLoading and layoutSearch, share a type, so swapping them compiles but binds the wrong
   * view. layoutEmpty may arrive null, because SearchBindingImpl passes null when that slot is
   * empty.
   */
  public SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
                       EditText searchInput,
                       ImageView clearIcon,
                       FrameLayout layoutAd,
                       RelativeLayout layoutAdHolder,
                       LottieEmptyBinding layoutEmpty,
                       LinearLayout layoutLoading,
                       LinearLayout layoutSearch,
                       MaterialHeader materialHeader,
                       RecyclerView resultList,
                       SmartRefreshLayout refreshLayout,
                       TextView cancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.clearIcon = clearIcon;
    this.layoutAd = layoutAd;
    this.layoutAdHolder = layoutAdHolder;
    this.layoutEmpty = layoutEmpty;
    this.layoutLoading = layoutLoading;
    this.layoutSearch = layoutSearch;
    this.materialHeader = materialHeader;
    this.resultList = resultList;
    this.refreshLayout = refreshLayout;
    this.cancelText = cancelText;
  }
}
