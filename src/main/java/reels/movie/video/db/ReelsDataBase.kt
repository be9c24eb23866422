/*
 * Room database holding the favorite_vod and watch_vod_record tables. It is built lazily as a
 * single process-wide instance, and callers reach its two DAOs through getInstance() or database.
 */
package reels.movie.video.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.StringHelper
import app.db.dao.FavoriteVodDao
import app.db.dao.WatchRecordDao

import reels.movie.video.ReelsApp
import reels.movie.video.db.entity.FavoriteVod
import reels.movie.video.db.entity.WatchVodRecord

@Database(entities = [FavoriteVod::class, WatchVodRecord::class], version = 2, exportSchema = false)
abstract class ReelsDataBase : RoomDatabase() {


    companion object {
        private var ins: ReelsDataBase? = null

        fun getInstance() = database
        val database: ReelsDataBase
            /**
             * Synchronized so that concurrent first calls build only one instance; every later
             * call returns the cached one.
             */
            @Synchronized get() {
                if (ins == null) {
                    var string = StringHelper.combine("", "")
                    // The file name comes from StringHelper.combine. Any schema version change
                    // without a migration drops and recreates both tables, which discards stored
                    // favorites and watch history.
                    ins = Room.databaseBuilder(
                        ReelsApp.app,
                        ReelsDataBase::class.java,
                        string
                    ).allowMainThreadQueries() //在主线程中执行
                        .fallbackToDestructiveMigration()
                        .build()
                }
                return ins!!
            }
    }

    abstract val favoriteVodDao: FavoriteVodDao
    abstract val watchVodRecordDao: WatchRecordDao

}
