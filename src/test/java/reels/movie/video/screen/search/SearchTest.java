/*
 * Robolectric tests for SearchActivity, reached by tapping the home toolbar in MainActivity, for
 * SearchViewModel, and for EbookActivity's start intent. Before each test, stderr is copied into
 * err while still reaching the console, and RxJava's global error handler collects errors in
 * rxErrors; restore puts both back afterwards. count turns the printed "name is empty" messages
 * into a number of search requests, observerErrors picks out the errors thrown by the activity's
 * result observer, and page reads the activity's private page field by reflection to check paging.
 */
package reels.movie.video.screen.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static reels.movie.video.screen.main.BrowseTest.idle;
import static reels.movie.video.screen.main.BrowseTest.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import app.StringHelper;
import app.ui.binding.SearchBinding;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import reels.movie.video.ReelsApp;
import reels.movie.video.bean.reels.FilmSearchBean;
import reels.movie.video.screen.ebook.EbookActivity;
import reels.movie.video.screen.ebook.EbookViewModel;
import reels.movie.video.screen.main.MainActivity;
import reels.movie.video.screen.play.normal.NormalPlayActivity;
import reels.movie.video.screen.play.skits.PlayActivity;

/** Search, opened from the home search bar, and the ebook screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
  /**
   * Grows for the whole test; counts are compared before and after each step, never to zero.
   */
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();
  /**
   * A copy-on-write list, because the Rx handler may add from a worker thread while the test reads
   * on the main thread.
   */
  private final List<Throwable> rxErrors = new CopyOnWriteArrayList<>();
  private PrintStream stderr;
  private SearchActivity search;

  @Before
  public void openFromHomeSearchBar() {
    stderr = System.err;
    System.setErr(new PrintStream(new OutputStream() {
      // Each byte goes to both the buffer and the real stderr, so the output still shows in the
      // test log.
      @Override public void write(int b) { err.write(b); stderr.write(b); }
    }, true));
    // Errors Rx cannot deliver go to this list and do not crash the test thread.
    RxJavaPlugins.setErrorHandler(rxErrors::add);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle(500);
    main.homeFragment.getMBinding().toolbarLayout.performClick();
    search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    idle(500);
  }

  @After
  public void restore() {
    // Done after every test, so other tests get Rx's default handler and the real stderr.
    RxJavaPlugins.reset();
    System.setErr(stderr);
  }

  @Test
  public void keywordsPagingClearAndCancel() throws Exception {
    SearchBinding b = search.getBinding();
    assertEquals(View.GONE, b.layoutAdHolder.getVisibility()); // no ad config
    b.searchInput.setText("cat");
    // Typing text shows the clear icon.
    assertEquals(View.VISIBLE, b.clearIcon.getVisibility());
    // the search key opens the loading popup first, whose hidden background colour does not parse
    assertThrows(StringIndexOutOfBoundsException.class, () -> b.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH));

    // pull to refresh searches the second keyword: the request stops at the hidden header names, then the
    // result observer dismisses the same popup and throws, so the spinner never stops and no empty state shows
    b.searchInput.setText("dog");
    int requests = count("name is empty");
    b.refreshLayout.autoRefresh();
    // Waits for exactly one error from the result observer.
    waitUntil(() -> observerErrors() == 1);
    assertTrue(count("name is empty") > requests);
    assertEquals(RefreshState.Refreshing, b.refreshLayout.getState());
    assertEquals(View.GONE, b.layoutEmpty.getRoot().getVisibility());
    // Moves the layout out of Refreshing so that autoLoadMore can start.
    b.refreshLayout.finishRefresh(0); // what the observer would have done
    idle(500);
    int refreshed = count("name is empty");
    b.refreshLayout.autoLoadMore();
    waitUntil(() -> count("name is empty") > refreshed);
    idle(500);
    // the first throw left the result LiveData mid-dispatch, so it delivers nothing more: the spinner stays
    assertEquals(2, page());
    assertEquals(1, observerErrors());
    assertEquals(RefreshState.Loading, b.refreshLayout.getState());

    // results made here: a tap opens the player by kind; a link's url_mode never matches the hidden modes
    search.getAdapter().setList(List.of(film(1, 1, null), film(2, 0, null), film(3, 0, "https://example.org/b")));
    // Lets the list lay out, so findViewHolderForAdapterPosition finds a holder for each row.
    idle(500);
    assertStarts(PlayActivity.class, 0);
    assertStarts(NormalPlayActivity.class, 1);
    assertStarts(null, 2);

    b.clearIcon.performClick();
    assertEquals("", b.searchInput.getText().toString());
    assertEquals(View.GONE, b.clearIcon.getVisibility());
    assertEquals(View.GONE, b.refreshLayout.getVisibility());
    assertEquals(View.GONE, b.layoutEmpty.getRoot().getVisibility());
    // an empty keyword searches nothing
    b.searchInput.setText("  ");
    b.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    idle(500);
    // refreshed was taken before the load-more, so refreshed + 1 means the load-more made one
    // request and the blank keyword made none.
    assertEquals(refreshed + 1, count("name is empty"));

    b.cancelText.performClick();
    // Cancel finishes the search screen.
    assertTrue(search.isFinishing());
  }

  @Test
  public void aSearchWithTheAdFlagSetPostsNoResultsSoTheLoadingEnds() {
    SearchViewModel model = new SearchViewModel();
    List<FilmSearchBean> posted = new ArrayList<>();
    model.getSearchResults().observeForever(posted::add);
    ReelsApp.getApp().setWhiteScreen(true);
    // The flag is cleared in finally, so later tests see it off even if search throws.
    try {
      model.search("cat", 1);
    } finally {
      ReelsApp.getApp().setWhiteScreen(false);
    }
    // One null result, read without idling, means search posted it before returning and made no
    // request.
    assertEquals(Collections.singletonList(null), posted);
  }

  @Test
  public void ebookOpensWithItsBookId() {
    EbookActivity.Companion.start(search, "https://example.org/book");
    Intent intent = shadowOf(search).getNextStartedActivity();
    // The url is read under the same key StringHelper.combine builds.
    assertEquals("https://example.org/book", intent.getStringExtra(StringHelper.combine("", "")));
    EbookActivity ebook = Robolectric.buildActivity(EbookActivity.class, intent).setup().get();
    assertTrue(ebook.getViewModel() instanceof EbookViewModel);
    // The binding's root is the first child of the content frame, so the screen set its content
    // from that binding.
    assertEquals(ebook.getBinding().getRoot(), ((android.view.ViewGroup) ebook.findViewById(android.R.id.content)).getChildAt(0));
  }

  private void assertStarts(Class<? extends Activity> activity, int position) {
    search.getBinding().resultList.findViewHolderForAdapterPosition(position).itemView.performClick();
    Intent started = shadowOf(search).getNextStartedActivity();
    // A null class means the tap must start nothing, so the shadow's queue must be empty.
    if (activity == null) assertNull(started);
    else assertEquals(activity.getName(), started.getComponent().getClassName());
  }

  /** Errors thrown from the result observer (dismissing the loading popup), which Rx hands to its plugins. */
  private long observerErrors() {
    // Only errors whose cause is the string-index error, thrown from
    // SearchActivity.observeException, count.
    return rxErrors.stream().filter(e -> e.getCause() instanceof StringIndexOutOfBoundsException
        && Arrays.toString(e.getCause().getStackTrace()).contains("SearchActivity.observeException")).count();
  }

  private int page() throws Exception {
    // page is private, so it is read by reflection from this test's activity.
    Field page = SearchActivity.class.getDeclaredField("page");
    page.setAccessible(true);
    return page.getInt(search);
  }

  private int count(String part) {
    // split with limit -1 keeps the trailing empty piece, so a match at the very end still counts:
    // "x name is empty y name is empty" gives 3 pieces, so 2 matches.
    return err.toString().split(part, -1).length - 1;
  }

  private static FilmSearchBean.ListBean film(long id, int reels, String webUrl) {
    FilmSearchBean.ListBean f = new FilmSearchBean.ListBean();
    f.setVod_id(id);
    f.setVod_name("film " + id);
    f.setVod_pic("");
    f.setIs_reels(reels);
    f.setWeb_url(webUrl);
    // url_mode is "book" only when a web url is given; plain films get null.
    f.setUrl_mode(webUrl == null ? null : "book");
    return f;
  }
}
