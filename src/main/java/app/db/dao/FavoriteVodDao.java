/*
 * Declares favorite-video storage operations; insert, id lookup, paging and id-based delete return
 * lazy Rx Singles, while delete runs immediately.
 */
package app.db.dao;

import java.util.List;

import io.reactivex.Single;

import reels.movie.video.db.entity.FavoriteVod;

public interface FavoriteVodDao {
    Single<Long> insert(FavoriteVod vod);

    void delete(FavoriteVod vod);

    Single<List<FavoriteVod>> getByVodId(long vodId);

    Single<List<FavoriteVod>> queryPage(int start, int num);

    Single<Integer> deleteByVodId(long vodId);
}
