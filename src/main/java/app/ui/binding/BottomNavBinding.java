/*
 * Abstract base for a data binding whose layout holds a frame container and a bottom navigation
 * bar; a subclass finds both views and passes them up, and this class keeps them as public final
 * references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class BottomNavBinding extends ViewDataBinding {

  public final FrameLayout containerLayout;

  public final BottomNavigationView navigationView;

  public BottomNavBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      FrameLayout containerLayout,
      BottomNavigationView navigationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.navigationView = navigationView;
  }

}
