/*
 * Builds the category list and class-filter list for a screen from the app-wide video list and
 * publishes them as LiveData. It also restyles tab titles bold or normal. loadCategories edits
 * each HomeCategoryBean in ReelsApp.app.videoList in place, then publishes the categories that
 * have any filter. Observers read the results through getCategories and getClassXs. loadCategories
 * sets LiveData values directly, so it must run on the main thread.
 */
package reels.movie.video.screen.main.repository

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import androidx.lifecycle.MutableLiveData
import app.StringHelper
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.tabs.TabLayout
import com.welbelor.base.base.BaseViewModel
import reels.movie.video.R
import reels.movie.video.ReelsApp
import reels.movie.video.bean.reels.ClassXBean
import reels.movie.video.bean.reels.HomeCategoryBean

class RepositoryViewModel : BaseViewModel() {
    /**
     * Holds every category that reached the end of the loop, meaning each one with at least one
     * non-empty filter.
     */
    private var categories = MutableLiveData<MutableList<HomeCategoryBean>>()
    /**
     * Receives the same classList object on every assignment, so after loadCategories it holds
     * only the entries of the last category whose classX was non-empty.
     */
    private var classXs = MutableLiveData<MutableList<ClassXBean>>()


    fun loadCategories() {
        val list = arrayListOf<HomeCategoryBean>()
        val classList = arrayListOf<ClassXBean>()
        // When the app is in white-screen mode, neither LiveData is set and observers keep their
        // previous value.
        if (ReelsApp.app.isWhiteScreen) {
            return
        }
        val videoList = ReelsApp.app.videoList ?: return
        videoList.forEach {
            // Only the first non-empty filter decides whether the "all" option is still missing
            val filter = when {
                !it.type_extend.classX.isNullOrEmpty() -> it.type_extend.classX
                !it.type_extend.area.isNullOrEmpty() -> it.type_extend.area
                !it.type_extend.lang.isNullOrEmpty() -> it.type_extend.lang
                !it.type_extend.year.isNullOrEmpty() -> it.type_extend.year
                else -> return@forEach
            }
            // Because the beans are edited in place, this check keeps a repeated call from adding
            // a second "all" entry. That holds as long as the chosen filter already starts with
            // "all".
            if (!filter.contains(StringUtils.getString(R.string.all))) {
                val allChild = HomeCategoryBean.ChildBean().apply {
                    type_id = 0
                    type_name = StringUtils.getString(R.string.all)
                }

                // Index 0 puts the "all" child, with type_id 0, ahead of the server-provided
                // children.
                it.child.add(0, allChild)
                if (!TextUtils.isEmpty(it.type_extend.classX)) {
                    // Each non-empty filter gets the prefix, so classX "Action,Drama" becomes
                    // "All,Action,Drama" when R.string.all is "All".
                    it.type_extend.classX = StringUtils.getString(R.string.all) + "," + it.type_extend.classX
                }
                if (!TextUtils.isEmpty(it.type_extend.lang)) {
                    it.type_extend.lang = StringUtils.getString(R.string.all) + "," + it.type_extend.lang
                }
                if (!TextUtils.isEmpty(it.type_extend.area)) {
                    it.type_extend.area = StringUtils.getString(R.string.all) + "," + it.type_extend.area
                }
                if (!TextUtils.isEmpty(it.type_extend.year)) {
                    it.type_extend.year = StringUtils.getString(R.string.all) + "," + it.type_extend.year

                }
            }

            if (!it.type_extend.classX.isNullOrEmpty()) {

                // Clearing instead of allocating means entries from an earlier category are
                // dropped before this category's names are added.
                classList.clear()
                it.type_extend.classX.split(StringHelper.combine("", "")).forEach { name ->
                    val classX = ClassXBean()
                    classX.name = name
                    classX.typeId = it.type_id
                    classList.add(classX)
                }
                classXs.value = classList
                list.add(it)

            } else if (!it.type_extend.area.isNullOrEmpty()) {
                list.add(it)
            } else if (!it.type_extend.lang.isNullOrEmpty()) {
                list.add(it)
            } else if (!it.type_extend.year.isNullOrEmpty()) {
                list.add(it)
            }
        }
        // Publishes the list even when it is empty, for example when no category has any filter.
        categories.value = list
    }

    fun getClassXs(): MutableLiveData<MutableList<ClassXBean>> {
        return classXs
    }

    fun getCategories(): MutableLiveData<MutableList<HomeCategoryBean>> {
        return categories
    }


    /**
     * Does nothing when the tab or its text is null.
     */
    fun updateTabStyle(tab: TabLayout.Tab?, isSelect: Boolean) {

        tab?.let {
            if (tab.text != null) {
                if (isSelect) {
                    // Characters at or below a space are trimmed, and the span covers the whole
                    // trimmed text. The tab's text is replaced, so any old padding is lost.
                    val spannableString = SpannableString(tab.text.toString().trim { it <= ' ' })
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        tab.text.toString().trim { it <= ' ' }.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    tab.text = spannableString
                } else {
                    val spannableString = SpannableString(tab.text.toString().trim { it <= ' ' })
                    spannableString.setSpan(
                        StyleSpan(Typeface.NORMAL),
                        0,
                        tab.text.toString().trim { it <= ' ' }.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    tab.text = spannableString
                }
            }
        }

    }
}
