package reels.movie.video.screen.search

import androidx.lifecycle.MutableLiveData
import com.welbelor.base.base.BaseViewModel
import subscriber.ResponseSubscriber
import api.ApiClient
import reels.movie.video.ReelsApp
import reels.movie.video.bean.api.BaseBean

class SearchViewModel : BaseViewModel() {

    val searchResults = MutableLiveData<Any?>()

    fun search(word: String, page: Int) {
        if (ReelsApp.getApp().isAdEnabled) return
        ApiClient.instance.searchVods(word, page)
            .subscribe(object : ResponseSubscriber<BaseBean<*>?>() {
                fun handleResult(bean: BaseBean<*>?) {
                    if (bean != null) {
                        if (ReelsApp.getApp().isSplashShown) {
                            searchResults.value = null
                        } else {
                            searchResults.value = bean.data
                        }
                    } else {
                        searchResults.value = null
                    }
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    searchResults.value = null
                }

                override fun onNext(t: BaseBean<*>?) {
                    handleResult(t)
                }

                override fun onComplete() {
                }
            })
    }
}
