/*
 * Declares watch-history storage: paged reads and inserts as lazy Singles, plus an immediate
 * delete.
 */
package app.db.dao;

import java.util.List;

import io.reactivex.Single;

import reels.movie.video.db.entity.WatchVodRecord;

public interface WatchRecordDao {
    Single<List<WatchVodRecord>> getRecordsPage(int start, int num);

    Single<Long> insert(WatchVodRecord record);

    void deleteRecord(WatchVodRecord record);
}
