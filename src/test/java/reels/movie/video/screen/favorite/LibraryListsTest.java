/*
 * Checks the favourites and watch-history screens, first against the real database setup and then
 * against an in-memory Room database put into ReelsDataBase's static field by reflection. Each
 * test tees System.err into a buffer, because the SQLiteException from the first query is seen
 * only in printed output, which the tests poll for with BrowseTest's waitUntil. Rows are then
 * pushed straight into each view model's LiveData, so the adapters, the player a click opens and
 * edit mode can be checked without the database. The static field is cleared before and after
 * every test so one test's database never reaches another.
 */
package reels.movie.video.screen.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static reels.movie.video.screen.main.BrowseTest.idle;
import static reels.movie.video.screen.main.BrowseTest.waitUntil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import io.reactivex.Single;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import reels.movie.video.R;
import reels.movie.video.db.ReelsDataBase;
import reels.movie.video.db.entity.FavoriteVod;
import reels.movie.video.db.entity.WatchVodRecord;
import reels.movie.video.screen.play.normal.NormalPlayActivity;
import reels.movie.video.screen.play.skits.PlayActivity;
import reels.movie.video.screen.record.RecordActivity;

/**
 * Favourites and watch history, and where the Room database stops. Its file name is a hidden string, so
 * Room.databaseBuilder refuses it and each screen's onCreate throws. To see how far the rest goes, the tests then hand
 * ReelsDataBase an in-memory database of the same class: its hidden table SQL fails on first use, the screens take
 * their error path (empty state), and the rows made here are given to each screen's view model as a page would be.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryListsTest {
  /**
   * Application context, used to build the in-memory database and to resolve the select_count
   * strings.
   */
  private final Context app = RuntimeEnvironment.getApplication();
  /**
   * Receives a copy of everything written to System.err during a test.
   */
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();
  /**
   * The real stderr, saved in start and put back in restore.
   */
  private PrintStream stderr;

  @Before
  public void start() throws Exception {
    database().set(null, null); // the sandbox keeps statics between tests
    stderr = System.err;
    // Each byte goes both to the buffer and to the real stderr, so output stays visible while the
    // test can search it; autoflush is on.
    System.setErr(new PrintStream(new OutputStream() {
      @Override public void write(int b) { err.write(b); stderr.write(b); }
    }, true));
  }

  @After
  public void restore() throws Exception {
    database().set(null, null); // the sandbox keeps statics between test classes too
    System.setErr(stderr);
  }

  /**
   * Takes the favourites screen from the failing builder, through the empty state, to a fed list,
   * paging, refresh and edit mode.
   */
  @Test
  public void favoritesStopAtTheDatabaseThenEditAndOpenTheirGrid() throws Exception {
    // Runs while ins is null, so the screen's onCreate goes through Room.databaseBuilder and fails
    // there.
    assertStopsAtDatabaseName(FavoriteActivity.class);
    useMemoryDatabase();
    FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
    var b = screen.getBinding();
    // The failure shows only in printed output, so the test waits for it before checking the empty
    // state.
    waitUntil(() -> err.toString().contains("SQLiteException"));
    idle(200);
    assertEquals(View.VISIBLE, b.emptyLayoutBinding.getRoot().getVisibility());
    // The edit button stays hidden while there are no rows.
    assertEquals(View.GONE, b.ivEdit.getVisibility());

    // Reel 1 opens PlayActivity and reel 0 NormalPlayActivity, which the two assertOpens calls
    // check by vod id.
    screen.getViewModel().getFavorites().setValue(List.of(vod(1, "One", 1), vod(2, "Two", 0)));
    idle(200);
    assertEquals(View.GONE, b.emptyLayoutBinding.getRoot().getVisibility());
    assertEquals("Two", ((TextView) item(b.recyclerView, 1).findViewById(R.id.tvName)).getText().toString());
    assertOpens(screen, item(b.recyclerView, 0), PlayActivity.class, 1);
    assertOpens(screen, item(b.recyclerView, 1), NormalPlayActivity.class, 2);

    // load more asks for the next page; a pull to refresh asks for page 0 again (both fail the same way) and
    // the next page 0 replaces the list
    b.smartRefreshLayout.autoLoadMore();
    // autoLoadMore moves the page to 1; finishLoadMore(0) then ends the load at once so the
    // refresh that follows can start.
    waitUntil(() -> screen.getPage() == 1);
    b.smartRefreshLayout.finishLoadMore(0);
    waitUntil(() -> b.smartRefreshLayout.getState() == RefreshState.None);
    b.smartRefreshLayout.autoRefresh();
    waitUntil(() -> b.smartRefreshLayout.getState() == RefreshState.None);
    assertEquals(0, screen.getPage());
    // Page 0's data replaces the list rather than appending to it: Three comes first and the count
    // stays at 2.
    screen.getViewModel().getFavorites().setValue(List.of(vod(3, "Three", 0), vod(1, "One", 1)));
    idle(200);
    assertEquals("Three", ((TextView) item(b.recyclerView, 0).findViewById(R.id.tvName)).getText().toString());
    assertEquals(2, screen.getVodAdapter().getItemCount());

    b.ivEdit.performClick();
    idle(100);
    assertEquals(View.VISIBLE, b.layoutTitleEdit.getVisibility());
    item(b.recyclerView, 1).performClick(); // checks instead of opening
    assertEquals(null, shadowOf(screen).getNextStartedActivity());
    assertEquals(app.getString(R.string.select_count, 1), b.tvSelectCount.getText().toString());
    b.ivCheckAll.performClick();
    assertEquals(app.getString(R.string.select_count, 2), b.tvSelectCount.getText().toString());
    b.ivCheckAll.performClick(); // within 500 ms of the last: ignored
    assertEquals(app.getString(R.string.select_count, 2), b.tvSelectCount.getText().toString());
    // Sleeps past the 500 ms window so the next check-all click counts and clears the selection
    // back to 0.
    Thread.sleep(510);
    b.ivCheckAll.performClick();
    assertEquals(app.getString(R.string.select_count, 0), b.tvSelectCount.getText().toString());
    idle(100);
    // One row is selected again so delete has something to act on.
    item(b.recyclerView, 0).performClick();
    // delete asks through ConfirmPop, which stops in BasePop's constructor (hidden colour)
    assertThrows(StringIndexOutOfBoundsException.class, () -> b.ivDelete.performClick());
    // Leaving edit mode clears every check, which the stream over the adapter's data confirms.
    b.ivExitEdit.performClick();
    assertEquals(View.VISIBLE, b.layoutTitleNormal.getVisibility());
    assertTrue(screen.getVodAdapter().getData().stream().noneMatch(FavoriteVod::isCheck));
  }

  @Test
  public void recordsStopAtTheDatabaseThenListEditAndOpen() throws Exception {
    assertStopsAtDatabaseName(RecordActivity.class);
    useMemoryDatabase();
    RecordActivity screen = Robolectric.buildActivity(RecordActivity.class).setup().get();
    RecyclerView list = screen.findViewById(R.id.recyclerView);
    waitUntil(() -> err.toString().contains("SQLiteException"));
    idle(200);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutEmpty).getVisibility());

    screen.getViewModel().getRecords().setValue(List.of(record(1, 1), record(2, 0)));
    idle(200);
    assertEquals(View.GONE, screen.findViewById(R.id.layoutEmpty).getVisibility());
    assertEquals("Line 2-Episode 2", ((TextView) item(list, 1).findViewById(R.id.tvPlayInfo)).getText().toString());
    assertOpens(screen, item(list, 0), PlayActivity.class, 1);
    assertOpens(screen, item(list, 1), NormalPlayActivity.class, 2);

    screen.findViewById(R.id.ivEdit).performClick();
    idle(100);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutTitleEdit).getVisibility());
    item(list, 0).performClick();
    TextView count = screen.findViewById(R.id.tvSelectCount);
    assertEquals(app.getString(R.string.select_count, 1), count.getText().toString());
    screen.findViewById(R.id.ivCheckAll).performClick();
    assertEquals(app.getString(R.string.select_count, 2), count.getText().toString());
    assertThrows(StringIndexOutOfBoundsException.class, () -> screen.findViewById(R.id.ivDelete).performClick());
    screen.findViewById(R.id.ivExitEdit).performClick();
    assertTrue(screen.getRecordAdapter().getData().stream().noneMatch(WatchVodRecord::isCheck));
  }

  /** Each DAO call the screens and players make fails on the database's first use, in the hidden CREATE TABLE. */
  @Test
  public void everyDaoCallStopsAtTheHiddenTableSql() throws Exception {
    // Room creates the tables on the database's first use, so every DAO call below is a first use.
    ReelsDataBase db = useMemoryDatabase();
    var favorites = db.getFavoriteVodDao();
    var records = db.getWatchVodRecordDao();
    // Each Rx call is subscribed with test() and awaited up to 5 seconds, and its first error must
    // be the table failure.
    for (Single<?> call : List.<Single<?>>of(favorites.queryPage(12, 0), favorites.getByVodId(1),
        favorites.insert(vod(1, "One", 1)), favorites.deleteByVodId(1), records.getRecordsPage(12, 0),
        records.insert(record(1, 1)))) {
      assertCreateTableFails(call.test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors().get(0));
    }
    // delete and deleteRecord return no Single, so they throw directly on the calling thread.
    assertCreateTableFails(assertThrows(SQLiteException.class, () -> favorites.delete(vod(1, "One", 1))));
    assertCreateTableFails(assertThrows(SQLiteException.class, () -> records.deleteRecord(record(1, 1))));
  }

  /**
   * Passes only if createAllTables is on the stack, so an error from the query itself would not
   * count.
   */
  private static void assertCreateTableFails(Throwable e) {
    assertTrue(e instanceof SQLiteException);
    assertTrue(List.of(e.getStackTrace()).stream().anyMatch(f -> f.getMethodName().equals("createAllTables")));
  }

  /**
   * The exception must mention the empty name and have Room as its first stack frame, so a failure
   * elsewhere in onCreate does not pass.
   */
  private void assertStopsAtDatabaseName(Class<? extends Activity> screen) {
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> Robolectric.buildActivity(screen).setup());
    assertTrue(e.getMessage().contains("empty name"));
    assertEquals("androidx.room.Room", e.getStackTrace()[0].getClassName());
  }

  /**
   * Clicks the item, then checks the started player class and that the intent's first extra,
   * whatever its key, holds the vod id as a long.
   */
  private static void assertOpens(Activity screen, View item, Class<?> player, long vodId) {
    item.performClick();
    Intent started = shadowOf(screen).getNextStartedActivity();
    assertEquals(player.getName(), started.getComponent().getClassName());
    assertEquals(vodId, started.getExtras().getLong(started.getExtras().keySet().iterator().next()));
  }

  /**
   * Unlike DownloadScreensTest's holder this does not idle the looper; callers idle before calling
   * it.
   */
  private static View item(RecyclerView list, int position) {
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * ins is static, so the set(null, ...) calls on this field need no instance.
   */
  private static Field database() throws Exception {
    Field ins = ReelsDataBase.class.getDeclaredField("ins");
    ins.setAccessible(true);
    return ins;
  }

  /**
   * allowMainThreadQueries lets the synchronous delete calls run on the test thread.
   */
  private ReelsDataBase useMemoryDatabase() throws Exception {
    ReelsDataBase db = Room.inMemoryDatabaseBuilder(app, ReelsDataBase.class).allowMainThreadQueries().build();
    database().set(null, db);
    return db;
  }

  /**
   * Only the fields the screens read are set; reel decides which player opens.
   */
  private static FavoriteVod vod(long id, String name, int reel) {
    FavoriteVod v = new FavoriteVod();
    v.setVodId(id);
    v.setVodName(name);
    v.setReel(reel);
    return v;
  }

  /**
   * createTime differs per id so no two records share a time.
   */
  private static WatchVodRecord record(long id, int reel) {
    WatchVodRecord r = new WatchVodRecord();
    r.setVodId(id);
    r.setVodName("Record " + id);
    r.setVodLineName("Line " + id);
    r.setVodEpisodeName("Episode " + id);
    r.setCreateTime(1_700_000_000_000L + id);
    r.setReel(reel);
    return r;
  }
}
