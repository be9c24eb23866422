/*
 * Abstract base for a binding holding a rounded thumbnail image and a MovieGsyPlayer video view; a
 * subclass supplies both and the constructor stores them in public final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import reels.movie.video.wedgit.MovieGsyPlayer;

/**
 * See @link MovieGsyPlayer
 *
 * */
public abstract class VideoThumbBinding extends ViewDataBinding {

  public final RoundedImageView thumbImage;

  public final MovieGsyPlayer videoPlayer;

  /**
   * The arguments are the image, then the player, whichever slots the subclass reads them from.
   */
  public VideoThumbBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      RoundedImageView thumbImage, MovieGsyPlayer player
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbImage = thumbImage;
    this.videoPlayer = player;
  }
}
