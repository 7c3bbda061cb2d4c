/*
 * Hosts a bottom navigation bar over a ViewPager2 whose swiping is turned off, so only tab
 * selection moves between pages 0, 1 and 2. onCreateView builds the binding by hand. onViewCreated
 * may send a first-run user to the language screen, then attaches the pager adapter and calls
 * setListeners to wire the bar. A tab press logs events, may show a one-time rate-us sheet, and
 * switches the page. The companion lambdas let other code select a tab; onDestroyView resets them
 * to no-ops, because the binding exists only between onCreateView and onDestroyView.
 */
package com.example.downloader.ui.mainfragment

import adapters.MainPagerAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.example.downloader.dialogs.RateUsBottomSheet
import com.example.downloader.ui.downloads.DownloadsFragment
import com.example.downloader.utils.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.BottomNavBinding
import app.db.FileDao
import app.extensions.StorageConstants
import app.extensions.getNavController2
import app.extensions.logFirebaseEvent
import app.extensions.logFirstSessionEvent
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.extensions.PreferenceStore.getInstance as getPreferenceStore
import video.downloader.allvideodownloader.videosaver.R

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment() {
    private var _binding: BottomNavBinding? = null
    @Inject
    lateinit var fileDao: FileDao
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is only non-null
     * between those two calls.
     */
    val binding: BottomNavBinding get() = _binding!!
    @JvmField
    val badgeItemId = R.id.downloadsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("MMainFragment", "onCreate: ")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The theme is set before inflation so the inflated views resolve their attributes from
        // it; setting it afterwards would not restyle views already created.
        activity?.setTheme(R.style.Theme_Downloader)
        val view = inflater.inflate(R.layout.fragment_main, container, false)

        // Find the views by their IDs
        val bottomNavigationView =
            view.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // This cast throws ClassCastException if the layout root is not a ConstraintLayout, before
        // the null checks below run.
        val constraintLayout = view as ConstraintLayout // Root view
        val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)

        // Initialize the binding if all views are found
        _binding = if (bottomNavigationView != null && viewPager != null) {
            // If a view is missing, the exception names the first missing id; when both are
            // missing, the bottomNavigationView id is reported.
            BottomNavBinding(
                constraintLayout,
                bottomNavigationView,
                viewPager
            )
        } else throw NullPointerException(
            "Missing required view with ID: ${
                view.resources.getResourceName(
                    if (bottomNavigationView == null) R.id.bottomNavigationView else R.id.viewPager
                )
            }"
        )

        return binding.root
    }
    override fun onDestroy() {
        super.onDestroy()
        Log.i("MMainFragment", "onDestroy: ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("MMainFragment", "onDestroyView: ")
        _binding = null
        // The static lambdas capture this fragment, so they are replaced with no-ops to drop that
        // reference; calls after the view is gone then do nothing.
        showPlayerFragment = {}
        showHomeFragment = {}
        showDownloadsFragment = {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { act ->
            if (getPreferenceStore(act).getBoolean("is_first_time", true)) {
                val navController = act.getNavController2()
                navController.navigate(
                    R.id.action_mainFragment_to_languageFragment,
                    bundleOf("fromSplash" to true)
                )
            }
        }

        binding.viewPager.apply {
            adapter = MainPagerAdapter(this@MainFragment)
            // With swiping blocked, the page changes only through setCurrentItem in
            // selectNavigation, so the pager stays in step with the highlighted tab.
            isUserInputEnabled = false
        }
        setListeners()

    }
    private fun setListeners() {
        // Waits 2000 ms, then logs every file-size emission until the fragment's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Both the delay and the collection are cancelled if the view is destroyed first.
            delay(2000)
            fileDao.getFileSizeFlow().collect {
                Log.i("FilterDebug", "MainFragment onViewCreated: $it")
            }
        }
        // Set up navigation
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            if (!StorageConstants.isSavingEnabled && !DownloadsFragment.isSelectionActive) {
                when (item.itemId) {
                    R.id.homeMainFragment -> {
                        activity?.let {
                            logFirstSessionEvent(
                                it,
                                "fo_bn_home_press"
                            )
                        }
                        handleNavigationSelection(0)
                    }

                    R.id.downloadsFragment -> {
                        activity?.let {
                            logFirebaseEvent(it, "DownloadTab")
                            logFirstSessionEvent(
                                it,
                                "fo_bn_download_press"
                            )
                        }
                        handleNavigationSelection(1)
                    }

                    R.id.playerFragment -> {
                        activity?.let {
                            logFirstSessionEvent(
                                it,
                                "fo_bn_player_press"
                            )
                        }
                        handleNavigationSelection(2)
                    }
                }
                // Returning true lets the bar highlight the pressed item; an id not matched above
                // still returns true but switches no page.
                return@setOnItemSelectedListener true
            }
            false
        }
        // Setting selectedItemId fires the item-selected listener above, so these calls pass
        // through the same guards, logging and page switch. The _binding check turns a call made
        // without a view into a no-op.
        showPlayerFragment = {
            _binding?.let {
                binding.bottomNavigation.selectedItemId = R.id.playerFragment
            }
        }
        showHomeFragment = {
            _binding?.let {
                binding.bottomNavigation.selectedItemId = R.id.homeMainFragment
            }
        }
        showDownloadsFragment = {
            _binding?.let {
                binding.bottomNavigation.selectedItemId = R.id.downloadsFragment
            }
        }
        binding.bottomNavigation.setOnItemReselectedListener {
            // Only reselecting the home tab does something, and only if Utils.sharedScope is set;
            // reselecting other tabs is ignored.
            if (it.itemId == R.id.homeMainFragment)
                Utils.sharedScope?.invoke()
        }

    }

    private fun handleNavigationSelection(position: Int) {
        // Always passes true, so every accepted tab press goes through the rate-us check.
        selectNavigation(position, true)
    }

    private fun selectNavigation(position: Int, showRateUsDialog: Boolean) {
        if (showRateUsDialog) checkAndShowRateUsDialog()
        // Passing false jumps straight to the page without the scroll animation.
        binding.viewPager.setCurrentItem(position, false)
    }

    private fun checkAndShowRateUsDialog() {
        activity?.let {
            val prefs = getPreferenceStore(it)
            val isRated = prefs.getBoolean("is_rated", false)

            val rateShowTime =
                prefs.preferences.getLong("rate_show_time", 0)

            // The sheet shows only when the shared due flag is set, the user has not rated, and no
            // show time was ever saved. The due flag is cleared and the time is saved before
            // showing. Example: after the first show, rate_show_time is non-zero, so the check
            // fails even if isRateUsDialogDue becomes true again.
            if (StorageConstants.isRateUsDialogDue && !isRated && rateShowTime == 0L) {
                StorageConstants.isRateUsDialogDue = false
                val rateUsDialog = RateUsBottomSheet()
                if (!rateUsDialog.isVisible) {
                    val manager = it.supportFragmentManager
                    val transaction = manager.beginTransaction()
                    rateUsDialog.dialog?.setOnDismissListener {
                        Log.i("MMainFragment", "openRateUsDialog: rate us dialog dismissed")
                    }

                    val currentTime = System.currentTimeMillis()
                    prefs.preferences.edit()
                        .putLong("rate_show_time", currentTime)
                        .apply()
                    // show(transaction, tag) adds the sheet under the tag "RateUsBottomSheet" and
                    // commits the given transaction.
                    rateUsDialog.show(transaction, "RateUsBottomSheet")
                }
            }
        }
    }

    /**
     * These lambdas are static and shared by all instances. Because they are lateinit, invoking
     * one before setListeners has run throws UninitializedPropertyAccessException.
     */
    companion object {

        lateinit var showPlayerFragment: () -> Unit

        lateinit var showHomeFragment: () -> Unit

        lateinit var showDownloadsFragment: () -> Unit
    }
}
