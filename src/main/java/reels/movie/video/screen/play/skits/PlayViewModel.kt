/*
 * Backs a playback screen with two LiveData holders: one for video detail fetched from ApiClient,
 * one for the favorite rows of a single video read from the local database. Adding or removing a
 * favorite always finishes with refreshFavorites, so observers of favoritesLiveData see the
 * database state after the write. Watch records are inserted with no feedback to the UI. The
 * database chains run their work on the io scheduler and deliver results on the main thread, where
 * the LiveData values are set. WatchRecordObserver is a nested class, not inner, so it holds no
 * reference to the view model.
 */
package reels.movie.video.screen.play.skits

import androidx.lifecycle.MutableLiveData
import app.util.ToastUtil
import com.blankj.utilcode.util.StringUtils
import com.welbelor.base.base.BaseViewModel
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import api.ResponseSubscriber
import api.ApiClient
import reels.movie.video.R
import reels.movie.video.bean.api.BaseBean
import reels.movie.video.bean.reels.VodBean
import reels.movie.video.db.ReelsDataBase
import reels.movie.video.db.entity.FavoriteVod
import reels.movie.video.db.entity.WatchVodRecord

class PlayViewModel : BaseViewModel() {

    // 视频详情数据
    val detailLiveData = MutableLiveData<VodBean?>()

    // 收藏数据
    val favoritesLiveData = MutableLiveData<List<FavoriteVod>?>()

    /**
     * 添加收藏
     */
    fun addFavorite(vodId: Long, vodPic: String, vodName: String, vodScore: String, reel: Int) {
        val favorite = FavoriteVod().apply {
            this.vodId = vodId
            this.vodPic = vodPic
            this.vodName = vodName
            this.vodScore = vodScore
            this.reel = reel
            // The timestamp is taken when this method is called, not when the insert runs.
            this.createTime = System.currentTimeMillis()
        }
        
        // Results are observed on the main thread because LiveData.value may only be assigned
        // there, and refreshFavorites sets it.
        ReelsDataBase.getInstance().favoriteVodDao
            .insert(favorite)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Long> {
                override fun onSubscribe(d: Disposable) { }

                override fun onSuccess(result: Long) {
                    // Refreshing on both success and error keeps favoritesLiveData in line with
                    // the stored rows whatever the insert did. Only success shows the toast.
                    refreshFavorites(vodId)
                    ToastUtil.showToast(StringUtils.getString(R.string.favorite_success))
                }

                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                    refreshFavorites(vodId)
                }
            })
    }
    /**
     * 添加观看记录
     */
    fun addWatchRecord(vodId: Long, vodPic: String, vodName: String, vodScore: String, vodLineName: String, vodEpisodeName: String, reel: Int) {
        val watchVodRecord = WatchVodRecord().apply {
            this.vodId = vodId
            this.vodPic = vodPic
            this.vodName = vodName
            this.vodScore = vodScore
            this.vodLineName = vodLineName
            this.vodEpisodeName = vodEpisodeName
            this.reel = reel
            this.createTime = System.currentTimeMillis()
        }

        // There is no callback into the view model. WatchRecordObserver only prints errors.
        ReelsDataBase.getInstance().watchVodRecordDao
            .insert(watchVodRecord)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WatchRecordObserver())
    }

    /**
     * 取消收藏
     * @param vodId 视频ID
     */
    fun removeFavorite(vodId: Long) {
        ReelsDataBase.getInstance().favoriteVodDao
            .deleteByVodId(vodId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Int> {
                override fun onSubscribe(d: Disposable) { }

                // The deleted-row count is not checked, so the cancel toast also appears when the
                // count is 0 because no favorite existed for vodId.
                override fun onSuccess(result: Int) {
                    refreshFavorites(vodId)
                    ToastUtil.showToast(StringUtils.getString(R.string.cancel_favorite_success))
                }

                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                    // The query still runs after a failed delete, so the icon state follows the
                    // rows that remain.
                    refreshFavorites(vodId)
                }
            })
    }

    /**
     * 刷新收藏项
     * @param vodId 视频ID
     */
    fun refreshFavorites(vodId: Long) {
        ReelsDataBase.getInstance().favoriteVodDao
            .getByVodId(vodId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<FavoriteVod>> {
                override fun onSubscribe(d: Disposable) { }

                override fun onSuccess(result: List<FavoriteVod>) {
                    // The list replaces the whole value and is not merged with earlier results for
                    // other ids.
                    favoritesLiveData.value = result
                }

                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                    // Null marks a failed query, which lets observers tell it apart from a
                    // successful result.
                    favoritesLiveData.value = null
                }
            })
    }

    /**
     * 加载视频详情
     * @param vodId 视频ID
     */
    fun loadDetail(vodId: Long) {
        // No schedulers are set in this chain, yet every callback assigns detailLiveData.value,
        // which LiveData accepts only on the main thread.
        ApiClient.getVodDetail(vodId)
            .subscribe(object : ResponseSubscriber<BaseBean<VodBean>?>() {
                override fun onNext(response: BaseBean<VodBean>?) {
                    if (response != null) {
                        detailLiveData.value = response.data
                    } else {
                        detailLiveData.value = null
                    }
                }
                // Completion needs no action because onNext has already published the value.
                override fun onComplete() { }
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    detailLiveData.value = null
                }
            })
    }

    /**
     * 看片记录插入数据
     */
    class WatchRecordObserver: SingleObserver<Long> {
        override fun onSubscribe(d: Disposable) {}
        override fun onSuccess(result: Long) {
            // 插入完成不需要其它操作
        }
        /**
         * A failed insert is only logged, and a successful one returns a row id that is ignored.
         */
        override fun onError(throwable: Throwable) { throwable.printStackTrace() }
    }

}
