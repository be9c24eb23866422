package app.db.dao;

import async.RxSingleResult;

import reels.movie.video.db.entity.WatchVodRecord;

public interface WatchRecordDao {
    RxSingleResult loadRecords(int start, int num);

    RxSingleResult insertRecord(WatchVodRecord record);

    void deleteRecord(WatchVodRecord record);
}
