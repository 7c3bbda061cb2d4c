package components

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The All-videos pages: the given fragments, in order. */
class AllVideosPagerAdapter(fragment: Fragment, private val list: List<Fragment>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = list.size
    override fun createFragment(position: Int) = list[position]
}
