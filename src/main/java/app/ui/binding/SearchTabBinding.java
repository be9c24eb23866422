/*
 * Stores a toolbar row, a TabLayout and a ViewPager in final fields, and passes the binding
 * component, root and field count through to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Holder for a TabLayout over a classic androidx ViewPager, not ViewPager2; a subclass supplies
 * all three views.
 */
public abstract class SearchTabBinding extends ViewDataBinding {
  public final LinearLayout toolbarLayout;
  public final TabLayout tabLayout;
  public final ViewPager viewPager;

  /**
   * Nothing links the tabs to the pager here; a caller has to connect them, for example with
   * TabLayout.setupWithViewPager.
   */
  public SearchTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          LinearLayout toolbarLayout, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = toolbarLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
