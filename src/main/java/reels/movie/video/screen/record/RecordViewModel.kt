/*
 * Loads one page of watch records from the local database off the main thread and publishes it
 * through records for observers. Each page holds 12 rows, and a failed query posts null instead of
 * a list.
 */
package reels.movie.video.screen.record

import androidx.lifecycle.MutableLiveData
import com.welbelor.base.base.BaseViewModel
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import reels.movie.video.db.ReelsDataBase

class RecordViewModel : BaseViewModel() {

    val records = MutableLiveData<List<*>?>()

    fun loadRecords(page: Int) {
        // Page n skips n*12 rows, so page 2 asks for 12 rows starting at offset 24.
        ReelsDataBase.getInstance().watchVodRecordDao
            .getRecordsPage(12, page * 12)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<*>> {
                fun onRecords(list: List<*>) {
                    records.value = list
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // Null lets observers tell a failed query apart from an empty page.
                    records.value = null
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(value: List<*>) {
                    onRecords(value)
                }

            })
    }

}
