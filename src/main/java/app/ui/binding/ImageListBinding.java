package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ImageListBinding extends ViewDataBinding {

  public final ImageView imageView;
  public final RecyclerView recyclerView;
  public final RelativeLayout rootLayout;
  public final TextView titleText, subtitleText, countText, descText;

  public ImageListBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageView imageView,
      RecyclerView recyclerView,
      RelativeLayout rootLayout,
      TextView titleText,
      TextView subtitleText,
      TextView countText,
      TextView descText
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.descText = descText;
  }
}
