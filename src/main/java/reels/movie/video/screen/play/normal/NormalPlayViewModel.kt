/*
 * Backs a playback screen by storing favorites and watch history through the local database's DAOs
 * and fetching a title's detail, same-type matches and actor matches through ApiClient. Each
 * result, or null on failure, is pushed into a LiveData field that the screen observes. Adding or
 * removing a favorite always ends by re-querying favorites for that vodId, so favoriteList follows
 * the stored state. Database work runs on the io scheduler and returns to the main thread, where
 * the toasts are shown and the LiveData values are set.
 */
package reels.movie.video.screen.play.normal

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.StringUtils
import com.welbelor.base.base.BaseViewModel
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import api.ResponseSubscriber
import api.ApiClient
import app.adapter.LineAdapter
import app.util.ToastUtil
import reels.movie.video.R
import reels.movie.video.bean.PlayUrl
import reels.movie.video.bean.VodPlayInfo
import reels.movie.video.bean.api.BaseBean
import reels.movie.video.bean.reels.VodBean
import reels.movie.video.bean.reels.VodMatchBean
import reels.movie.video.db.ReelsDataBase
import reels.movie.video.db.entity.FavoriteVod
import reels.movie.video.db.entity.WatchVodRecord

class NormalPlayViewModel : BaseViewModel() {
    /**
     * Holds the last detail result; it is set to null when the response is null or the request
     * errors.
     */
    val vodDetail = MutableLiveData<VodBean?>()
    val typeVods = MutableLiveData<VodMatchBean?>()
    val actorVods = MutableLiveData<VodMatchBean?>()
    /**
     * Holds the rows found by the latest loadFavorites query; it is null after a query error.
     */
    val favoriteList = MutableLiveData<List<FavoriteVod>?>()

    fun addFavorite(vodId: Long, vodPic: String, vodName: String, vodScore: String, reel: Int) {
        val favoriteVod = FavoriteVod().apply {
            this.vodId = vodId
            this.vodPic = vodPic
            this.vodName = vodName
            this.vodScore = vodScore
            this.reel = reel
            // Stamps the row with the insert time in epoch milliseconds.
            this.createTime = System.currentTimeMillis()
        }
        // The success and error callbacks both reload favorites, so the observed list catches up
        // whether or not the insert went through.
        ReelsDataBase.getInstance().favoriteVodDao.insert(favoriteVod)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Long> {
                // The returned Long is not used; only the follow-up query decides what
                // favoriteList shows.
                override fun onSuccess(t: Long) {
                    loadFavorites(vodId)
                    ToastUtil.showToast(StringUtils.getString(R.string.favorite_success))
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    loadFavorites(vodId)
                }

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Writes a history row without waiting for the result: success is ignored and errors are only
     * printed.
     */
    fun saveWatchRecord(vodId: Long, vodPic: String, vodName: String, vodScore: String,
                        vodLineName: String, vodEpisodeName: String, reel: Int) {
        val record = WatchVodRecord().apply {
            this.vodId = vodId
            this.vodPic = vodPic
            this.vodName = vodName
            this.vodScore = vodScore
            this.vodLineName = vodLineName
            this.vodEpisodeName = vodEpisodeName
            this.reel = reel
            this.createTime = System.currentTimeMillis()
        }
        ReelsDataBase.getInstance().watchVodRecordDao.insert(record)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Long> {
                override fun onSuccess(t: Long) {}
                override fun onError(e: Throwable) { e.printStackTrace() }
                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Deletes every favorite row for this vodId and then re-queries, so favoriteList reflects
     * whatever remains.
     */
    fun removeFavorite(vodId: Long) {
        ReelsDataBase.getInstance().favoriteVodDao.deleteByVodId(vodId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Int> {
                // The deleted count t is not checked, so the success toast also appears when no
                // row matched.
                override fun onSuccess(t: Int) {
                    loadFavorites(vodId)
                    ToastUtil.showToast(StringUtils.getString(R.string.cancel_favorite_success))
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    loadFavorites(vodId)
                }

                override fun onSubscribe(d: Disposable) {}
            })
    }

    // Copies the items from start up to end (exclusive), with end clamped to the list size;
    // a negative start yields an empty list.
    fun <T> sliceList(list: List<T>, start: Int, end: Int): List<T> {
        val result = ArrayList<T>()
        // For a list of size 5, start 2 and end 10 copy items 2 to 4, because end is clamped to
        // size. Start 1 and end 3 copy items 1 and 2. If start is at or past end, the range is
        // empty.
        if (start > -1) {
            if (end < list.size) {
                for (i in start until end) result.add(list[i])
            } else {
                for (i in start until list.size) result.add(list[i])
            }
        }
        return result
    }

    /**
     * The query is keyed by vodId, so the published list holds only the favorites for that title.
     */
    fun loadFavorites(vodId: Long) {
        ReelsDataBase.getInstance().favoriteVodDao.getByVodId(vodId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<FavoriteVod>> {
                override fun onSuccess(t: List<FavoriteVod>) {
                    favoriteList.value = t
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    favoriteList.value = null
                }

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * The item at the adapter's selected position must be a VodPlayInfo, or the cast throws. The
     * list returned may be null.
     */
    fun getSelectedPlayUrls(linesAdapter: LineAdapter): List<PlayUrl>? {
        val selectedPosition = linesAdapter.selectedPosition
        val vodPlayInfo = linesAdapter.getItem(selectedPosition) as VodPlayInfo
        return vodPlayInfo.playUrlList
    }

    /**
     * A null response or an error both publish null, so observers cannot tell a failure from an
     * empty answer. A non-null response can still carry null data.
     */
    fun loadActor(actor: String) {
        ApiClient.getVodMatch(actor)
            .subscribe(object : ResponseSubscriber<BaseBean<VodMatchBean>?>() {
                override fun onNext(t: BaseBean<VodMatchBean>?) {
                    if (t != null) {
                        actorVods.value = t.data
                    } else {
                        actorVods.value = null
                    }
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    actorVods.value = null
                }

                override fun onComplete() {}
            })
    }

    /**
     * Uses the same null-on-failure rule as loadActor, publishing into typeVods for the given
     * typeId.
     */
    fun loadTypeVods(typeId: Long) {
        ApiClient.getVodMatchByType(typeId)
            .subscribe(object : ResponseSubscriber<BaseBean<VodMatchBean>?>() {
                override fun onNext(t: BaseBean<VodMatchBean>?) {
                    if (t != null) {
                        typeVods.value = t.data
                    } else {
                        typeVods.value = null
                    }
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    typeVods.value = null
                }

                override fun onComplete() {}
            })
    }

    /**
     * Publishes the detail for vodId into vodDetail, with null standing for a missing response or
     * an error.
     */
    fun loadVodDetail(vodId: Long) {
        ApiClient.getVodDetail(vodId)
            .subscribe(object : ResponseSubscriber<BaseBean<VodBean>?>() {
                override fun onNext(t: BaseBean<VodBean>?) {
                    if (t != null) {
                        vodDetail.value = t.data
                    } else {
                        vodDetail.value = null
                    }
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    vodDetail.value = null
                }

                override fun onComplete() {}
            })
    }
}
