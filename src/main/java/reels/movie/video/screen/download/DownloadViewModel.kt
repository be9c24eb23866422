/*
 * Shows the downloader's task list to the UI and turns a tap on a download into a local playback
 * queue. loadDownloads reads the task list through the companion's queryDownloads on an IO thread,
 * then sets downloads on the main thread. A failure sets an empty list instead. openLocalPlayer
 * keeps only the adapter items that have a supported video suffix and a file path, copies them
 * into VideoBean objects, and stores them as the app-wide local playlist. It then launches the
 * player at the tapped item's index within that filtered list.
 */
package reels.movie.video.screen.download

import app.download.adapter.DownloadAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.jeffmony.downloader.model.VideoTaskItem
import com.welbelor.base.base.BaseViewModel
import video.download.DownloadManager
import app.util.MediaUtils
import reels.movie.video.R
import reels.movie.video.ReelsApp
import reels.movie.video.bean.VideoBean
import reels.movie.video.screen.play.local.LocalVodPlayActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DownloadViewModel: BaseViewModel() {
    val downloads = MutableLiveData<MutableList<VideoTaskItem>>()
    companion object {
        // Emits a single value and never calls onComplete. A null task list is replaced by an
        // empty one, because RxJava 2 rejects null in onNext.
        fun queryDownloads(emitter: ObservableEmitter<Any>) {
            val tasks = DownloadManager.getInstance().taskList
            emitter.onNext(tasks ?: ArrayList<VideoTaskItem>())
        }
    }

    fun openLocalPlayer(activity: Activity, clickItem: VideoTaskItem, adapter: DownloadAdapter, view: View?) {
        val videos = ArrayList<VideoBean>()
        var position = 0
        adapter.data.forEach {
            if (!TextUtils.isEmpty(it.suffix) && it.suffix.let { it1 -> MediaUtils.isSupportedVideoFormat(it1) }) {
                if (!TextUtils.isEmpty(it.filePath)) {
                    // The position counts only items that pass both filters. For example, if the
                    // adapter holds A with an unsupported suffix and then B and the tapped C, C
                    // gets position 1. Matching uses VideoTaskItem's equals. If nothing matches,
                    // the position stays 0.
                    if (it == clickItem) {
                        position = videos.size
                    }
                    val bean = VideoBean()
                    bean.url = it.url
                    bean.filePath = it.filePath
                    bean.name = it.mName
                    bean.duration = it.videoLength
                    bean.size = it.totalSize
                    // An item counts as finished when any one of these three completion checks
                    // holds.
                    bean.finished = it.isCompleted() || it.isDownloadSuc || it.taskState == 9
                    bean.thumb = it.coverUrl
                    videos.add(bean)
                }
            }
        }

        // The position passed below indexes into this filtered list, not into the adapter's data.
        ReelsApp.app.localPlaylist = videos
        LocalVodPlayActivity.launchWithQueueCheck(activity, view?.findViewById(R.id.ivIcon), position)
    }

    @SuppressLint("CheckResult")
    fun loadDownloads() {
        Observable.create<Any> {
            queryDownloads(it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: Any) {
                // Casts back to the list type that queryDownloads emits.
                postDownloads(t as MutableList<VideoTaskItem>)
            }

            // On failure, observers get an empty list rather than keeping the previous value.
            override fun onError(e: Throwable) {
                downloads.value = ArrayList()
            }

            override fun onComplete() {

            }

        })
    }

    private fun postDownloads(list: MutableList<VideoTaskItem>) {
        downloads.value = list
    }
}
