/*
 * Hosts the home screen's tabs as HomeFragment children inside frameLayout. The tabs are kept in
 * the activity-scoped view model's tabCache, in the same order as the tab list, and
 * viewModel.fragment is the one currently shown. createFragmentList syncs that cache with a tab
 * list, and showSelectedFragment swaps the visible tab. Fragment results from other screens, the
 * clipboard and the back button all act on the current tab. The root view is inflated once and
 * returned again later, and isFirstLoad lets onViewCreated run its one-time setup only for a fresh
 * inflate.
 */
package com.example.downloader.ui.homemain

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import dagger.hilt.android.AndroidEntryPoint
import com.example.downloader.DownloaderApp
import com.example.downloader.dialogs.CopyLinkDialog
import com.example.downloader.dialogs.ExitAdBottomSheet
import com.example.downloader.dialogs.HowToDownloadBottomSheet
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.home.HomeFragment
import com.example.downloader.ui.tabs.Tab
import com.example.downloader.ui.tutorial.TutorialScreen
import com.example.downloader.utils.Utils
import app.extensions.StorageConstants
import app.extensions.getNavController2
import app.extensions.isAdAllowed
import app.extensions.logFirebaseEvent
import app.home.HomeMainCallback
import app.ui.binding.FragmentHomeMainBinding
import app.billing.BillingManager
import app.extensions.PreferenceStore
import video.downloader.allvideodownloader.videosaver.R

@AndroidEntryPoint
class HomeMainFragment : Hilt_HomeMainFragment() {

    /**
     * True after a fresh inflate and false when the cached root is reused; it gates the one-time
     * part of onViewCreated.
     */
    private var isFirstLoad: Boolean = true

    companion object {
        const val TAG = "HomeMainFragment"
        const val LINK: String = "link"
        const val NEW_TAB: String = "new_tab"
        const val SPEED_DIAL_ADDRESS = "speed_dial_address"
        const val FRAGMENT_LISTENER: String = "fragment_listener"
        const val SPEED_DIAL_LISTENER = "speed_dial_listener"

        const val Downloaded_LISTENER = "downloaded_listener"

        @JvmField
        var mPopupWindow: PopupWindow? = null
    }

    /**
     * Set only on the first inflate and cleared in onDestroy, not per view, because the root view
     * outlives each view lifecycle.
     */
    private var _binding: FragmentHomeMainBinding? = null

    val binding: FragmentHomeMainBinding
        get() = _binding!!

    /**
     * Scoped to the activity, so the tab cache and current tab survive this fragment being
     * recreated; onCreate resets them for that reason.
     */
    val viewModel: HomeMainViewModel by activityViewModels()

    private var mRootView: ViewGroup? = null

    /**
     * Link waiting for the next tab to be shown. The result listeners set it before inserting a
     * tab, and showSelectedFragment hands it to the selected tab and empties it.
     */
    private var linkNewTab: String = ""
    @JvmField var showAdView = false

    /**
     * The view model may still hold fragments from an earlier instance, and the child
     * FragmentManager may have restored HomeFragments from saved state. Clearing both lets
     * createFragmentList start from an empty cache and add every tab anew.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.tabCache.clear()
        viewModel.fragment = null
        removeAllFragmentsFromFragmentManager()
    }

    /**
     * Builds the tab's fragment with the tab's URL as page_url and appends it to tabCache, so its
     * cache index equals the tab's list position. It is added hidden with commitAllowingStateLoss,
     * so a late call does not throw after the state is saved, and it is shown only if its tab is
     * selected.
     */
    private fun addFragment(tab: Tab) {
        try {
            val fragment = HomeFragment()
            fragment.setCurrentTab(tab)
            Log.d(TAG, "addFragment: $tab")
            val args = Bundle()
            args.putString("page_url", tab.pageUrl)
            fragment.arguments = args
            viewModel.tabCache.add(fragment)
            val fragmentManager = childFragmentManager.beginTransaction()
            fragmentManager.add(R.id.frameLayout, fragment, null)
            fragmentManager.hide(fragment)
            fragmentManager.commitAllowingStateLoss()

            if (tab.isSelected) {
                showSelectedFragment(fragment, viewModel.fragment)
            }
        } catch (e: Exception) {
            Log.e(TAG, "addFragment: ", e)
        }
    }

    /**
     * Pairs each list position with the same tabCache position. An empty cache gets one new
     * fragment per tab. Otherwise, a position equal to the cache size appends a fragment, and a
     * lower position updates the existing one and shows it if selected. Example: a cache of 3 and
     * a list of 5 updates indices 0 to 2 and appends 3 and 4. Cache entries past the list's end
     * are left in place.
     */
    fun createFragmentList(list: List<Tab>) {

        if (viewModel.tabCache.isNotEmpty()) {

            list.forEachIndexed { index, tab ->

                if (viewModel.tabCache.size == index) {
                    Log.i(TAG, "createFragmentList: adding new")
                    addFragment(tab)
                } else {
                    val fragment = viewModel.tabCache[index] as HomeFragment
                    fragment.setCurrentTab(tab)

                    if (tab.isSelected) {
                        Log.i(TAG, "createFragmentList: showing selected")
                        showSelectedFragment(fragment, viewModel.fragment)
                    }
                }
            }

        } else {
            Log.i(TAG, "createFragmentList: adding all new")
            for (tab in list) {
                addFragment(tab)
            }
        }
    }

    /**
     * Removes every cached tab from the child manager along with its saved WebView state, then
     * empties the cache so the next createFragmentList adds all tabs anew.
     */
    private fun deleteAllFragments() {
        for (fragment in viewModel.tabCache) {
            removeFragment(fragment as HomeFragment)
        }
        viewModel.tabCache.clear()
        viewModel.fragment = null

    }

    /**
     * Inflates only when no root is cached. The binding is built by looking up adNativeFrame,
     * frameLayout and nativeAdShadow in that order, and the exception names whichever lookup
     * failed. The root must be a ConstraintLayout or the cast throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (mRootView == null) {
            val mView: View = inflater.inflate(R.layout.fragment_home_main, container, false)
            // Id of the first required child that could not be found
            var missingId = R.id.adNativeFrame
            val mAdNativeFrame = mView.findViewById<FrameLayout>(R.id.adNativeFrame)
            if (mAdNativeFrame != null) {
                missingId = R.id.frameLayout
                val mFrameLayout = mView.findViewById<FrameLayout>(R.id.frameLayout)
                if (mFrameLayout != null) {
                    val mLayoutRoot = mView as ConstraintLayout
                    val mNativeAdShadow = mView.findViewById<View>(R.id.nativeAdShadow)
                    if (mNativeAdShadow != null) {
                        val mBinding = FragmentHomeMainBinding(
                            mLayoutRoot,
                            mAdNativeFrame,
                            mFrameLayout,
                            mNativeAdShadow
                        )
                        _binding = mBinding
                        mRootView = binding.root
                        isFirstLoad = true
                        return mRootView!!
                    }
                    missingId = R.id.nativeAdShadow
                }
            }
            val missingName: String = mView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(missingName))

        } else {
            // Reusing the cached root marks this as a repeat view creation, so onViewCreated skips
            // its one-time setup.
            isFirstLoad = false
            return mRootView!!
        }
    }

    /**
     * Root and binding are dropped here rather than when the view is destroyed, since they are
     * kept for reuse until the fragment itself goes away; the shared popup is dismissed too.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPopupWindow?.dismiss()
        mPopupWindow = null
        Log.i(TAG, "onDestroy: ")
        mRootView = null
        _binding = null
    }

    /**
     * Saves the current tab's WebView state before leaving, and asks the app for a native ad while
     * the activity's isUpdateChecked is false.
     */
    override fun onPause() {
        super.onPause()
        viewModel.fragment?.saveWebViewState()
        if (activity is MainActivity) {
            val activity = activity as MainActivity
            if (!activity.isUpdateChecked) {
                (activity.application as? DownloaderApp)?.loadNativeAd(activity)
            }
        }
    }

    /**
     * Removing the callback before adding it again keeps it registered once, tied to the current
     * view lifecycle. It also becomes the most recently added callback, which the dispatcher asks
     * first.
     */
    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume: ")
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        viewModel.fragment?.setActive(true)
        StorageConstants.isSavingEnabled = false

        Handler(Looper.getMainLooper()).postDelayed({
            openCopiedLink()
        }, 100)
    }


    override fun onStop() {
        super.onStop()

        Log.i(TAG, "onStop: ")

    }

    /**
     * Shows the link as the dialog's description. The static openLink hook captures this link and,
     * when invoked, searches it in whichever tab is current at that time.
     */
    private fun openLinkCopiedDialog(link: String) {
        val dialog = CopyLinkDialog()
        val data = Bundle()
        data.putString("description", link)
        dialog.arguments = data

        CopyLinkDialog.openLink = {
            viewModel.fragment?.startSearching(link)
        }

        if (!dialog.isVisible)
            dialog.show(childFragmentManager.beginTransaction(), "CopyLinkDialog")
    }

    /**
     * Takes the text of the clipboard's first item and clears the clipboard, so the same link is
     * not offered again on the next resume. Utils.sharedScope, set in setListeners, calls the
     * current tab's onHomePressed before the dialog is posted 400 ms later.
     */
    internal fun openCopiedLink() {
        val activity = activity ?: return
        try {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val text = clipboard.primaryClip?.getItemAt(0)?.text
            Log.i(TAG, "openCopiedLink: $text")

            if (text.isNullOrEmpty()) return

            activity.logFirebaseEvent("PasteBtn")

            val clear = ClipData.newPlainText(null, null)
            clipboard.setPrimaryClip(clear)

            Utils.sharedScope?.invoke()

            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // Skipped if the fragment was detached or its state was saved in the meantime,
                    // since showing a dialog through a committed transaction after state saving
                    // throws.
                    if (isAdded && !isStateSaved) openLinkCopiedDialog(text.toString())
                },
                400
            )
        } catch (e: Exception) {
            Log.e(TAG, "openCopiedLink: ", e)
        }
    }

    /**
     * Observes with the view lifecycle, so the observer ends with the view. A null state is
     * ignored. The large layout is populated only when isAdAllowed returns false, the ad is
     * loaded, the binding exists and showAdView is true.
     */
    private fun showNativeAd() {
        activity?.let { activity ->
            val app = activity.application as DownloaderApp
            app.nativeAdState.observe(viewLifecycleOwner) { isLoaded ->
                isLoaded ?: return@observe

                if (!activity.isAdAllowed() && isLoaded.isLoaded() && _binding != null) {
                    if (showAdView) {
                        isLoaded.populate(
                            activity,
                            R.layout.view_ad_native_large,
                            binding.adNativeFrame
                        )
                    }
                }
            }
        }
    }

    /**
     * Deletes the tab's saved WebView state and removes the tab with a plain commit, which throws
     * if called after the state is saved.
     */
    fun removeFragment(fragment: HomeFragment) {
        fragment.deleteWebViewState()
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.remove(fragment)
        fragmentTransaction.commit()
    }

    private fun removeAllFragmentsFromFragmentManager() {
        val fragmentList = childFragmentManager.fragments
        for (f in fragmentList) {
            if (f is HomeFragment) {
                val fragmentTransaction = childFragmentManager.beginTransaction()
                fragmentTransaction.remove(f)
                fragmentTransaction.commit()
            }
        }
    }

    /**
     * Runs only when is_first_time is stored as false and how_to_dialog is still true; both
     * default to true. how_to_dialog is set false just before showing, so the sheet appears once.
     * Its open hook navigates to the tutorial with five screens, and the last one has no title.
     */
    private fun openHowToDialog() {
        try {
            val preferenceStore = PreferenceStore.getInstance(binding.root.context)
            if (preferenceStore.getBoolean("is_first_time", true)) return
            if (!preferenceStore.getBoolean("how_to_dialog", true)) return

            val dialog = HowToDownloadBottomSheet()
            HowToDownloadBottomSheet.open = {
                activity?.let { activity ->
                    activity.getNavController2().navigate(
                        R.id.action_mainFragment_to_whatsAppTutorialFragment, bundleOf(
                            "items" to arrayOf(
                                TutorialScreen(
                                    R.drawable.tutorial_image_1,
                                    activity.getString(R.string.tutorial_title_1),
                                    activity.getString(R.string.tutorial_desc1)
                                ), TutorialScreen(
                                    R.drawable.tutorial_image_2,
                                    activity.getString(R.string.tutorial_title_2),
                                    activity.getString(R.string.tutorial_desc2)
                                ), TutorialScreen(
                                    R.drawable.tutorial_image_3,
                                    activity.getString(R.string.tutorial_title_3),
                                    activity.getString(R.string.tutorial_desc3)
                                ),
                                TutorialScreen(
                                    R.drawable.tutorial_image_4,
                                    activity.getString(
                                        R.string.tutorial_title_4
                                    ),
                                    activity.getString(R.string.tutorial_desc4)
                                ),
                                TutorialScreen(
                                    R.drawable.tutorial_image_5,
                                    "",
                                    activity.getString(R.string.tutorial_desc5)
                                )
                            )
                        )
                    )
                }
            }
            if (!dialog.isVisible) {
                val transaction = childFragmentManager.beginTransaction()
                preferenceStore.putBoolean("how_to_dialog", false)
                dialog.show(transaction, "HowToDownloadDialog")
            }
        } catch (e: Exception) {
            Log.e(TAG, "openHowToDialog: ", e)
        }
    }

    /**
     * Each flow is collected in its own coroutine on the fragment's lifecycleScope, which lasts
     * until onDestroy, so this must run once per fragment, as the isFirstLoad gate ensures. Each
     * flow gets a HomeMainCallback with a distinct index from 0 to 5.
     */
    private fun setListeners() {

        lifecycleScope.launch { viewModel.isLoading.collect(HomeMainCallback(this@HomeMainFragment, 0)) }
        lifecycleScope.launch {
            viewModel.hasError.collect(HomeMainCallback(this@HomeMainFragment, 1))
        }

        lifecycleScope.launch { BillingManager.premiumStatus.collect(HomeMainCallback(this@HomeMainFragment, 2)) }

        Utils.sharedScope = {
            viewModel.fragment?.onHomePressed()
        }
        lifecycleScope.launch { Utils.downloadProgress.collect(HomeMainCallback(this@HomeMainFragment, 3)) }

        lifecycleScope.launch { viewModel.tabs.collect(HomeMainCallback(this@HomeMainFragment, 4)) }

        lifecycleScope.launch { viewModel.selectedTabs.collect(HomeMainCallback(this@HomeMainFragment, 5)) }
    }

    /**
     * Listens on the activity's fragment manager, bound to the view lifecycle, so it runs on every
     * view creation; registering a key again replaces its earlier listener. FRAGMENT_LISTENER and
     * Downloaded_LISTENER are handled alike, and both require LINK to be present. New-tab requests
     * park the link in linkNewTab and insert a tab; other requests search in the current tab.
     */
    private fun listenFragmentsResult() {
        activity?.supportFragmentManager?.setFragmentResultListener(
            FRAGMENT_LISTENER, viewLifecycleOwner
        ) { _, bundle ->
            val link = bundle.getString(LINK)
            if (bundle.getBoolean(NEW_TAB)) {
                linkNewTab = link!!
                viewModel.insertNewTab(false)
            } else {
                viewModel.fragment?.startSearching(link!!)
            }
        }

        activity?.supportFragmentManager?.setFragmentResultListener(
            "TabsFragment", viewLifecycleOwner
        ) { _, bundle ->
            Log.i(TAG, "listenFragmentsResult: TabsFragment  $bundle")
            // delete_all tears down every tab fragment first, so the reloaded tab list is rebuilt
            // from an empty cache.
            if (bundle.getBoolean("delete_all")) {
                deleteAllFragments()
                viewModel.loadAllTabs()
                return@setFragmentResultListener
            }
            val deletedTabs = bundle.getIntegerArrayList("deleted_tabs")
            if (!deletedTabs.isNullOrEmpty()) {
                viewModel.selectedTabs.value = deletedTabs.toList().sortedDescending().toMutableList()
            } else if (bundle.getBoolean("add_new") || bundle.getBoolean("update")) {
                viewModel.loadAllTabs()
            }
        }

        activity?.supportFragmentManager?.setFragmentResultListener(
            SPEED_DIAL_LISTENER, viewLifecycleOwner
        ) { _, bundle ->
            Log.d("speedDialListener", "setFragmentsResultListener: ")
            val address = bundle.getString(SPEED_DIAL_ADDRESS)
            if (address != null) {
                viewModel.fragment?.checkSpeedDialAndSearch(address)
            }
        }
        activity?.supportFragmentManager?.setFragmentResultListener(
            Downloaded_LISTENER, viewLifecycleOwner
        ) { _, bundle ->
            val link = bundle.getString(LINK)
            if (bundle.getBoolean(NEW_TAB)) {
                linkNewTab = link!!
                viewModel.insertNewTab(false)
            } else {
                viewModel.fragment?.startSearching(link!!)
            }
        }
    }


    /**
     * Set by HomeMainBackPressedAction on a first back press and cleared by it 2000 ms later; a
     * second press in between finishes the activity.
     */
    @JvmField var doubleBackToExitPressedOnce = false
    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            // Utils.sharedText is consumed on every press, even in full screen, where the press
            // then does nothing else. If shared text was present, the copied-link flow opens.
            // Otherwise the current tab handles the press with the back action, and with no
            // current tab nothing happens.
            override fun handleOnBackPressed() {
                val text = Utils.sharedText
                if (!text.isNullOrEmpty()) {
                    Utils.sharedText = null
                }
                if (MainActivity.isFullScreen) return
                if (!text.isNullOrEmpty()) HomeMainBackPressedAction(this@HomeMainFragment).invoke(true)
                else viewModel.fragment?.onBackPressed(HomeMainBackPressedAction(this@HomeMainFragment))
            }
        }

    /**
     * The exit callback resets Utils.lastUpdateTime, sets isUpdateChecked so onPause no longer
     * requests a native ad, and finishes the activity. The sheet is shown on the activity's
     * fragment manager.
     */
    internal fun openExitBottomSheet() {
        val exitAdBottomSheet = ExitAdBottomSheet()
        activity?.let { activity ->
            if (!exitAdBottomSheet.isVisible) {
                exitAdBottomSheet.init {
                    Utils.lastUpdateTime = 0
                    (activity as? MainActivity)?.isUpdateChecked = true
                    activity.finish()
                }
                exitAdBottomSheet.show(activity.supportFragmentManager.beginTransaction(), "ExitAdBottomSheet")
            }
        }
    }

    /**
     * The ad observer and result listeners are bound to the view lifecycle and set up on every
     * view creation. The rest runs only for a freshly inflated root: the how-to sheet after 300
     * ms, loading the tabs, collecting Utils.isLoading with PendingDownloadsCollector, and the
     * flow collectors.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showNativeAd()

        listenFragmentsResult()

        if (!isFirstLoad) return

        Handler(Looper.getMainLooper()).postDelayed({
            openHowToDialog()
        }, 300)

        viewModel.loadAllTabs()

        lifecycleScope.launch {
            Utils.isLoading.collect(PendingDownloadsCollector(this@HomeMainFragment))
        }

        setListeners()
    }

    // Hides the previous tab (or the new one when there is none) and shows the selected one
    private fun showSelectedFragment(selectedFragment: HomeFragment, previousFragment: HomeFragment?) {
        selectedFragment.setActive(true)
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // With no previous tab, hide and show target the same fragment in one transaction, and it
        // ends up shown.
        fragmentTransaction.hide(previousFragment ?: selectedFragment)
        fragmentTransaction.show(selectedFragment)
        fragmentTransaction.commitAllowingStateLoss()

        // The identity check keeps a re-selected tab from being deactivated.
        previousFragment?.takeIf { it !== selectedFragment }?.let {
            it.saveWebViewState()
            it.pauseWebView()
            it.setActive(false)
        }

        selectedFragment.updateShouldSetupWebView()
        selectedFragment.resumeWebView()

        if (linkNewTab.isNotEmpty()) {
            selectedFragment.setLinkNewTab(linkNewTab)
            linkNewTab = ""
        }

        viewModel.fragment = selectedFragment

        viewModel.isLoading.value = selectedFragment.currentUrl == "about:blank"

    }

}
