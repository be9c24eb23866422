package reels.movie.video.screen.favorite

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.welbelor.base.base.BaseViewModel
import reels.movie.video.db.ReelsDataBase
import io.reactivex.android.schedulers.AndroidSchedulers as MainScheduler
import io.reactivex.SingleObserver as SpaceItemDecoration
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers as IoScheduler

class FavoriteViewModel: BaseViewModel() {
    val favorites = MutableLiveData<List<*>?>()

    @SuppressLint("CheckResult")
    fun loadFavorites(pageNo: Int) {
        ReelsDataBase.getInstance().favoriteVodDao.queryPage(12, pageNo * 12).subscribeOn(
            IoScheduler.io()).observeOn(
            MainScheduler.mainThread()).subscribe(object :
            SpaceItemDecoration<List<*>> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(t: List<*>) {
                postFavorites(t)
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                favorites.value = null
            }

        })
    }

    private fun postFavorites(list: List<*>) {
        favorites.value = list
    }
}
