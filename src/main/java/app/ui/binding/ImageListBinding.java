/*
 * Abstract base for a binding over a list screen with a title layout, a back icon, a recycler and
 * four text views; a subclass supplies the views and the constructor stores each one in a public
 * final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ImageListBinding extends ViewDataBinding {

  public final ImageView ivBack;
  public final RecyclerView recyclerView;
  public final RelativeLayout rlTitle;
  /**
   * The four TextViews are declared in one statement, and the constructor assigns them in this
   * same order, so adding one also needs a matching parameter.
   */
  public final TextView tvDownloadList, tvLines, tvSpace, tvTip;

  public ImageListBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageView ivBack,
      RecyclerView recyclerView,
      RelativeLayout rlTitle,
      TextView tvDownloadList,
      TextView tvLines,
      TextView tvSpace,
      TextView tvTip
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.tvDownloadList = tvDownloadList;
    this.tvLines = tvLines;
    this.tvSpace = tvSpace;
    this.tvTip = tvTip;
  }
}
