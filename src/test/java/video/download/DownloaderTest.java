/*
 * Runs the app's downloader end to end under Robolectric against a MockWebServer on loopback,
 * whose answers come from the shared maps and lists that each test fills before it enqueues
 * anything. setUp clears the DownloadManager singleton, lets ReelsApp configure it and records the
 * listener's callbacks by name, while the dispatcher logs every request so tests can check which
 * Range headers were sent. await and awaitEnd poll task state and drain the main looper, because
 * listener callbacks are posted there. The tests then compare the files on disk, byte for byte,
 * with the bodies they served.
 */
package video.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.download.BaseDownloadTask;
import app.download.MultiThreadDownloadTask;
import reels.movie.video.ReelsApp;
import video.download.listener.DownloadListener;

/**
 * The downloader as ReelsApp sets it up, against a media server of the test's own on
 * 127.0.0.1: direct files with and without Range support, HLS playlists with segments and a key.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /** What the server serves, by path; a path in noRanges is served whole (and says so unless it is in lying). */
    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    /**
     * Listed paths are answered with a 200 and the whole body, whatever Range was sent;
     * Accept-Ranges is left out unless the path is also in lying.
     */
    public final List<String> noRanges = new CopyOnWriteArrayList<>();
    /**
     * Has an effect only for a path also in noRanges: Accept-Ranges is still advertised, yet each
     * range still gets a whole 200.
     */
    public final List<String> lying = new CopyOnWriteArrayList<>();
    /**
     * Listed bodies go out in 4096-byte chunks, so the response carries no Content-Length.
     */
    public final List<String> chunked = new CopyOnWriteArrayList<>();
    /** Paths whose ranges end a second after their last byte (a chunked body's closing chunk held back). */
    public final List<String> slowEnds = new CopyOnWriteArrayList<>();
    /**
     * Every request in arrival order, added from server threads while the test thread reads it,
     * hence the copy-on-write list; tests clear it to count only later requests.
     */
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Only the callback names are kept, so tests can tell which kinds occurred but not for which
     * item.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Read each time a response is built, so a change reaches only responses built afterwards; 0
     * or less means no throttle. Volatile because the server threads read it.
     */
    public volatile long bytesPer50Ms;
    public MockWebServer server;
    public DownloadManager manager;

    /** The manager is a process-wide singleton: each test starts from a fresh one, as after a start of the app. */
    static void resetManager() throws Exception {
        // Throws NoSuchFieldException if the field is renamed; setting the static field to null
        // makes the next getInstance build a new manager.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // Reset before the app's setup so no config, listener or task from an earlier test carries
        // over.
        resetManager();
        ReelsApp.getApp().initDownloader();
        manager = DownloadManager.getInstance();
        manager.init();
        manager.setDownloadListener(new DownloadListener() {
            @Override public void onDownloadPending(VideoTaskItem item) { events.add("pending"); }
            @Override public void onDownloadProgress(VideoTaskItem item) { events.add("progress"); }
            @Override public void onDownloadPaused(VideoTaskItem item) { events.add("paused"); }
            @Override public void onDownloadError(VideoTaskItem item) { events.add("error"); }
            @Override public void onDownloadSuccess(VideoTaskItem item) { events.add("success"); }
        });
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                return serve(request);
            }
        });
        // Port 0 takes any free port; server.url(...) in enqueue works only after this start.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Reset again so tasks still held by the singleton do not reach the next test.
        resetManager();
    }

    /** Range requests get 206 (416 past the end) unless the path is in noRanges. */
    MockResponse serve(RecordedRequest request) {
        // The path includes any query string, so bodies keys must match it exactly; an unknown
        // path gets a bare 404.
        String path = request.getPath();
        byte[] body = bodies.get(path);
        if (body == null) {
            return new MockResponse().setResponseCode(404);
        }
        // The type is chosen by suffix only, so .ts and .bin bodies are labelled video/mp4.
        MockResponse response = new MockResponse().setHeader("Content-Type", path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : path.endsWith(".pdf") ? "application/pdf" : "video/mp4");
        String range = request.getHeader("Range");
        // Added in every case except a noRanges path that is not in lying.
        if (!noRanges.contains(path) || lying.contains(path)) {
            response.setHeader("Accept-Ranges", "bytes");
        }
        if (range != null && !noRanges.contains(path)) {
            // Only the closed "bytes=start-end" form is parsed. Example: a 1000-byte body asked
            // for "bytes=900-1999" gets end clamped to 999, Content-Range "bytes 900-999/1000" and
            // 100 bytes.
            String[] ends = range.substring("bytes=".length()).split("-");
            int start = Integer.parseInt(ends[0]);
            int end = Math.min(Integer.parseInt(ends[1]), body.length - 1);
            // Checked after the clamp: a start at or past the length gets a 416 with no headers or
            // body.
            if (start >= body.length) {
                return new MockResponse().setResponseCode(416);
            }
            response.setResponseCode(206).setHeader("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
            body = Arrays.copyOfRange(body, start, end + 1);
        }
        if (chunked.contains(path)) {
            response.setChunkedBody(new Buffer().write(body), 4096);
        } else if (slowEnds.contains(path) && range != null) {
            // One chunk whose header line is the hex length plus CRLF; the throttle lets exactly
            // that line and the data through, then waits a second before the closing CRLF and zero
            // chunk. Example: 75000 bytes gives "124f8", so 5 + 2 + 75000 = 75007 bytes arrive
            // before the pause. Requests without Range get a plain body.
            response.setChunkedBody(new Buffer().write(body), body.length)
                    .throttleBody(Integer.toHexString(body.length).length() + 2 + body.length, 1, TimeUnit.SECONDS);
        } else {
            response.setBody(new Buffer().write(body));
        }
        if (bytesPer50Ms > 0) {
            // A later throttleBody replaces the slowEnds one, so a global throttle cancels that
            // one-second hold. Example: 128 * 1024 per 50 ms is about 2.5 MiB per second.
            response.throttleBody(bytesPer50Ms, 50, TimeUnit.MILLISECONDS);
        }
        return response;
    }

    /**
     * The seed fixes the bytes, so what the server sends and what a test expects on disk come from
     * one call.
     */
    public static byte[] random(int size, long seed) {
        byte[] bytes = new byte[size];
        new Random(seed).nextBytes(bytes);
        return bytes;
    }

    /** An HLS media playlist of count 4-second segments seg0.ts... of about size bytes under dir, served with their bodies. */
    public void servePlaylist(String dir, int count, int size) {
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < count; i++) {
            playlist.append("#EXTINF:4.0,\nseg").append(i).append(".ts\n");
            bodies.put(dir + "seg" + i + ".ts", random(size + i, i));
        }
        bodies.put(dir + "index.m3u8", (playlist + "#EXT-X-ENDLIST\n").getBytes());
    }

    /**
     * The condition is tested at least once, even with a deadline already past; each failed pass
     * drains the main looper, checks the deadline, then sleeps 20 ms. A timeout fails the test
     * with "timed out".
     */
    public static void await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * The absolute URL comes from the running server and the header map is empty; the returned
     * item is the one the manager updates, so tests read its state from it.
     */
    public VideoTaskItem enqueue(String path) {
        VideoTaskItem item = new VideoTaskItem(server.url(path).toString());
        manager.enqueue(item, new HashMap<>());
        return item;
    }

    public static void awaitEnd(VideoTaskItem... items) throws InterruptedException {
        // Waits until every item is in state 5 or 6, the two states the tests treat as final, with
        // a 30-second cap.
        await(() -> Arrays.stream(items).allMatch(it -> it.getTaskState() == 5 || it.getTaskState() == 6), 30000);
        // The manager posts the event to the main thread after it sets the state.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One entry per request to the path in arrival order, with the string "null" when no Range
     * header was sent, so tests can compare lists of plain strings.
     */
    public List<String> requested(String path) {
        List<String> ranges = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getPath().equals(path)) {
                ranges.add(String.valueOf(request.getHeader("Range")));
            }
        }
        return ranges;
    }

    /**
     * Comment lines are skipped and the rest cut to file names, so local absolute paths compare as
     * "0.ts", "1.ts" and so on.
     */
    static List<String> segmentLines(File playlist) throws Exception {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(playlist.toPath())) {
            if (!line.startsWith("#")) {
                lines.add(new File(line).getName());
            }
        }
        return lines;
    }

    /**
     * Natural order, for comparing requests whose arrival order depends on thread timing.
     */
    static List<String> sorted(String... values) {
        List<String> list = new ArrayList<>(Arrays.asList(values));
        list.sort(null);
        return list;
    }

    /** Where an HLS task keeps its segments: the save directory's folder of the same name without the dot. */
    static File segmentsDir(VideoTaskItem hls) {
        // Example: a save dir /x/.abc gives /x/.abc/abc; substring(1) drops the first character
        // whatever it is.
        File saveDir = new File(hls.getSaveDir());
        return new File(saveDir, saveDir.getName().substring(1));
    }

    static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void downloadsFileAndHlsWithPauseResumeAndDelete() throws Exception {
        // 32 MiB at about 2.5 MiB per second takes roughly 12 seconds, which leaves time to pause
        // once 30 percent is done.
        byte[] movie = random(32 * 1024 * 1024, 1);
        bodies.put("/movie.mp4", movie);
        bodies.put("/hls/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow/index.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=1600000\nhigh/index.m3u8\n".getBytes());
        servePlaylist("/hls/high/", 4, 20000);
        bytesPer50Ms = 128 * 1024;
        VideoTaskItem file = enqueue("/movie.mp4");
        await(() -> file.getPercent() > 30, 10000);
        manager.pauseDownloadTask(file);
        await(() -> file.getTaskState() == 7, 5000);
        // Two requests without Range and four 8 MiB ranges (8388608 = 33554432 / 4) are expected.
        // Both lists are sorted because the range threads race.
        assertEquals(sorted("null", "null", "bytes=0-8388607", "bytes=8388608-16777215", "bytes=16777216-25165823", "bytes=25165824-33554431"),
                sorted(requested("/movie.mp4").toArray(new String[0])));
        assertTrue(file.getPercent() < 100);
        // Lifted before the resume so the rest of the file and the HLS task run at full speed.
        bytesPer50Ms = 0;
        VideoTaskItem hls = enqueue("/hls/master.m3u8");
        // Cleared after the HLS enqueue, so only the resumed file's requests are left to inspect
        // below.
        requests.clear();
        manager.startDownload(file, file.header);
        awaitEnd(file, hls);

        // The file resumed each range from the offset its cache file recorded, and came out whole.
        long fetched = 0;
        // Entries 2 to 5 are taken as the four ranged requests; substring(6) skips "bytes=".
        // Example: "bytes=12000000-16777215" adds 4777216, and a sum below 32 MiB shows earlier
        // bytes were not fetched again.
        for (String range : requested("/movie.mp4").subList(2, 6)) {
            long start = Long.parseLong(range.substring(6, range.indexOf('-')));
            long end = Long.parseLong(range.substring(range.indexOf('-') + 1));
            fetched += end - start + 1;
        }
        assertTrue(fetched < movie.length);
        assertEquals(5, file.getTaskState());
        assertArrayEquals(movie, bytes(new File(file.getFilePath())));
        assertEquals(movie.length, file.getTotalSize());
        assertTrue(events.containsAll(Arrays.asList("progress", "paused", "success")));

        // The HLS task took the highest variant; its local playlist lists the fetched segments.
        assertEquals(5, hls.getTaskState());
        // Only the high variant is served, so choosing the low one would end in 404s; the local
        // list renames segments to 0.ts through 3.ts.
        assertEquals(Arrays.asList("0.ts", "1.ts", "2.ts", "3.ts"), segmentLines(new File(hls.getFilePath())));
        File segments = segmentsDir(hls);
        assertArrayEquals(bodies.get("/hls/high/seg2.ts"), bytes(new File(segments, "2.ts")));
        assertEquals(4, hls.getTotalTs());

        // With true, the save directory, the cache entry named from the URL and the file must all
        // be gone, and the task list empty.
        manager.deleteVideoTask(hls, true);
        manager.deleteVideoTask(file, true);
        assertFalse(new File(hls.getSaveDir()).exists());
        assertFalse(new File(manager.config.cachePath, video.download.utils.IoUtils.toFileName(hls.getUrl())).exists());
        assertFalse(new File(file.getFilePath()).exists());
        assertTrue(manager.getTaskList().isEmpty());
    }

    @Test
    public void pausedHlsResumesWithEverySegmentWhole() throws Exception {
        // Segments of about 600000 bytes at 16 KiB per 50 ms (about 320 KiB per second) take
        // nearly two seconds each, so pausing once seg1 is requested catches transfers midway.
        servePlaylist("/slow/", 4, 600000);
        bytesPer50Ms = 16 * 1024;
        VideoTaskItem hls = enqueue("/slow/index.m3u8");
        await(() -> !requested("/slow/seg1.ts").isEmpty(), 10000);
        // seg0 and seg1 are cut off mid-transfer
        manager.pauseDownloadTask(hls);
        await(() -> hls.getTaskState() == 7, 5000);
        Thread.sleep(500);
        bytesPer50Ms = 0;
        manager.startDownload(hls, hls.header);
        awaitEnd(hls);
        assertEquals(5, hls.getTaskState());
        for (int i = 0; i < 4; i++) {
            // Each segment is compared whole, so a partial file kept from before the pause fails
            // the test.
            assertArrayEquals(bodies.get("/slow/seg" + i + ".ts"), bytes(new File(segmentsDir(hls), i + ".ts")));
        }
    }

    @Test
    public void rangedFileSucceedsOnlyOnceEveryByteIsWritten() throws Exception {
        bodies.put("/ranged.mp4", random(300000, 11));
        // Each ranged response holds back its end for a second after the last data byte. Only the
        // file's bytes are checked, so a success reported before every write is done would show
        // here.
        slowEnds.add("/ranged.mp4");
        VideoTaskItem item = enqueue("/ranged.mp4");
        await(() -> item.getTaskState() == 5 || item.getTaskState() == 6, 30000);
        assertArrayEquals(bodies.get("/ranged.mp4"), bytes(new File(item.getFilePath())));
    }

    @Test
    public void reDownloadFetchesOnlyTheSegmentsMissingOnDisk() throws Exception {
        servePlaylist("/hls/", 4, 20000);
        VideoTaskItem hls = enqueue("/hls/index.m3u8");
        awaitEnd(hls);
        File segments = segmentsDir(hls);
        // The assert checks that 1.ts was there to delete; 3.ts is deleted without a check.
        assertTrue(new File(segments, "1.ts").delete());
        new File(segments, "3.ts").delete();
        requests.clear();
        manager.startDownload(hls, hls.header);
        // Without this, awaitEnd could return at once on the state 5 left from the first run.
        await(() -> hls.getTaskState() != 5, 5000);
        awaitEnd(hls);
        assertEquals(5, hls.getTaskState());
        // Each missing segment is fetched exactly once with no Range, and the segment still on
        // disk is not fetched at all.
        assertEquals(Arrays.asList("null"), requested("/hls/seg1.ts"));
        assertEquals(Arrays.asList("null"), requested("/hls/seg3.ts"));
        assertTrue(requested("/hls/seg2.ts").isEmpty());
        assertArrayEquals(bodies.get("/hls/seg3.ts"), bytes(new File(segments, "3.ts")));
    }

    @Test
    public void failedSegmentIsLeftOutUnlessMoreThanFivePercentFail() throws Exception {
        servePlaylist("/twenty/", 20, 20000);
        // seg7 now answers 404: one segment out of 20 is 5 percent.
        bodies.remove("/twenty/seg7.ts");
        servePlaylist("/four/", 4, 20000);
        // seg2 now answers 404: one out of 4 is 25 percent.
        bodies.remove("/four/seg2.ts");
        // No bandwidth and a first segment of unknown length: the size stays unset, not negative.
        chunked.add("/four/seg0.ts");
        VideoTaskItem twenty = enqueue("/twenty/index.m3u8");
        VideoTaskItem four = enqueue("/four/index.m3u8");
        awaitEnd(twenty, four);
        // One segment of 20 (5%) is tried twice and left out of the local playlist.
        assertEquals(5, twenty.getTaskState());
        // Two requests: the first try and one retry.
        assertEquals(2, requested("/twenty/seg7.ts").size());
        List<String> listed = segmentLines(new File(twenty.getFilePath()));
        assertEquals(19, listed.size());
        assertFalse(listed.contains("7.ts"));
        // One of 4 (25%) fails the task.
        assertEquals(6, four.getTaskState());
        // A failed task has no file path and a total size of 0.
        assertNull(four.getFilePath());
        assertEquals(0, four.getTotalSize());
        assertTrue(events.contains("error"));
    }

    @Test
    public void audioPlaylistKeepsItsKeyAndAMissingKeyIsTriedTwice() throws Exception {
        bodies.put("/av/v.ts", random(5000, 11));
        bodies.put("/av/vkey.bin", random(16, 15));
        bodies.put("/av/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-KEY:METHOD=AES-128,URI=\"vkey.bin\"\n#EXTINF:4.0,\nv.ts\n#EXT-X-ENDLIST\n".getBytes());
        bodies.put("/av/a.ts", random(5000, 12));
        bodies.put("/av/akey.bin", random(16, 13));
        bodies.put("/av/audio.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-KEY:METHOD=AES-128,URI=\"akey.bin\"\n#EXTINF:4.0,\na.ts\n#EXT-X-ENDLIST\n".getBytes());
        // The stream's AUDIO group "a" points at its own playlist, which has its own key, apart
        // from the video playlist's key.
        bodies.put("/av/master.m3u8", "#EXTM3U\n#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",URI=\"audio.m3u8\"\n#EXT-X-STREAM-INF:BANDWIDTH=800000,AUDIO=\"a\"\nindex.m3u8\n".getBytes());
        bodies.put("/nokey/seg.ts", random(5000, 14));
        bodies.put("/nokey/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-KEY:METHOD=AES-128,URI=\"gone.bin\"\n#EXTINF:4.0,\nseg.ts\n#EXT-X-ENDLIST\n".getBytes());
        VideoTaskItem av = enqueue("/av/master.m3u8");
        VideoTaskItem noKey = enqueue("/nokey/index.m3u8");
        awaitEnd(av, noKey);
        // Audio and video each have their own first key.
        assertEquals(5, av.getTaskState());
        // The video key is saved as key0.key in the save directory, while the audio key goes under
        // the segments folder's audio subfolder.
        assertArrayEquals(bodies.get("/av/vkey.bin"), bytes(new File(av.getSaveDir(), "key0.key")));
        File key = new File(segmentsDir(av), "audio/key0.key");
        assertArrayEquals(bodies.get("/av/akey.bin"), bytes(key));
        String audio = new String(bytes(new File(segmentsDir(av), "audio/audio.m3u8")), "UTF-8");
        // The local audio playlist must point its key line at the saved file's absolute path.
        assertTrue(audio, audio.contains("#EXT-X-KEY:METHOD=AES-128,URI=\"" + key.getAbsolutePath() + "\"\n#EXTINF"));
        // The key answers 404: one retry, then the segment is kept with the key at its URL.
        assertEquals(5, noKey.getTaskState());
        // gone.bin was never put in bodies, so both tries get 404 and the task still ends in state
        // 5.
        assertEquals(2, requested("/nokey/gone.bin").size());
    }

    @Test
    public void fileTaskRestartedAfterAFailureDownloadsAgain() throws Exception {
        VideoTaskItem item = new VideoTaskItem(server.url("/late.mp4").toString());
        // The task is driven without the manager; /late.mp4 is not served yet, so the first start
        // gets a 404 and must report failure.
        MultiThreadDownloadTask task = new MultiThreadDownloadTask(item, new HashMap<>());
        List<String> seen = new CopyOnWriteArrayList<>();
        task.listener = new BaseDownloadTask.TaskListener() {
            @Override public void onTaskStart(String url) { }
            @Override public void onTaskProgress(float percent, long downloadedSize, long totalSize, float speed) { }
            @Override public void onTaskPaused() { }
            @Override public void onTaskFinished(long totalSize) { seen.add("finished"); }
            @Override public void onTaskFailed(Exception e) { seen.add("failed"); }
        };
        task.start();
        await(() -> seen.contains("failed"), 10000);
        bodies.put("/late.mp4", random(300000, 5));
        // The body exists only now, so the same task object must fetch from scratch after restart.
        task.restart();
        await(() -> seen.contains("finished"), 10000);
        // The file is found through the task's own saveDir and fileName plus the item's suffix.
        assertArrayEquals(bodies.get("/late.mp4"), bytes(new File(task.saveDir, task.fileName + item.suffix)));
    }

    @Test
    public void keyIsFetchedAndByteRangesAreExact() throws Exception {
        byte[] all = random(3000, 7);
        bodies.put("/br/all.ts", all);
        bodies.put("/br/tail.ts", random(700, 8));
        bodies.put("/br/key.bin", random(16, 9));
        // "1000@0" asks for bytes=0-999; "2000" has no offset, so it goes on from the end of the
        // previous range, which is bytes=1000-2999. The IV must come through into the local key
        // line.
        bodies.put("/br/index.m3u8", ("#EXTM3U\n#EXT-X-VERSION:4\n#EXT-X-TARGETDURATION:4\n#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x0102\n"
                + "#EXTINF:4.0,\n#EXT-X-BYTERANGE:1000@0\nall.ts\n#EXTINF:4.0,\n#EXT-X-BYTERANGE:2000\nall.ts\n#EXTINF:4.0,\ntail.ts\n#EXT-X-ENDLIST\n").getBytes());
        byte[] media = random(4000, 10);
        bodies.put("/map/media.mp4", media);
        // The map takes bytes 0 to 1199; "1000@1200" gives 1200 to 2199, and "1800" goes on to
        // give 2200 to 3999, the end of the 4000-byte file.
        bodies.put("/map/index.m3u8", ("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:4\n#EXT-X-MAP:URI=\"media.mp4\",BYTERANGE=\"1200@0\"\n"
                + "#EXTINF:4.0,\n#EXT-X-BYTERANGE:1000@1200\nmedia.mp4\n#EXTINF:4.0,\n#EXT-X-BYTERANGE:1800\nmedia.mp4\n#EXT-X-ENDLIST\n").getBytes());
        VideoTaskItem hls = enqueue("/br/index.m3u8");
        VideoTaskItem mapped = enqueue("/map/index.m3u8");
        awaitEnd(hls, mapped);
        // The init map takes its own range, each segment under it its own.
        assertArrayEquals(Arrays.copyOfRange(media, 0, 1200), bytes(new File(segmentsDir(mapped), "init0.mp4")));
        assertArrayEquals(Arrays.copyOfRange(media, 1200, 2200), bytes(new File(segmentsDir(mapped), "0.ts")));
        assertArrayEquals(Arrays.copyOfRange(media, 2200, 4000), bytes(new File(segmentsDir(mapped), "1.ts")));
        assertEquals(5, hls.getTaskState());
        // Each range once and exact; the later segment and the key carry no Range.
        assertTrue(requested("/br/all.ts").containsAll(Arrays.asList("bytes=0-999", "bytes=1000-2999")));
        assertEquals(Arrays.asList("null"), requested("/br/tail.ts"));
        assertEquals(Arrays.asList("null"), requested("/br/key.bin"));
        File saveDir = new File(hls.getSaveDir());
        File segments = segmentsDir(hls);
        // The second segment must hold exactly bytes 1000 to 2999 of all.ts.
        assertArrayEquals(Arrays.copyOfRange(all, 1000, 3000), bytes(new File(segments, "1.ts")));
        assertArrayEquals(bodies.get("/br/tail.ts"), bytes(new File(segments, "2.ts")));
        File key = new File(saveDir, "key0.key");
        assertArrayEquals(bodies.get("/br/key.bin"), bytes(key));
        String local = new String(bytes(new File(hls.getFilePath())), "UTF-8");
        assertTrue(local, local.contains("#EXT-X-KEY:METHOD=AES-128,URI=\"" + key.getAbsolutePath() + "\",IV=0x0102\n"));
    }

    @Test
    public void serversWithoutRangesGetOneWholeRequest() throws Exception {
        // The three sizes differ by one byte, so a body swapped between tasks fails the
        // comparison.
        bodies.put("/plain.mp4", random(300000, 2));
        noRanges.add("/plain.mp4");
        bodies.put("/lying.mp4", random(300001, 3));
        noRanges.add("/lying.mp4");
        lying.add("/lying.mp4");
        bodies.put("/chunked.mp4", random(300002, 4));
        chunked.add("/chunked.mp4");
        VideoTaskItem plain = enqueue("/plain.mp4");
        VideoTaskItem lyingItem = enqueue("/lying.mp4");
        VideoTaskItem chunkedItem = enqueue("/chunked.mp4");
        // Two run at once (ReelsApp's thread count); the third waits.
        assertEquals(-1, chunkedItem.getTaskState());
        awaitEnd(plain, lyingItem, chunkedItem);
        assertTrue(events.contains("pending"));
        // No Accept-Ranges: probe, then one whole GET.
        assertEquals(Arrays.asList("null", "null", "null"), requested("/plain.mp4"));
        // Accept-Ranges but 200 to each range: one whole GET after the four ranges.
        assertEquals(7, requested("/lying.mp4").size());
        // No length: one whole GET.
        assertEquals(3, requested("/chunked.mp4").size());
        for (VideoTaskItem item : Arrays.asList(plain, lyingItem, chunkedItem)) {
            assertEquals(5, item.getTaskState());
            // The expected body is looked up by the path of the item's own URL.
            assertArrayEquals(bodies.get(new java.net.URL(item.getUrl()).getPath()), bytes(new File(item.getFilePath())));
        }
    }
}
