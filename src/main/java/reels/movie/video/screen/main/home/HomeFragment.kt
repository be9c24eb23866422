/*
 * Builds the home screen as a tabbed pager with one page per category in ReelsApp.app.videoList.
 * Each page is a HomeItemFragment keyed by the category's type_id and titled with its type_name.
 * The TabLayout follows the pager, bolding the selected tab's text and setting unselected ones
 * back to normal, and HomeViewModel.styleTab bolds the tab that starts selected. Tapping the
 * toolbar opens SearchActivity, ignoring repeat taps within 500 ms.
 */
package reels.movie.video.screen.main.home

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import app.image.hide
import app.image.show
import app.ui.binding.SearchTabBinding
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.welbelor.base.base.BaseVMBFragment
import pager.HomeFragmentPagerAdapter
import reels.movie.video.R
import reels.movie.video.ReelsApp
import reels.movie.video.screen.main.home.item.HomeItemFragment
import reels.movie.video.screen.search.SearchActivity

class HomeFragment(  ) :
    BaseVMBFragment<HomeViewModel, SearchTabBinding>(R.layout.fragment_home) {


    /**
     * Pages are created through childFragmentManager, so they belong to this fragment, and the
     * behavior flag lets only the visible page reach the resumed state.
     */
    private val pagerAdapter: HomeFragmentPagerAdapter by lazy {
        HomeFragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    }



    override fun initView() {
        val app = ReelsApp.app

        // When isWhiteScreen is set, no categories are added here and the tab strip's visibility
        // is left as the layout defines it.
        if ( !app.isWhiteScreen) {
            // 按分类添加选项卡
            app.videoList?.forEach { category ->
                pagerAdapter.addFragment(
                    fragment = HomeItemFragment.newInstance(category.type_id),
                    title = category.type_name
                )
            }
            // A single category needs no tab strip; for example, a videoList with one entry gives
            // a count of 1 and hides the tabs.
            if (pagerAdapter.count <= 1) {
                mBinding.tabLayout.hide()
            } else {
                mBinding.tabLayout.show()
            }
        }
        // 初始化ViewPager和TabLayout
        mBinding.viewPager.apply {
            // Setting the limit to the page count keeps every category page alive once it has been
            // created, so switching tabs does not rebuild and reload them.
            offscreenPageLimit = pagerAdapter.count
            adapter = pagerAdapter
        }

        mBinding.tabLayout.apply {
            setupWithViewPager(mBinding.viewPager)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The title is trimmed before it is wrapped in the span, so a tab's text loses
                    // any leading or trailing whitespace the first time it is selected or
                    // unselected.
                    tab?.takeIf { it.text != null }?.let {
                        val title = it.text?.toString()?.trim() ?: ""
                        val spannableString = SpannableString(title)
                        spannableString.setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            title.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        it.text = spannableString
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.takeIf { it.text != null }?.let {
                        val title = it.text?.toString()?.trim() ?: ""
                        val spannableString = SpannableString(title)
                        spannableString.setSpan(
                            StyleSpan(Typeface.NORMAL),
                            0,
                            title.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        it.text = spannableString
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) { /* 不需要实现 */
                }
            })
        }

        // 设置当前选中tab的样式
        val defaultPosition = mBinding.tabLayout.selectedTabPosition
        // The listener only reacts to later changes, so the tab selected after setupWithViewPager
        // is bolded here; with no tabs, getTabAt returns null and styleTab does nothing.
        mViewModel.styleTab(mBinding.tabLayout.getTabAt(defaultPosition), true)

        // 忽略500ms内的重复点击
        var lastClickTime = 0L
        mBinding.toolbarLayout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 500L) {
                // If the fragment has no context, the click opens nothing but still resets the 500
                // ms window.
                context?.let { SearchActivity.start(it) }
                lastClickTime = currentTimeMillis
            }
        }
    }
}
