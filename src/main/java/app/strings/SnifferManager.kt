/*
 * Runs a pool of worker threads that take WaitParseBean tasks from one shared blocking queue,
 * fetch each URL with a GET and classify the response by its Content-Type against the lists in
 * StringLookup. M3U8 responses are parsed into one event per variant stream, while MP4, FLV and
 * MPEG responses pass a size check and are reported with their format and length, all through the
 * SnifferListener given to startSniffer. Producers put beans onto taskQueue and each thread blocks
 * on take until work arrives. One manager is shared process-wide through SingletonHolder and
 * getInstance.
 */
package app.strings

import android.text.TextUtils
import app.StringHelper
import app.link.UrlResolver
import app.util.HttpUtils
import com.tencent.mmkv.MMKV
import okhttp3.Response
import reels.movie.video.ReelsApp
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.regex.Pattern

class SnifferManager {
    /**
     * Nothing shown here changes this value, so every thread is built with maxRetries 0, which the
     * do-while loop in run turns into exactly one attempt per task.
     */
    private var retryCount: Int = 0
    private val tag = StringHelper.combine("", "")
    /**
     * The thread count is read from MMKV once, on first access; a value stored later is not seen
     * by this instance.
     */
    private val threadCountLazy = lazy { loadThreadCount() }
    private val threads = mutableListOf<Thread>()
    /**
     * The queue is created once and handed to every thread, including threads built by a later
     * startSniffer call, so queued tasks survive a restart.
     */
    private val taskQueueLazy = lazy { createTaskQueue() }

    val threadCount: Int
        get() = threadCountLazy.value

    val taskQueue: LinkedBlockingQueue<WaitParseBean>
        get() = taskQueueLazy.value

    /**
     * Threads are only interrupted, never joined: a thread blocked in take exits at once, but one
     * inside an HTTP request finishes that task before its loop sees the flag.
     */
    fun stopThreads() {
        threads.forEach {
            try {
                it.interrupt()
            } catch (e: Exception) {
                StringHelper.combine("", "")
            } finally {
                StringHelper.combine("", "")
            }
        }
    }

    /**
     * Any earlier threads are interrupted and forgotten first, so calling this again replaces the
     * pool and the listener rather than adding threads.
     */
    fun startSniffer(listener: SnifferListener) {
        stopThreads()
        threads.clear()
        for (i in 0 until threadCount) {
            val thread = SnifferThread(taskQueue, retryCount, listener)
            threads.add(thread)
        }
        threads.forEach {
            try {
                it.start()
            } catch (e: IllegalThreadStateException) {
                StringHelper.combine("", "")
            }
        }
    }

    /**
     * INSTANCE is created when the holder class is first used, and it builds the single
     * SnifferManager that getInstance returns.
     */
    class SingletonHolder private constructor() {

        companion object {
            val INSTANCE = SingletonHolder()
        }

        fun getManager(): SnifferManager {
            return manager
        }

        private val manager: SnifferManager = SnifferManager()
    }

    /**
     * Each worker loops over the shared queue until it is interrupted, and reports results only
     * through the listener, never by return value.
     */
    class SnifferThread constructor(
        private val queue: LinkedBlockingQueue<WaitParseBean>,
        private val maxRetries: Int,
        private val listener: SnifferListener
    ) : Thread() {

        private val tag = StringHelper.combine("", "")

        override fun run() {
            // With no Runnable target, Thread.run returns without doing anything, so this call has
            // no effect.
            super.run()
            var sniffResult: Boolean
            StringHelper.combine("", "")
            while (!currentThread().isInterrupted) {
                try {
                    val bean = queue.take()
                    StringBuilder().append("").append(bean.url)
                    var retries = 0
                    // The loop always makes one attempt and repeats only while sniff returns
                    // false: with maxRetries 3 it tries at retries 0, 1 and 2; with 0 or 1 it
                    // tries once.
                    do {
                        sniffResult = sniff(bean)
                        if (sniffResult) {
                            break
                        }
                    } while (++retries < maxRetries)
                } catch (e: InterruptedException) {
                    StringHelper.combine("", "")
                    // 恢复中断标记，使循环结束
                    currentThread().interrupt()
                }
            }
        }

        fun parseM3u8(type: SniffResult, response: Response, bean: WaitParseBean) {
            try {
                // The whole body is read into memory, and an OkHttp body can be consumed only
                // once, so this response cannot be read again afterwards.
                val body = response.body?.string()
                body?.apply {
                    if (contains(StringHelper.combine("", ""))) {
                        val split = split("\n")
                        // A tag line qualifies only if a following line exists and does not start
                        // with the given prefix; that following line is taken as the variant's
                        // URL, so the last line never qualifies.
                        split.forEachIndexed { index, str ->
                            if (str.contains(StringHelper.combine("", "")) && index < split.size - 1 && !split[index + 1].startsWith(
                                    StringHelper.combine("", "")
                                )
                            ) {
                                // Each variant gets its own new bean that copies the parent's
                                // headers and page URL, leaving the parent bean unchanged.
                                val sniffBean = WaitParseBean().also {
                                    it.headers = bean.headers
                                    it.pageUrl = bean.pageUrl
                                }
                                val pattern = Pattern.compile(StringHelper.combine("", ""))
                                val matcher = pattern.matcher(str)
                                if (matcher.find()) {
                                    sniffBean.resolution = matcher.group()
                                        .replace(StringHelper.combine("", ""), "")
                                    // The matched text is trimmed in two steps: first cut at the
                                    // first separator, then, if a second separator remains, only
                                    // the part after its first occurrence is kept.
                                    if (sniffBean.resolution.contains(StringHelper.combine("", ""))) {
                                        sniffBean.resolution = sniffBean.resolution.substring(0, sniffBean.resolution.indexOf(StringHelper.combine("", "")))
                                    }
                                    if (sniffBean.resolution.contains(StringHelper.combine("", ""))) {
                                        sniffBean.resolution = "${sniffBean.resolution.split(StringHelper.combine("", ""))[1]}"
                                    }
                                }
                                // The variant line may be relative, so it is resolved against the
                                // playlist's own URL.
                                sniffBean.url = UrlResolver.resolve(bean.url, split[index + 1])
                                StringBuilder().append("解析到分辨率:").append(sniffBean)
                                listener.onEvent(sniffBean, SniffResult.M3U8)
                            }
                        }
                    } else {
                        // A body without the marker is reported as a single stream using the
                        // original URL and the default resolution.
                        val sniffBean = WaitParseBean()
                        sniffBean.headers = bean.headers
                        sniffBean.pageUrl = bean.pageUrl
                        sniffBean.url = bean.url
                        sniffBean.resolution = StringHelper.combine("", "")
                        listener.onEvent(sniffBean, SniffResult.M3U8)
                        StringBuilder().append("").append(sniffBean)
                    }
                }
            } catch (e: Exception) {
                // Errors are printed and swallowed; variants already sent to the listener before
                // the failure stay delivered.
                e.printStackTrace()
            }
        }

        /**
         * Returns false only when no response arrives or the Content-Type is empty, which makes
         * run try again; every other outcome returns true, even when nothing is reported.
         */
        fun sniff(bean: WaitParseBean): Boolean {
            // 请求地址，根据返回头判断类型，并把结果交给listener
            val response = HttpUtils.getInstance().executeGet(bean.url, bean.headers)
            // use closes the response on every path, and because use and apply are inline, the
            // return statements inside leave sniff itself.
            response?.use { it.apply {
                val type = SniffResult.M3U8
                val contentTypeValues = headers(StringHelper.combine("", ""))
                // headers returns a list, so its toString has the bracketed list form, for example
                // "[Video/MP4]", before the configured substrings are removed and the text is
                // lowercased.
                var contentType = contentTypeValues.toString()
                    .replace(StringHelper.combine("", ""), "")
                    .replace(StringHelper.combine("", ""), "")
                    .replace(StringHelper.combine("", ""), "")
                // Locale.ROOT keeps the lowercasing independent of the device language, so the
                // lookups below match the same way everywhere.
                contentType = contentType.lowercase(Locale.ROOT)

                if (TextUtils.isEmpty(contentType)) {
                    // Without a Content-Type, the URL text alone decides whether the body is still
                    // parsed as a playlist.
                    if (bean.url.contains(StringHelper.combine("", ""))) { // 仍然判断为M3U8
                        parseM3u8(type, this, bean)
                    }
                    // This returns false even after a playlist was parsed and reported, so the
                    // retry loop requests the URL again while attempts remain.
                    return false
                }

                // Only the text before the first separator is kept, so the type alone is compared
                // with the lists.
                if (contentType.contains(StringHelper.combine("", ""))) {
                    contentType = contentType.split(StringHelper.combine("", ""))[0]
                }

                StringBuilder().append("返回头 contentType == ").append(contentType)

                val list = StringLookup.INSTANCE
                // The lists are checked in order M3U8, MP4, FLV, MPEG; a type found in none of
                // them is silently ignored.
                if (list.getM3u8Types().contains(contentType)) {
                    // M3U8
                    StringBuilder().append("").append(bean.url).append("")
                    parseM3u8(type, this, bean)
                } else {
                    // MP4
                    val mp4Types = list.getMp4Types()
                    // -1 marks an unknown length and stays -1 if every way of reading the length
                    // fails.
                    var contentLength = -1L
                    if (mp4Types.contains(contentType)) {
                        try {
                            // Whether a request header with this name was sent decides which
                            // response header the length is read from; with it, only the text
                            // after the separator is parsed.
                            contentLength = if (bean.headers.containsKey(StringHelper.combine("", ""))) {
                                val value = header(StringHelper.combine("", ""))!!
                                val substring = value.substring(value.indexOf(StringHelper.combine("", "")) + 1)
                                substring.toLong()
                            } else {
                                val value = header(StringHelper.combine("", ""))!!
                                value.toLong()
                            }
                        } catch (e: Exception) {
                            try {
                                // A missing header (the !! throws) or an unparsable number falls
                                // back to downloading the whole body and counting its bytes, or
                                // 1000 when there is no body.
                                val length = body?.bytes()?.size
                                contentLength = length?.toLong() ?: 1000
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // 文件过小的不再解析
                        if (contentLength <= ReelsApp.app.minVideoSize && contentLength >= 0) {
                            // Lengths from 0 up to minVideoSize are dropped without an event,
                            // while -1 fails the lower bound and is still reported.
                            StringBuilder().append("").append(bean.url).append("")
                        } else {
                            StringBuilder().append("").append(bean.url).append("")

                            val type = SniffResult.MP4
                            // 填充文件大小
                            bean.format = contentType
                            bean.contentLength = contentLength
                            // Unlike the playlist path, the incoming bean itself is filled in and
                            // passed on, so the listener receives the same object that was queued.
                            listener.onEvent(bean, type)
                        }
                    } else {
                        // FLV uses the same length reading, fallback and size check as MP4,
                        // differing only in the result type.
                        if (list.getFlvTypes().contains(contentType)) {
                            // FLV
                            try {
                                contentLength = if (bean.headers.containsKey(StringHelper.combine("", ""))) {
                                    val value = header(StringHelper.combine("", ""))!!
                                    val substring = value.substring(value.indexOf(StringHelper.combine("", "")) + 1)
                                    substring.toLong()
                                } else {
                                    val value = header(StringHelper.combine("", ""))!!
                                    value.toLong()
                                }
                            } catch (e: Exception) {
                                try {
                                    val length = body?.bytes()?.size
                                    contentLength = length?.toLong() ?: 1000
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            if (contentLength <= ReelsApp.app.minVideoSize && contentLength >= 0) {
                                StringBuilder().append("").append(bean.url).append("")
                            } else {
                                StringBuilder().append("").append(bean.url).append("")

                                val type = SniffResult.FLV
                                // 填充文件大小
                                bean.format = contentType
                                bean.contentLength = contentLength
                                listener.onEvent(bean, type)
                            }
                        } else if (list.getMpegTypes().contains(contentType)) {
                            // MPEG
                            try {
                                // MPEG follows the same length rules again and is reported as
                                // SniffResult.MPEG.
                                contentLength = if (bean.headers.containsKey(StringHelper.combine("", ""))) {
                                    val value = header(StringHelper.combine("", ""))!!
                                    val substring = value.substring(value.indexOf(StringHelper.combine("", "")) + 1)
                                    substring.toLong()
                                } else {
                                    val value = header(StringHelper.combine("", ""))!!
                                    value.toLong()
                                }
                            } catch (e: Exception) {
                                try {
                                    val length = body?.bytes()?.size
                                    contentLength = length?.toLong() ?: 1000
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            if (contentLength <= ReelsApp.app.minVideoSize && contentLength >= 0) {
                                StringBuilder().append("").append(bean.url).append(" 是 MPEG")
                            } else {
                                StringBuilder().append("").append(bean.url).append(" 是 MPEG")

                                val type = SniffResult.MPEG
                                // 填充文件大小
                                bean.format = contentType
                                bean.contentLength = contentLength
                                listener.onEvent(bean, type)
                            }
                        }
                    }
                }
                return true
            } }
            // Reached only when executeGet returns null, which counts as a failed attempt.
            return false
        }
    }

    /**
     * The queue has no capacity limit, so put never blocks producers and tasks pile up if no
     * threads are running.
     */
    private fun createTaskQueue(): LinkedBlockingQueue<WaitParseBean> = LinkedBlockingQueue()

    companion object {
        // The companion resolves the holder's instance when it is initialised, so getInstance
        // always returns that one manager.
        private val manager = SingletonHolder.INSTANCE.getManager()

        fun getInstance(): SnifferManager {
            return manager
        }

        // 加载线程数
        private fun loadThreadCount(): Int {
            val mmkv = MMKV.defaultMMKV()
            // The default of 3 is used when no value is stored under this key.
            return mmkv.decodeInt(StringHelper.combine("", ""), 3)
        }
    }
}
