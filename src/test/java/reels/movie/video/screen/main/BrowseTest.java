/*
 * Exercises the home and library tabs of MainActivity with two categories put into ReelsApp before
 * the activity is built, so the tabs come from data made here. Category requests run on real Rx
 * threads and fail, so the tests watch them through a tee on System.err and poll with waitUntil,
 * which advances Robolectric's paused main looper between checks. Results are then set straight on
 * each page's LiveData to check adapters, headers and which player a click starts. idle and
 * waitUntil are public and static so LibraryListsTest uses them too.
 */
package reels.movie.video.screen.main;

import static com.google.common.util.concurrent.Uninterruptibles.sleepUninterruptibly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import reels.movie.video.R;
import reels.movie.video.ReelsApp;
import reels.movie.video.bean.reels.FilmLibraryBean;
import reels.movie.video.bean.reels.HomeCategoryBean;
import reels.movie.video.bean.reels.HomeCategoryDetailBean;
import reels.movie.video.bean.reels.HomeCategoryDetailBean.ClassesBean;
import reels.movie.video.bean.reels.HomeCategoryDetailBean.ClassesBean.VodsBean;
import reels.movie.video.screen.main.home.HomeFragment;
import reels.movie.video.screen.main.home.item.HomeItemFragment;
import reels.movie.video.screen.main.repository.RepositoryFragment;
import reels.movie.video.screen.main.repository.item.RepositoryItemFragment;
import reels.movie.video.screen.play.normal.NormalPlayActivity;
import reels.movie.video.screen.play.skits.PlayActivity;
import reels.movie.video.screen.search.SearchActivity;

/** Home and library, each from its tab in MainActivity, on categories made here. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
  /** What the program prints (the requests' stack traces), kept while it still goes to stderr. */
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();
  /**
   * Saved in start and restored in restore.
   */
  private PrintStream stderr;
  /**
   * Built in start after the video list is set, so its fragments read the two categories.
   */
  private MainActivity main;

  @Before
  public void start() {
    stderr = System.err;
    // Each byte goes both to the buffer and to the real stderr; autoflush is on.
    System.setErr(new PrintStream(new OutputStream() {
      @Override public void write(int b) { err.write(b); stderr.write(b); }
    }, true));
    // Both categories carry the same extension values, which feed the library chips.
    ReelsApp.getApp().setVideoList(List.of(category(1, "Movies"), category(2, "Shows")));
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Half a second of looper time lets the fragments attach and their pagers create pages.
    idle(500);
  }

  @After
  public void restore() {
    System.setErr(stderr);
  }

  @Test
  public void homeTabsComeFromVideoListAndEachCategoryRequestEndsItsRefresh() {
    HomeFragment home = main.homeFragment;
    TabLayout tabs = home.getMBinding().tabLayout;
    assertEquals(View.VISIBLE, tabs.getVisibility());
    assertEquals(2, tabs.getTabCount());
    assertEquals("Movies", tabs.getTabAt(0).getText().toString());
    assertEquals("Shows", tabs.getTabAt(1).getText().toString());
    tabs.getTabAt(1).select();
    // Selecting tab 1 moves the pager to page 1, showing the tabs and pager are linked.
    assertEquals(1, home.getMBinding().viewPager.getCurrentItem());

    // every category page refreshes itself; its request stops at the hidden header names in the client and the
    // error path ends the refresh with no rows
    List<HomeItemFragment> pages = fragments(home, HomeItemFragment.class);
    assertEquals(2, pages.size());
    // A page counts as done once its result LiveData holds a value and its refresh layout is back
    // to None.
    waitUntil(() -> pages.stream().allMatch(p -> p.getMViewModel().getResultLiveData().isInitialized()
        && p.getMBinding().refreshLayout.getState() == RefreshState.None));
    assertTrue(err.toString().contains("name is empty"));
    // With no result rows, every page's adapter stays empty.
    for (HomeItemFragment p : pages) assertEquals(0, adapter(p.getMBinding().recyclerView).getItemCount());

    // The toolbar opens search.
    home.getMBinding().toolbarLayout.performClick();
    assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aRetriedCategoryRequestEndsItsRefreshWhicheverThreadTheRetryEndsOn() {
    var refresh = fragments(main.homeFragment, HomeItemFragment.class).get(0).getMBinding().refreshLayout;
    waitUntil(() -> refresh.getState() == RefreshState.None);
    // the retry's timer resubscribes on a computation thread; that thread is held there long enough for the second
    // failure to come back to the main thread, so the retry's end is handed on from the computation thread
    RxJavaPlugins.setIoSchedulerHandler(io -> new Scheduler() {
      @Override public Worker createWorker() {
        Worker worker = io.createWorker();
        return new Worker() {
          @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            Disposable task = worker.schedule(run, delay, unit);
            // Sleeping after schedule rather than before lets the task run and fail while the
            // computation thread is still held.
            if (Thread.currentThread().getName().startsWith("RxComputation")) sleepUninterruptibly(500, TimeUnit.MILLISECONDS);
            return task;
          }
          @Override public void dispose() { worker.dispose(); }
          @Override public boolean isDisposed() { return worker.isDisposed(); }
        };
      }
    });
    // reset runs in finally so the wrapped scheduler never reaches other tests, even if the wait
    // times out.
    try {
      // autoRefresh must start a refresh; the wait then holds until the retried request has ended
      // it.
      assertTrue(refresh.autoRefresh());
      waitUntil(() -> refresh.getState() == RefreshState.None);
    } finally {
      RxJavaPlugins.reset();
    }
  }

  @Test
  public void homeItemAddsTheBannerOnceAndOpensThePlayerByKind() {
    HomeItemFragment page = fragments(main.homeFragment, HomeItemFragment.class).get(0);
    HomeCategoryDetailBean detail = new HomeCategoryDetailBean();
    // Three sections: Top is a banner, Hot has a reel 1 and a reel 0 vod, and None has no vods.
    detail.setClasses(List.of(classes("Top", true, vod(7, 1)), classes("Hot", false, vod(8, 1), vod(9, 0)),
        classes("None", false)));
    page.getMViewModel().getResultLiveData().setValue(detail);
    // The same detail is set twice to show the banner header is added only once.
    page.getMViewModel().getResultLiveData().setValue(detail); // a second refresh
    idle(500);
    BaseQuickAdapter<?, ?> rows = adapter(page.getMBinding().recyclerView);
    // One header holding one view and one data row: the banner section goes to the header and the
    // empty section is dropped, leaving Hot.
    assertEquals(1, rows.getHeaderLayoutCount());
    assertEquals(1, rows.getHeaderLayout().getChildCount());
    assertEquals(1, rows.getData().size());

    // Adapter position 1 is the first data row because the header takes position 0; its nested
    // grid holds vod 8 and vod 9.
    RecyclerView grid = page.getMBinding().recyclerView.findViewHolderForAdapterPosition(1).itemView
        .findViewById(R.id.recyclerView);
    assertStarts(PlayActivity.class, grid.findViewHolderForAdapterPosition(0).itemView);
    assertStarts(NormalPlayActivity.class, grid.findViewHolderForAdapterPosition(1).itemView);
    Banner<?, ?> banner = rows.getHeaderLayout().findViewById(R.id.banner);
    // find picks the first ImageView with a click listener inside the banner.
    assertStarts(PlayActivity.class, find(banner, ImageView.class));
  }

  @Test
  public void libraryChipsRefreshAndLoadMoreDriveThePagedGrid() {
    // Switching the bottom navigation brings up RepositoryFragment; a second of looper time lets
    // its pages attach.
    main.getBinding().navigationView.setSelectedItemId(R.id.navigation_repository);
    idle(1000);
    RepositoryFragment library = main.repositoryFragment;
    TabLayout tabs = library.getMBinding().tabLayout;
    assertEquals(2, tabs.getTabCount());
    assertEquals("Shows", tabs.getTabAt(1).getText().toString());

    RepositoryItemFragment item = fragments(library, RepositoryItemFragment.class).get(0);
    var b = item.getMBinding();
    assertEquals(View.VISIBLE, b.topLayout.getVisibility());
    // the hidden separator splits "All,Ac" into single characters
    assertEquals(List.of("", "A", "l", "l", ",", "A", "c", ""), adapter(b.classRecycler).getData());
    // the first page's request (the year chip selected on load, then the auto refresh) fails: empty state
    waitUntil(() -> item.getMViewModel().getBeanData().isInitialized() && b.refreshLayout.getState() == RefreshState.None);
    assertEquals(View.VISIBLE, b.emptyLayout.getRoot().getVisibility());
    assertEquals(View.GONE, b.refreshLayout.getVisibility());

    // Counts the request failures so far, so each later request can be awaited as exactly one
    // more.
    int requests = count(err.toString(), "name is empty");
    // Clicking chip 1 selects "A", disables that chip, re-enables chip 0 and sends one request.
    b.classRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
    assertEquals("A", item.getMViewModel().getSelectedClass().getValue());
    idle(100);
    assertFalse(b.classRecycler.findViewHolderForAdapterPosition(1).itemView.isEnabled());
    assertTrue(b.classRecycler.findViewHolderForAdapterPosition(0).itemView.isEnabled());
    waitUntil(() -> count(err.toString(), "name is empty") == requests + 1);

    // a page of films made here; a failed next page keeps it, a failed refresh empties the grid
    item.getMViewModel().getBeanData().setValue(films("1", film(5, 1), film(6, 0)));
    idle(500);
    assertEquals(View.VISIBLE, b.refreshLayout.getVisibility());
    assertStarts(PlayActivity.class, b.recyclerView.findViewHolderForAdapterPosition(0).itemView);
    assertStarts(NormalPlayActivity.class, b.recyclerView.findViewHolderForAdapterPosition(1).itemView);
    // Load more fails as the second counted request and the two films stay; the refresh after it
    // empties the grid and shows the empty layout.
    b.refreshLayout.autoLoadMore();
    waitUntil(() -> count(err.toString(), "name is empty") == requests + 2 && b.refreshLayout.getState() == RefreshState.None);
    assertEquals(2, adapter(b.recyclerView).getItemCount());
    b.refreshLayout.autoRefresh();
    waitUntil(() -> adapter(b.recyclerView).getItemCount() == 0);
    assertEquals(View.VISIBLE, b.emptyLayout.getRoot().getVisibility());

    library.getMBinding().layoutSearch.performClick();
    assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

    // MainActivity made again in the same process (back twice, then the launcher): the categories hold "All" now
    MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
    again.getBinding().navigationView.setSelectedItemId(R.id.navigation_repository);
    idle(1000);
    assertEquals(2, again.repositoryFragment.getMBinding().tabLayout.getTabCount());
    assertEquals(List.of("", "A", "l", "l", ",", "A", "c", ""),
        adapter(fragments(again.repositoryFragment, RepositoryItemFragment.class).get(0).getMBinding().classRecycler).getData());
  }

  /**
   * Requires no pending started activity first, so the intent read afterwards is the one this
   * click started.
   */
  private void assertStarts(Class<?> activity, View view) {
    assertNull(shadowOf(main).peekNextStartedActivity());
    view.performClick();
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(activity.getName(), started.getComponent().getClassName());
  }

  /**
   * Every category gets the same extension (class Ac, area US, year 24); the class value becomes
   * the chips.
   */
  private static HomeCategoryBean category(long id, String name) {
    HomeCategoryBean.TypeExtendBean extend = new HomeCategoryBean.TypeExtendBean();
    extend.setClassX("Ac");
    extend.setArea("US");
    extend.setYear("24");
    HomeCategoryBean c = new HomeCategoryBean();
    c.setType_id(id);
    c.setType_name(name);
    c.setChild(new ArrayList<>());
    c.setType_extend(extend);
    return c;
  }

  private static ClassesBean classes(String name, boolean banner, VodsBean... vods) {
    ClassesBean c = new ClassesBean();
    c.setName(name);
    c.setBanner(banner);
    c.setVods(new ArrayList<>(List.of(vods)));
    return c;
  }

  /**
   * is_reels chooses the player: 1 opens PlayActivity and 0 NormalPlayActivity, as the tests
   * check.
   */
  private static VodsBean vod(long id, int reels) {
    VodsBean v = new VodsBean();
    v.setVod_id(id);
    v.setVod_name("vod " + id);
    v.setVod_pic("");
    v.setIs_reels(reels);
    return v;
  }

  private static FilmLibraryBean films(String page, FilmLibraryBean.ListBean... list) {
    FilmLibraryBean f = new FilmLibraryBean();
    f.setPage(page);
    f.setList(new ArrayList<>(List.of(list)));
    return f;
  }

  private static FilmLibraryBean.ListBean film(long id, int reels) {
    FilmLibraryBean.ListBean f = new FilmLibraryBean.ListBean();
    f.setVod_id(id);
    f.setVod_name("film " + id);
    f.setVod_pic("");
    f.setIs_reels(reels);
    return f;
  }

  /**
   * Unchecked cast; a RecyclerView holding another kind of adapter fails with ClassCastException.
   */
  private static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
    return (BaseQuickAdapter<?, ?>) rv.getAdapter();
  }

  /**
   * Only fragments already attached to the parent's child manager, in the order the manager lists
   * them.
   */
  private static <T extends Fragment> List<T> fragments(Fragment parent, Class<T> cls) {
    List<T> out = new ArrayList<>();
    for (Fragment f : parent.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) out.add(cls.cast(f));
    return out;
  }

  /**
   * Depth-first; a matching view without click listeners is passed over and its children are
   * searched instead.
   */
  private static <T extends View> T find(View v, Class<T> cls) {
    if (cls.isInstance(v) && v.hasOnClickListeners()) return cls.cast(v);
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        T found = find(((ViewGroup) v).getChildAt(i), cls);
        if (found != null) return found;
      }
    return null;
  }

  /**
   * Splits with limit -1 so matches at the end still count: "a,b," split on "," gives 3 pieces, so
   * the count is 2. The part is read as a regex.
   */
  private static int count(String text, String part) {
    return text.split(part, -1).length - 1;
  }

  /**
   * Advances the paused main looper by ms of simulated time, running everything due by then.
   */
  public static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Rx work runs on real io threads: idle the main looper until the condition holds (30 s at most). */
  public static void waitUntil(BooleanSupplier done) {
    // Wall-clock time, since the background threads run in real time.
    long end = System.currentTimeMillis() + 30000;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail("timed out");
      // Each round runs due main-looper work, then sleeps 10 ms of real time for the background
      // threads.
      idle(50);
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        // An interrupt is rethrown unchecked and ends the wait.
        throw new RuntimeException(e);
      }
    }
  }
}
