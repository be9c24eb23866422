/*
 * Drives the episode-download screen and the Downloads screen under Robolectric, with the real
 * DownloadManager fetching from the local server that DownloaderTest starts and stops around each
 * test. setUp points external storage at the public Download folder, starts that server and only
 * then builds MainActivity, so the activity is in place before any task is enqueued. The static
 * helpers idle the main looper before looking up a row's ViewHolder and after each click, because
 * RecyclerView layout, adapter updates, toasts and started activities are all posted to that
 * looper. Downloads run on real background threads, so both tests poll task state through
 * DownloaderTest's await and awaitEnd.
 */
package reels.movie.video.screen.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.StringHelper;
import app.util.ShareHelper;
import reels.movie.video.R;
import reels.movie.video.ReelsApp;
import reels.movie.video.bean.PlayUrl;
import reels.movie.video.bean.VodPlayInfo;
import reels.movie.video.screen.main.MainActivity;
import reels.movie.video.screen.play.local.LocalVodPlayActivity;
import reels.movie.video.screen.play.normal.download.DownloadEpisodeActivity;
import video.download.DownloadManager;
import video.download.DownloaderTest;

/**
 * Episode download and the Downloads screen with MainActivity's download listener in place, against the
 * media server of DownloaderTest on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
    /**
     * Owns the local media server: servePlaylist and bodies decide what each path returns,
     * bytesPer50Ms is set per test, and enqueue, await and awaitEnd hand tasks to DownloadManager
     * and wait on them.
     */
    final DownloaderTest media = new DownloaderTest();
    /**
     * Built in setUp after the server is up; it is the context and the starting activity for the
     * episode screen.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // As on a device, the public Download folder lies under external storage (FileProvider's external-path).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
        // Started before the activity is built; tearDown stops it after each test.
        media.setUp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains whatever MainActivity posted during setup, so each test begins with an idle main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        media.tearDown();
    }

    /**
     * Idles the main looper first so pending adapter notifications and layout are applied, then
     * returns the holder at that adapter position; RecyclerView gives null if that row is not laid
     * out, and callers then fail with a NullPointerException.
     */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * An id of 0 clicks the whole row, any other id the child view with that id. For example,
     * click(grid, 0, 0) taps the first episode. The looper is idled afterwards so the click's
     * posted work has run before the caller asserts.
     */
    static void click(RecyclerView list, int position, int id) {
        View row = holder(list, position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the found view to TextView, so a missing id or a view of another type fails the test
     * with an exception rather than returning null.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) holder(list, position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView under a view, used on toast views whose layout is
     * not known here; a child group with no text is passed over and the next child tried, and null
     * means none was found.
     */
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /**
     * Builds one line holding an HLS playlist and an MP4 episode, checks both ways the screen's
     * normal start fails, then reaches the download path directly through enqueueDownload and
     * reopens the screen to see the result.
     */
    @Test
    public void episodeDownloadEnqueuesAndOpensDownloads() throws Exception {
        media.servePlaylist("/hls/", 3, 20000);
        media.bodies.put("/ep2.mp4", DownloaderTest.random(100000, 5));
        VodPlayInfo line = new VodPlayInfo();
        line.setName("Line A");
        // Each episode's name is its own path, so the first grid row can be checked against
        // "/hls/index.m3u8".
        for (String path : Arrays.asList("/hls/index.m3u8", "/ep2.mp4")) {
            PlayUrl url = new PlayUrl();
            url.setName(path);
            url.setUrl(media.server.url(path).toString());
            line.getPlayUrlList().add(url);
        }
        ArrayList<VodPlayInfo> lines = new ArrayList<>(Collections.singletonList(line));
        DownloadEpisodeActivity.Companion.start(main, "Series", "", lines, 0);
        // The shadow records the intent instead of launching it; the test builds the activity from
        // that intent itself.
        Intent started = shadowOf(main).getNextStartedActivity();
        // The ad gate (DownloadEpisodePop, shown while the cache setting is on) cannot be built: its colour is hidden.
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(DownloadEpisodeActivity.class, started).setup());
        // With caching off the ad gate is not shown, so the same intent now gets through setup.
        ReelsApp.getApp().setCacheEnabled(false);
        // start() puts all four extras under the one hidden key; the index is left and the episode list is lost.
        assertEquals(0, Robolectric.buildActivity(DownloadEpisodeActivity.class, started).setup().get().getAdapter().getItemCount());

        // Only the list of lines goes in, under the key StringHelper.combine builds; with it the
        // grid fills, as the following asserts show.
        Intent intent = new Intent(main, DownloadEpisodeActivity.class).putExtra(StringHelper.combine("", ""), (Serializable) lines);
        DownloadEpisodeActivity activity = Robolectric.buildActivity(DownloadEpisodeActivity.class, intent).setup().get();
        RecyclerView grid = activity.getBinding().recyclerView;
        assertEquals("Line A", activity.getBinding().tvLines.getText().toString());
        assertEquals("/hls/index.m3u8", text(grid, 0, R.id.tvName));
        // A tap is refused: the URL is tested against a hidden substring, which every URL contains.
        click(grid, 0, 0);
        assertEquals(activity.getString(R.string.not_support_download), text(ShadowToast.getLatestToast().getView()));
        // The refusal comes before anything is enqueued, so DownloadManager's list stays empty.
        assertTrue(DownloadManager.getInstance().getTaskList().isEmpty());
        // The line picker (VodLinesPop) cannot be built either.
        assertThrows(StringIndexOutOfBoundsException.class, () -> activity.getBinding().tvLines.performClick());

        // What a tap leads to: both episodes go to the downloader with the screen's hidden header.
        for (PlayUrl url : line.getPlayUrlList()) {
            // Calls the method a tap would reach, once per episode in list order, so task 0 is the
            // HLS episode and task 1 the MP4.
            activity.enqueueDownload(new VideoTaskItem(url.getUrl()), url);
        }
        VideoTaskItem hls = DownloadManager.getInstance().getTaskList().get(0);
        VideoTaskItem mp4 = DownloadManager.getInstance().getTaskList().get(1);
        // Blocks until both tasks end; the two end states asserted next differ by format.
        DownloaderTest.awaitEnd(hls, mp4);
        // HttpURLConnection sends the empty header name; OkHttp refuses it ("name is empty"), so the file fails.
        assertEquals(5, hls.getTaskState());
        assertEquals(6, mp4.getTaskState());

        // Opened again, both episodes are marked as downloading.
        DownloadEpisodeActivity again = Robolectric.buildActivity(DownloadEpisodeActivity.class, intent).setup().get();
        // The mark is read from the text colour of row 1's name, the MP4 episode.
        TextView name = holder(again.getBinding().recyclerView, 1).itemView.findViewById(R.id.tvName);
        assertEquals(ColorUtils.getColor(R.color.theme_color), name.getCurrentTextColor());
        // The download list button leads to DownloadActivity, checked from the intent the shadow
        // recorded.
        again.getBinding().tvDownloadList.performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * One test walks the whole Downloads screen in order, because each step depends on the tasks
     * the previous one left: a throttled MP4 stays in progress while a PDF and the HLS playlist
     * finish.
     */
    @Test
    public void downloadsScreenShowsPausesResumesOpensAndDeletes() throws Exception {
        media.bodies.put("/slow.mp4", DownloaderTest.random(24 * 1024 * 1024, 1));
        media.bodies.put("/doc.pdf", DownloaderTest.random(5000, 2));
        media.servePlaylist("/hls/", 3, 20000);
        // The throttle keeps the MP4 unfinished while the screen is built and while its pause
        // button is clicked.
        media.bytesPer50Ms = 32 * 1024;
        VideoTaskItem slow = media.enqueue("/slow.mp4");
        VideoTaskItem pdf = media.enqueue("/doc.pdf");
        VideoTaskItem hls = media.enqueue("/hls/index.m3u8");
        // Waits for the MP4 to reach state 3 before building the screen, and for the other two to
        // end only after it is built, so the open screen sees them change.
        DownloaderTest.await(() -> slow.getTaskState() == 3, 10000);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView list = activity.getBinding().recyclerView;
        DownloaderTest.awaitEnd(pdf, hls);
        // Over a second of real time passes before polling for three rows and a non-zero percent
        // on the MP4.
        Thread.sleep(1100);
        DownloaderTest.await(() -> list.getAdapter().getItemCount() == 3 && slow.getPercent() > 0, 5000);

        // Downloading row with its progress; finished rows in the downloaded layout.
        assertEquals(0, holder(list, 0).getItemViewType());
        assertTrue(text(list, 0, R.id.tvDownloadProgress).endsWith("%)"));
        int progress = ((ProgressBar) holder(list, 0).itemView.findViewById(R.id.progressBar)).getProgress();
        // A value strictly between 0 and 100 shows the bar is fed while the download runs.
        assertTrue(progress > 0 && progress < 100);
        assertEquals(1, holder(list, 1).getItemViewType());
        assertTrue(text(list, 1, R.id.tvType).startsWith(".pdf"));

        // The first click on the status icon pauses: state 7 and the pause text follow.
        click(list, 0, R.id.ivDownloadStatus);
        DownloaderTest.await(() -> slow.getTaskState() == 7, 5000);
        assertEquals(activity.getString(R.string.download_pause), text(list, 0, R.id.tvStatus));
        // The server rate is set to 0 before resuming; the MP4 then ends and its row, still at
        // position 0, switches to view type 1 with an .mp4 type label.
        media.bytesPer50Ms = 0;
        click(list, 0, R.id.ivDownloadStatus);
        DownloaderTest.awaitEnd(slow);
        assertEquals(1, holder(list, 0).getItemViewType());
        assertTrue(text(list, 0, R.id.tvType).startsWith(".mp4"));

        // The more menu (DownloadMorePop) cannot be built: its colour is hidden.
        assertThrows(StringIndexOutOfBoundsException.class, () -> click(list, 0, R.id.ivDownloadMore));

        // A finished file opens through FileProvider: the video's suffix is not among the (hidden) video formats.
        click(list, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The expected URI joins the FileProvider authority, the external path name and
        // Download/reels.movie.video with the saved file's name, which relies on the external
        // storage root set in setUp.
        assertEquals("content://reels.movie.video.fileprovider/external/Download/reels.movie.video/" + new File(slow.getFilePath()).getName(), open.getData().toString());
        // Row 1 is the PDF; its open intent is checked only by suffix.
        click(list, 1, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().endsWith(".pdf"));
        // The local player is reached from the view model; its play list filters by the same hidden formats.
        activity.getViewModel().openLocalPlayer(activity, slow, (app.download.adapter.DownloadAdapter) list.getAdapter(), null);
        assertEquals(LocalVodPlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ReelsApp.getApp().getLocalPlaylist().isEmpty());
        // Share (the menu's action) starts a chooser.
        ShareHelper.INSTANCE.shareFiles(activity, Collections.singletonList(slow.getFilePath()));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // Delete one (the menu's action after ConfirmPop).
        Method deleteItem = DownloadActivity.class.getDeclaredMethod("deleteItem", boolean.class, int.class);
        deleteItem.setAccessible(true);
        deleteItem.invoke(activity, true, 2);
        DownloaderTest.await(() -> list.getAdapter().getItemCount() == 2, 5000);
        // Deletion removes the HLS task's save directory on disk, not just its row.
        assertFalse(new File(hls.getSaveDir()).exists());
        // A second later it dismisses LoadingPop, which cannot be built.
        assertThrows(StringIndexOutOfBoundsException.class, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));

        // Edit mode: select, select all, delete (ConfirmPop cannot be built; its submit runs deleteSelectedItems).
        activity.getBinding().ivEdit.performClick();
        assertEquals(View.VISIBLE, activity.getBinding().layoutTitleEdit.getVisibility());
        click(list, 1, 0);
        assertEquals(activity.getString(R.string.select_count, 1), activity.getBinding().tvSelectCount.getText().toString());
        activity.getBinding().ivCheckAll.performClick();
        assertEquals(activity.getString(R.string.select_count, 2), activity.getBinding().tvSelectCount.getText().toString());
        assertThrows(StringIndexOutOfBoundsException.class, () -> activity.getBinding().ivDelete.performClick());
        // Also private and invoked by reflection with the same flag; it removes both remaining
        // tasks together with the MP4 file.
        Method deleteSelected = DownloadActivity.class.getDeclaredMethod("deleteSelectedItems", boolean.class);
        deleteSelected.setAccessible(true);
        deleteSelected.invoke(activity, true);
        DownloaderTest.await(() -> DownloadManager.getInstance().getTaskList().isEmpty(), 5000);
        // The short sleep and looper advance let the adapter's posted removal land before the
        // empty layout and the normal title bar are checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.getBinding().emptyLayoutBinding.getRoot().getVisibility());
        assertEquals(View.VISIBLE, activity.getBinding().layoutTitleNormal.getVisibility());
        assertFalse(new File(slow.getFilePath()).exists());
        assertTrue(DownloadManager.getInstance().getTaskList().isEmpty());

        // A tap on a finished download whose file is gone removes that one alone.
        media.bodies.put("/b.pdf", DownloaderTest.random(5000, 4));
        DownloaderTest.awaitEnd(media.enqueue("/doc.pdf"), media.enqueue("/b.pdf"));
        RecyclerView again = Robolectric.buildActivity(DownloadActivity.class).setup().get().getBinding().recyclerView;
        DownloaderTest.await(() -> again.getAdapter().getItemCount() == 2, 5000);
        app.download.adapter.DownloadAdapter adapter = (app.download.adapter.DownloadAdapter) again.getAdapter();
        VideoTaskItem kept = adapter.getItem(1);
        assertTrue(new File(adapter.getItem(0).getFilePath()).delete());
        click(again, 0, 0);
        assertEquals(activity.getString(R.string.file_not_exist), text(ShadowToast.getLatestToast().getView()));
        // Both the adapter and DownloadManager drop to one entry, so the tap removes the task as
        // well as the row, and the other PDF stays with its file.
        DownloaderTest.await(() -> adapter.getItemCount() == 1 && DownloadManager.getInstance().getTaskList().size() == 1, 5000);
        assertEquals(kept, adapter.getItem(0));
        assertTrue(new File(kept.getFilePath()).exists());
    }
}
