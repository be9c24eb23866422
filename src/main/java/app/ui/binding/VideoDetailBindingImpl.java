/*
 * Concrete binding for the detail layout. The two-argument constructor has mapBindings walk the
 * inflated tree into a 41-slot array. Slot 0 is the root ConstraintLayout and slot 1 the body
 * ConstraintLayout, both found by tag, while slots 2 to 40 come from the id table in the static
 * block. The three-argument constructor casts each slot to its view type, hands all forty to
 * VideoDetailBinding, then keeps the root and attaches itself to it. invalidateAll,
 * executeBindings and hasPendingBindings share pendingFlags under this binding's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import reels.movie.video.R;
import reels.movie.video.wedgit.MovieGsyPlayer;

public class VideoDetailBindingImpl extends VideoDetailBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Id-to-slot table. Each number must equal the index the three-argument constructor reads for
   * that view, and the size 41 given to mapBindings is one more than the largest slot, 40.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  /**
   * Starts at -1, which is nonzero and so counts as pending, and the constructor's invalidateAll
   * sets it to 1. executeBindings drops it to 0, after which hasPendingBindings returns false.
   */
  public long pendingFlags = -1;
  public final ConstraintLayout rootLayout;

  static {
    viewsWithIds.put(R.id.layoutEmpty, 2);
    viewsWithIds.put(R.id.layoutPlayer, 3);
    viewsWithIds.put(R.id.playerContainer, 4);
    viewsWithIds.put(R.id.webViewContainer, 5);
    viewsWithIds.put(R.id.videoPlayer, 6);
    viewsWithIds.put(R.id.layoutTipInfo, 7);
    viewsWithIds.put(R.id.ivCloseTip, 8);
    viewsWithIds.put(R.id.layoutSniffIng, 9);
    viewsWithIds.put(R.id.pbSniff, 10);
    viewsWithIds.put(R.id.tvSniffTip, 11);
    viewsWithIds.put(R.id.layoutBasicInfo, 12);
    viewsWithIds.put(R.id.tvName, 13);
    viewsWithIds.put(R.id.tvArea, 14);
    viewsWithIds.put(R.id.tvBlurb, 15);
    viewsWithIds.put(R.id.ivFavorite, 16);
    viewsWithIds.put(R.id.ivDownload, 17);
    viewsWithIds.put(R.id.ivMore, 18);
    viewsWithIds.put(R.id.layoutAdHolder, 19);
    viewsWithIds.put(R.id.layoutLoadingAd, 20);
    viewsWithIds.put(R.id.layoutAd, 21);
    viewsWithIds.put(R.id.layoutLines, 22);
    viewsWithIds.put(R.id.swAutoSwitchLine, 23);
    viewsWithIds.put(R.id.rvLines, 24);
    viewsWithIds.put(R.id.tvEpisode, 25);
    viewsWithIds.put(R.id.tvUpdateProgress, 26);
    viewsWithIds.put(R.id.rvEpisodes, 27);
    viewsWithIds.put(R.id.layoutSimilarTitle, 28);
    viewsWithIds.put(R.id.tvSimilarVod, 29);
    viewsWithIds.put(R.id.tvSimilarActor, 30);
    viewsWithIds.put(R.id.ivFresh, 31);
    viewsWithIds.put(R.id.rvSimilar, 32);
    viewsWithIds.put(R.id.layoutDetail, 33);
    viewsWithIds.put(R.id.ivFold, 34);
    viewsWithIds.put(R.id.tvDes, 35);
    viewsWithIds.put(R.id.tvYear, 36);
    viewsWithIds.put(R.id.tvScore, 37);
    viewsWithIds.put(R.id.tvDirector, 38);
    viewsWithIds.put(R.id.tvActor, 39);
    viewsWithIds.put(R.id.tvDescription, 40);
  }

  public VideoDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, includes, viewsWithIds));
  }

  public VideoDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow slot numbers, not argument order: ivCloseTip is slot 8 but the first argument,
    // and layoutBody is slot 1 but the fifteenth. A slot mixed up between two views of the same
    // type casts without error and binds the wrong view. Slot 2 goes through
    // LottieEmptyBinding.bind when present and is passed as null otherwise.
    super(bindingComponent, root, 0,
        (ImageView) bindings[8],    // ivCloseTip
        (ImageView) bindings[17],   // ivDownload
        (ImageView) bindings[16],   // ivFavorite
        (ImageView) bindings[34],   // ivFold
        (ImageView) bindings[31],   // ivFresh
        (ImageView) bindings[18],   // ivMore
        (FrameLayout) bindings[21], // layoutAd
        (ConstraintLayout) bindings[19], // layoutAdHolder
        (ConstraintLayout) bindings[12], // layoutBasicInfo
        (ConstraintLayout) bindings[33], // layoutDetail
        bindings[2] != null ? LottieEmptyBinding.bind((View) bindings[2]) : null, // layoutEmpty
        (LinearLayout) bindings[22],     // layoutLines
        (LinearLayout) bindings[20],     // layoutLoadingAd
        (ConstraintLayout) bindings[3],  // layoutPlayer
        (ConstraintLayout) bindings[1],  // layoutBody
        (ConstraintLayout) bindings[28], // layoutSimilarTitle
        (ConstraintLayout) bindings[9],  // layoutSniffIng
        (ConstraintLayout) bindings[7],  // layoutTipInfo
        (ProgressBar) bindings[10],      // pbSniff
        (FrameLayout) bindings[4],      // playerContainer
        (RecyclerView) bindings[27],     // rvEpisodes
        (RecyclerView) bindings[24],     // rvLines
        (RecyclerView) bindings[32],     // rvSimilar
        (SwitchCompat) bindings[23],     // swAutoSwitchLine
        (TextView) bindings[39],         // tvActor
        (TextView) bindings[14],         // tvArea
        (TextView) bindings[15],         // tvBlurb
        (TextView) bindings[35],         // tvDes
        (TextView) bindings[40],         // tvDescription
        (TextView) bindings[38],         // tvDirector
        (TextView) bindings[25],         // tvEpisode
        (TextView) bindings[13],         // tvName
        (TextView) bindings[37],         // tvScore
        (TextView) bindings[30],         // tvSimilarActor
        (TextView) bindings[29],         // tvSimilarVod
        (TextView) bindings[11],         // tvSniffTip
        (TextView) bindings[26],         // tvUpdateProgress
        (TextView) bindings[36],         // tvYear
        (MovieGsyPlayer) bindings[6],    // videoPlayer
        (FrameLayout) bindings[5]       // webViewContainer
    );

    // Of the views handed to the superclass, only layoutBody was found by tag, since slot 1 is not
    // in viewsWithIds, so it alone has its tag cleared here. It is read back from the field the
    // superclass constructor just set.
    this.layoutBody.setTag(null);

    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tag the root view with this binding
    setRootTag(root);

    // Runs last, so the first rebind is requested only once every view reference is stored.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pendingFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts any variable id and returns true without storing anything; the class has no variable
    // fields to set.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed up is 0, so there is no local observable field for this
    // callback to react to.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      pendingFlags = 0;
    }
  }
}
