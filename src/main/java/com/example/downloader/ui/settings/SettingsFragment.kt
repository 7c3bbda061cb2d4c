/*
 * Runs the settings screen: it inflates one view tree, checks and binds its required child views
 * into a SettingsBinding, and keeps that tree in mRootView so later onCreateView calls reuse it.
 * Only on the call that inflated the tree does onViewCreated fill the controls from the preference
 * store and attach the handlers, so handlers are never stacked on the same views. Switches write
 * back to preferences, and dialogs change the stored search engine index and the home page string.
 * Two coroutines follow subscription state and download progress, and child bottom sheets report
 * back through fragment result listeners keyed "DeleteDialog" and "EditHomePageBottomSheet".
 */
package com.example.downloader.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.billing.BillingManager
import com.airbnb.lottie.LottieAnimationView
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.dialogs.EditHomePageBottomSheet
import com.example.downloader.dialogs.RateUsBottomSheet
import com.example.downloader.ui.activities.SubscriptionActivity
import com.example.downloader.ui.tutorial.TutorialScreen
import com.example.downloader.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import databinding.SettingsBinding
import app.extensions.setLightStatusBar as setOutside
import app.extensions.setStatusBarColor
import app.extensions.StorageConstants as AppFlags
import app.extensions.PreferenceStore as TinyDB
import app.extensions.getNavController2
import app.extensions.hide
import app.extensions.isAdAllowed
import app.extensions.logFirebaseEvent
import app.extensions.makeVisible
import app.extensions.setOnClick
import app.extensions.setOutside as setOpenedExternally
import app.extensions.shareText
import app.extensions.showSnackBar
import app.extensions.showTopSnackBar
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.extensions.PreferenceStore
import app.settings.SettingsBackCallback
import video.downloader.allvideodownloader.videosaver.R
import java.util.Locale

/**
 * Marks the fragment as a Hilt entry point, so dependencies can be injected into it, including the
 * SettingsViewModel obtained through viewModels().
 */
@AndroidEntryPoint(Fragment::class)
class SettingsFragment : Hilt_SettingsFragment() {


    companion object {
        const val TAG = "SettingsFragment"
        const val GOOGLE_URL: String = "https://www.google.com/"
        /**
         * Preference key for the home page URL; an empty stored string stands for the default
         * page, both in updateData and when the default option is confirmed in openHomePageDialog.
         */
        const val HOME_PAGE = "home_page"
    }

    private var _binding: SettingsBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView has built the binding or after
     * onDestroy has cleared it.
     */
    val binding get() = _binding!!

    private val viewModel: SettingsViewModel by viewModels()

    /**
     * Holds the inflated root across view re-creations, so returning to this fragment shows the
     * same view instead of inflating a new one.
     */
    private var mRootView: ViewGroup? = null
    /**
     * True only when the latest onCreateView call inflated a new tree; onViewCreated reads it to
     * decide whether to fill data and attach listeners.
     */
    private var isFirstLoad: Boolean = false

    /**
     * Built once per fragment instance and re-registered in onStart, so the same callback object
     * is added and removed each time.
     */
    private val onBackPressedCallback = SettingsBackCallback(this)


    /**
     * Inflates and binds only when no cached root exists; otherwise it returns the cached root and
     * clears isFirstLoad.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        if (mRootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            val view = inflater.inflate(R.layout.fragment_settings, container, false)

            // Fails on the first required view that the layout lacks
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            // Each lookup casts the found view to the type SettingsBinding expects; a null result
            // calls missingView, which throws with the resource name of the missing id, while a
            // view of another type fails the cast instead.
            val buttonDownload = ViewBindings.findChildViewById<View>(view, R.id.buttonDownload) as LottieAnimationView?
                ?: missingView(R.id.buttonDownload)
            // Views that SettingsBinding does not hold are still looked up, so a layout that lacks
            // them fails here instead of passing silently.
            ViewBindings.findChildViewById<View>(view, R.id.constraintLayout) as ConstraintLayout? ?: missingView(R.id.constraintLayout)
            ViewBindings.findChildViewById<View>(view, R.id.downloadLocation) as ConstraintLayout? ?: missingView(R.id.downloadLocation)
            val downloadWithWifi = ViewBindings.findChildViewById<View>(view, R.id.downloadWithWifi) as LinearLayout?
                ?: missingView(R.id.downloadWithWifi)
            val homepage = ViewBindings.findChildViewById<View>(view, R.id.homepage) as ConstraintLayout?
                ?: missingView(R.id.homepage)
            ViewBindings.findChildViewById<View>(view, R.id.imageView) as ImageView? ?: missingView(R.id.imageView)
            ViewBindings.findChildViewById<View>(view, R.id.imageView2) as ImageView? ?: missingView(R.id.imageView2)
            ViewBindings.findChildViewById<View>(view, R.id.imageView3) as ImageView? ?: missingView(R.id.imageView3)
            ViewBindings.findChildViewById<View>(view, R.id.ivLangBrowse) as ImageView? ?: missingView(R.id.ivLangBrowse)
            ViewBindings.findChildViewById<View>(view, R.id.ivSearchBrowse) as ImageView? ?: missingView(R.id.ivSearchBrowse)
            val lLRemoveAds = ViewBindings.findChildViewById<View>(view, R.id.lLRemoveAds) as LinearLayout?
                ?: missingView(R.id.lLRemoveAds)
            ViewBindings.findChildViewById<View>(view, R.id.langImageView) as ImageView? ?: missingView(R.id.langImageView)
            ViewBindings.findChildViewById<View>(view, R.id.langTextView) as TextView? ?: missingView(R.id.langTextView)
            val searchEngine = ViewBindings.findChildViewById<View>(view, R.id.searchEngine) as ConstraintLayout?
                ?: missingView(R.id.searchEngine)
            val selectedLangTextView = ViewBindings.findChildViewById<View>(view, R.id.selectedLangTextView) as TextView?
                ?: missingView(R.id.selectedLangTextView)
            val switchDownloadWithWifi = ViewBindings.findChildViewById<View>(view, R.id.switchDownloadWithWifi) as SwitchCompat?
                ?: missingView(R.id.switchDownloadWithWifi)
            val switchSyncToGallery = ViewBindings.findChildViewById<View>(view, R.id.switchSyncToGallery) as SwitchCompat?
                ?: missingView(R.id.switchSyncToGallery)
            val syncToGallery = ViewBindings.findChildViewById<View>(view, R.id.syncToGallery) as LinearLayout?
                ?: missingView(R.id.syncToGallery)
            ViewBindings.findChildViewById<View>(view, R.id.textView) as TextView? ?: missingView(R.id.textView)
            ViewBindings.findChildViewById<View>(view, R.id.textView11) as TextView? ?: missingView(R.id.textView11)
            ViewBindings.findChildViewById<View>(view, R.id.textView3) as TextView? ?: missingView(R.id.textView3)
            val textViewClearCache = ViewBindings.findChildViewById<View>(view, R.id.textViewClearCache) as TextView?
                ?: missingView(R.id.textViewClearCache)
            val textViewClearCookies = ViewBindings.findChildViewById<View>(view, R.id.textViewClearCookies) as TextView?
                ?: missingView(R.id.textViewClearCookies)
            val textViewClearHistory = ViewBindings.findChildViewById<View>(view, R.id.textViewClearHistory) as TextView?
                ?: missingView(R.id.textViewClearHistory)
            val textViewHomepage = ViewBindings.findChildViewById<View>(view, R.id.textViewHomepage) as TextView?
                ?: missingView(R.id.textViewHomepage)
            val textViewHowToDownload = ViewBindings.findChildViewById<View>(view, R.id.textViewHowToDownload) as TextView?
                ?: missingView(R.id.textViewHowToDownload)
            val textViewLanguage = ViewBindings.findChildViewById<View>(view, R.id.textViewLanguage) as ConstraintLayout?
                ?: missingView(R.id.textViewLanguage)
            ViewBindings.findChildViewById<View>(view, R.id.textViewPath) as TextView? ?: missingView(R.id.textViewPath)
            val textViewPrivacyPolicy = ViewBindings.findChildViewById<View>(view, R.id.textViewPrivacyPolicy) as TextView?
                ?: missingView(R.id.textViewPrivacyPolicy)
            val textViewRateUs = ViewBindings.findChildViewById<View>(view, R.id.textViewRateUs) as TextView?
                ?: missingView(R.id.textViewRateUs)
            val textViewSearchEngine = ViewBindings.findChildViewById<View>(view, R.id.textViewSearchEngine) as TextView?
                ?: missingView(R.id.textViewSearchEngine)
            val textViewShare = ViewBindings.findChildViewById<View>(view, R.id.textViewShare) as TextView?
                ?: missingView(R.id.textViewShare)

            // The root is cast to ConstraintLayout, and the arguments are positional, so their
            // order must match the SettingsBinding constructor.
            _binding = SettingsBinding(
                view as ConstraintLayout,
                buttonDownload, downloadWithWifi, homepage, lLRemoveAds,
                searchEngine, selectedLangTextView, switchDownloadWithWifi, switchSyncToGallery,
                syncToGallery, textViewClearCache, textViewClearCookies, textViewClearHistory, textViewHomepage,
                textViewHowToDownload, textViewLanguage, textViewPrivacyPolicy, textViewRateUs, textViewSearchEngine,
                textViewShare
            )
            mRootView = binding.root
            // Signals onViewCreated that this is a fresh tree that still needs its data and
            // listeners.
            isFirstLoad = true
        } else {
            // The cached tree already has its listeners, so setting them again is skipped.
            isFirstLoad = false
        }
        return mRootView!!
    }


    /**
     * Clears the binding and the cached root only when the fragment itself is destroyed; between
     * onDestroyView and onDestroy the old tree stays cached for reuse.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        mRootView = null
    }

    override fun onStart() {
        super.onStart()
        // Removing first prevents a second registration when onStart runs again, and tying the new
        // registration to viewLifecycleOwner removes it when the view is destroyed.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.apply {
            // Status bar styling runs on every view creation, including reuse of the cached tree,
            // because another screen may have changed it.
            setOutside(dark = true)
            setStatusBarColor(R.color.white)
        }
        // Reset every time the screen appears; dialog dismissals and failed navigation checks in
        // this fragment set the same flag to false.
        AppFlags.isSavingEnabled = false

        // Guarded so that a reused view keeps the handlers it already has instead of gaining
        // duplicates.
        if (isFirstLoad) {
            activity?.run {
                val prefs = PreferenceStore.getTinyDB(this@run)
                updateData(prefs)
                setListeners(prefs)
            }
        }
        // Registered on every view creation because it is bound to viewLifecycleOwner and is
        // dropped each time the view lifecycle ends.
        setFragmentResultListener()
    }


    /**
     * Copies stored settings into the controls: switch states default to true, the search engine
     * index defaults to 0, and empty home page or language strings show the default labels.
     */
    private fun updateData(prefs: TinyDB) {
        binding.switchDownloadWithWifi.isChecked = prefs.getBoolean("wifi_check", true)
        binding.switchSyncToGallery.isChecked = prefs.getBoolean("scan_file", true)
        val searchEngine = prefs.preferences.getInt("search_engine", 0)
        // The stored value is used as an index into getSearchEngines(), so index 0 shows the first
        // engine and a stored index past the end of the list would throw.
        binding.textViewSearchEngine.text = Utils.getSearchEngines()[searchEngine].name
        val homePage = prefs.getString(HOME_PAGE)
        val lang = prefs.getString("language")
        Log.i(TAG, "updateData:homePage $homePage")
        binding.textViewHomepage.text =
            if (homePage == "") getString(R.string.default_text) else homePage
        binding.selectedLangTextView.text =
            if (lang == "") getString(R.string.default_lang) else lang

        // The download animation keeps its normal orientation in left-to-right locales and is
        // flipped horizontally with scaleX -1 otherwise.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) {
            binding.buttonDownload.scaleX = 1f
        } else {
            // Mirror for right-to-left layouts
            binding.buttonDownload.scaleX = -1f
        }

        // When isAdAllowed returns true the remove-ads row is hidden, otherwise it is shown;
        // setListeners later updates the same row from the subscription flow.
        if (isAdAllowed(binding.root.context)) {
            hide(binding.lLRemoveAds)
        } else {
            makeVisible(binding.lLRemoveAds)
        }

    }

    /**
     * Attaches every handler once per inflated tree and starts two collectors in lifecycleScope,
     * which run until the fragment's lifecycle ends rather than the view's.
     */
    private fun setListeners(prefs: TinyDB) {
        lifecycleScope.launch {
            // Each emitted subscription state shows or hides the remove-ads row, so it can
            // override the visibility chosen in updateData.
            BillingManager.subscriptionFlow.collect {
                if (it.isSubscribed) {
                    hide(binding.lLRemoveAds)
                } else {
                    makeVisible(binding.lLRemoveAds)
                }
            }
        }
        lifecycleScope.launch {
            Utils.downloadProgress.collect {
                // Only non-null progress with a percentage of 0 or more is shown; for example 45
                // with a title is formatted into the download_progress string, while -1 shows
                // nothing.
                if (it != null && it.percentage > -1) {
                    context?.showTopSnackBar(
                        context!!,
                        getString(R.string.download_progress, it.percentage, it.title),
                        "downlodProg"
                    )
                }
            }
        }
        // Utils.isClickAllowed gates this and the other dialog and navigation clicks against rapid
        // repeated taps.
        binding.textViewRateUs.setOnClickListener {
            if (Utils.isClickAllowed()) {
                openRateUsDialog()
            }
        }
        binding.textViewShare.setOnClick {
            activity?.run {
                // Shares a store link built from the running app's package name.
                shareText(
                    this,
                    "https://play.google.com/store/apps/details?id=${packageName}"
                )
            }
        }
        // Logs the click as an analytics event before opening the subscription screen.
        binding.lLRemoveAds.setOnClickListener {
            if (Utils.isClickAllowed()) {
                activity?.run {
                    logFirebaseEvent(this, "Inappclick")
                    this@SettingsFragment.startActivity(Intent(this@run, SubscriptionActivity::class.java))
                }
            }
        }
        binding.homepage.setOnClickListener {
            if (Utils.isClickAllowed()) {
                openHomePageDialog(prefs)
            }
        }
        // Tapping the row flips the switch, which triggers the checked-change listener below, so
        // the preference is saved through a single path.
        binding.downloadWithWifi.setOnClick {
            binding.switchDownloadWithWifi.apply {
                isChecked = !isChecked
            }
        }
        binding.syncToGallery.setOnClick {
            binding.switchSyncToGallery.apply {
                isChecked = !isChecked
            }
        }
        // Each toggle is written straight to the preference store; no confirmation step follows.
        binding.switchDownloadWithWifi.setOnCheckedChangeListener { _, checked ->
            prefs.putBoolean("wifi_check", checked)
        }
        binding.switchSyncToGallery.setOnCheckedChangeListener { _, checked ->
            prefs.putBoolean("scan_file", checked)
        }
        // Logs the tap, then opens the engine picker with the preferences passed in.
        binding.searchEngine.setOnClickListener {
            if (Utils.isClickAllowed()) {
                activity?.let { logFirebaseEvent(it, "SearchEngine") }
                openSearchEngineDialog(prefs)
            }
        }
        binding.textViewClearCache.setOnClick {
            clearWebCache()
        }
        binding.textViewClearCookies.setOnClick {
            clearCookies()
        }
        binding.textViewHowToDownload.setOnClickListener {
            // Both checks must pass; isRequiredDestination prevents a second navigation when the
            // controller has already left the settings destination.
            if (Utils.isClickAllowed() && isRequiredDestination()) {
                activity?.let {
                    // Passes five tutorial screens as an array under "items"; the fifth has an
                    // empty title and only a description.
                    getNavController2(it)?.navigate(
                        R.id.action_settingsFragment_to_tutorialFragment,
                        bundleOf(
                            "items" to arrayOf(
                                TutorialScreen(
                                    R.drawable.tutorial_image_1,
                                    it.getString(R.string.tutorial_title_1),
                                    it.getString(R.string.tutorial_desc1)
                                ),
                                TutorialScreen(
                                    R.drawable.tutorial_image_2,
                                    it.getString(R.string.tutorial_title_2),
                                    it.getString(R.string.tutorial_desc2)
                                ),
                                TutorialScreen(
                                    R.drawable.tutorial_image_3,
                                    it.getString(R.string.tutorial_title_3),
                                    it.getString(R.string.tutorial_desc3)
                                ),
                                TutorialScreen(
                                    R.drawable.tutorial_image_4,
                                    it.getString(R.string.tutorial_title_4),
                                    it.getString(R.string.tutorial_desc4)
                                ),
                                TutorialScreen(
                                    R.drawable.tutorial_image_5,
                                    "",
                                    it.getString(R.string.tutorial_desc5)
                                ),
                            )
                        )
                    )
                }
            }
        }
        // Opens the privacy page in a custom tab; see openPrivacyPolicyView for the failure case.
        binding.textViewPrivacyPolicy.setOnClickListener {
            if (Utils.isClickAllowed()) {
                openPrivacyPolicyView()
            }
        }
        binding.textViewClearHistory.setOnClick {
            openClearHistoryDialog()
        }
        // Navigates to the language screen under the same click and destination checks as the
        // tutorial link.
        binding.textViewLanguage.setOnClickListener {
            if (Utils.isClickAllowed() && isRequiredDestination()) {
                activity?.let {
                    getNavController2(it)
                        ?.navigate(R.id.action_settingsFragment_to_languageFragment, null)
                }
            }
        }
    }

    private fun clearWebCache() {
        // Deletes all web storage data held by WebStorage, then confirms with a snackbar.
        android.webkit.WebStorage.getInstance().deleteAllData()
        binding.root.showSnackBar(getString(R.string.cache_cleared))
    }

    private fun clearCookies() {
        // removeAllCookies runs asynchronously with no callback, and flush then asks the cookie
        // manager to write its store to persistent storage.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        binding.root.showSnackBar(getString(R.string.cookies_cleared))
    }


    /**
     * True only when an activity exists and its nav controller's current destination is the
     * settings fragment; a false result also clears isSavingEnabled.
     */
    private fun isRequiredDestination(): Boolean {
        val settings =
            activity != null && getNavController2(activity!!)?.currentDestination?.id == R.id.settingsFragment
        if (!settings) {
            AppFlags.isSavingEnabled = false
        }
        return settings
    }


    private fun openSearchEngineDialog(prefs: TinyDB) {
        // Reads the saved index so the dialog opens with the current engine already checked.
        val currentSelectedEngine = prefs.preferences.getInt("search_engine", 0)
        // Option order follows getSearchEngines(), the same list updateData indexes, so the
        // position in the dialog and the stored value match.
        val options = Utils.getSearchEngines().map { it.name }.toTypedArray()

        activity?.apply {
            val builder = AlertDialog.Builder(this, R.style.DefaultDialog)
            builder.setTitle(R.string.search_engine)
            builder.setSingleChoiceItems(
                options,
                currentSelectedEngine,
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    when (options[which]) {
                        "DuckDuckGo" -> {
                            // Each known engine name logs its own analytics event; a name that
                            // matches none of the branches logs nothing but is still saved.
                            activity?.let { logFirebaseEvent(it, "SearchEngineDuckDuckGo") }
                        }

                        "Google" -> {
                            activity?.let { logFirebaseEvent(it, "SearchEngineGoogle") }
                        }

                        "Bing" -> {
                            activity?.let { logFirebaseEvent(it, "SearchEngineBing") }
                        }

                        "Ask" -> {
                            activity?.let { logFirebaseEvent(it, "SearchEngineAsk") }
                        }

                        "Yahoo" -> {
                            activity?.let { logFirebaseEvent(it, "SearchEngineYahoo") }
                        }

                        "StartPage" -> {
                            activity?.let { logFirebaseEvent(it, "SearchEngineStartPage") }
                        }

                        "Baidu (Chinese)" -> {
                            activity?.let { logFirebaseEvent(it, "SearchEngineBaidu") }
                        }

                        "Yandex (Russian)" -> {
                            activity?.let { logFirebaseEvent(it, "SearchEngineYandex") }
                        }
                    }
                    (dialog as AlertDialog).listView.overScrollMode = View.OVER_SCROLL_NEVER
                    // The position, not the name, is stored, so reordering getSearchEngines()
                    // would change which engine a saved index refers to.
                    prefs.putInt("search_engine", which)
                    binding.textViewSearchEngine.text = options[which]
                    dialog.dismiss()
                })
            val dialog = builder.create()
            // Any dismissal, whether by selection or by cancel, clears isSavingEnabled.
            dialog.setOnDismissListener {
                AppFlags.isSavingEnabled = false
            }
            dialog.show()
        }


    }

    /**
     * Offers default or custom; picking custom opens the editor at once, while the default choice
     * takes effect only after OK is pressed.
     */
    private fun openHomePageDialog(prefs: TinyDB) {
        val options = arrayOf(getString(R.string.default_text), getString(R.string.custom))
        // previousSelectedItem starts at 1 when a non-empty home page is stored, else 0, and each
        // tap updates it so the OK button can read the last choice.
        val currentSelectedItem = prefs.getString(HOME_PAGE)
        // 1 when a custom home page is set, else 0
        var previousSelectedItem = if (currentSelectedItem != "") 1 else 0

        val builder = AlertDialog.Builder(binding.root.context, R.style.DefaultDialog)
        builder.setTitle(R.string.homepage)
        builder.setSingleChoiceItems(
            options,
            previousSelectedItem,
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->

                (dialog as AlertDialog).listView.overScrollMode = View.OVER_SCROLL_NEVER

                // update the selected item which is checked
                previousSelectedItem = which

                // For custom, the edit sheet is shown and this dialog closed; the entered URL
                // comes back through the "EditHomePageBottomSheet" result listener.
                if (which == 1) {
                    if (Utils.isClickAllowed()) {
                        openEditHomePageDialog()
                        dialog.dismiss()
                    }
                }

            },
        )

        builder.setPositiveButton(R.string.ok,
            DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                // Reset to the default home page only when that item is selected
                if (previousSelectedItem == 0) {
                    prefs.putString(HOME_PAGE, "")
                    binding.textViewHomepage.text = getString(R.string.default_text)
                }
                dialog.dismiss()

            })

        val dialog = builder.create()
        // Dismissal by any route clears isSavingEnabled, as in the search engine dialog.
        dialog.setOnDismissListener { AppFlags.isSavingEnabled = false }
        dialog.show()
    }


    private fun openEditHomePageDialog() {
        val editHomePageDialog = EditHomePageBottomSheet()
        // Shown in childFragmentManager so its result reaches the listener that
        // setFragmentResultListener registers on the same manager.
        editHomePageDialog.show(childFragmentManager, "EditHomePageBottomSheet")
    }

    private fun openRateUsDialog() {
        val rateUsDialog = RateUsBottomSheet()
        activity?.let {
            if (!rateUsDialog.isVisible) {
                // Shown through the activity's fragment manager, unlike the edit and delete
                // sheets, which use this fragment's child manager.
                rateUsDialog.show(it.supportFragmentManager, "RateUsBottomSheet")
            }
        }
    }

    /**
     * Builds the sheet's title, description and button text, then listens for its result before
     * showing it.
     */
    private fun openClearHistoryDialog() {
        val bundle = Bundle().apply {
            putString("title", getString(R.string.clear_history))
            putString("description", getString(R.string.clear_history_description))
            putString("button", getString(R.string.clear))
        }
        val deleteDialog = DeleteBottomSheet()
        deleteDialog.arguments = bundle
        // Any result posted under "DeleteDialog" deletes all history through the view model; the
        // result key and bundle are ignored, and the listener is bound to the current view
        // lifecycle.
        childFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner,
        ) { _, _ ->
            viewModel.deleteAllHistory()
            binding.root.showSnackBar(getString(R.string.history_cleared))
        }
        deleteDialog.show(childFragmentManager, "DeleteDialog")
    }


    /**
     * Targets the Chrome package directly; if it cannot be launched, the exception is caught and
     * logged and the externally-opened flag is not set.
     */
    private fun openPrivacyPolicyView() {
        try {
            // Force Chrome for the custom tab
            val intent = CustomTabsIntent.Builder().build()
            intent.intent.setPackage("com.android.chrome")
            //Launch the custom tabs intent with the configured URL
            intent.launchUrl(requireContext(), Uri.parse("https://privacy.example/video-downloader-app/"))
            // Reached only after launchUrl returns without throwing.
            activity?.setOpenedExternally(true)
        } catch (e: Exception) {
            Log.e(TAG, "openPrivacyPolicyView: ", e)
        }
    }

    /**
     * Saves the URL from the edit sheet and shows it at once, without going through updateData.
     */
    private fun setFragmentResultListener() {
        // To get result from EditHomePageBottomSheet
        childFragmentManager.setFragmentResultListener(
            "EditHomePageBottomSheet",
            viewLifecycleOwner
        ) { s: String, bundle: Bundle ->
            Log.i(TAG, "setFragmentResultListener: rename listener")
            // We use a String here, but any type that can be put in a Bundle is supported
            val url = bundle.getString("url") ?: ""
            // A missing "url" entry becomes the empty string, which is stored as is, so the
            // default home page applies on the next updateData.
            PreferenceStore.getTinyDB(binding.root.context).putString(HOME_PAGE, url)
            binding.textViewHomepage.text = url
        }
    }
}
