/*
 * Feeds the filter bars and the result list of a film library screen through LiveData. The three
 * load methods split a category's area, class and year strings into option lists. The three select
 * methods read the chosen item back from a SearchTypeAdapter, fall back to the localized "all"
 * label, and publish it. loadVideos reads none of the selected values; its filters arrive as
 * arguments, and it posts the ApiClient.getLibrary response data to beanData. Every value is
 * written with setValue, so these methods and the subscriber callbacks must run on the main
 * thread.
 */
package reels.movie.video.screen.main.repository.item

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import app.StringHelper
import app.adapter.film.SearchTypeAdapter
import com.blankj.utilcode.util.StringUtils
import com.welbelor.base.base.BaseViewModel
import reels.movie.video.R
import reels.movie.video.bean.api.BaseBean
import reels.movie.video.bean.reels.FilmLibraryBean
import reels.movie.video.bean.reels.HomeCategoryBean
import api.ResponseSubscriber

class RepositoryItemViewModel : BaseViewModel() {
    /**
     * Holds the data of the latest library response; it becomes null when the response is null,
     * its data is null, or the request fails.
     */
    val beanData = MutableLiveData<FilmLibraryBean?>()
    
    // 分类列表
    val classList = MutableLiveData<MutableList<String>?>()
    
    // 地区列表
    val areaList = MutableLiveData<MutableList<String>?>()
    
    // 年份列表
    val yearList = MutableLiveData<MutableList<String>?>()
    
    // 选中的分类
    val selectedClass = MutableLiveData<String?>()
    
    // 选中的地区
    val selectedArea = MutableLiveData<String?>()
    
    // 选中的年份
    val selectedYear = MutableLiveData<String?>()
    
    /**
     * 加载地区列表
     */
    fun loadArea(homeCategoryBean: HomeCategoryBean) {
        try {
            // Both a null and an empty area string give a null list, not an empty one, so
            // observers must treat null as "no areas".
            if (homeCategoryBean.type_extend.area != null
                && !TextUtils.isEmpty(homeCategoryBean.type_extend.area)
            ) {
                // Options are separated by the StringHelper.combine separator; each segment,
                // including a blank one between two adjacent separators, becomes its own entry.
                val areas = homeCategoryBean.type_extend.area.split(StringHelper.combine("", ""))
                
                if (areas.isNotEmpty()) {
                    areaList.value = areas.toMutableList()
                } else {
                    areaList.value = null
                }
            } else {
                areaList.value = null
            }
        } catch (e: Exception) {
            // A failure here leaves areaList at its previous value, so options from an earlier
            // category can still be shown.
            e.printStackTrace()
        }
    }
    
    /**
     * 更新选中的地区，选中位置越界时重置为第一项
     */
    fun selectArea(areaAdapter: SearchTypeAdapter) {
        
        try {
            // With no items there is nothing to read, so the filter reports the "all" label and
            // skips the position check.
            if (areaAdapter.itemCount == 0) {
                    selectedArea.value = StringUtils.getString(R.string.all)
                    return
                }
            // The reset writes back into the adapter, so a stale position left over from a longer
            // earlier list is corrected for later reads too; e.g. itemCount 3 with
            // selectedPosition 5 becomes position 0 and publishes the first item.
            if (areaAdapter.selectedPosition >= areaAdapter.itemCount) {
                areaAdapter.selectedPosition = 0
            }
            val data = areaAdapter.getItem(areaAdapter.selectedPosition)
            // A blank item text is published as the "all" label, so selectedArea never ends up
            // holding an empty string here.
            val selected = if (!TextUtils.isEmpty(data)) data else StringUtils.getString(R.string.all)
            selectedArea.value = selected
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 加载分类列表
     */
    fun loadClass(homeCategoryBean: HomeCategoryBean) {
        try {
            // Follows the same rule as loadArea: a null or empty classX leaves classList null.
            if (homeCategoryBean.type_extend.classX != null
                && !TextUtils.isEmpty(homeCategoryBean.type_extend.classX)
            ) {
                val classes = homeCategoryBean.type_extend.classX.split(StringHelper.combine("", ""))
                
                if (classes.isNotEmpty()) {
                    classList.value = classes.toMutableList()
                } else {
                    classList.value = null
                }
            } else {
                classList.value = null
            }
        } catch (e: Exception) {
            // As in loadArea, a failure keeps the previous classList.
            e.printStackTrace()
        }
    }
    
    /**
     * 更新选中的分类，选中位置越界时重置为第一项
     */
    fun selectClass(classAdapter: SearchTypeAdapter) {
        
        try {
            if (classAdapter.itemCount == 0) {
                    selectedClass.value = StringUtils.getString(R.string.all)
                    return
                }
            // As in selectArea, this changes the adapter's own selection, not just the value
            // published.
            if (classAdapter.selectedPosition >= classAdapter.itemCount) {
                classAdapter.selectedPosition = 0
            }
            val data = classAdapter.getItem(classAdapter.selectedPosition)
            val selected = if (!TextUtils.isEmpty(data)) data else StringUtils.getString(R.string.all)
            selectedClass.value = selected
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 加载视频列表
     */
    fun loadVideos(
        typePid: Long,
        classX: String,
        page: Int,
        area: String,
        year: String
    ) {
        StringHelper.combine("", "")
        
        // 参数描述，构建后未被使用
        val parameters = StringBuilder()
        parameters.append("typePid == ").append(typePid)
        parameters.append(", classX == ").append(classX)
        parameters.append(", area == ").append(area)
        parameters.append(", year == ").append(year)
        parameters.append(", page == ").append(page)
        
        val sortBy = StringHelper.combine("", "")
        // The five filters pass through unchanged, with sortBy taken from StringHelper.combine as
        // the last argument.
        ApiClient.getLibrary(
            typePid,
            classX,
            page,
            area,
            year,
            sortBy
        )
            .subscribe(object : ResponseSubscriber<BaseBean<FilmLibraryBean>?>() {
                // This is not an override; it is reached only through onNext, which forwards each
                // emitted response here.
                fun onSuccess(t: BaseBean<FilmLibraryBean>?) {
                    if (t != null) {
                        // A non-null wrapper with null data also reaches observers as null.
                        beanData.value = t.data
                    } else {
                        beanData.value = null
                    }
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    // A failed request also sets null, so observers cannot tell a failure from a
                    // null response.
                    beanData.value = null
                }

                override fun onNext(t: BaseBean<FilmLibraryBean>?) {
                    onSuccess(t)
                }

                override fun onComplete() {
                    
                }
            })
    }
    
    /**
     * 加载年份列表
     */
    fun loadYear(homeCategoryBean: HomeCategoryBean) {
        try {
            // The year string gets the same null-or-empty handling as area and class.
            if (homeCategoryBean.type_extend.year != null
                && !TextUtils.isEmpty(homeCategoryBean.type_extend.year)
            ) {
                val years = homeCategoryBean.type_extend.year.split(StringHelper.combine("", ""))
                
                if (years.isNotEmpty()) {
                    yearList.value = years.toMutableList()
                } else {
                    yearList.value = null
                }
            } else {
                yearList.value = null
            }
        } catch (e: Exception) {
            // A failure keeps the previous yearList.
            e.printStackTrace()
        }
    }
    
    /**
     * 更新选中的年份，选中位置越界时重置为第一项
     */
    fun selectYear(yearAdapter: SearchTypeAdapter) {
        
        try {
            if (yearAdapter.itemCount == 0) {
                        selectedYear.value = StringUtils.getString(R.string.all)
                        return
                    }
            if (yearAdapter.selectedPosition >= yearAdapter.itemCount) {
                // As with area and class, an out-of-range position is reset to 0 inside the
                // adapter.
                yearAdapter.selectedPosition = 0
            }
            val data = yearAdapter.getItem(yearAdapter.selectedPosition)
            val selected = if (!TextUtils.isEmpty(data)) data else StringUtils.getString(R.string.all)
            selectedYear.value = selected
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
