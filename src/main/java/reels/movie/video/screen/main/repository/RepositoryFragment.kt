/*
 * Shows a tabbed pager of content lists fed by two view-model streams, categories and class items,
 * that may arrive in either order. With more than one category, each category becomes a page. With
 * exactly one category, the pages come from the class list instead, and whichever observer fires
 * second builds them. An adapter count of zero is the shared guard that keeps the single-category
 * path from filling the pager twice. Tab text is bolded on selection and returned to normal weight
 * on deselection, and the search bar opens the search screen with a click debounce.
 */
package reels.movie.video.screen.main.repository

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View

import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.welbelor.base.base.BaseVMBFragment

import app.image.hide
import app.image.show
import app.pager.RepositoryPagerAdapter
import app.ui.binding.TabPagerBinding

import reels.movie.video.R
import reels.movie.video.bean.reels.ClassXBean
import reels.movie.video.bean.reels.HomeCategoryBean
import reels.movie.video.screen.main.repository.item.RepositoryItemFragment
import reels.movie.video.screen.search.SearchActivity

class RepositoryFragment :
    BaseVMBFragment<RepositoryViewModel, TabPagerBinding>(R.layout.fragment_repository) {

    /**
     * Built on first read of adapter. It is tied to childFragmentManager, and with
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
     */
    val adapterLazy = lazy { createPagerAdapter(this) }

    val adapter get() = adapterLazy.value

    private fun setupSearchClick() {
        // Captured by the listener, so it lives as long as the listener. Clicks at 1000 and 1300
        // ms are 300 apart, so the second is ignored; a click at 1600 is accepted.
        var lastClickTime = 0L
        mBinding.layoutSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime > 500) {
                    // A detached fragment has no context, so no screen opens, yet the click still
                    // resets the timer below.
                    context?.apply {
                        SearchActivity.start(this)
                    }
                    lastClickTime = currentTime
                }
            }
        })
    }

    companion object {
        private fun createPagerAdapter(fragment: RepositoryFragment): RepositoryPagerAdapter {
            return RepositoryPagerAdapter(
                fragment.childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            )
        }

        private fun bindHomeCategories(fragment: RepositoryFragment, list: List<HomeCategoryBean>) {
            if (list.isEmpty()) return
            val binding = fragment.mBinding
            // The multi-category path has no adapter-count check, so each time it is reached it
            // appends another page for every category.
            if (list.size > 1) {
                // 显示Tab
                binding.tabLayout.show()
                list.forEach { category ->
                    fragment.adapter.addFragment(
                        RepositoryItemFragment.newInstance(category),
                        category.type_name
                    )
                }
            } else {
                // With one category, this path needs the class list; if it has not arrived yet,
                // this returns and bindClassList builds the pages later.
                val classList = fragment.mViewModel.getClassXs().value
                if (classList.isNullOrEmpty()) return
                // bindClassList already filled the pager, so adding again would duplicate pages.
                if (fragment.adapter.count != 0) return
                // A single class page needs no tab strip.
                if (classList.size <= 1) {
                    binding.tabLayout.hide()
                } else {
                    binding.tabLayout.show()
                }
                classList.forEach { classX ->
                    fragment.adapter.addFragment(
                        RepositoryItemFragment.newInstance(classX.typeId, classX.name),
                        classX.name
                    )
                }
            }
            // Keeping every page offscreen means none are destroyed on swipe; with 4 pages, the
            // limit is 4.
            binding.viewPager.offscreenPageLimit = fragment.adapter.count
            binding.viewPager.adapter = fragment.adapter
            // Tab titles come from the titles passed to addFragment.
            binding.tabLayout.setupWithViewPager(binding.viewPager)
        }

        /**
         * Runs when the class list arrives. It builds the pages only when categories have already
         * loaded with exactly one entry and the pager is still empty, which mirrors the
         * single-category branch above.
         */
        private fun bindClassList(fragment: RepositoryFragment, list: List<ClassXBean>) {
            if (list.isEmpty()) return
            if (fragment.mViewModel.getCategories().value == null) return
            val binding = fragment.mBinding
            val categories = fragment.mViewModel.getCategories().value
            if (categories.isNullOrEmpty()) return
            // Multiple categories are laid out by bindHomeCategories, so class items are not used.
            if (categories.size > 1) return
            if (fragment.adapter.count != 0) return
            if (list.size <= 1) {
                binding.tabLayout.hide()
            } else {
                binding.tabLayout.show()
            }
            list.forEach { classX ->
                fragment.adapter.addFragment(
                    RepositoryItemFragment.newInstance(
                        classX.typeId,
                        classX.name
                    ), classX.name
                )
            }

            binding.viewPager.offscreenPageLimit = fragment.adapter.count
            binding.viewPager.adapter = fragment.adapter
            binding.tabLayout.setupWithViewPager(binding.viewPager)
        }
    }

    override fun createObserve() {
        super.createObserve()
        // Tied to the fragment's lifecycle, so updates stop arriving once the fragment is
        // destroyed.
        mViewModel.getCategories().observe(this) { list ->
            // 处理首页的数据
            bindHomeCategories(this, list)
        }
        mViewModel.getClassXs().observe(this) {list ->
            bindClassList(this, list)
        }
    }

    override fun initView() {
        mViewModel.loadCategories()
        val tabLayout = mBinding.tabLayout
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                if (tab.text == null) return
                // The text is trimmed and wrapped whole in a bold span; the unselected handler
                // rewrites it with a NORMAL span.
                val tabText = SpannableString(tab.text.toString().trim())
                tabText.setSpan(StyleSpan(Typeface.BOLD), 0, tabText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                tab.setText(tabText)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                if (tab.text == null) return
                val tabText = SpannableString(tab.text.toString().trim())
                tabText.setSpan(StyleSpan(Typeface.NORMAL), 0, tabText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                tab.setText(tabText)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // 忽略
            }

        })
        // getTabAt returns null when no tab exists at the selected position, for example before
        // any pages are bound, so the view model may receive null here.
        mViewModel.updateTabStyle(tabLayout.getTabAt(tabLayout.selectedTabPosition), true)
        setupSearchClick()
    }
}
