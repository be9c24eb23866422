/*
 * Drives the sniffer end to end against a local MockWebServer, then checks the reporting leg
 * separately. Three URLs (an HLS master playlist, a 2 MiB MP4 and an HTML page) go onto the
 * SnifferManager queue. The test waits until the server has seen all three paths, then lets the
 * threads and the main looper run and checks that the queue is drained and no SniffEvent arrived.
 * Finally it calls the app's sniffer listener from a worker thread and checks that exactly one
 * event reaches RxBus, and only after the main looper runs.
 */
package app.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.download.pair.SniffEvent;
import app.input.bus.RxBus;
import io.reactivex.disposables.Disposable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import reels.movie.video.ReelsApp;

/**
 * The sniffer threads that ReelsApp.onCreate starts take queued URLs, fetch each and classify it by its
 * Content-Type; results go to ReelsApp.SnifferCallback, which posts a SniffEvent on RxBus.
 */
@RunWith(RobolectricTestRunner.class)
public class SnifferTest {

  /**
   * Every queued URL is fetched by the app's sniffer threads. The Content-Type header name, the type lists of
   * StringLookup and the playlist markers are hidden strings (""), so headers("") yields "[]", split("")[0]
   * yields "" (SnifferManager.kt:151-166), "" is in the hidden M3U8 list (:172), and parseM3u8 finds no
   * variant line since every next line startsWith("") (:106): nothing is posted for any of the three. Nothing in
   * the app queues URLs or subscribes to SniffEvent, so the test queues them and listens on RxBus itself.
   */
  @Test
  public void queuedUrlsAreFetchedByTheAppsThreadsAndHiddenMarkersStopEveryReport() throws Exception {
    // The dispatcher runs on MockWebServer's threads while the test polls from its own thread, so
    // every access to this set locks on the set itself.
    Set<String> fetched = new HashSet<>();
    MockWebServer server = new MockWebServer();
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        synchronized (fetched) {
          fetched.add(request.getPath());
        }
        // Each path gets the Content-Type the sniffer classifies by. Any path not listed falls
        // through to an HTML answer.
        switch (request.getPath()) {
          case "/hls/master.m3u8":
            return new MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl")
                .setBody("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow/index.m3u8\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=2400000,RESOLUTION=1280x720\n/hd/index.m3u8\n");
          case "/movie.mp4":
            return new MockResponse().setHeader("Content-Type", "video/mp4")
                .setBody(new Buffer().write(new byte[2 * 1024 * 1024]));
          default:
            return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html>page</html>");
        }
      }
    });
    server.start();
    List<SniffEvent> events = new ArrayList<>();
    // Subscribing before any URL is queued means an event posted by a fast thread cannot be
    // missed.
    Disposable sub = RxBus.INSTANCE.toObservable(SniffEvent.class).subscribe(events::add);
    try {
      for (String path : new String[] {"/hls/master.m3u8", "/movie.mp4", "/page.html"}) {
        WaitParseBean bean = new WaitParseBean();
        bean.setUrl(server.url(path).toString());
        // put() hands the bean to the sniffer threads that app start-up left waiting on this
        // queue. The test itself starts no consumer.
        SnifferManager.Companion.getInstance().getTaskQueue().put(bean);
      }
      // The test polls every 50 ms for up to 30 s of wall-clock time. If the deadline passes, the
      // next assertion fails and shows which paths were fetched.
      long end = System.currentTimeMillis() + 30_000;
      while (fetchedCount(fetched) < 3 && System.currentTimeMillis() < end) Thread.sleep(50);
      assertEquals(Set.of("/hls/master.m3u8", "/movie.mp4", "/page.html"), fetched);
      // Ten rounds of a 100 ms sleep plus 100 ms of main-looper time give the threads about a
      // second to finish classifying. Any result they post to the main thread would be delivered
      // in this window.
      for (int i = 0; i < 10; i++) {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      }
      assertTrue(SnifferManager.Companion.getInstance().getTaskQueue().isEmpty());
      assertEquals(0, events.size());
      // the report leg, as a sniffer thread calls the app's listener: one SniffEvent on RxBus, on the main thread
      WaitParseBean found = new WaitParseBean();
      // The listener is called off the main thread, as a sniffer thread would call it, and joined
      // so the call has returned before the checks below.
      Thread thread = new Thread(() -> ReelsApp.getApp().getSniffer().onEvent(found, SniffResult.MP4));
      thread.start();
      thread.join();
      // No event has arrived yet, which shows the listener only posted to the main looper. The
      // idle() below delivers it.
      assertEquals(0, events.size());
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(1, events.size());
      assertSame(found, events.get(0).getTask());
      assertEquals(SniffResult.MP4, events.get(0).getResult());
    } finally {
      // The cleanup runs in finally so that a failed assertion neither leaves this subscriber on
      // the shared RxBus nor keeps the server's port open.
      sub.dispose();
      server.shutdown();
    }
  }

  private static int fetchedCount(Set<String> fetched) {
    synchronized (fetched) {
      return fetched.size();
    }
  }
}
