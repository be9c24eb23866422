/*
 * Feeds a RecyclerView of play pages, one SkitViewHolder per PlayUrl in items, all built from one
 * layout and sharing one click listener. The favorite flag is passed to every holder on bind.
 * updateCurrentPlayer changes that flag and marks one position, so the holder already playing
 * there only refreshes its favorite icon instead of rebinding playback.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.StringHelper;

import reels.movie.video.R;
import reels.movie.video.bean.PlayUrl;
import reels.movie.video.screen.play.skits.SkitViewHolder;
import reels.movie.video.wedgit.NormalGsyPlayer;

public class PlayPagerAdapter extends RecyclerView.Adapter {
    public static final String TAG = StringHelper.combine("", "");
    public Context context;
    public List<PlayUrl> items;
    public NormalGsyPlayer.OnNormalGsyClickListener listener;
    public boolean favorite;
    /**
     * Position waiting for an icon-only refresh; -1 means none, and it goes back to -1 once used.
     */
    public int pendingRefreshPosition = -1;
    private final int TYPE_ITEM = 1;

    /**
     * The marked position is set before notifyDataSetChanged, so each onBindViewHolder that
     * follows can see it.
     */
    public void updateCurrentPlayer(boolean favorite, int position) {
        this.favorite = favorite;
        pendingRefreshPosition = position;
        notifyDataSetChanged();
    }

    public PlayPagerAdapter(Context context, List list, NormalGsyPlayer.OnNormalGsyClickListener onNormalGsyClickListener, boolean favorite) {
        this.context = context;
        this.items = list;
        this.listener = onNormalGsyClickListener;
        this.favorite = favorite;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SkitViewHolder skitViewHolder = (SkitViewHolder) viewHolder;
        skitViewHolder.setAdapter(this);
        // Both checks must hold: a recycled holder whose player sits at another position gets a
        // full bindPlay instead.
        if (position == pendingRefreshPosition && skitViewHolder.getPlayer().getPlayPosition() == position) {
            skitViewHolder.updateFavoriteIcon(position, favorite);
            // Cleared so later binds of the same position start playback normally.
            pendingRefreshPosition = -1;
        } else {
            skitViewHolder.bindPlay(position, items.get(position), favorite);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_viewpager, viewGroup, false);
        return new SkitViewHolder(context, inflate, listener);
    }
}
