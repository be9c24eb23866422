/*
 * Fetches one category's detail for HomeItemFragment and publishes it on resultLiveData, which
 * receives the response's data on success and null on a null response or an error.
 */
package reels.movie.video.screen.main.home.item

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.RetryHandler
import com.welbelor.base.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import api.ResponseSubscriber
import reels.movie.video.bean.api.BaseBean
import reels.movie.video.bean.reels.HomeCategoryDetailBean

class HomeItemViewModel :
    BaseViewModel() {

    val resultLiveData = MutableLiveData<HomeCategoryDetailBean?>()

    fun loadVods(typeId: Long) {
        // Results are observed on the main thread because resultLiveData.value may only be set
        // there.
        ApiClient.getCategoryVods(typeId)
            .retryWhen(RetryHandler(1, 3))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResponseSubscriber<Any>() {
                override fun onNext(t: Any) {
                    handleBean(t as BaseBean<*>?)
                }

                fun handleBean(bean: BaseBean<*>?) {
                    if (bean != null) {
                        // The cast expects data to be a HomeCategoryDetailBean or null, and any
                        // other type throws inside onNext.
                        resultLiveData.value = bean.data as HomeCategoryDetailBean?
                    } else {
                        resultLiveData.value = null
                    }
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    // Setting null on error is what lets the fragment stop its refresh spinner
                    // without changing the list.
                    resultLiveData.value = null
                }

                override fun onComplete() {
                }
            })
    }

}
