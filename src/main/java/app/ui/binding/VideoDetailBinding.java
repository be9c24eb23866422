/*
 * Abstract holder of final references to forty views of a detail layout. The player area has a
 * MovieGsyPlayer, a web view container, and sniff progress and tip views. A basic info block holds
 * name, area and blurb texts with favourite, download and more icons. Line and episode
 * RecyclerViews come with an auto-switch SwitchCompat, and there are a similar-items list with its
 * titles, a detail block with a fold icon, and loading, empty and ad containers. It holds no
 * logic: VideoDetailBindingImpl finds the views and passes them to the constructor, and callers
 * read the public fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import reels.movie.video.wedgit.MovieGsyPlayer;

public abstract class VideoDetailBinding extends ViewDataBinding {
  public final ConstraintLayout layoutBody;
  /**
   * A nested binding object rather than a View, reached through for its own views;
   * VideoDetailBindingImpl passes null when that slot is empty.
   */
  public final LottieEmptyBinding layoutEmpty;
  public final FrameLayout playerContainer;
  /**
   * Only the view reference is kept; its checked state is not bound or observed anywhere in these
   * bindings.
   */
  public final SwitchCompat swAutoSwitchLine;
  /**
   * Typed as the player widget itself, so callers use its own methods without casting.
   */
  public final MovieGsyPlayer videoPlayer;
  public final FrameLayout webViewContainer;
  public final FrameLayout layoutAd;
  public final ConstraintLayout layoutAdHolder;
  public final ConstraintLayout layoutBasicInfo;
  public final ConstraintLayout layoutDetail;
  public final LinearLayout layoutLines;
  public final LinearLayout layoutLoadingAd;
  public final ConstraintLayout layoutPlayer;
  public final ConstraintLayout layoutSimilarTitle;
  public final ConstraintLayout layoutSniffIng;
  public final ConstraintLayout layoutTipInfo;
  public final ProgressBar pbSniff;
  public final RecyclerView rvEpisodes;
  public final RecyclerView rvLines;
  public final RecyclerView rvSimilar;
  public final TextView tvActor;
  public final TextView tvArea;
  public final TextView tvBlurb;
  public final TextView tvDes;
  public final TextView tvDescription;
  public final TextView tvDirector;
  public final TextView tvEpisode;
  public final TextView tvName;
  public final TextView tvScore;
  public final TextView tvSimilarActor;
  public final TextView tvSimilarVod;
  public final TextView tvSniffTip;
  public final TextView tvUpdateProgress;
  public final TextView tvYear;
  public final ImageView ivCloseTip;
  public final ImageView ivDownload;
  public final ImageView ivFavorite;
  public final ImageView ivFold;
  public final ImageView ivFresh;
  public final ImageView ivMore;

  /**
   * Forty positional view arguments in an order unlike the field declarations. Many share a type:
   * fourteen TextViews, eight ConstraintLayouts, six ImageViews, three RecyclerViews and three
   * FrameLayouts. A swap within one type compiles yet wires the wrong view. layoutBody sits right
   * after layoutPlayer rather than beside the other layout fields, and VideoDetailBindingImpl
   * relies on exactly this position.
   */
  public VideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            ImageView ivCloseTip,
                            ImageView ivDownload,
                            ImageView ivFavorite,
                            ImageView ivFold,
                            ImageView ivFresh,
                            ImageView ivMore,
                            FrameLayout layoutAd,
                            ConstraintLayout layoutAdHolder,
                            ConstraintLayout layoutBasicInfo,
                            ConstraintLayout layoutDetail,
                            LottieEmptyBinding layoutEmpty,
                            LinearLayout layoutLines,
                            LinearLayout layoutLoadingAd,
                            ConstraintLayout layoutPlayer,
                            ConstraintLayout layoutBody,
                            ConstraintLayout layoutSimilarTitle,
                            ConstraintLayout layoutSniffIng,
                            ConstraintLayout layoutTipInfo,
                            ProgressBar pbSniff,
                            FrameLayout playerContainer,
                            RecyclerView rvEpisodes,
                            RecyclerView rvLines,
                            RecyclerView rvSimilar,
                            SwitchCompat swAutoSwitchLine,
                            TextView tvActor,
                            TextView tvArea,
                            TextView tvBlurb,
                            TextView tvDes,
                            TextView tvDescription,
                            TextView tvDirector,
                            TextView tvEpisode,
                            TextView tvName,
                            TextView tvScore,
                            TextView tvSimilarActor,
                            TextView tvSimilarVod,
                            TextView tvSniffTip,
                            TextView tvUpdateProgress,
                            TextView tvYear,
                            MovieGsyPlayer videoPlayer,
                            FrameLayout webViewContainer) {
    // Every field below is final and is assigned exactly once, after the superclass constructor
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCloseTip = ivCloseTip;
    this.ivDownload = ivDownload;
    this.ivFavorite = ivFavorite;
    this.ivFold = ivFold;
    this.ivFresh = ivFresh;
    this.ivMore = ivMore;
    this.layoutAd = layoutAd;
    this.layoutAdHolder = layoutAdHolder;
    this.layoutBasicInfo = layoutBasicInfo;
    this.layoutDetail = layoutDetail;
    this.layoutEmpty = layoutEmpty;
    this.layoutLines = layoutLines;
    this.layoutLoadingAd = layoutLoadingAd;
    this.layoutPlayer = layoutPlayer;
    this.layoutBody = layoutBody;
    this.layoutSimilarTitle = layoutSimilarTitle;
    this.layoutSniffIng = layoutSniffIng;
    this.layoutTipInfo = layoutTipInfo;
    this.pbSniff = pbSniff;
    this.playerContainer = playerContainer;
    this.rvEpisodes = rvEpisodes;
    this.rvLines = rvLines;
    this.rvSimilar = rvSimilar;
    this.swAutoSwitchLine = swAutoSwitchLine;
    this.tvActor = tvActor;
    this.tvArea = tvArea;
    this.tvBlurb = tvBlurb;
    this.tvDes = tvDes;
    this.tvDescription = tvDescription;
    this.tvDirector = tvDirector;
    this.tvEpisode = tvEpisode;
    this.tvName = tvName;
    this.tvScore = tvScore;
    this.tvSimilarActor = tvSimilarActor;
    this.tvSimilarVod = tvSimilarVod;
    this.tvSniffTip = tvSniffTip;
    this.tvUpdateProgress = tvUpdateProgress;
    this.tvYear = tvYear;
    this.videoPlayer = videoPlayer;
    this.webViewContainer = webViewContainer;
  }
}
