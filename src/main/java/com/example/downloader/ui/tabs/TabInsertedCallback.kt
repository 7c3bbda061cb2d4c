package com.example.downloader.ui.tabs

/**
 * Runs after the tabs menu saved a new tab: tells the browser under "TabsFragment" {add_new} so it
 * reloads its tabs, and leaves the tabs screen.
 */
class TabInsertedCallback(private val fragment: TabsFragment) : () -> Unit {
    override fun invoke() {
        fragment.mBundle?.let {
            it.putBoolean(TabsFragment.ADD_NEW, true)
            fragment.activity?.supportFragmentManager?.setFragmentResult(TabsFragment.TAG, it)
        }
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
