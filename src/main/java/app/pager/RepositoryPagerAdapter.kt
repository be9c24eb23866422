/*
 * Pager adapter backed by parallel lists of repository fragments and titles. addFragment keeps the
 * two lists in step, and getCount follows the fragment list.
 */
package app.pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import reels.movie.video.screen.main.repository.item.RepositoryItemFragment

class RepositoryPagerAdapter(fm: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fm, behavior) {
    private val fragments = mutableListOf<RepositoryItemFragment>()
    private val titles = mutableListOf<String>()
    fun addFragment(fragment: RepositoryItemFragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    /**
     * Positions outside 0 until getCount throw IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): RepositoryItemFragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? =
        titles[position]
}
