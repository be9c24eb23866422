/*
 * View binding for an empty-state layout whose root is a RelativeLayout containing a Lottie
 * animation view. bind looks up that child by id and builds the binding, or throws at once if the
 * child is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.StringHelper;
import reels.movie.video.R;

public final class LottieEmptyBinding implements ViewBinding {
  @NonNull public final LottieAnimationView lottieAnimation;
  @NonNull public final RelativeLayout rootLayout;

  public LottieEmptyBinding(
      @NonNull RelativeLayout rootLayout,
      @NonNull LottieAnimationView lottieAnimation
      ) {
    this.lottieAnimation = lottieAnimation;
    this.rootLayout = rootLayout;
  }

  @Override @NonNull public RelativeLayout getRoot() {
    return rootLayout;
  }

  public static LottieEmptyBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.lottieView;
    LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
    // A missing child means the inflated layout does not match; the NullPointerException message
    // is built with StringHelper.combine and ends with the id's resource name.
    if (lottieAnimationView == null) {
      final String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException(
          StringHelper.combine("",
                  "")
              .concat(resourceName));
    }
    // The cast requires rootView to be a RelativeLayout; any other root type throws a
    // ClassCastException here.
    return new LottieEmptyBinding((RelativeLayout) rootView,
      lottieAnimationView
  );
  }

}
