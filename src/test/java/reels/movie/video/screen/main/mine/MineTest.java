/*
 * Robolectric tests that open MainActivity on its Mine tab and drive that tab's buttons and
 * switches, checking the texts shown, the intents started, the toasts, the cache files removed and
 * the flags kept in ReelsApp. openMine runs before each test. It re-initialises blankj Utils,
 * writes two cache files so the cache size has a known value, selects the tab, and keeps the
 * fragment's root view in mine for the helpers text, assertStarts and assertOpens. assertOpens
 * builds on assertStarts: it clicks, takes the intent recorded on main's shadow, then builds that
 * screen from the intent so the screen itself can be checked. Background and main-looper work is
 * run through BrowseTest's idle and waitUntil.
 */
package reels.movie.video.screen.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static reels.movie.video.screen.main.BrowseTest.idle;
import static reels.movie.video.screen.main.BrowseTest.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import reels.movie.video.R;
import reels.movie.video.ReelsApp;
import reels.movie.video.screen.develop.DevelopActivity;
import reels.movie.video.screen.download.DownloadActivity;
import reels.movie.video.screen.download.DownloadScreensTest;
import reels.movie.video.screen.favorite.FavoriteActivity;
import reels.movie.video.screen.main.MainActivity;
import reels.movie.video.screen.record.RecordActivity;
import reels.movie.video.screen.subscribe.SubscribeActivity;
import storage.StorageUtils;

/**
 * Mine, Subscribe and Develop, from the Mine tab of MainActivity. Hidden strings are "" at run time: the
 * MMKV keys share one slot, the popups' background colour makes every BasePop constructor throw, and the update
 * request stops at the hidden header names in the client.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
  /**
   * The Robolectric application, used here for the cache directory, string resources and the
   * package name.
   */
  private final Context app = RuntimeEnvironment.getApplication();
  private MainActivity main;
  /**
   * Root view of the Mine fragment of the current main; every lookup in the helpers goes through
   * it, so it is reset in each openMine.
   */
  private View mine;

  @Before
  public void openMine() throws Exception {
    Utils.init((Application) app); // blankj keeps the first test's Application (and its activities) otherwise
    // two files in the cache: 1 MB and 512 KB
    Files.write(new File(app.getCacheDir(), "a").toPath(), new byte[1024 * 1024]);
    Files.write(new File(app.getCacheDir(), "b").toPath(), new byte[512 * 1024]);
    // setup() runs create, start and resume, so the bottom navigation exists before a tab is
    // picked.
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Picking the item swaps in mineFragment; the idle after it lets the fragment transaction and
    // view creation run before getView is read.
    main.getBinding().navigationView.setSelectedItemId(R.id.navigation_mine);
    idle(300);
    mine = main.mineFragment.getView();
  }

  @Test
  public void mineShowsDeviceIdPathAndCacheAndEachEntryOpensItsScreen() {
    // Checked first so that the equality on the next line cannot pass with two empty values.
    assertFalse(ReelsApp.getApp().getUuid().isEmpty());
    assertEquals(ReelsApp.getApp().getUuid(), text(R.id.tvVersion));
    assertEquals(StorageUtils.getDownloadDir().getAbsolutePath(), text(R.id.tvDownloadPath));
    assertEquals("1.50", text(R.id.tvCacheSize)); // CacheUtils.formatSize: MB with two decimals
    // The button stays clickable in code: performClick calls its listener even while the view is
    // GONE, which is what the last assertOpens below relies on.
    assertEquals(View.GONE, mine.findViewById(R.id.btnDevelop).getVisibility()); // hidden as the code has it

    assertStarts(R.id.btnFavorite, FavoriteActivity.class); // these two stop at the database: LibraryListsTest
    assertStarts(R.id.btnRecord, RecordActivity.class);
    // Unlike the two lines above, these also build and resume the opened screen and check it did
    // not finish itself.
    assertOpens(R.id.btnDownload, DownloadActivity.class);
    assertOpens(R.id.btnDevelop, DevelopActivity.class);
  }

  @Test
  public void clearCacheShareFeedbackUpdateWifiAndBatteryActAsTheirCodeSays() {
    mine.findViewById(R.id.btnDelete).performClick();
    // The toast is the signal that clearing is done; the file checks after it would race the
    // clearing work without this wait.
    waitUntil(() -> app.getString(R.string.clear_cache_success).equals(toast()));
    assertFalse(new File(app.getCacheDir(), "a").exists());
    assertFalse(new File(app.getCacheDir(), "b").exists());
    assertEquals("", text(R.id.tvCacheSize)); // the text put there is hidden

    mine.findViewById(R.id.btnShare).performClick();
    // getNextStartedActivity removes the intent from the shadow's queue, so each click's intent is
    // read exactly once.
    Intent chooser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    String link = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
    // The expected text is the trimmed description joined directly to the store link, with no
    // separator between them.
    assertEquals(app.getString(R.string.share_app_des).trim() + link, share.getStringExtra(""));

    // FeedBackPop stops in BasePop's constructor: Color.parseColor of the hidden colour
    assertThrows(StringIndexOutOfBoundsException.class, () -> mine.findViewById(R.id.btnFeedBack).performClick());

    // the upgrade request fails inside the client (hidden header name): onError posts null, "latest version"
    mine.findViewById(R.id.btnUpdate).performClick();
    // The update check runs off the main thread, so the test polls for the toast instead of
    // reading it straight after the click.
    waitUntil(() -> app.getString(R.string.latest_version).equals(toast()));

    // The switch writes straight through to ReelsApp: from the default checked state the first
    // click gives false and the second gives true again.
    CompoundButton wifi = mine.findViewById(R.id.swWifi);
    assertTrue(wifi.isChecked()); // MMKV default
    for (boolean on : new boolean[] {false, true}) {
      wifi.performClick();
      assertEquals(on, ReelsApp.getApp().isWifiOnly());
    }

    // PowerManager is asked for under a hidden service name, gets none, so the prompt shows
    View battery = mine.findViewById(R.id.layoutBatteryOptimization);
    // The prompt row must be visible before the click below starts the settings screen.
    assertEquals(View.VISIBLE, battery.getVisibility());
    battery.performClick();
    // The intent is read from blankj's top activity instead of main, as the click can start it
    // from whichever activity is on top; its data is the package URI "package:" plus the app's
    // package name.
    Intent settings = shadowOf(ActivityUtils.getTopActivity()).getNextStartedActivity();
    assertEquals("package:" + app.getPackageName(), settings.getDataString());
  }

  @Test
  public void subscribeOpensFromMineAsAStillPage() {
    Activity subscribe = assertOpens(R.id.btnSubscribe, SubscribeActivity.class);
    // has searches the whole decor view tree, so the tip may sit anywhere in the screen's layout.
    assertTrue(has(subscribe.getWindow().getDecorView(), app.getString(R.string.mine_subscribe_tip)));
  }

  @Test
  public void developSwitchesGoToMmkvAndReelsApp() {
    // The Develop button is GONE on Mine, but performClick still reaches its listener, so the
    // screen opens.
    DevelopActivity develop = assertOpens(R.id.btnDevelop, DevelopActivity.class);
    assertEquals(ReelsApp.getApp().getUuid(), develop.getBinding().tvVersion.getText().toString());
    ReelsApp r = ReelsApp.getApp();
    // The order of these ids must match the order of the flags read in the loop, as index i ties
    // each switch to its getter.
    int[] ids = {R.id.swDownloadEpisode, R.id.swSkipAudit, R.id.swCloseAd, R.id.swCheckVpn};
    for (int i = 0; i < ids.length; i++) {
      CompoundButton sw = develop.findViewById(ids[i]);
      for (int n = 0; n < 2; n++) {
        // Flags are read again from ReelsApp before each click, so every switch is clicked twice
        // and ends where it began; for example, with i = 1 and auditSkipped false, the click must
        // make both the switch and index 1 true.
        boolean[] flags = {r.isCacheEnabled(), r.isAuditSkipped(), r.isAdDisabled(), r.isVpnCheckEnabled()};
        assertEquals(flags[i], sw.isChecked());
        sw.performClick();
        flags[i] = !flags[i];
        assertEquals(flags[i], sw.isChecked());
        // only this switch's flag moved
        boolean[] now = {r.isCacheEnabled(), r.isAuditSkipped(), r.isAdDisabled(), r.isVpnCheckEnabled()};
        // All four getters are compared after each click, which catches a switch that writes the
        // wrong key.
        for (int k = 0; k < 4; k++) assertEquals(flags[k], now[k]);
      }
    }
    // SwitchVersionPop stops in BasePop's constructor like every popup
    assertThrows(StringIndexOutOfBoundsException.class, () -> develop.getBinding().rlSwitchVersion.performClick());
    develop.getBinding().ivBack.performClick();
    // The back icon finishes the screen instead of starting another one.
    assertTrue(develop.isFinishing());
  }

  /**
   * Clicks a Mine entry and checks the component class of the intent it started; the intent is
   * returned for assertOpens.
   */
  private Intent assertStarts(int button, Class<? extends Activity> screen) {
    mine.findViewById(button).performClick();
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(screen.getName(), started.getComponent().getClassName());
    return started;
  }

  /**
   * Builds the target screen from the recorded intent; idle lets work posted during setup run, and
   * isFinishing false shows the screen kept itself open.
   */
  private <T extends Activity> T assertOpens(int button, Class<T> screen) {
    T opened = Robolectric.buildActivity(screen, assertStarts(button, screen)).setup().get();
    idle(100);
    assertFalse(opened.isFinishing());
    return opened;
  }

  /**
   * Reads a TextView inside the Mine fragment by id, as a plain String.
   */
  private String text(int id) {
    return ((TextView) mine.findViewById(id)).getText().toString();
  }

  /** blankj ToastUtils shows its own view: the toast's text is that view's TextView. */
  private static String toast() {
    // Before any toast getLatestToast is null, and the helper returns null then, so the equals in
    // waitUntil just stays false until a toast appears.
    return ShadowToast.getLatestToast() == null ? null : DownloadScreensTest.text(ShadowToast.getLatestToast().getView());
  }

  /**
   * Depth-first walk over the view tree that returns on the first TextView whose text equals the
   * given string exactly.
   */
  private static boolean has(View v, String text) {
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
      if (has(((ViewGroup) v).getChildAt(i), text)) return true;
    return false;
  }
}
