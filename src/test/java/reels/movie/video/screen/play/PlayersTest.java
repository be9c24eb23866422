/*
 * Robolectric tests for the short-drama PlayActivity and its PlayPagerAdapter pages, for
 * NormalPlayActivity and LocalVodPlayActivity, and for the HTTP data source that
 * ExoSourceManager's intercept listener builds. Screens are started from a plain host activity,
 * and the intent recorded on the host's shadow is used to build each screen, so it gets the extras
 * its companion start method put. Some screens throw from setup while building a popup;
 * assertStopsAtPopup checks the trace proves the throw came from that popup's constructor, and the
 * test then keeps using the partly created activity. Playback state is read from GSYVideoManager's
 * singleton, and bus events are collected by subscribing to RxBus's processor.
 */
package reels.movie.video.screen.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static reels.movie.video.screen.main.BrowseTest.idle;
import static reels.movie.video.screen.main.BrowseTest.waitUntil;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.adapter.PlayPagerAdapter;
import app.input.bus.RxBus;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import player.PlaybackTracker;
import reels.movie.video.R;
import reels.movie.video.ReelsApp;
import reels.movie.video.bean.PlayUrl;
import reels.movie.video.bean.VideoBean;
import reels.movie.video.bean.reels.VodBean;
import reels.movie.video.screen.play.local.LocalVodPlayActivity;
import reels.movie.video.screen.play.normal.NormalPlayActivity;
import reels.movie.video.screen.play.skits.PlayActivity;
import reels.movie.video.screen.play.skits.PlayViewModel;
import reels.movie.video.screen.play.skits.SkitViewHolder;
import reels.movie.video.wedgit.MovieGsyPlayer;
import reels.movie.video.wedgit.NormalGsyPlayer;
import storage.StorageUtils;
import tv.danmaku.ijk.media.exo2.ExoSourceManager;

/** The short-drama player, the normal player, the local player, and the player's HTTP data source. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

  private static Activity host() {
    // A resumed bare Activity whose shadow records the intents the start methods send.
    return Robolectric.buildActivity(Activity.class).setup().get();
  }

  /** What runs stops where it makes the popup: at the popup's hidden background colour. */
  private static void assertStopsAtPopup(ThrowingRunnable run, String popup) {
    // Any RuntimeException passes here; the loop below then looks for the real cause.
    RuntimeException e = assertThrows(RuntimeException.class, run);
    Throwable cause = e;
    while (!(cause instanceof StringIndexOutOfBoundsException)) cause = cause.getCause();
    String trace = java.util.Arrays.toString(cause.getStackTrace());
    // The trace is used as the failure message, and both a Color.parseColor frame and the named
    // popup's constructor frame must be in it.
    assertTrue(trace, trace.contains("Color.parseColor") && trace.contains(popup + ".<init>"));
  }

  @Test
  public void skitPlayerStopsAtItsLoadingPopAndItsDetailAndFavouritesStopInTheClientAndRoom() {
    Activity host = host();
    PlayActivity.Companion.start(host, 7L);
    // the screen stops in onCreate at its loading popup before it asks for the detail
    ActivityController<PlayActivity> screen =
        Robolectric.buildActivity(PlayActivity.class, shadowOf(host).getNextStartedActivity());
    // The controller keeps the activity that was built before the throw, so the lines below can
    // carry on with it.
    assertStopsAtPopup(screen::setup, "LoadingPop");
    // a detail with empty play fields makes no pages
    VodBean empty = new VodBean();
    empty.setVod_pic("");
    empty.setVod_name("");
    empty.setVod_douban_score("");
    // start() moves the screen to started, so the detail observer is active and setValue reaches
    // it at once; a detail with empty fields leaves the pager with no adapter.
    screen.start().get().getViewModel().getDetailLiveData().setValue(empty);
    assertNull(screen.get().getBinding().viewPager.getAdapter());
    // what initView would run next: the detail request fails inside the client (hidden header name) and
    // ends in the empty detail; the favourite DAO stops at the database's hidden name
    PlayViewModel model = new PlayViewModel();
    List<Object> detail = new ArrayList<>();
    model.getDetailLiveData().observeForever(detail::add);
    model.loadDetail(7L);
    waitUntil(() -> !detail.isEmpty());   // the request runs on Schedulers.io()
    // A list holding one null means exactly one value was posted, and it was null.
    assertEquals(Collections.singletonList(null), detail);
    // The favourites refresh throws at once, on the calling thread.
    assertThrows(IllegalArgumentException.class, () -> model.refreshFavorites(7L));
  }

  @Test
  public void skitPagePlaysFallsBackToTheSecondUrlSignalsTheNextEpisodeAndItsBackButtonClosesTheScreen() {
    Activity launcher = host();
    PlayActivity.Companion.start(launcher, 7L);
    ActivityController<PlayActivity> screen =
        Robolectric.buildActivity(PlayActivity.class, shadowOf(launcher).getNextStartedActivity());
    // onCreate stops at the loading popup after the screen has subscribed to the bus; the page plays in that screen
    assertStopsAtPopup(screen::setup, "LoadingPop");
    PlayActivity host = screen.get();
    FrameLayout parent = new FrameLayout(host);
    // A bare FrameLayout becomes the content, so host.findViewById below finds only the page's own
    // views.
    host.setContentView(parent);
    List<PlayUrl> urls = new ArrayList<>();
    for (int i = 0; i < 2; i++) {
      PlayUrl url = new PlayUrl();
      url.setUrl("");
      url.setVodName("Cat");
      url.setName("Ep " + i);
      // Each url2 points at port 9 on the loopback address; the player keeps url2 as its origin
      // url once it falls back.
      url.setUrl2("http://127.0.0.1:9/b" + i + ".m3u8");
      // The header map is copied into a HashMap so the player gets a map it can change.
      url.setHead2(new HashMap<>(Collections.singletonMap("Referer", "b")));
      urls.add(url);
    }
    List<Object> events = new ArrayList<>();
    // Subscribing before playback means the prepared event is the first one collected; it is
    // disposed at the end so later tests add nothing to this list.
    io.reactivex.disposables.Disposable bus = RxBus.INSTANCE.getProcessor().subscribe(events::add);
    // Index 0 counts episode clicks and index 1 counts favourite clicks; an array lets the
    // anonymous listener change them.
    int[] clicks = new int[2];
    PlayPagerAdapter adapter = new PlayPagerAdapter(host, urls, new NormalGsyPlayer.OnNormalGsyClickListener() {
      @Override public void onEpisodeClick() { clicks[0]++; }
      @Override public void onFavoriteClick() { clicks[1]++; }
    }, false);
    // View type 1 gives a SkitViewHolder, which the cast relies on; the page is bound at position
    // 1.
    SkitViewHolder holder = (SkitViewHolder) adapter.onCreateViewHolder(parent, 1);
    parent.addView(holder.itemView);
    adapter.onBindViewHolder(holder, 1);
    NormalGsyPlayer player = holder.getPlayer();
    player.startPlayLogic();                                                 // the first url (empty) fails: plays url2
    idle(10);
    // The manager's play position equals the bound page, 1.
    assertEquals(1, GSYVideoManager.instance().getPlayPosition());
    assertEquals(1, ((app.download.pair.IndexHolder) events.get(0)).value);   // prepared: stops the line-2 timer
    assertEquals("http://127.0.0.1:9/b1.m3u8", player.getOriginUrl());
    assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
    player.onAutoCompletion();                                               // ended: the pager moves on
    // After completion the last bus event is an IntValue holding the page position, 1.
    assertEquals(1, ((app.download.pair.IntValue) events.get(events.size() - 1)).value);
    host.findViewById(R.id.btnFavorite).performClick();
    host.findViewById(R.id.ivEpisode).performClick();
    assertEquals(1, clicks[0]);
    assertEquals(1, clicks[1]);
    // The page title joins the vod name and episode name with a dash: "Cat" and "Ep 1" give
    // "Cat-Ep 1".
    assertEquals("Cat-Ep 1", ((TextView) host.findViewById(R.id.title)).getText().toString());
    player.getBackButton().performClick();                                   // the screen pauses, releases, finishes
    // Back posts an IntHolder with the position, then the manager's play position returns to -1
    // and the player to its normal state.
    assertEquals(1, ((app.download.pair.IntHolder) events.get(events.size() - 1)).value);
    assertEquals(-1, GSYVideoManager.instance().getPlayPosition());
    assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, player.getCurrentState());
    assertTrue(host.isFinishing());
    bus.dispose();
  }

  @Test
  public void skitPageTriesTheSecondUrlOnceAndAFavouriteRefreshLeavesALaterPageItsOwnBind() {
    Activity host = host();
    FrameLayout parent = new FrameLayout(host);
    List<PlayUrl> urls = new ArrayList<>();
    for (int i = 0; i < 2; i++) {
      PlayUrl url = new PlayUrl();
      url.setUrl("file:///nope/a" + i + ".mp4");   // both lines are missing files: neither opens
      url.setUrl2("file:///nope/b" + i + ".mp4");
      urls.add(url);
    }
    PlayPagerAdapter adapter = new PlayPagerAdapter(host, urls, new NormalGsyPlayer.OnNormalGsyClickListener() {
      @Override public void onEpisodeClick() { }
      @Override public void onFavoriteClick() { }
    }, false);
    // Page 0 is bound first, so page 1 is still unbound when the favourite update arrives.
    adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 1), 0);
    adapter.updateCurrentPlayer(true, 1);   // the favourite state comes in while page 1 is not bound yet
    SkitViewHolder holder = (SkitViewHolder) adapter.onCreateViewHolder(parent, 1);
    adapter.onBindViewHolder(holder, 1);
    NormalGsyPlayer player = holder.getPlayer();
    // Binding page 1 after the update still sets its first line as the origin url.
    assertEquals("file:///nope/a1.mp4", player.getOriginUrl());
    player.startPlayLogic();
    // At most ten main-looper tasks are run, so a retry loop would leave the looper busy and fail
    // the check below.
    for (int i = 0; i < 10 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
      shadowOf(Looper.getMainLooper()).runOneTask();
    }
    // Idle after the fallback: url2 is tried once, and the page ends in the error state on b1.
    assertTrue(shadowOf(Looper.getMainLooper()).isIdle());   // the second line failed too: no more tries
    assertEquals("file:///nope/b1.mp4", player.getOriginUrl());
    assertEquals(GSYVideoView.CURRENT_STATE_ERROR, player.getCurrentState());
  }

  @Test
  public void normalPlayerAsksForTheDetailThenStopsAtTheDatabaseNameAndItsPlayerButtonsWork() {
    Activity host = host();
    NormalPlayActivity.Companion.start(host, 7L);
    ActivityController<NormalPlayActivity> screen =
        Robolectric.buildActivity(NormalPlayActivity.class, shadowOf(host).getNextStartedActivity());
    RuntimeException e = assertThrows(RuntimeException.class, screen::setup);
    String trace = android.util.Log.getStackTraceString(e);
    // getStackTraceString includes the causes, so the database message and the loadFavorites frame
    // may sit at any depth of the chain.
    assertTrue(trace, trace.contains("Cannot build a database") && trace.contains("NormalPlayViewModel.loadFavorites"));

    // its player's buttons, joined before that stop: picture-in-picture from a playing player where the device has
    // the feature (its name is hidden, "" at run time)
    NormalPlayActivity activity = screen.get();
    // The player view was set up in onCreate before the throw, so its buttons can still be driven.
    MovieGsyPlayer player = activity.findViewById(R.id.videoPlayer);
    player.setUp("http://127.0.0.1:9/v.m3u8", false, "v");
    player.startPlayLogic();
    idle(10);
    shadowOf(activity.getPackageManager()).setSystemFeature("", true);
    ReelsApp.getApp().setAutoPlay(true);
    player.findViewById(R.id.ivPip).performClick();
    // The click puts the activity into picture-in-picture while the player is playing.
    assertTrue(activity.isInPictureInPictureMode());
    // the speed buttons open the speed popups, which stop at their hidden colour
    assertStopsAtPopup(() -> player.findViewById(R.id.ivSpeed).performClick(), "SpeedPortraitPop");
    // startWindowFullscreen returns a separate player instance, whose speed button opens the
    // landscape popup instead of the portrait one.
    MovieGsyPlayer full = (MovieGsyPlayer) player.startWindowFullscreen(activity, true, true);
    assertStopsAtPopup(() -> full.findViewById(R.id.ivSpeed).performClick(), "SpeedLandscapePop");
  }

  @Test
  public void localPlayerPlaysTheDownloadsSwitchesChangesSpeedAutoNextsAndResumes() throws Exception {
    File dir = StorageUtils.getDownloadDir();
    dir.mkdirs();
    ArrayList<VideoBean> list = new ArrayList<>();
    for (String name : new String[] {"a.mp4", "b.mp4"}) {
      File file = new File(dir, name);
      // Each file gets the same 8 bytes; a.mp4 and b.mp4 differ only in name, path and url.
      Files.write(file.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
      VideoBean bean = new VideoBean();
      bean.setName(name);
      bean.setFilePath(file.getPath());
      bean.setUrl("http://127.0.0.1:9/" + name);
      list.add(bean);
    }
    String a = "file://" + list.get(0).getFilePath();
    String b = "file://" + list.get(1).getFilePath();
    ReelsApp.getApp().setLocalPlaylist(list);   // as the download list hands it over
    Activity host = host();
    // The arguments pick playlist index 0 and speed 1; the playlist comes from ReelsApp, set just
    // above.
    LocalVodPlayActivity.Companion.launchWithQueueCheck(host, null, 0, 1f);
    ActivityController<LocalVodPlayActivity> screen =
        Robolectric.buildActivity(LocalVodPlayActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    idle(1000);
    MovieGsyPlayer player = screen.get().findViewById(R.id.videoPlayer);
    assertEquals(a, player.getOriginUrl());
    assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
    // A speed of 1 here means nothing was stored from an earlier run.
    assertEquals(1f, PlaybackTracker.getInstance().getSpeed(), 0f);   // no speed saved: normal speed
    GSYVideoManager.instance().seekTo(4000);   // 4 s played; the screen records the position each second
    idle(2000);

    // in picture-in-picture, opening the other download relaunches through RxBus into the same screen
    screen.get().onPictureInPictureModeChanged(true, screen.get().getResources().getConfiguration());
    LocalVodPlayActivity.Companion.launchWithQueueCheck(host, null, 1, 2f);
    // No new intent is recorded on the host: the second launch goes through the bus to the screen
    // already open.
    assertNull(shadowOf(host).getNextStartedActivity());
    idle(1000);
    assertEquals(b, player.getOriginUrl());
    // The speed given with the second launch, 2, is applied to the player.
    assertEquals(2f, player.getSpeed(), 0f);

    // b ends: 3 s later the next (wrapping to a) loads, then the playlist popup's hidden colour throws
    player.onAutoCompletion();
    // The wait after completion throws when the playlist popup is built; idling again lets the
    // rest of the queued work run.
    assertThrows(StringIndexOutOfBoundsException.class, () -> idle(3000));
    idle(1000);
    assertEquals(a, player.getOriginUrl());
    // a resumes at the 4000 ms position recorded before the switch, and the speed of 2 set for b
    // is kept.
    assertEquals(4000, GSYVideoManager.instance().getCurrentPosition());
    assertEquals(2f, player.getSpeed(), 0f);
  }

  @Test
  public void localPlayerEndsInItsErrorPathOnAMissingFileUsesTheLayoutsControlsAndTurnsForFullscreen() {
    VideoBean gone = new VideoBean();
    gone.setName("gone.mp4");
    gone.setFilePath(new File(StorageUtils.getDownloadDir(), "gone.mp4").getPath());
    // The bean's file is never written, so the player cannot open it.
    ReelsApp.getApp().setLocalPlaylist(new ArrayList<>(Collections.singletonList(gone)));
    Activity host = host();
    LocalVodPlayActivity.Companion.launchWithQueueCheck(host, null, 0, 1f);
    LocalVodPlayActivity screen =
        Robolectric.buildActivity(LocalVodPlayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    idle(1000);
    MovieGsyPlayer player = screen.findViewById(R.id.videoPlayer);
    assertEquals(GSYVideoView.CURRENT_STATE_ERROR, player.getCurrentState());
    // After the error the thumbnail stays hidden.
    assertEquals(android.view.View.GONE, screen.getBinding().thumbImage.getVisibility());
    // the player's controls are its layout's: one start button, which starts the source again
    assertSame(player.findViewById(R.id.start), player.getStartButton());
    // The title found directly on the player is the same view as the one inside layout_top, so the
    // player uses its layout's own controls.
    assertSame(player.findViewById(R.id.title), player.findViewById(R.id.layout_top).findViewById(R.id.title));
    player.getStartButton().performClick();
    // Start after an error sets the source up again and moves the player to preparing.
    assertEquals(GSYVideoView.CURRENT_STATE_PREPAREING, player.getCurrentState());
    player.getFullscreenButton().performClick();
    // The fullscreen button turns the screen to landscape, not a separate window.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
  }

  @Test
  public void playerHttpDataSourceFetchesWithTheUrlsHeaders() throws Exception {
    try (MockWebServer server = new MockWebServer()) {
      // The single queued body "#EXTM3U" is 7 bytes, the length open and read should report.
      server.enqueue(new MockResponse().setBody("#EXTM3U"));
      server.start();
      // The user agent and the header map passed here are what the server must receive; the last
      // argument is true.
      DataSource source = ExoSourceManager.getExoMediaSourceInterceptListener()
          .getHttpDataSourceFactory("agent", null, 8000, 8000, Collections.singletonMap("Referer", "r"), true)
          .createDataSource();
      // open returns the resource length, here the 7-byte body length the server sent.
      assertEquals(7, source.open(new DataSpec(Uri.parse(server.url("/v.m3u8").toString()))));
      byte[] buffer = new byte[7];
      assertEquals(7, source.read(buffer, 0, 7));
      source.close();
      assertEquals("#EXTM3U", new String(buffer, "UTF-8"));
      RecordedRequest request = server.takeRequest();
      // takeRequest gives the recorded request, which shows the map's Referer and the user agent
      // were both sent.
      assertEquals("r", request.getHeader("Referer"));
      assertEquals("agent", request.getHeader("User-Agent"));
    }
  }
}
