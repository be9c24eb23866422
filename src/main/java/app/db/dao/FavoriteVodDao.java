package app.db.dao;

import async.RxSingleResult;

import reels.movie.video.db.entity.FavoriteVod;

public interface FavoriteVodDao {
    RxSingleResult insertVod(FavoriteVod vod);

    void deleteVod(FavoriteVod vod);

    RxSingleResult loadVods(long vodId);

    RxSingleResult loadVodsRange(int start, int num);

    RxSingleResult deleteById(long vodId);
}
