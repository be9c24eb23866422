/*
 * Abstract binding keeping one final ViewPager2 reference, supplied by ViewPagerFrameBinding after
 * it locates the pager.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ViewPagerBinding extends ViewDataBinding {
  public final ViewPager2 viewPager;

  public ViewPagerBinding(Object component, View root, int localFieldCount,
      ViewPager2 viewPager) {
    super(component, root, localFieldCount);
    this.viewPager = viewPager;
  }
}
