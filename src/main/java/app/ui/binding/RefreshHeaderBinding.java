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

/**
 * Abstract holder of typed views for a list screen with a SmartRefreshLayout, a MaterialHeader,
 * and loading and empty states. A subclass must map the views and pass them in.
 */
public abstract class RefreshHeaderBinding extends ViewDataBinding {
  public final FrameLayout contentFrame;
  public final ImageView endIcon;
  public final ImageView startIcon;
  public final ImageView topIcon;
  public final MaterialHeader materialHeader;
  public final RecyclerView recyclerView;
  public final SmartRefreshLayout refreshLayout;
  public final TextView titleText;
  /**
   * Binding of the included empty-state layout; null if the subclass found no include.
   */
  public final LottieEmptyBinding layoutEmpty;
  public final LinearLayout loadingLayout;
  public final ImageView centerIcon;
  public final ImageView bottomIcon;
  public final RelativeLayout bottomLayout;
  public final LinearLayout footerLayout;
  public final RelativeLayout headerLayout;

  /**
   * Arguments are positional and in a different order from the fields. The five ImageViews come
   * first and in a row, so a swapped pair compiles and silently puts the wrong icon in a field.
   */
  public RefreshHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView endIcon,
                              ImageView startIcon,
                              ImageView topIcon,
                              ImageView centerIcon,
                              ImageView bottomIcon,
                              FrameLayout contentFrame,
                              RelativeLayout bottomLayout,
                              LottieEmptyBinding layoutEmpty,
                              LinearLayout loadingLayout,
                              RelativeLayout headerLayout,
                              LinearLayout footerLayout,
                              MaterialHeader materialHeader,
                              RecyclerView recyclerView,
                              SmartRefreshLayout refreshLayout,
                              TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endIcon = endIcon;
    this.startIcon = startIcon;
    this.topIcon = topIcon;
    this.centerIcon = centerIcon;
    this.bottomIcon = bottomIcon;
    this.contentFrame = contentFrame;
    this.bottomLayout = bottomLayout;
    this.layoutEmpty = layoutEmpty;
    this.loadingLayout = loadingLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.materialHeader = materialHeader;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
  }
}
