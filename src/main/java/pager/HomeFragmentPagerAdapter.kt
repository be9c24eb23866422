/*
 * Backs a ViewPager with HomeItemFragment pages and their titles, held in two parallel lists that
 * share the same position index.
 */
package pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import reels.movie.video.screen.main.home.item.HomeItemFragment

public class HomeFragmentPagerAdapter
    (fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
    public val fragments: MutableList<HomeItemFragment> = ArrayList<HomeItemFragment>()
    public val pageTitles: MutableList<String> = ArrayList<String>()

    // Adds to both lists in one step, so each fragment's title sits at the same index.
    public fun addFragment(fragment: HomeItemFragment, title: String) {
        fragments.add(fragment)
        pageTitles.add(title)
    }

    public override fun getItem(position: Int): HomeItemFragment {
        return fragments.get(position)
    }

    // The count comes from fragments alone, so getPageTitle relies on pageTitles being the same
    // length.
    public override fun getCount(): Int {
        return fragments.size
    }

    public override fun getPageTitle(position: Int): CharSequence? {
        return pageTitles.get(position)
    }
}
