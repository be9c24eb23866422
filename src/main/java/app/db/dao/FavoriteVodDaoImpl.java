/*
 * Implements FavoriteVodDao on a Room database, turning FavoriteVod objects into bound SQLite
 * statements and turning cursor rows back into FavoriteVod objects. The constructor builds an
 * insertion adapter, a deletion adapter and a shared delete statement, all tied to the same
 * database, and each method then borrows one of them. Writes run inside a transaction that commits
 * only when the statement finishes without throwing. Reads and the id-based writes are deferred
 * into Singles, so their SQL runs only on subscription, while delete(FavoriteVod) runs at once on
 * the caller's thread.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

import app.StringHelper;

import reels.movie.video.db.entity.FavoriteVod;

public final class FavoriteVodDaoImpl implements FavoriteVodDao {
   /**
    * Shared by every method for transactions and queries; the anonymous callables below reach it
    * through getDatabase.
    */
   public final RoomDatabase database;
   /**
    * Its bind fills six positional parameters from one FavoriteVod.
    */
   public final EntityInsertionAdapter<FavoriteVod> __insertAdapterOfFavoriteVod;
   public final EntityDeletionOrUpdateAdapter<FavoriteVod> __deletionAdapterOfFavoriteVod;
   /**
    * One reusable compiled statement; each caller must acquire it, bind it, and release it in a
    * finally block so the next caller can reuse it.
    */
   public final SharedSQLiteStatement preparedStmtOfDeleteById;

   public FavoriteVodDaoImpl(RoomDatabase database) {
      this.database = database;
      this.__insertAdapterOfFavoriteVod = new EntityInsertionAdapter<FavoriteVod>(database) {
         public String createQuery() {
            return StringHelper.combine("", "");
         }

         // Positions 1 to 6 must match the placeholder order in the SQL that createQuery returns.
         // Null string fields are bound as SQL NULL instead of being passed to bindString, while
         // id, create time and reel go straight through bindLong.
         public void bind(SupportSQLiteStatement statement, FavoriteVod vod) {
            statement.bindLong(1, vod.getVodId());
            if (vod.getVodPic() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, vod.getVodPic());
            }

            if (vod.getVodName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, vod.getVodName());
            }

            if (vod.getVodScore() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, vod.getVodScore());
            }

            statement.bindLong(5, vod.getCreateTime());
            statement.bindLong(6, vod.getReel());
         }
      };
      this.__deletionAdapterOfFavoriteVod = new EntityDeletionOrUpdateAdapter<FavoriteVod>(database) {
         public String createQuery() {
            return StringHelper.combine("", "");
         }

         // Only the video id is bound, as parameter 1; the object's other fields play no part in
         // the delete.
         public void bind(SupportSQLiteStatement statement, FavoriteVod vod) {
            statement.bindLong(1, vod.getVodId());
         }
      };
      this.preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
         public String createQuery() {
            StringHelper.combine("", "");
            return StringHelper.combine("", "");
         }
      };
   }

   /**
    * Static accessors let the anonymous Callable classes below reach this instance's fields
    * through FavoriteVodDaoImpl.this.
    */
   public static RoomDatabase getDatabase(FavoriteVodDaoImpl dao) {
      return dao.database;
   }

   public static EntityInsertionAdapter getInsertAdapter(FavoriteVodDaoImpl dao) {
      return dao.__insertAdapterOfFavoriteVod;
   }

   public static SharedSQLiteStatement getDeleteByIdStatement(FavoriteVodDaoImpl dao) {
      return dao.preparedStmtOfDeleteById;
   }

   /**
    * Runs synchronously on the calling thread; if handle throws, setTransactionSuccessful is
    * skipped and endTransaction rolls the deletion back.
    */
   public void delete(FavoriteVod vod) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.__deletionAdapterOfFavoriteVod.handle(vod);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   public Single getByVodId(final long vodId) {
      StringHelper.combine("", "");
      // The query is acquired and bound now, at call time, with one argument slot; the SQL itself
      // runs later, each time the returned Single is subscribed.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringHelper.combine("", ""), 1);
      query.bindLong(1, vodId);
      return RxRoom.createSingle(new Callable<List<FavoriteVod>>() {
         public List<FavoriteVod> call() throws Exception {
            // The cursor is closed in the finally block below even when column lookup or row
            // mapping throws.
            Cursor cursor = DBUtil.query(FavoriteVodDaoImpl.getDatabase(FavoriteVodDaoImpl.this), query, false, null);

            ArrayList vods;
            try {
               // Column indexes are looked up by name once before the loop; getColumnIndexOrThrow
               // throws if the result lacks a column, so the Single fails instead of reading the
               // wrong column.
               int vodIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringHelper.combine("", ""));
               int vodPicIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringHelper.combine("", ""));
               int vodNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringHelper.combine("", ""));
               int vodScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringHelper.combine("", ""));
               int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringHelper.combine("", ""));
               int reelIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringHelper.combine("", ""));
               // Presized to the row count; with no matching rows the loop never runs and an empty
               // list, not an error, is emitted.
               vods = new ArrayList(cursor.getCount());

               while(cursor.moveToNext()) {
                  FavoriteVod vod = new FavoriteVod();
                  vod.setVodId(cursor.getLong(vodIdIndex));
                  // getString returns null for SQL NULL, matching the null binding in the insert
                  // adapter.
                  vod.setVodPic(cursor.getString(vodPicIndex));
                  vod.setVodName(cursor.getString(vodNameIndex));
                  vod.setVodScore(cursor.getString(vodScoreIndex));
                  vod.setCreateTime(cursor.getLong(createTimeIndex));
                  vod.setReel(cursor.getInt(reelIndex));
                  vods.add(vod);
               }
            } finally {
               cursor.close();
            }

            return vods;
         }

         // The pooled query goes back to Room only when this callable is garbage-collected, so
         // every re-subscription reuses the same bound query.
         public void finalize() {
            query.release();
         }
      });
   }

   public Single queryPage(final int start, final int num) {
      StringHelper.combine("", "");
      // Two slots: start is bound at position 1 and num at position 2, so queryPage(20, 10) binds
      // 20 then 10; what each value means depends on the order of placeholders in the SQL.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringHelper.combine("", ""), 2);
      query.bindLong(1, start);
      query.bindLong(2, num);
      return RxRoom.createSingle(new Callable<List<FavoriteVod>>() {
         public List<FavoriteVod> call() throws Exception {
            Cursor cursor = DBUtil.query(FavoriteVodDaoImpl.getDatabase(FavoriteVodDaoImpl.this), query, false, null);

            ArrayList vods;
            try {
               int vodIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringHelper.combine("", ""));
               int vodPicIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringHelper.combine("", ""));
               int vodNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringHelper.combine("", ""));
               int vodScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringHelper.combine("", ""));
               int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringHelper.combine("", ""));
               int reelIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringHelper.combine("", ""));
               vods = new ArrayList(cursor.getCount());

               // Rows are mapped in cursor order, so the list keeps whatever ordering the query
               // produces.
               while(cursor.moveToNext()) {
                  FavoriteVod vod = new FavoriteVod();
                  vod.setVodId(cursor.getLong(vodIdIndex));
                  vod.setVodPic(cursor.getString(vodPicIndex));
                  vod.setVodName(cursor.getString(vodNameIndex));
                  vod.setVodScore(cursor.getString(vodScoreIndex));
                  vod.setCreateTime(cursor.getLong(createTimeIndex));
                  vod.setReel(cursor.getInt(reelIndex));
                  vods.add(vod);
               }
            } finally {
               cursor.close();
            }

            return vods;
         }

         public void finalize() {
            query.release();
         }
      });
   }

   /**
    * Unlike the reads, fromCallable defers even acquiring the statement until subscription.
    */
   public Single deleteByVodId(final long vodId) {
      return Single.fromCallable(new Callable<Integer>() {
         public Integer call() throws Exception {
            // The finally block below ends the transaction and then releases this statement, so it
            // returns to the shared pool even when the delete throws.
            SupportSQLiteStatement statement = FavoriteVodDaoImpl.getDeleteByIdStatement(FavoriteVodDaoImpl.this).acquire();
            statement.bindLong(1, vodId);
            FavoriteVodDaoImpl.getDatabase(FavoriteVodDaoImpl.this).beginTransaction();

            Integer updated;
            try {
               // executeUpdateDelete returns the number of rows affected, so 0 means nothing
               // matched this id; the int is boxed into the emitted Integer.
               updated = statement.executeUpdateDelete();
               FavoriteVodDaoImpl.getDatabase(FavoriteVodDaoImpl.this).setTransactionSuccessful();
            } finally {
               FavoriteVodDaoImpl.getDatabase(FavoriteVodDaoImpl.this).endTransaction();
               FavoriteVodDaoImpl.getDeleteByIdStatement(FavoriteVodDaoImpl.this).release(statement);
            }

            return updated;
         }
      });
   }

   /**
    * Runs the insert on subscription, inside a transaction that is rolled back if
    * insertAndReturnId throws.
    */
   public Single insert(final FavoriteVod vod) {
      return Single.fromCallable(new Callable<Long>() {
         public Long call() throws Exception {
            FavoriteVodDaoImpl.getDatabase(FavoriteVodDaoImpl.this).beginTransaction();

            Long result;
            try {
               // insertAndReturnId binds the vod through the adapter's bind method and returns
               // SQLite's row id for the inserted row.
               long rowId = FavoriteVodDaoImpl.getInsertAdapter(FavoriteVodDaoImpl.this).insertAndReturnId(vod);
               FavoriteVodDaoImpl.getDatabase(FavoriteVodDaoImpl.this).setTransactionSuccessful();
               result = rowId;
            } finally {
               FavoriteVodDaoImpl.getDatabase(FavoriteVodDaoImpl.this).endTransaction();
            }

            return result;
         }
      });
   }
}
