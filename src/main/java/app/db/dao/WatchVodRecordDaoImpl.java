/*
 * Room data-access implementation that stores WatchVodRecord rows. It inserts one record and
 * returns its row id, deletes a record matched by its vod id, and reads a page of records. Each
 * adapter or statement takes its SQL from StringHelper.combine in createQuery, and its bind order
 * must match that SQL's placeholders. Writes run between beginTransaction and endTransaction, so
 * an exception rolls them back. Reads go through RxRoom and map each cursor row onto a new
 * WatchVodRecord.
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

import reels.movie.video.db.entity.WatchVodRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchVodRecordDaoImpl implements WatchRecordDao {
  // Database that the adapters, the shared statement and the page query are all created against
  // and run their transactions on.
  public final RoomDatabase database;

  public final EntityInsertionAdapter<WatchVodRecord> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<WatchVodRecord> deletionAdapter;

  public final SharedSQLiteStatement sharedStatement;

  public WatchVodRecordDaoImpl(RoomDatabase database) {
    this.database = database;
    // Binds the eight fields to positions 1 to 8 in the order the insert SQL expects; reordering
    // either side would store values in the wrong columns.
    this.insertionAdapter = new EntityInsertionAdapter<WatchVodRecord>(database) {
      @Override
      public String createQuery() {
        return StringHelper.combine("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchVodRecord value) {
        stmt.bindLong(1, value.getVodId());
        // bindString does not accept null, so a nullable string is bound as SQL NULL instead;
        // positions 3 to 6 repeat this pattern.
        if (value.getVodPic() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVodPic());
        }
        if (value.getVodName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVodName());
        }
        if (value.getVodScore() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVodScore());
        }
        if (value.getVodLineName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVodLineName());
        }
        if (value.getVodEpisodeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVodEpisodeName());
        }
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getReel());
      }
    };
    // Only the vod id is bound, at position 1, so the delete matches rows by that key alone and
    // ignores the record's other fields.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<WatchVodRecord>(database) {
      @Override
      public String createQuery() {
        return StringHelper.combine("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchVodRecord value) {
        stmt.bindLong(1, value.getVodId());
      }
    };
    this.sharedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // result is discarded; only the second call builds the query
        StringHelper.combine("", "");
        return StringHelper.combine("", "");
      }
    };
  }

  @Override
  public Single<Long> insert(final WatchVodRecord record) {
    // fromCallable defers the insert until subscription, so nothing is written if the Single is
    // never subscribed; the emitted value is the row id from insertAndReturnId.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          long _result = insertionAdapter.insertAndReturnId(record);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          // If insertion throws, setTransactionSuccessful is skipped and ending the transaction
          // rolls it back.
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteRecord(final WatchVodRecord record) {
    // Runs synchronously on the caller's thread; Room's check throws if a suspending transaction
    // is active.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<List<WatchVodRecord>> getRecordsPage(int offset, int size) {
    // result is discarded; only the second call builds the query
    StringHelper.combine("", "");
    final String _sql = StringHelper.combine("", "");
    // Takes a pooled query sized for two arguments; it is released in finalize rather than after
    // each run, so the Single can be subscribed more than once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // offset fills placeholder 1 and size fills placeholder 2, so the SQL must use them in that
    // order; offset 20 with size 10 binds 20, then 10.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, size);
    return RxRoom.createSingle(new Callable<List<WatchVodRecord>>() {
      @Override
      public List<WatchVodRecord> call() throws Exception {
        // The query runs again on every subscription, and the finally block closes the cursor even
        // if mapping a row throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws if the
          // result lacks a column, which fails the Single.
          final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, StringHelper.combine("", ""));
          final int _cursorIndexOfVodPic = CursorUtil.getColumnIndexOrThrow(_cursor, StringHelper.combine("", ""));
          final int _cursorIndexOfVodName = CursorUtil.getColumnIndexOrThrow(_cursor, StringHelper.combine("", ""));
          final int _cursorIndexOfVodScore = CursorUtil.getColumnIndexOrThrow(_cursor, StringHelper.combine("", ""));
          final int _cursorIndexOfVodLineName = CursorUtil.getColumnIndexOrThrow(_cursor, StringHelper.combine("", ""));
          final int _cursorIndexOfVodEpisodeName = CursorUtil.getColumnIndexOrThrow(_cursor, StringHelper.combine("", ""));
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringHelper.combine("", ""));
          final int _cursorIndexOfReel = CursorUtil.getColumnIndexOrThrow(_cursor, StringHelper.combine("", ""));
          // getCount presizes the list; a result with no rows yields an empty list, not an error.
          final List<WatchVodRecord> _result = new ArrayList<WatchVodRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WatchVodRecord _item;
            _item = new WatchVodRecord();
            final long _tmpVodId;
            _tmpVodId = _cursor.getLong(_cursorIndexOfVodId);
            _item.setVodId(_tmpVodId);
            final String _tmpVodPic;
            _tmpVodPic = _cursor.getString(_cursorIndexOfVodPic);
            _item.setVodPic(_tmpVodPic);
            final String _tmpVodName;
            _tmpVodName = _cursor.getString(_cursorIndexOfVodName);
            _item.setVodName(_tmpVodName);
            final String _tmpVodScore;
            _tmpVodScore = _cursor.getString(_cursorIndexOfVodScore);
            _item.setVodScore(_tmpVodScore);
            final String _tmpVodLineName;
            _tmpVodLineName = _cursor.getString(_cursorIndexOfVodLineName);
            _item.setVodLineName(_tmpVodLineName);
            final String _tmpVodEpisodeName;
            _tmpVodEpisodeName = _cursor.getString(_cursorIndexOfVodEpisodeName);
            _item.setVodEpisodeName(_tmpVodEpisodeName);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final int _tmpReel;
            _tmpReel = _cursor.getInt(_cursorIndexOfReel);
            _item.setReel(_tmpReel);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query only when the callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
