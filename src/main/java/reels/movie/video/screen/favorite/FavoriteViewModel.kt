/*
 * Loads one page of favorites from the local database on an IO thread and publishes it to
 * favorites on the main thread. On error it publishes null, so observers must treat a failure
 * differently from an empty page.
 */
package reels.movie.video.screen.favorite

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.welbelor.base.base.BaseViewModel
import reels.movie.video.db.ReelsDataBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FavoriteViewModel: BaseViewModel() {
    val favorites = MutableLiveData<List<*>?>()

    @SuppressLint("CheckResult")
    fun loadFavorites(pageNo: Int) {
        // The offset argument grows by 12 per page. For example, pageNo 0 passes 0 and pageNo 2
        // passes 24.
        ReelsDataBase.getInstance().favoriteVodDao.queryPage(12, pageNo * 12).subscribeOn(
            Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(object :
            SingleObserver<List<*>> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(t: List<*>) {
                postFavorites(t)
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                // Null signals a failed query, as distinct from an empty list.
                favorites.value = null
            }

        })
    }

    private fun postFavorites(list: List<*>) {
        favorites.value = list
    }
}
