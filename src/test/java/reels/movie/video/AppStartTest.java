/*
 * Checks the state that ReelsApp.onCreate leaves behind on a first start. It covers the settings
 * fields read from MMKV, the device UUID, and the download and cache directories. It also checks
 * the DownloadManager config built from those directories, the player manager and its source
 * intercept listener, and the SnifferManager threads. Robolectric creates the application named in
 * the manifest before the test body runs, so each check only observes what onCreate did.
 */
package reels.movie.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.strings.SnifferManager;
import com.blankj.utilcode.util.DeviceUtils;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import storage.StorageUtils;
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoSourceManager;
import video.download.DownloadConfig;
import video.download.DownloadManager;

/** The start, first part: ReelsApp as the manifest names it, created by the host, runs its onCreate to the end. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void appFromManifestReadsSettingsMakesDirsAndStartsItsParts() {
    // The cast succeeds only if the manifest's application class is ReelsApp.
    ReelsApp app = (ReelsApp) RuntimeEnvironment.getApplication();
    // The static accessor must return the very instance Robolectric created, which shows onCreate
    // stored itself.
    assertSame(app, ReelsApp.getApp());

    // settings: every MMKV key is a hidden string (""), nothing is stored on a first start, so each
    // field holds the default that onCreate reads it with (isWifiOnly is false until read)
    assertTrue(app.isWifiOnly());
    assertTrue(app.isCacheEnabled());
    assertFalse(app.isAuditSkipped());
    assertFalse(app.isAdDisabled());
    assertTrue(app.isVpnCheckEnabled());
    // The UUID setting falls back to blankj's device id when nothing is stored.
    assertEquals(DeviceUtils.getUniqueDeviceId(), app.getUuid());
    assertFalse(app.getUuid().isEmpty());

    // initDownloader: download and cache folders made, the downloader configured with them
    File downloads = StorageUtils.getDownloadDir();
    File cache = StorageUtils.getCacheDir(app);
    // The directories must already exist on disk, not just have their paths computed.
    assertTrue(downloads.isDirectory());
    assertTrue(cache.isDirectory());
    DownloadConfig config = DownloadManager.getInstance().config;
    assertEquals(downloads.getAbsolutePath(), config.downloadPath);
    assertEquals(cache.getAbsolutePath(), config.cachePath);
    assertEquals(12000, config.connectTimeout);
    assertEquals(12000, config.readTimeout);
    // These are the connect and read timeouts and the thread count that initDownloader passes to
    // the downloader's config.
    assertEquals(2, config.threadCount);

    // initPlayerManager, then (onCreate's last line) the sniffer threads with the app's listener
    assertTrue(PlayerFactory.getPlayManager() instanceof Exo2PlayerManager);
    assertNotNull(ExoSourceManager.getExoMediaSourceInterceptListener());
    // The test counts every live, uninterrupted SnifferThread in the JVM. It must equal the
    // manager's configured count, so each started thread is still running.
    long sniffers = Thread.getAllStackTraces().keySet().stream()
        .filter(t -> t instanceof SnifferManager.SnifferThread && t.isAlive() && !t.isInterrupted()).count();
    assertEquals(SnifferManager.Companion.getInstance().getThreadCount(), (int) sniffers);
  }
}
