/*
 * Tests the start path from the launcher's splash screen to MainActivity, then MainActivity's tabs
 * and back handling. It also covers the app-open lifecycle hook, the ad-config cache fallback, the
 * download listener and the splash's ad start. Each test starts from an empty blankj preference
 * store. System.err is copied into a buffer, so tests can wait for stack traces that background
 * threads print. The helpers advance the main looper by simulated time, or poll a condition
 * against wall-clock time while draining the looper.
 */
package reels.movie.video.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;
import app.download.pair.AdEvent;
import app.input.bus.RxBus;
import com.blankj.utilcode.util.SPUtils;
import com.jeffmony.downloader.model.VideoTaskItem;
import io.reactivex.disposables.Disposable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import reels.movie.video.R;
import reels.movie.video.ReelsApp;
import reels.movie.video.screen.download.DownloadScreensTest;
import reels.movie.video.screen.main.MainActivity;
import reels.movie.video.screen.splash.SplashActivity;
import storage.StorageUtils;
import video.download.DownloadManager;
import video.download.listener.DownloadListener;

/**
 * The start, the main screen, and the ads as the splash uses them. Hidden strings are "" at run time, so every SPUtils key
 * is the same slot: a fresh install holds nothing there, then the splash's first-open time (a Long).
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
  /** An ad config as MainActivity caches it; ad_mode "" is what the hidden mode names are at run time. */
  static final String AD_CONFIG =
      "{\"ad\":{\"enable\":1,\"identity\":{\"ad_mode\":\"\",\"splash_id\":\"s1\",\"open_id\":\"o1\",\"app_key_ir\":\"k1\"}}}";
  /** What the program prints (its error paths log stack traces), kept while it still goes to stderr. */
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();
  /**
   * This is the original System.err, which restore() must put back so later test classes print
   * normally.
   */
  private PrintStream stderr;

  @Before
  public void freshInstall() {
    SPUtils.getInstance().clear(); // blankj keeps its preferences across tests
    stderr = System.err;
    // The stream tees each byte into the buffer and the original stream. It is synchronized
    // because background threads and the test print concurrently, and auto-flush is on.
    System.setErr(new PrintStream(new OutputStream() {
      @Override public synchronized void write(int b) { err.write(b); stderr.write(b); }
    }, true));
  }

  @After
  public void restore() {
    SPUtils.getInstance().clear(); // and leaves no cached config to the next class
    System.setErr(stderr);
  }

  /**
   * This advances Robolectric's main-looper clock by d and runs everything due, with no real
   * waiting.
   */
  private static void idle(Duration d) {
    shadowOf(Looper.getMainLooper()).idleFor(d);
  }

  /**
   * The condition is polled every 20 ms of real time, draining the main looper each round. The
   * test fails with "timed out" after 10 s.
   */
  private static void await(BooleanSupplier done) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void launcherSplashCountsDownThroughFailedRequestsToMainActivityWithThreeTabs() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The manifest's launcher must be SplashActivity, or the rest of this path does not apply.
    assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
    List<AdEvent> adRequests = new ArrayList<>();
    // Subscribing before the splash starts captures every ad request its countdown posts.
    Disposable ads = RxBus.INSTANCE.toObservable(AdEvent.class).subscribe(adRequests::add);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

    // IpChecker's first lookup stops at its hidden header name, off the main thread; the failure is logged
    await(() -> err.toString().contains("at app.util.HttpUtils.enqueueGet"));
    String[] lines = err.toString().split("\n");
    // The index points to the first line that mentions enqueueGet, where that stack trace's frames
    // begin.
    int at = Arrays.asList(lines).indexOf(Arrays.stream(lines).filter(l -> l.contains("HttpUtils.enqueueGet")).findFirst().get());
    // The walk stops at the first line that is not a "\tat " frame, which is the end of that
    // trace. No frame in it may be SplashActivity.
    for (int i = at; i < lines.length && lines[i].startsWith("\tat "); i++) assertFalse(lines[i], lines[i].contains("SplashActivity"));
    // the config and version requests stop at ApiServiceFactory's hidden header names and take their error paths
    await(() -> err.toString().split("ApiServiceFactory\\$ResponseCheckInterceptor.intercept").length > 2);

    idle(Duration.ofSeconds(7));
    // After 7 s of countdown the splash has not yet started anything.
    assertNull(shadowOf(splash).peekNextStartedActivity());
    assertEquals(2, adRequests.size()); // near its end the countdown asks the app-open ad twice
    ads.dispose();
    // One more second ends the countdown, and only then is MainActivity started.
    idle(Duration.ofSeconds(1));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());

    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    // The bottom navigation shows three tabs with home selected, and the home fragment is visible.
    assertEquals(3, main.binding.navigationView.getMenu().size());
    assertEquals(R.id.navigation_home, main.binding.navigationView.getSelectedItemId());
    assertTrue(main.homeFragment.isVisible());
  }

  @Test
  public void tabsShowOneFragmentEachAndBackTwiceWithinTwoSecondsExits() throws Exception {
    // The controller is kept so the activity can be recreated later in the test.
    var controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    main.binding.navigationView.setSelectedItemId(R.id.navigation_repository);
    // Idling for zero time runs the pending fragment transaction without advancing the clock.
    idle(Duration.ZERO);
    assertTrue(main.repositoryFragment.isVisible());
    assertTrue(main.homeFragment.isHidden());
    main.binding.navigationView.setSelectedItemId(R.id.navigation_mine);
    idle(Duration.ZERO);
    assertTrue(main.mineFragment.isVisible());
    assertTrue(main.repositoryFragment.isHidden());
    var home = main.homeFragment;
    main.binding.navigationView.setSelectedItemId(R.id.navigation_home);
    idle(Duration.ZERO);
    assertSame(home, main.homeFragment); // made once, shown again
    assertTrue(home.isVisible() && main.mineFragment.isHidden());
    main = controller.recreate().get(); // a configuration change: the restored tabs don't stay beside new ones
    // Only fragments in flContainer are counted. The list must hold exactly the new home fragment.
    assertEquals(List.of(main.homeFragment), main.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f.getId() == R.id.flContainer).collect(Collectors.toList()));
    assertTrue(main.homeFragment.isVisible());

    main.onBackPressed();
    // The toast text is read through the download tests' helper, which finds the text inside the
    // toast's view.
    assertEquals("Press back again to exit", DownloadScreensTest.text(ShadowToast.getLatestToast().getView()));
    assertFalse(main.isFinishing());
    Thread.sleep(2100); // the window is on the wall clock
    // Because more than two seconds have passed, this press counts as a first press again. It
    // shows a second toast and the activity stays open.
    main.onBackPressed();
    assertEquals(2, ShadowToast.shownToastCount());
    assertFalse(main.isFinishing());
    // A press straight after the previous one falls inside the window and finishes the activity.
    main.onBackPressed();
    assertTrue(main.isFinishing());
  }

  @Test
  public void appOpenManagerHearsTheAppComeToTheForeground() throws Exception {
    // the manifest's startup provider, as the system makes it before the app starts (Robolectric makes none itself)
    Robolectric.setupContentProvider(InitializationProvider.class, "reels.movie.video.androidx-startup");
    // firstResume is private, so it is read through reflection.
    Object manager = ReelsApp.getApp().getAppOpenManager();
    java.lang.reflect.Field firstResume = manager.getClass().getDeclaredField("firstResume");
    firstResume.setAccessible(true);
    Robolectric.buildActivity(MainActivity.class).setup();
    idle(Duration.ofSeconds(1));
    // Resuming an activity after the startup provider has run must move the process lifecycle to
    // RESUMED.
    assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
    // firstResume has flipped to false, which shows the manager received the foreground event.
    assertFalse((Boolean) firstResume.get(manager));
  }

  @Test
  public void failedAdConfigFetchFallsBackToTheCachedConfig() throws Exception {
    // The cached config is seeded before MainActivity starts, so its failed fetch has something to
    // fall back on.
    SPUtils.getInstance().put("", AD_CONFIG);
    Robolectric.buildActivity(MainActivity.class).setup();
    // the fetch stops at ApiServiceFactory's hidden header name; its error path reads the cache (MainActivity.kt:75)
    await(() -> ReelsApp.getApp().getAdConfig() != null);
    // splash_id "s1" comes from AD_CONFIG, so a match shows the cached JSON was parsed into the
    // app's config.
    assertEquals("s1", ReelsApp.getApp().getAdConfig().getAd().getIdentity().getSplash_id());
  }

  @Test
  public void downloadListenerScansTheFileFillsDurationAndSizeAndForwardsEvents() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    List<String> heard = new ArrayList<>();
    // The app-level listener stands in for the Downloads screen. Each callback records its name so
    // the order can be checked.
    ReelsApp.getApp().setDownloadListener(new DownloadListener() { // as the Downloads screen listens
      @Override public void onDownloadSuccess(VideoTaskItem item) { heard.add("success"); }
      @Override public void onDownloadPause(VideoTaskItem item) { heard.add("pause"); }
      @Override public void onDownloadRemoved(VideoTaskItem item) { heard.add("removed"); }
    });
    // The file is a 1234-byte file in the download directory, whose length becomes the item's
    // total size.
    File file = new File(StorageUtils.getDownloadDir(), "clip.mp4");
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), new byte[1234]);
    ShadowMediaMetadataRetriever.addMetadata( // the host's retriever decodes nothing: it answers what it is given
        DataSource.toDataSource(ReelsApp.getApp(), Uri.fromFile(file)), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
    VideoTaskItem item = new VideoTaskItem("http://127.0.0.1/clip.mp4");
    item.setFileName(file.getName());
    item.setFilePath(file.getAbsolutePath());
    item.suffix = ""; // MediaUtils.isVideoType compares with hidden names, "" here: a real ".mp4" gets no duration

    // Success marks the item downloaded, asks the media scanner to scan the file, and fills in
    // duration and size.
    main.getDownloadListener().onDownloadSuccess(item);
    assertEquals(1, item.itemViewType);
    assertTrue(item.isDownloadSuc);
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
    // The retriever reports 5000 for the duration, and the item holds 5, so the duration is
    // divided by 1000.
    assertEquals(5, item.videoLength);
    assertEquals(1234, item.getTotalSize());
    // A pause resets the view type from 1 back to 0.
    main.getDownloadListener().onDownloadPaused(item);
    assertEquals(0, item.itemViewType);
    // the listener is the one the downloader reports to
    DownloadManager.getInstance().deleteVideoTask(item, false);
    // Pending main-thread deliveries run here before the recorded order is checked.
    idle(Duration.ZERO);
    assertEquals(List.of("success", "pause", "removed"), heard);
  }

  @Test
  public void cachedAdConfigStartsLevelPlayThenTheSplashStopsAtTheSharedKeySlot() {
    // The cached ad config is seeded so the splash can set up ads without a network answer.
    SPUtils.getInstance().put("", AD_CONFIG);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertEquals("s1", ReelsApp.getApp().getAdConfig().getAd().getIdentity().getSplash_id());
    assertTrue(ReelsApp.getApp().isAppLovinReady()); // LevelPlayManager's init completed (the stand-in never fills)
    // loadSplashAd reads the first-open time (a Long) from the slot that holds the config: SplashActivity.kt:190
    ClassCastException stop = assertThrows(ClassCastException.class, () -> idle(Duration.ofSeconds(1)));
    // The trace must run through loadSplashAd, so the ClassCastException comes from reading the
    // first-open time.
    assertTrue(Arrays.toString(stop.getStackTrace()).contains("SplashActivity.loadSplashAd"));
    assertNull(shadowOf(splash).peekNextStartedActivity());
  }
}
