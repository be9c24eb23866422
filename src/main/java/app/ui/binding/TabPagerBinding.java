/*
 * Abstract base for a binding with a search layout, a tab strip and a view pager; a subclass
 * resolves the three views and the constructor keeps them as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

  public final LinearLayout layoutSearch;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  public TabPagerBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LinearLayout layoutSearch,
      TabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSearch = layoutSearch;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
