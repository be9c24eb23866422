/*
 * Turns HLS playlist text into M3U8 objects and back. parseUrl fetches through HttpUtils and
 * treats the text as a master playlist if any line starts with EXT-X-STREAM-INF. Media text goes
 * to parseMedia, which walks the lines once, carrying tag state forward until a URI line turns it
 * into a segment. Every URL is resolved against the URL of the playlist it came from. writeMedia
 * is the reverse of parseMedia for the tags it knows; any other tags of the source are not
 * written. All methods are static and share only the ATTRIBUTE pattern, from which each call makes
 * its own Matcher.
 */
package video.download.m3u8;

import com.jeffmony.downloader.m3u8.M3U8;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.link.UrlResolver;

import video.download.DownloadException;
import video.download.utils.HttpUtils;
import video.download.utils.IoUtils;

/**
 * Reads HLS playlists into M3U8: a master playlist is followed to one variant (and its audio
 * rendition), a media playlist gives the segments with their ranges, init maps and keys, all
 * with absolute URLs. saveM3u8 writes the parsed playlist back as remote.m3u8 (the audio rendition
 * as remote_audio.m3u8 beside it), which parseFile reads again.
 */
public final class M3U8Parser {
    /**
     * Fixed names shared by saveM3u8 and parseFile; parseFile finds the audio playlist only by
     * this name, in the same folder as the main one.
     */
    public static final String REMOTE_FILE = "remote.m3u8";
    public static final String REMOTE_AUDIO_FILE = "remote_audio.m3u8";

    /**
     * Matches NAME=value pairs of a tag's attribute list. A quoted value may hold commas, so
     * CODECS="avc1,mp4a",BANDWIDTH=800000 gives two matches. An unquoted value ends at the next
     * comma. Names may hold only upper case letters, digits and dashes.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    /**
     * Fetches and parses the playlist at videoUrl. From a master playlist the variant with the
     * highest BANDWIDTH is taken whose bandwidth and height stay within bandwidthLimit and
     * heightLimit (0 for no limit); its audio rendition is the EXT-X-MEDIA of TYPE=AUDIO in
     * audioGroup, or in the variant's own AUDIO group when audioGroup is empty.
     */
    public static M3U8 parseUrl(String videoUrl, Map<String, String> headers, int bandwidthLimit, int heightLimit, String audioGroup) throws Exception {
        // Fetched once and kept, so the EXT-X-MEDIA lines can be searched after the variant is
        // chosen without a second request.
        List<String> lines = fetchLines(videoUrl, headers);
        // With no EXT-X-STREAM-INF line the same lines are already the media playlist, and its own
        // URL is the base for its segments.
        if (!isMaster(lines)) {
            return parseMedia(lines, videoUrl);
        }
        String variantUrl = null;
        String variantAudio = null;
        // Starts at -1, so a variant whose BANDWIDTH is missing or unreadable (read as 0) can
        // still be chosen when no other passes.
        long variantBandwidth = -1;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (!line.startsWith("#EXT-X-STREAM-INF:")) {
                continue;
            }
            // A variant's URI is the first non-tag line after its tag; a tag with no such line
            // after it is skipped.
            String uri = nextUri(lines, i);
            if (uri == null) {
                continue;
            }
            String attributes = line.substring("#EXT-X-STREAM-INF:".length());
            long bandwidth = parseLong(attribute(attributes, "BANDWIDTH"), 0);
            int height = parseHeight(attribute(attributes, "RESOLUTION"));
            // Example: limits 2000000 and 720 with variants 800000 at 360, 1500000 at 720 and
            // 3000000 at 1080. The third fails the bandwidth limit and the second beats the first.
            // A variant without RESOLUTION has height 0 and so passes any height limit.
            if (bandwidthLimit > 0 && bandwidth > bandwidthLimit) {
                continue;
            }
            if (heightLimit > 0 && height > heightLimit) {
                continue;
            }
            // Strictly greater, so of two variants with equal bandwidth the one listed first is
            // kept.
            if (bandwidth > variantBandwidth) {
                variantBandwidth = bandwidth;
                variantUrl = UrlResolver.resolve(videoUrl, uri);
                variantAudio = attribute(attributes, "AUDIO");
            }
        }
        // Reached when the limits filtered out every variant, or no variant tag had a URI after
        // it.
        if (variantUrl == null) {
            throw new DownloadException("No playable variant in " + videoUrl);
        }
        // A caller's audioGroup overrides the variant's own AUDIO attribute; null and empty both
        // mean no override.
        String group = audioGroup == null || audioGroup.isEmpty() ? variantAudio : audioGroup;
        // The variant's own URL, not the master's, is the base for its segment, key and map URLs.
        M3U8 m3u8 = parseMedia(fetchLines(variantUrl, headers), variantUrl);
        m3u8.setBandwidth(variantBandwidth);
        if (group != null) {
            // Only the first matching rendition that has a URI is fetched; a rendition without URI
            // is passed over and no audio playlist is set for it.
            for (String line : lines) {
                if (line.startsWith("#EXT-X-MEDIA:")) {
                    String attributes = line.substring("#EXT-X-MEDIA:".length());
                    String audioUri = attribute(attributes, "URI");
                    if ("AUDIO".equals(attribute(attributes, "TYPE")) && group.equals(attribute(attributes, "GROUP-ID")) && audioUri != null) {
                        // EXT-X-MEDIA lines sit in the master playlist, so their URIs are resolved
                        // against the master URL.
                        String audioUrl = UrlResolver.resolve(videoUrl, audioUri);
                        m3u8.audioPlaylist = parseMedia(fetchLines(audioUrl, headers), audioUrl);
                        break;
                    }
                }
            }
        }
        return m3u8;
    }

    /**
     * Reads a playlist written by saveM3u8; its URLs are absolute already.
     */
    public static M3U8 parseFile(File file) throws IOException {
        // The file's own URI serves as the base URL; readLines closes the FileReader when done.
        M3U8 m3u8 = parseMedia(readLines(new FileReader(file)), file.toURI().toString());
        // Any remote_audio.m3u8 in the same folder is attached, whatever wrote it.
        File audio = new File(file.getParentFile(), REMOTE_AUDIO_FILE);
        if (audio.exists()) {
            m3u8.audioPlaylist = parseMedia(readLines(new FileReader(audio)), audio.toURI().toString());
        }
        return m3u8;
    }

    /**
     * dir must exist already, because FileWriter does not create folders and fails with an
     * IOException.
     */
    public static void saveM3u8(File dir, M3U8 m3u8) throws IOException {
        writeMedia(new File(dir, REMOTE_FILE), m3u8);
        if (m3u8.audioPlaylist != null) {
            writeMedia(new File(dir, REMOTE_AUDIO_FILE), m3u8.audioPlaylist);
        }
    }

    private static void writeMedia(File file, M3U8 m3u8) throws IOException {
        // Append is false, so any earlier content of the file is replaced.
        BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
        try {
            writer.write("#EXTM3U\n");
            writer.write("#EXT-X-VERSION:" + m3u8.getVersion() + "\n");
            writer.write("#EXT-X-MEDIA-SEQUENCE:" + m3u8.getSequence() + "\n");
            writer.write("#EXT-X-TARGETDURATION:" + m3u8.getTargetDuration() + "\n");
            // lastKey and lastMap make a run of segments sharing one key or init section write a
            // single tag before the first of them. For example, segments 0 to 2 under key A and
            // segment 3 under key B give one KEY line before segment 0 and one before segment 3.
            String lastKey = null;
            String lastMap = null;
            for (M3U8Segment seg : m3u8.getSegments()) {
                if (seg.getKeyMethod() != null) {
                    String key = "METHOD=" + seg.getKeyMethod();
                    if (seg.getKeyUrl() != null) {
                        key += ",URI=\"" + seg.getKeyUrl() + "\"";
                    }
                    if (seg.getIv() != null) {
                        key += ",IV=" + seg.getIv();
                    }
                    if (!key.equals(lastKey)) {
                        writer.write("#EXT-X-KEY:" + key + "\n");
                        lastKey = key;
                    }
                }
                if (seg.hasMap()) {
                    String map = "URI=\"" + seg.getMapUrl() + "\"";
                    if (seg.getMapRange() != null) {
                        map += ",BYTERANGE=\"" + seg.getMapRange() + "\"";
                    }
                    if (!map.equals(lastMap)) {
                        writer.write("#EXT-X-MAP:" + map + "\n");
                        lastMap = map;
                    }
                }
                // Written after KEY and MAP but before EXTINF. parseMedia holds all these tags
                // until the URI line, so their order does not change what is read back.
                if (seg.hasDiscontinuity()) {
                    writer.write("#EXT-X-DISCONTINUITY\n");
                }
                // The trailing comma leaves the title empty; parseMedia reads only the number
                // before the comma.
                writer.write("#EXTINF:" + seg.getDuration() + ",\n");
                // getRange always holds an explicit offset, so reading it back gives the same
                // range whatever the previous segment was.
                if (seg.getRange() != null) {
                    writer.write("#EXT-X-BYTERANGE:" + seg.getRange() + "\n");
                }
                writer.write(seg.getUrl() + "\n");
            }
            if (m3u8.hasEndList()) {
                writer.write("#EXT-X-ENDLIST\n");
            }
        } finally {
            writer.close();
        }
    }

    /**
     * Per-segment values (duration, range, discontinuity) are cleared after each URI line. Key and
     * map stay in force for all later segments until a new tag replaces them. A first line that is
     * not EXTM3U rejects the whole text, even when the rest is valid.
     */
    private static M3U8 parseMedia(List<String> lines, String baseUrl) throws IOException {
        if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
            throw new IOException("Not an M3U8 playlist: " + baseUrl);
        }
        M3U8 m3u8 = new M3U8();
        float duration = 0;
        String range = null;
        // End of the previous byte range, used as the start when an EXT-X-BYTERANGE has no
        // @offset.
        long nextRangeOffset = 0;
        boolean discontinuity = false;
        String keyMethod = null;
        String keyUrl = null;
        String iv = null;
        // keyIndex and mapIndex count KEY and MAP tags from 0. Segments under the same tag get the
        // same number and so the same key or init file name.
        int keyIndex = -1;
        String mapUrl = null;
        String mapRange = null;
        int mapIndex = -1;
        int index = 0;
        for (String line : lines) {
            if (line.startsWith("#EXT-X-VERSION:")) {
                m3u8.setVersion((int) parseLong(line.substring("#EXT-X-VERSION:".length()), 0));
            } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                m3u8.setSequence((int) parseLong(line.substring("#EXT-X-MEDIA-SEQUENCE:".length()), 0));
            } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                // Rounded up, so 9.5 becomes 10; text that does not parse gives 0.
                m3u8.setTargetDuration((int) Math.ceil(parseFloat(line.substring("#EXT-X-TARGETDURATION:".length()))));
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                m3u8.setHasEndList(true);
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                // Example: "9.009,Intro" gives 9.009; text without a comma is parsed whole.
                int comma = value.indexOf(',');
                duration = parseFloat(comma >= 0 ? value.substring(0, comma) : value);
            } else if (line.startsWith("#EXT-X-BYTERANGE:")) {
                String value = line.substring("#EXT-X-BYTERANGE:".length()).trim();
                long length;
                long offset;
                int at = value.indexOf('@');
                // Example: "1000@0" followed by "500" gives ranges 1000@0 and 500@1000, since the
                // second starts where the first ended.
                if (at >= 0) {
                    length = parseLong(value.substring(0, at), 0);
                    offset = parseLong(value.substring(at + 1), 0);
                } else {
                    length = parseLong(value, 0);
                    offset = nextRangeOffset;
                }
                nextRangeOffset = offset + length;
                range = length + "@" + offset;
            } else if (line.startsWith("#EXT-X-DISCONTINUITY")) {
                discontinuity = true;
            } else if (line.startsWith("#EXT-X-KEY:")) {
                String attributes = line.substring("#EXT-X-KEY:".length());
                keyMethod = attribute(attributes, "METHOD");
                String uri = attribute(attributes, "URI");
                keyUrl = uri == null ? null : UrlResolver.resolve(baseUrl, uri);
                iv = attribute(attributes, "IV");
                keyIndex++;
            } else if (line.startsWith("#EXT-X-MAP:")) {
                String attributes = line.substring("#EXT-X-MAP:".length());
                String uri = attribute(attributes, "URI");
                mapUrl = uri == null ? null : UrlResolver.resolve(baseUrl, uri);
                mapRange = attribute(attributes, "BYTERANGE");
                // A map BYTERANGE without offset starts at 0, so "720" is stored as "720@0", the
                // same form segment ranges use.
                if (mapRange != null && mapRange.indexOf('@') < 0) {
                    mapRange = mapRange + "@0";
                }
                mapIndex++;
            } else if (!line.startsWith("#")) {
                M3U8Segment seg = new M3U8Segment();
                seg.setUrl(UrlResolver.resolve(baseUrl, line));
                seg.setDuration(duration);
                // index counts the segments of this one playlist from 0, and getTsFileName names
                // the segment's file by it.
                seg.setIndex(index++);
                seg.setRange(range);
                seg.setDiscontinuity(discontinuity);
                // Segments before the first MAP or KEY get neither. A KEY with METHOD=NONE is
                // still stored, and isEncrypted tells it apart.
                if (mapUrl != null) {
                    seg.setMap(mapUrl, mapRange, mapIndex);
                }
                if (keyMethod != null) {
                    seg.setKey(keyMethod, keyUrl, iv, keyIndex);
                }
                m3u8.addSegment(seg);
                duration = 0;
                range = null;
                discontinuity = false;
            }
        }
        return m3u8;
    }

    private static boolean isMaster(List<String> lines) {
        for (String line : lines) {
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips tag lines between EXT-X-STREAM-INF and its URI; returns null when the list ends first.
     */
    private static String nextUri(List<String> lines, int from) {
        for (int i = from + 1; i < lines.size(); i++) {
            String line = lines.get(i);
            if (!line.startsWith("#")) {
                return line;
            }
        }
        return null;
    }

    /**
     * The value of one attribute of a tag's attribute list, without quotes; null when absent.
     */
    private static String attribute(String attributes, String name) {
        // Pairs are scanned in order and the first with exactly this name wins, so looking up URI
        // does not match a longer name that ends in URI.
        Matcher matcher = ATTRIBUTE.matcher(attributes);
        while (matcher.find()) {
            if (matcher.group(1).equals(name)) {
                String value = matcher.group(2).trim();
                // Only a value quoted at both ends loses its quotes: URI="k.bin" gives k.bin,
                // BANDWIDTH=800000 gives 800000.
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int parseHeight(String resolution) {
        if (resolution == null) {
            return 0;
        }
        int x = resolution.indexOf('x');
        // Takes the text after the x: "1280x720" gives 720. No x, or a number that does not parse,
        // gives 0.
        return x < 0 ? 0 : (int) parseLong(resolution.substring(x + 1), 0);
    }

    /**
     * Null or non-numeric text gives the fallback instead of throwing, so a malformed tag value is
     * read as a default.
     */
    private static long parseLong(String value, long fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Text that does not parse gives 0. The only callers pass substrings, never null.
     */
    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<String> fetchLines(String url, Map<String, String> headers) throws Exception {
        // The downloader's cache flag is passed on as the connection's useCaches setting.
        HttpURLConnection connection = HttpUtils.openConnection(url, headers, IoUtils.getInstance().isProxyEnabled());
        try {
            int code = connection.getResponseCode();
            // Only 200 and 206 are accepted; any other code raises DownloadException before the
            // body is read.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DownloadException("Playlist request failed, responseCode=" + code);
            }
            // The body is read completely before the finally block disconnects, so the returned
            // list no longer needs the connection.
            return readLines(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        } finally {
            HttpUtils.disconnect(connection);
        }
    }

    /**
     * Every line is trimmed and blank lines are dropped, so lines.get(0) in parseMedia is the
     * first non-blank line.
     */
    private static List<String> readLines(Reader source) throws IOException {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(source);
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } finally {
            // Closing the BufferedReader also closes the reader or stream under it.
            reader.close();
        }
        return lines;
    }
}
