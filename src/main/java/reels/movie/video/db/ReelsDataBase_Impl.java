/*
 * A Room database implementation that opens a schema-version-2 SQLite database through the
 * configured open-helper factory, then creates, validates and clears its tables and hands out two
 * DAOs lazily. createOpenHelper wires a RoomOpenHelper delegate whose hooks run on creation, open,
 * migration and validation. onOpen stores the live database and starts the invalidation tracker
 * built by createInvalidationTracker. The DAO getters each create their DAO once per database
 * instance and share it across threads through volatile fields.
 */
package reels.movie.video.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.StringHelper;

import app.db.dao.WatchVodRecordDaoImpl;
import app.db.dao.FavoriteVodDaoImpl;
import app.db.dao.FavoriteVodDao;
import app.db.dao.WatchRecordDao;

public final class ReelsDataBase_Impl extends ReelsDataBase {
  /**
   * Cached DAO, written only under the instance lock in getFavoriteVodDao; volatile so a thread
   * that reads it as non-null also sees a fully constructed object.
   */
  public volatile FavoriteVodDao videoDao;

  /**
   * Backs getWatchVodRecordDao, using the same once-only, lock-guarded creation.
   */
  public volatile WatchRecordDao historyDao;

  @NonNull
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Version 2 is the schema version Room compares with the version stored in the file to choose
    // between onCreate, a migration or, if the configuration allows, destructive recreation
    // through dropAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Runs the four schema statements in order for a fresh database file; Room calls this
        // before onCreate.
        db.execSQL(StringHelper.combine("", ""));
        db.execSQL(StringHelper.combine("", ""));
        db.execSQL(StringHelper.combine("", ""));
        db.execSQL(StringHelper.combine("", ""));
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Drops the existing tables, then lets each registered callback react to the destructive
        // migration before Room rebuilds the schema.
        db.execSQL(StringHelper.combine("", ""));
        db.execSQL(StringHelper.combine("", ""));
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The database reference must be stored before the invalidation tracker is initialised and
        // before the callbacks run, since both may use it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Full-text sync triggers are removed before migration steps run, so those steps don't
        // fire them.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Expected layout of the first table: six non-null columns, the first at position 1 of the
        // primary key, with no foreign keys or indices. TableInfo.read fetches the live layout and
        // equals compares the two. On a mismatch, validation fails with a message holding both
        // descriptions, and the second table is never checked.
        final HashMap<String, TableInfo.Column> _columnsSearchHistoryBean = new HashMap<String, TableInfo.Column>(6);
        _columnsSearchHistoryBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistoryBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistoryBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistoryBean = new TableInfo(StringHelper.combine("", ""), _columnsSearchHistoryBean, _foreignKeysSearchHistoryBean, _indicesSearchHistoryBean);
        final TableInfo _existingSearchHistoryBean = TableInfo.read(db, StringHelper.combine("", ""));
        if (!_infoSearchHistoryBean.equals(_existingSearchHistoryBean)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelper.combine("", "") + _infoSearchHistoryBean + StringHelper.combine("", "") + _existingSearchHistoryBean);
        }
        // Same check for the second table, which has eight non-null columns and a one-column
        // primary key.
        final HashMap<String, TableInfo.Column> _columnsVideoBean = new HashMap<String, TableInfo.Column>(8);
        _columnsVideoBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoBean.put(StringHelper.combine("", ""), new TableInfo.Column(StringHelper.combine("", ""), StringHelper.combine("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoBean = new TableInfo(StringHelper.combine("", ""), _columnsVideoBean, _foreignKeysVideoBean, _indicesVideoBean);
        final TableInfo _existingVideoBean = TableInfo.read(db, StringHelper.combine("", ""));
        if (!_infoVideoBean.equals(_existingVideoBean)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelper.combine("", "") + _infoVideoBean + StringHelper.combine("", "") + _existingVideoBean);
        }
        // Reached only when both tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringHelper.combine("", ""), StringHelper.combine("", ""));
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper; the callback above ties it to
    // Room's create, migrate and validate flow.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @NonNull
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, the tracker observes only the two named tables directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringHelper.combine("", ""), StringHelper.combine("", ""));
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread. Both statements run inside one transaction, so either both
    // take effect or neither does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL(StringHelper.combine("", ""));
      _db.execSQL(StringHelper.combine("", ""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These run after the transaction ends, even if a statement threw. First a query whose
      // cursor is closed at once, then a statement issued only when no enclosing transaction is
      // still open on this connection, for example when the caller invoked clearAllTables inside
      // its own transaction.
      _db.query(StringHelper.combine("", "")).close();
      if (!_db.inTransaction()) {
        _db.execSQL(StringHelper.combine("", ""));
      }
    }
  }

  @Override
  public WatchRecordDao getWatchVodRecordDao() {
    // Double-checked locking: the unlocked read is the fast path, and the second check inside
    // synchronized makes sure two racing threads create only one WatchVodRecordDaoImpl.
    if (historyDao != null) {
      return historyDao;
    } else {
      synchronized(this) {
        if(historyDao == null) {
          historyDao = new WatchVodRecordDaoImpl(this);
        }
        return historyDao;
      }
    }
  }

  @Override
  public FavoriteVodDao getFavoriteVodDao() {
    // Same pattern, locking on the same database instance as the other getter, so the two
    // creations never run at once.
    if (videoDao != null) {
      return videoDao;
    } else {
      synchronized(this) {
        if(videoDao == null) {
          videoDao = new FavoriteVodDaoImpl(this);
        }
        return videoDao;
      }
    }
  }
}
