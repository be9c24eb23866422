/*
 * Runs a paged film search against the remote API and posts the result to searchResults for
 * observers. Two application flags gate the flow: a white-screen flag skips the request entirely,
 * and a hidden-content flag discards any response that arrives. Every failure or suppressed result
 * ends as null.
 */
package reels.movie.video.screen.search

import androidx.lifecycle.MutableLiveData
import com.welbelor.base.base.BaseViewModel
import api.ResponseSubscriber
import api.ApiClient
import reels.movie.video.ReelsApp
import reels.movie.video.bean.api.BaseBean
import reels.movie.video.bean.reels.FilmSearchBean

class SearchViewModel : BaseViewModel() {

    val searchResults = MutableLiveData<FilmSearchBean?>()

    fun search(word: String, page: Int) {
        // Checked before the request, so no network call is made while this flag is set.
        if (ReelsApp.app.isWhiteScreen) {
            searchResults.value = null
            return
        }
        ApiClient.searchVods(word, page)
            .subscribe(object : ResponseSubscriber<BaseBean<FilmSearchBean>?>() {
                fun handleResult(bean: BaseBean<FilmSearchBean>?) {
                    if (bean != null) {
                        // Checked when the response arrives rather than when the search starts, so
                        // a flag set mid-request still hides the data.
                        if (ReelsApp.app.isServerContentHidden) {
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

                override fun onNext(t: BaseBean<FilmSearchBean>?) {
                    handleResult(t)
                }

                override fun onComplete() {
                }
            })
    }
}
