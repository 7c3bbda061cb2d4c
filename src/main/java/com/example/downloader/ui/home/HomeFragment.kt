/*
 * Runs the in-app browser screen. It has a search bar that turns typed or spoken text into URLs, a
 * speed-dial home grid, a WebView whose pages are scanned for video links through HomeViewModel,
 * and a draggable download button that opens download sheets and starts DownloadService. The view
 * binding is kept across view recreation, so the setup in onViewCreated runs only on the first
 * inflation. The WebView itself is configured later, by resumeWebView, once
 * updateShouldSetupWebView has been called. WebView state is saved to and restored from a file per
 * tab under filesDir. Starting a download runs a chain: notification permission, then battery
 * optimisation, then either the rate-us sheet or an interstitial ad. onResume continues that chain
 * after the battery settings screen returns.
 */
package com.example.downloader.ui.home

import adtimers.InterAdLoadingTimer
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.PowerManager
import android.provider.Settings
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.downloader.DownloaderApp
import com.example.downloader.adapters.Menu
import com.example.downloader.adsmanager.InterAdPair
import com.example.downloader.dialogs.LoginSocialDialog
import com.example.downloader.dialogs.NoVideoResourceDialog
import com.example.downloader.dialogs.NoWiFiBottomSheet
import com.example.downloader.dialogs.ParseUrlBottomSheet
import com.example.downloader.dialogs.RateUsBottomSheet
import com.example.downloader.dialogs.YoutubeBottomSheet
import com.example.downloader.dialogs.bookmarks.Bookmark
import com.example.downloader.dialogs.bookmarks.BookmarkBottomSheet
import com.example.downloader.dialogs.download.DownloadBottomSheet
import com.example.downloader.downloader.DownloadService
import com.example.downloader.enums.Download
import com.example.downloader.enums.SearchButton
import com.example.downloader.enums.Website
import com.example.downloader.models.FileData
import com.example.downloader.models.SpeedDial
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.history.models.History
import com.example.downloader.ui.homemain.HomeMainFragment
import com.example.downloader.ui.homemain.HomeMainViewModel
import com.example.downloader.ui.tabs.Tab
import com.example.downloader.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.extensions.StorageConstants as AppFlags
import app.extensions.CountDownTimerPausable as CountDownTimerPauseAble
import app.extensions.setOnClick as boom
import app.extensions.getNavController2 as get_nav_controller
import app.extensions.hide as gone
import app.extensions.hasStoragePermission
import app.extensions.hideKeyboard
import app.extensions.isDesktopMode
import app.extensions.isWifiConnected
import app.extensions.isTablet as is_tablet
import app.extensions.logFirebaseEvent as logEvent
import app.extensions.logFirstSessionEvent
import app.extensions.setOutside as setLeavingApp
import app.extensions.setInterAdShowing as set_lock_inter
import app.extensions.showError
import app.extensions.showSnackBar as showSnackbar
import app.extensions.makeVisible as visible
import dagger.hilt.android.AndroidEntryPoint
import events.ShowVideosEvent
import databinding.FragmentHomeBinding
import app.ui.listeners.HomeDownloadCallback as DownloadPermissionsCallback
import app.ui.listeners.HomeStateCollector as HomeFlowCollector
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.adapters.MenuAdapter
import ui.adapters.SuggestionListener
import ui.adapters.SuggestionAdapter as SuggestionsAdapter
import api.StringHolder as ParseError
import api.EmptyHolder as ParseSuccess
import com.example.downloader.ui.home.HomeSearchTextWatcher as SearchTextWatcher
import com.example.downloader.ui.home.HomeJsBridge as WebListenerInterface
import com.example.downloader.ui.home.HomeMenuClickListener as MenuClickListener
import app.extensions.PreferenceStore.getInstance as getAppPreferences
import ixtenex.SpeedDialPagerAdapter
import video.downloader.allvideodownloader.videosaver.R
import app.extensions.setLightStatusBar
import app.extensions.setStatusBarColor

/**
 * Browser fragment for one tab. It listens for suggestion taps through SuggestionListener and
 * feeds the web view, the search bar and the download flow from the two view models below.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), SuggestionListener {
    /**
     * Activity-scoped model shared with the parent screen. This fragment writes its isLoading flag
     * when switching between home and web views, and its hasError flag when suggestions open or
     * close.
     */
    val parentViewModel: HomeMainViewModel by activityViewModels()
    val viewModel: HomeViewModel by viewModels()
    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws NullPointerException once _binding is null, which happens after onDestroy. For that
     * reason saveWebViewState, resumeWebView, pauseWebView and onBackPressed test _binding before
     * touching views.
     */
    val binding: FragmentHomeBinding get() = _binding!!
    val suggestionsAdapter = SuggestionsAdapter()
    /**
     * Last URL handed to the web view. When the search box loses focus with text still in it, the
     * box is reset to this value, unless it is still DEFAULT_URL.
     */
    private var urlSearch: String = DEFAULT_URL
    /**
     * Only read in this file: showMenu trims the menu and onHomePressed does nothing while it
     * equals DEFAULT_URL.
     */
    var currentUrl = DEFAULT_URL

    /**
     * Three states. false means setup has not been requested, true means updateShouldSetupWebView
     * asked for setup, and null means resumeWebView already restored and configured the web view,
     * so setup never runs twice.
     */
    private var shouldSetupWebView: Boolean? = false
    private var linkNewTab: String = ""
    /**
     * Holds the file the user chose while the storage permission dialog is open, so the
     * permissions callback can resume that download.
     */
    @JvmField var tmpFileData: FileData? = null
    @JvmField var websiteTitle = ""
    @JvmField var bookmark = Bookmark()
    @JvmField var tmpUrl = ""
    @JvmField var history = History()
    private var loadingDialog: BottomSheetDialogFragment? = null
    private var downloadDialog: DownloadBottomSheet? = null
    @JvmField var clearWebHistory = false
    /**
     * Search button state saved when the search box gains focus and put back when it loses focus
     * with text still in it.
     */
    private var previousSearchButton = SearchButton.MIC
    /**
     * Set after the first rate-us check that finds no stored show time. From then on,
     * openRateUsDialog goes straight to showInterAd.
     */
    private var showAd = false
    /**
     * Kept so onPause and onResume can pause and resume the ad countdown started by
     * runLoadingAdTimer.
     */
    private var adCountDownTimerPauseAble: CountDownTimerPauseAble? = null
    /**
     * Neither ad-timer flag is set in this file. onResume resumes the timer only when it is
     * started and not completed, and onPause pauses it whenever it is started.
     */
    var isAdTimerCompleted = false

    var isAdTimerStarted = false

    /**
     * Site-specific user agents picked by Website ordinal in setupDesktopMode. The last three
     * strings are identical.
     */
    private val USER_AGENT_STRING_INSTAGRAM =
        "Mozilla/5.0 (Linux; U; Android 10; SM-G960F Build/QP1A.190711.020; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/95.0.4638.50 Mobile Safari/537.36 OPR/60.0.2254.59405"
    private val USER_AGENT_FACEBOOK =
        "Mozilla/5.0 (Linux; Android 13; SM-A515F Build/TP1A.220624.014; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/114.0.5735.196 Mobile Safari/537.36"
    private val USER_AGENT_TWITTER =
        "Mozilla/5.0 (Linux; Android 13; SM-A515F Build/TP1A.220624.014; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/114.0.5735.196 Mobile Safari/537.36"
    private val USER_AGENT_TIKTOK =
        "Mozilla/5.0 (Linux; Android 13; SM-A515F Build/TP1A.220624.014; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/114.0.5735.196 Mobile Safari/537.36"

    private val USER_AGENT_DESKTOP =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/117.0.0.0 Safari/537.36"

    /**
     * True between onResume and onPause, so it reflects whether the screen is in the foreground.
     */
    var shouldShowInterAd = true

    /**
     * Launches speech recognition and searches the first recognised phrase. A cancelled result or
     * an empty phrase leaves the page unchanged.
     */
    private val speechIntent =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val draft = it.data?.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS
                )?.get(0)
                if (draft?.isEmpty() == false) {
                    startSearching(getUrlSearch(draft))
                }
            }
        }


    /**
     * Binding kept across onDestroyView so the same WebView and its history survive when the
     * fragment view is recreated. Only onDestroy clears it.
     */
    private var mRootView: FragmentHomeBinding? = null

    /**
     * Touch-down raw position, used to tell a tap from a drag.
     */
    private var oldRawX = 0f
    private var oldRawY = 0f
    /**
     * Offset from finger to view origin, so the button keeps its grip point while it is dragged.
     */
    private var dX = 0f
    private var dY = 0f
    private var isFragmentVisible = false
    /**
     * True only when onCreateView inflated a fresh binding; onViewCreated skips all setup
     * otherwise.
     */
    private var isFirstLoad = false
    private var isScreenOpened = false
    private var isKeyboardVisible = false
    /**
     * Set just before leaving for the battery-optimisation settings, so onResume knows to continue
     * with openRateUsDialog.
     */
    private var requestedBatteryPermission = false

    /**
     * Smallest y the download button may be dragged to, set in getViewsSizes as MARGIN plus the
     * toolbar height.
     */
    @JvmField var topOffset = 0f
    /**
     * Largest x and y for the button. They are captured on the first touch as the button's
     * position at that moment, so later drags can only move it left or up from where it started.
     */
    private var rightOffset = 0f
    private var bottomOffset = 0f
    /**
     * Message shown on the link field, filled by validateUrl according to the reason the URL
     * failed.
     */
    private var errorText = ""
    @JvmField val MARGIN = 16f
    /**
     * Tells other code that the link fetch started from the paste box should open the download
     * dialog when it finishes.
     */
    @JvmField var showDownloadDialog = false
    @JvmField var currentTab: Tab? = null
    /**
     * Whether this tab's web view is the live one. Menus and web view resume only act while it is
     * true, and pauseWebView clears it.
     */
    private var isActive = false

    // Drags the download button inside the screen bounds; a short tap is treated as a click
    @SuppressLint("ClickableViewAccessibility")
    private val mOnTouchListener = View.OnTouchListener { view, event ->
        when (event.action) {
            // Records the grip offset and start point. rightOffset and bottomOffset are set once,
            // on the very first touch, from the button's position at that moment.
            MotionEvent.ACTION_DOWN -> {
                dX = view.x - event.rawX
                dY = view.y - event.rawY
                oldRawX = event.rawX
                oldRawY = event.rawY
                // Example: the first touch lands with the view at x=900, y=1600. Drags can then
                // reach at most 900 across and 1600 down, never beyond.
                if (rightOffset == 0f && bottomOffset == 0f) {
                    rightOffset = event.rawX + dX
                    bottomOffset = event.rawY + dY
                }
            }

            // Counts as a click only when the total finger travel is under 10 px. For example,
            // moving 4 px across and 5 px down gives 9 and triggers performClick, which runs the
            // click listener set in setClickListeners.
            MotionEvent.ACTION_UP -> {
                if (abs(event.rawX - oldRawX) + abs(event.rawY - oldRawY) < 10f) {
                    view.performClick()
                }
            }

            // New position is the finger position plus the grip offset, clamped into [MARGIN,
            // rightOffset] horizontally and [topOffset, bottomOffset] vertically.
            MotionEvent.ACTION_MOVE -> {
                Log.i("HomeFragment", "mOnTouchListener rawY: ${event.rawY}")
                Log.i("HomeFragment", "mOnTouchListener y: ${event.y}")
                var newX = event.rawX + dX
                var newY = event.rawY + dY
                if (newX < MARGIN) newX = MARGIN
                if (newY < topOffset) newY = topOffset
                if (newX > rightOffset) newX = rightOffset
                if (newY > bottomOffset) newY = bottomOffset
                // Zero duration moves the view at once while still going through the animator,
                // which keeps it in step with any running animation on the same view.
                view.animate().x(newX).y(newY).setDuration(0).start()
            }

            else -> return@OnTouchListener false
        }
        // Consuming DOWN, MOVE and UP keeps the gesture on this view. Any other action returns
        // false.
        return@OnTouchListener true
    }

    /**
     * Pending WebView file-chooser callback. The chrome client stores it, and the launcher below
     * completes it with the picked URIs or with null.
     */
    @JvmField var fileChooserValueCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registered at construction, because activity result launchers must be registered before the
     * fragment is started.
     */
    @JvmField var fileChooserResultLauncher = createFileChooserResultLauncher()

    private val mWebChromeClient = HomeWebChromeClient(this@HomeFragment)

    private val mWebViewClient = HomeWebViewClient(this@HomeFragment)

    private val permissionsCallback = DownloadPermissionsCallback(this)

    /**
     * The result handler ignores whether permission was granted and always continues to the
     * battery-optimisation step.
     */
    private val pushNotificationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ::pushNotificationPermissionLauncher_lambda
        )

    companion object {
        private const val FILENAME_SESSION_PREFIX = "SESSION_"
        const val RATE_SHOW_TIME = "rate_show_time"
        // Six hours in milliseconds: 6 × 60 × 60 × 1000 = 21,600,000. It is compared against the
        // time elapsed since the rate-us sheet was last shown.
        const val RATE_MAX_HOURS = 6 * 60 * 60 * 1000
        const val PAGE_URL = "page_url"
        // Blank page used as the "home" state. Loading it shows the speed-dial views and hides the
        // download button.
        const val DEFAULT_URL = "about:blank"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding is kept between view recreations so the web view keeps its state
        if (mRootView == null) {
            // First inflation of the retained binding. isFirstLoad tells onViewCreated to do
            // one-time setup.
            mRootView = FragmentHomeBinding.inflate(inflater, container, false)
            isFirstLoad = true
        } else isFirstLoad = false

        // On a recreated view the old binding and its WebView are reused, so the page does not
        // reload.
        _binding = mRootView!!

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        Utils.resetClickTime()
        // Listeners and adapters are already attached to the retained views, so they are wired
        // only once.
        if (!isFirstLoad) return
        urlSearch = arguments?.getString(PAGE_URL) ?: DEFAULT_URL
        Log.i("HomeFragment", "onViewCreated: $urlSearch")
        // With no page argument the screen starts on home, with the mic button. With a page, the
        // parent stops showing loading and the button offers STOP.
        if (urlSearch == DEFAULT_URL) {
            updateClearImage(SearchButton.MIC)
            binding.downloadBtnContainer.gone()
        } else {
            parentViewModel.isLoading.value = false
            updateClearImage(SearchButton.STOP)

        }
        // Order matters: getViewsSizes schedules the toolbar measurement for drag limits before
        // the listeners can move the button.
        getViewsSizes()
        setSpeedDialRecyclerView()
        initSuggestionsRecycler()
        setClickListeners()
        setListeners()

    }

    /**
     * Slides the layout so its centre sits at the horizontal middle of the screen and its top sits
     * two layout heights above the bottom. Then it plays a 50 px upward bounce once the vertical
     * move ends.
     */
    private fun animateButtonToBottomCenter(layout: ConstraintLayout) {
        val screenHeight = resources.displayMetrics.heightPixels.toFloat()
        val centerX = resources.displayMetrics.widthPixels.toFloat() / 2
        val bottomY = screenHeight - layout.height
        val moveX = ObjectAnimator.ofFloat(layout, "x", centerX - layout.width / 2)
        // Example: screen height 2000 and layout height 100 give bottomY 1900, so the layout moves
        // to y=1800.
        val moveY = ObjectAnimator.ofFloat(layout, "y", bottomY - layout.height)
        moveX.duration = 1000L
        moveY.duration = 1000L
        val bounce = ObjectAnimator.ofFloat(layout, "translationY", 0f, -50f, 0f)
        bounce.duration = 1000L
        bounce.interpolator = BounceInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.play(moveX).with(moveY)
        animatorSet.play(bounce).after(moveY)
        animatorSet.start()
    }

    /**
     * Blurs the bitmap in place with the platform RenderScript intrinsic blur and returns the same
     * object. All RenderScript allocations and the context are destroyed before it returns.
     */
    private fun blurBitmap(bitmap: Bitmap, radius: Float = 22f): Bitmap {
        val renderScript = RenderScript.create(binding.root.context)
        val input = Allocation.createFromBitmap(renderScript, bitmap)
        val output = Allocation.createTyped(renderScript, input.type)
        val blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        blur.setInput(input)
        blur.setRadius(radius)
        blur.forEach(output)
        output.copyTo(bitmap)
        input.destroy()
        output.destroy()
        renderScript.destroy()
        return bitmap
    }

    /**
     * Locks the activity against other interstitials, then starts the loading timer for the ad
     * pair. The timer is kept so lifecycle callbacks can pause and resume it.
     */
    private fun runLoadingAdTimer(pair: InterAdPair) {
        activity?.set_lock_inter(true)
        val loadingAdTimer = InterAdLoadingTimer(this, pair, 1)
        loadingAdTimer.resume()
        adCountDownTimerPauseAble = loadingAdTimer
    }

    /**
     * Preloads the download interstitial through the application. It skips tablets, a
     * remote-config value of 0, an ad that is already loaded or loading, and no network.
     */
    fun loadDownloadInterAd() {
        val activity = activity as? MainActivity ?: return
        val application = activity.application as DownloaderApp
        if (application.is_tablet()) {
            return
        }
        val isLoadDownloadInterAd = FirebaseRemoteConfig.getInstance().getLong(
            "inter_ad_download"
        ).toInt()
        Log.d("Utils", "isLoadDownloadInterAd: $isLoadDownloadInterAd")
        if (isLoadDownloadInterAd == 0) {
            return
        }
        if (application.downloadInterAd != null) {
            return
        }
        if (!Utils.isNetworkConnected()) return
        application.loadDownloadInterAd()
    }

    /**
     * Decides from remote config "inter_ad_download" whether this download may show an
     * interstitial. If it may, and a loaded ad exists, the activity goes full screen and the
     * loading timer starts.
     */
    private fun showInterAd() {

        val isInterAdShow =
            FirebaseRemoteConfig.getInstance().getLong("inter_ad_download").toInt()
        Log.d("Utils", "isInterAdShow: $isInterAdShow")

        // Mode 0 never shows and mode 1 always tries. Mode 2 skips the first call and tries the
        // second, then resets. Mode 3 skips calls 1 and 2 and tries on call 3, then resets the
        // counter. Any other value always tries.
        val canTry = when (isInterAdShow) {
            0 -> false
            1 -> true
            2 -> {
                // Utils.interAdCounter is shared with other screens, so its count spans every
                // caller and not just this fragment.
                Utils.interAdCounter++
                if (Utils.interAdCounter == 1) {
                    false
                } else {
                    Utils.interAdCounter = 0
                    true
                }
            }

            3 -> {
                Utils.interAdCounter++

                val count = Utils.interAdCounter
                if (count == 1 || count == 2) {
                    false
                } else {
                    if (count == 3) Utils.interAdCounter = 0
                    true
                }
            }

            else -> true
        }

        // Tablets and a missing or unloaded ad stop here after the counter has already been
        // advanced.
        if (!canTry) return

        if (activity?.is_tablet() == true) {
            return
        }
        val activity = activity as? MainActivity ?: return

        val application = activity.application as? DownloaderApp ?: return

        val pair = application.downloadInterAd ?: return
        if (!pair.isLoaded()) return

        val mainActivity: MainActivity = activity
        // Full-screen mode is set before the timer starts, so the ad appears without system bars.
        mainActivity.setFullScreen(true)
        runLoadingAdTimer(pair)
    }

    /**
     * Wires the flow collectors and the search box. All collectors run in lifecycleScope, so they
     * stop when the fragment is destroyed.
     */
    private fun setListeners() {

        lifecycleScope.launch {
            viewModel.isLoading.collect(HomeFlowCollector(this@HomeFragment, 0))
        }

        binding.editTextSearchWeb.addTextChangedListener(SearchTextWatcher(this, 0))

        // The GO key runs the same steps as triggerSearch: resolve the text to a URL, clear old
        // links and the cached lastUrl, then load the page.
        binding.editTextSearchWeb.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                urlSearch = getUrlSearch(binding.editTextSearchWeb.text.toString())
                Log.i("HomeFragment", "setListeners:urlSearch $urlSearch")
                resetSuggestionsRecycler()
                v.hideKeyboard()
                viewModel.lastUrl = ""
                viewModel.clearLinks()
                startSearching(urlSearch)
                v.clearFocus()

                return@setOnEditorActionListener true
            }
            false
        }
        lifecycleScope.launch {
            viewModel.parseState.collect(HomeFlowCollector(this@HomeFragment, 1))
        }
        lifecycleScope.launch {
            // ShowVideosEvent opens the download sheet. Every other event shows the parsing bottom
            // sheet.
            viewModel.eventFlow.collect { if (it is ShowVideosEvent) downloadButtonClick() else openLoadingDialog() }
        }

        lifecycleScope.launch {
            // Collects the repository's tabs flow for as long as the fragment lives.
            viewModel.bookmarkRepository.getTabs()
                .collect(HomeFlowCollector(this@HomeFragment, 2))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setClickListeners() {
        with(binding) {
            imageViewMoreOptions.boom {
                sendFirstSessionLogToFirebase("fo_3dot_press")
                showMenu()
            }
            buttonTabs.setOnClickListener {
                if (!Utils.isClickAllowed()) {
                    return@setOnClickListener
                }
                if (!isRequiredDestination()) return@setOnClickListener
                sendFirstSessionLogToFirebase("fo_newTab_press")

                // From the home grid the tabs button navigates at once. From a web page it first
                // captures a screenshot to use as the tab thumbnail.
                if (scrollView.isVisible) {
                    activity?.get_nav_controller()?.navigate(R.id.action_mainFragment_to_tabsFragment)
                } else takeScreenshot()
            }
            seeAllIxteNexTextView.setOnClickListener {
                if (!Utils.isClickAllowed()) {
                    return@setOnClickListener
                }
                if (!isRequiredDestination()) return@setOnClickListener
                sendFirstSessionLogToFirebase("fo_seeAll_press")
                activity?.get_nav_controller()?.navigate(R.id.action_mainFragment_to_ixteNexFragment)
            }
            imageViewSettings.setOnClickListener {
                if (!Utils.isClickAllowed()) {
                    return@setOnClickListener
                }
                if (!isRequiredDestination()) return@setOnClickListener
                sendFirstSessionLogToFirebase("fo_setting_press")
                activity?.get_nav_controller()?.navigate(R.id.action_mainFragment_to_settingsFragment)
            }
            editTextSearchWeb.addTextChangedListener(SearchTextWatcher(this@HomeFragment, 1))

            // On focus, suggestions open and the button becomes DELETE, or MIC when the box is
            // empty. The current tag is saved to restore later.
            editTextSearchWeb.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    suggestionsRecyclerView.visible()
                    suggestionsShadowView.visible()
                    parentViewModel.hasError.value = true
                    // The tag is set by updateClearImage, which runs before any focus change, so
                    // the cast to SearchButton holds.
                    previousSearchButton = imageViewMic.tag as SearchButton
                    if (editTextSearchWeb.text.toString().isEmpty()) updateClearImage(
                        SearchButton.MIC
                    )
                    else updateClearImage(SearchButton.DELETE)
                } else {
                    v.hideKeyboard()
                    resetSuggestionsRecycler()

                    if (editTextSearchWeb.text.toString().isEmpty()) {
                        updateClearImage(SearchButton.MIC)
                    } else {
                        // Losing focus with text puts back the loaded URL, discarding unsent
                        // edits, and restores the saved button.
                        if (urlSearch != DEFAULT_URL) editTextSearchWeb.setText(urlSearch)
                        updateClearImage(previousSearchButton)
                    }
                }
            }
            editTextLink.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    v.hideKeyboard()
                    editTextLink.error = null
                }
            }
            // One button with four meanings, chosen by its tag. MIC starts voice input, RELOAD
            // clears links and reloads, STOP halts loading and offers RELOAD, and DELETE empties
            // the box and refocuses it.
            imageViewMic.setOnClickListener {
                if (imageViewMic.tag == SearchButton.MIC) openSpeechInput()
                else if (imageViewMic.tag == SearchButton.RELOAD) {
                    viewModel.clearLinks()
                    tmpUrl = ""
                    webView.reload()
                } else if (imageViewMic.tag == SearchButton.STOP) {
                    webView.stopLoading()
                    updateClearImage(SearchButton.RELOAD)
                } else if (imageViewMic.tag == SearchButton.DELETE) {
                    editTextSearchWeb.setText("")
                    editTextSearchWeb.requestFocus()
                    updateClearImage(SearchButton.MIC)
                }
            }

            buttonPasteLink.setOnClickListener {
                sendLogToFirebase("PasteBtn")
                sendFirstSessionLogToFirebase("fo_paste_press")
                pasteLink()
            }
            buttonDownloadFromLink.setOnClickListener {
                sendLogToFirebase("DownloadBtn")
                sendFirstSessionLogToFirebase("fo_download_press")
                val url = editTextLink.text.toString()
                if (!validateUrl(url)) {
                    editTextLink.showError(errorText)
                    return@setOnClickListener
                }
                sendFirstSessionLogToFirebase("fo_input_url")
                // Links from the listed hosts are opened in the web view instead of fetched
                // directly, so the page scan finds their media.
                if (url.contains("instagram.com") || url.contains("facebook.com") || url.contains(
                        "likee.video"
                    ) || url.contains("pinterest.com") || url.contains("https://pin.it") || url.contains(
                        "https://fb.watch/"
                    ) ||
                    url.contains("twitter.com") || url.contains("youtube.com") || url.contains("youtu.be")|| url.contains("tiktok.com")
                ) {
                    viewModel.lastUrl = ""
                    viewModel.clearLinks()
                    startSearching(url)
                    return@setOnClickListener
                }
                // Pasting the same link twice reuses the links already fetched for it instead of
                // fetching again.
                if (viewModel.lastUrl == url) {
                    downloadButtonClick()
                    return@setOnClickListener
                }
                viewModel.lastUrl = ""
                viewModel.clearLinks()
                // The flag asks for the download dialog once fetchLinks finishes for this link.
                showDownloadDialog = true
                viewModel.fetchLinks(url, true)
            }
            // The touch listener handles dragging and turns short taps into clicks that reach the
            // listener below.
            downloadBtnContainer.setOnTouchListener(mOnTouchListener)
            downloadBtnContainer.setOnClickListener {
                Log.i(
                    "HomeFragment",
                    "setClickListeners: download button press: ${AppFlags.isSavingEnabled}"
                )
                // isSavingEnabled works as a guard against repeated presses. It stays true until
                // another step clears it, for example openDownloadDialog when a sheet is already
                // shown, menu dismissal, or isRequiredDestination failing.
                if (AppFlags.isSavingEnabled) return@setOnClickListener
                AppFlags.isSavingEnabled = true

                // The no-video button takes priority. When both buttons are hidden, the press sets
                // the guard and does nothing else.
                if (buttonNoVideo.isVisible) {
                    openNoResourceDialog()
                } else if (buttonDownload.isVisible) {
                    downloadButtonClick()
                }
            }


        }
    }

    /**
     * Reads the Parcel bytes saved by saveWebViewState for the current tab and restores the
     * WebView history from them. A missing file, a read error or bad data is logged and leaves the
     * WebView untouched.
     */
    private fun restoreWebViewState() {
        activity?.run {
            val fileNameFromSessionName = fileNameFromSessionName()
            val application = application
            var stream: FileInputStream? = null
            var bundle: Bundle? = null
            try {
                stream = FileInputStream(File(application.filesDir, fileNameFromSessionName))
                val parcel = Parcel.obtain()
                // The whole file is read into one array sized from the channel, then unmarshalled
                // from offset 0.
                val size = stream.channel.size().toInt()
                val data = ByteArray(size)
                stream.read(data, 0, size)
                parcel.unmarshall(data, 0, size)
                parcel.setDataPosition(0)

                // readBundle needs the app class loader to rebuild any app classes stored in the
                // bundle.
                val restored = parcel.readBundle(application.classLoader)!!
                restored.putAll(restored)
                parcel.recycle()
                bundle = restored
            } catch (e: FileNotFoundException) {
                Log.e("Utils", "Unable to read bundle from storage")
            } catch (e: IOException) {
                Log.e("Utils", "Unable to read bundle from storage", e)
            } catch (e: IllegalArgumentException) {
                Log.e("Utils", "Unable to read bundle from storage", e)
            } finally {
                Utils.closeQuietly(stream)
            }
            // Only a bundle that was read fully is applied to the WebView.
            if (bundle != null) {
                binding.webView.restoreState(bundle)
            }
        }
    }

    private fun sendFirstSessionLogToFirebase(event: String) {
        activity?.logFirstSessionEvent(event)
    }

    /**
     * Example: a tab with id 5 gives "SESSION_5". With no current tab, the null id turns into the
     * text "null", giving "SESSION_null".
     */
    private fun fileNameFromSessionName(): String {
        return FILENAME_SESSION_PREFIX + currentTab?.id.toString()
    }

    /**
     * Writes the WebView back/forward state for the current tab. If the view is gone, an empty
     * bundle is still written under the same name.
     */
    fun saveWebViewState() {
        val bundle = Bundle(HomeFragment::class.java.classLoader)
        if (_binding != null) binding.webView.saveState(bundle)
        val application = activity?.application ?: return
        Utils.writeBundleToStorage(application, bundle, fileNameFromSessionName())

    }

    /**
     * Removes the current tab's saved session file if one exists, so the next restore for this tab
     * finds no file and leaves the WebView as it is.
     */
    fun deleteWebViewState() {
        val application = activity?.application ?: return
        val fileNameFromSessionName: String = fileNameFromSessionName()
        val file = File(application.filesDir, fileNameFromSessionName)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Runs after the toolbar is laid out. Example: a 168 px toolbar gives topOffset 16 + 168 =
     * 184.
     */
    private fun getViewsSizes() {
        binding.toolbar.doOnLayout {
            topOffset = MARGIN + it.height
        }
    }

    /**
     * Sets the icon and records the state in the view tag. The tag is what the click and focus
     * listeners read. STOP and DELETE share one icon but act differently.
     */
    fun updateClearImage(
        button: SearchButton,
    ) {
        when (button) {
            SearchButton.MIC -> {
                binding.imageViewMic.setImageResource(R.drawable.ic_mic)
                binding.imageViewMic.tag = button
            }

            SearchButton.DELETE -> {
                binding.imageViewMic.setImageResource(R.drawable.ic_clear_url)
                binding.imageViewMic.tag = button
            }

            SearchButton.STOP -> {
                binding.imageViewMic.setImageResource(R.drawable.ic_clear_url)
                binding.imageViewMic.tag = button
            }

            SearchButton.RELOAD -> {
                binding.imageViewMic.setImageResource(R.drawable.ic_reload)
                binding.imageViewMic.tag = button
            }
        }

    }

    /**
     * Enables cookies, including third-party cookies, and JavaScript, storage, file access and
     * zoom. It attaches the clients and the "WebListener" JS bridge, then applies the per-site
     * settings for urlSearch.
     */
    private fun setupWebView() {
        Log.i("HomeFragment", "setupWebView: ")
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        binding.webView.apply {

            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.allowFileAccess = true
            settings.allowContentAccess = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.mediaPlaybackRequiresUserGesture = false
            webViewClient = mWebViewClient
            webChromeClient = mWebChromeClient

            // Pages can call the bridge object as window.WebListener from JavaScript.
            addJavascriptInterface(WebListenerInterface(this@HomeFragment), "WebListener")
            updateWebViewSettings(urlSearch)

            // An empty history means restoreWebViewState supplied nothing, so the stored home page
            // is loaded. An empty or default home page falls back to about:blank.
            if (!binding.webView.canGoBackOrForward(1) && binding.webView.copyBackForwardList().size < 1) {
                var homeUrl = getAppPreferences(binding.root.context).getString("home_page")
                homeUrl = homeUrl.ifEmpty { "about:blank" }
                startSearching(if (homeUrl != getString(R.string.default_text)) homeUrl else "about:blank")
            }
        }
    }

    /**
     * Routes a speed-dial tap. The when block only logs analytics for known addresses. The if
     * chain then sends the createWhatsAppSpeedDial address to its own screen, three addresses to
     * the one-time login sheet, and everything else to a normal search.
     */
    fun checkSpeedDialAndSearch(speedDialAddress: String) {
        binding.editTextSearchWeb.apply {
            clearFocus()
            hideKeyboard()
        }
        resetSuggestionsRecycler()

        // Each address is rebuilt from a new SpeedDial and compared by string, so a change to an
        // address in Utils or the pager adapter must also be made here.
        when (speedDialAddress) {
            Utils.createFacebookSpeedDial().address -> {
                sendFirstSessionLogToFirebase("fo_facebook_press")
                sendLogToFirebase("Click_Facebook_Icon")
            }

            Utils.createInstagramSpeedDial().address -> {
                sendFirstSessionLogToFirebase("fo_instagram_press")
                sendLogToFirebase("Click_Instagram_Icon")
            }

            Utils.createWhatsAppSpeedDial().address -> {
                sendFirstSessionLogToFirebase("fo_whatsap_press")
                sendLogToFirebase("Click_Whatsapp_Icon")
            }

            SpeedDial(
                "Vimeo",
                "https://www.vimeo.com/watch"
            ).address -> sendLogToFirebase("Click_Vimeo_Icon")

            SpeedDial(
                "Twitter",
                "https://www.twitter.com"
            ).address -> sendLogToFirebase("Click_Twitter_Icon")

            SpeedDial(
                "Likee",
                "https://likee.video/trending"
            ).address -> sendLogToFirebase("Click_Likee_Icon")

            SpeedDial(
                "TikTok",
                "https://www.tiktok.com"
            ).address -> {
                sendFirstSessionLogToFirebase("fo_tiktok_press")
                sendLogToFirebase("Click_TikTok_Icon")
            }

            SpeedDial(
                "Pinterest",
                "https://www.pinterest.com/search/pins/?q=videos"
            ).address -> sendLogToFirebase("Click_Pinterest_Icon")

            SpeedDial(
                "Dailymotion",
                "https://www.dailymotion.com/"
            ).address -> sendLogToFirebase("Click_Dailymotion_Icon")

            SpeedDial(
                "Fandom",
                "https://www.fandom.com/video"
            ).address -> sendLogToFirebase("Click_Fandom_Icon")

            SpeedDial(
                "Linkedin",
                "https://www.linkedin.com/"
            ).address -> sendLogToFirebase("Click_Linkedin_Icon")

            SpeedDial(
                "9Gag",
                "https://9gag.com/"
            ).address -> sendLogToFirebase("Click_9Gag_Icon")

            SpeedDial(
                "Fb Watch",
                "https://m.facebook.com/watch/"
            ).address -> sendLogToFirebase("Click_FB_WATCH_Icon")

            SpeedDial(
                "Imdb",
                "https://www.imdb.com/"
            ).address -> sendLogToFirebase("Click_Imdb_Icon")

            SpeedDial(
                "ShareChat",
                "https://sharechat.com/"
            ).address -> sendLogToFirebase("Click_Share_chat_Icon")

            SpeedDial(
                "Archive",
                "https://archive.org/details/movies"
            ).address -> sendLogToFirebase("Click_Archive_Icon")

        }

        // The first navigation runs only while the main fragment is the current destination.
        if (speedDialAddress == Utils.createWhatsAppSpeedDial().address) {
            if (!isRequiredDestination()) return

            activity?.get_nav_controller()
                ?.navigate(R.id.action_mainFragment_to_whatsAppFragment)
        } else if (speedDialAddress == Utils.createFacebookSpeedDial().address) {
            openLoginSocialDialog(
                speedDialAddress,
                getString(R.string.facebook),
                getString(R.string.login_facebook_description),
                R.drawable.ic_facebook_large
            )
        } else if (speedDialAddress == Utils.createInstagramSpeedDial().address) {
            openLoginSocialDialog(
                speedDialAddress,
                getString(R.string.instagram),
                getString(R.string.login_instagram_description),
                R.drawable.ic_instagram_large
            )
        }else if (speedDialAddress == SpeedDial("Twitter","https://www.twitter.com").address) {
            openLoginSocialDialog(
                speedDialAddress,
                getString(R.string.twitter),
                getString(R.string.login_twitter_description),
                R.drawable.ic_twitter
            )
        } else {
            // Plain sites drop previously found links before loading, so links from the old page
            // are not offered for the new one.
            viewModel.clearLinks()
            startSearching(getUrlSearch(speedDialAddress))
        }
    }

    /**
     * Starts link extraction for the page the WebView shows. Blank pages are skipped, and a null
     * URL is treated as an empty string.
     */
    fun getDownloadLink(webView: WebView) {
        val url = webView.url ?: ""
        if (url == DEFAULT_URL) return
        Log.i("HomeFragment", "getDownloadLink: $url")
        viewModel.fetchLinks(url, false)
    }

    /**
     * Attaches the suggestions adapter, with this fragment as its listener, so taps reach
     * onSelectSuggestion.
     */
    private fun initSuggestionsRecycler() {
        with(binding.suggestionsRecyclerView) {
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = suggestionsAdapter
            suggestionsAdapter.listener = this@HomeFragment
        }
    }

    private fun pushNotificationPermissionLauncher_lambda(granted: Boolean?) {
        Log.i("HomeFragment", "pushNotificationPermissionLauncher:granted $granted")
        requestBatteryPermission()
    }

    @SuppressLint("BatteryLife")
    private fun requestBatteryPermission() {
        activity?.run {
            val intent = Intent()
            val packageName = packageName
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            if (pm.isIgnoringBatteryOptimizations(packageName)) {
                openRateUsDialog()
                return
            } else {
                // setLeavingApp(true) marks that leaving the app is expected, before the settings
                // screen opens.
                requestedBatteryPermission = true
                activity?.setLeavingApp(true)
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            }
        }

    }

    /**
     * On API 33 and above, POST_NOTIFICATIONS is requested when not granted; 0 is
     * PackageManager.PERMISSION_GRANTED. Either way the flow ends in requestBatteryPermission,
     * directly or through the launcher result.
     */
    private fun requestNotificationPermission() {
        activity?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.POST_NOTIFICATIONS"
                ) != 0
            ) {
                pushNotificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            } else requestBatteryPermission()
        }
    }

    /**
     * Starts DownloadService with a START action for the file. Without storage permission it
     * stores the file, registers the callback and opens the permission dialog instead, so the
     * callback can resume later.
     */
    fun startDownload(tmpFileData: FileData) {
        val currentActivity = activity
        if (currentActivity != null && !currentActivity.hasStoragePermission()) {
            this.tmpFileData = tmpFileData
            val mainActivity = activity as MainActivity
            with(mainActivity) {
                setPermissionsCallback(permissionsCallback)

                openPermissionDialog {}
            }
            // The not-null assertion throws if no download sheet was ever created before this
            // branch runs.
            if (downloadDialog?.isVisible!!) {
                downloadDialog?.dismiss()
            }
            return
        }
        // The notification and battery chain is started before the service, and it runs in
        // parallel with the download.
        requestNotificationPermission()
        downloadDialog?.run {
            if (isVisible) dismiss()
        }
        // The timestamp is set on the caller's object, so the same FileData instance carries it
        // into the intent extra.
        tmpFileData.createdAt = System.currentTimeMillis()
        val intent = Intent(context, DownloadService::class.java)
        intent.action = Download.START.name
        intent.putExtra("data", tmpFileData)
        activity?.startService(intent)
    }

    /**
     * Voice search needs a network. Focus and suggestions are cleared first so the recognised text
     * starts a clean search. A missing recognizer activity is caught and logged.
     */
    private fun openSpeechInput() {
        if (!Utils.isNetworkConnected()) return
        binding.editTextSearchWeb.apply {
            clearFocus()
            hideKeyboard()
        }
        resetSuggestionsRecycler()
        try {
            val intent = Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH
            ).putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            speechIntent.launch(intent)
        } catch (e: Exception) {
            Log.e("HomeFragment", "openSpeechInput: ", e)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun triggerSearch(draft: String?) {
        draft?.let {
            urlSearch = getUrlSearch(it)
            Log.i("HomeFragment", "setListeners:urlSearch $urlSearch")
            resetSuggestionsRecycler()
            binding.editTextSearchWeb.hideKeyboard()
            viewModel.lastUrl = ""
            viewModel.clearLinks()
            startSearching(urlSearch)
            binding.editTextSearchWeb.clearFocus()
        }
    }

    /**
     * Loads a URL in the web view and resets per-page state: the link box, found links and
     * suggestions. Any exception, including the binding getter failing after destruction, is
     * logged and the load is skipped.
     */
    fun startSearching(mUrl: String) {
        try {
            if (viewModel == null || binding == null) return
            viewModel.lastUrl = ""
            binding.editTextLink.setText("")

            viewModel.clearLinks()
            // urlSearch is updated before the load, so the settings and the focus listener use the
            // new URL.
            urlSearch = mUrl
            if (mUrl != DEFAULT_URL) {
                binding.progressBar.visible()
            }
            updateWebViewSettings(mUrl)
            binding.webView.loadUrl(mUrl)
            resetSuggestionsRecycler()
        } catch (e: Exception) {
            Log.e("HomeFragment", "startSearching: Error : ${e.localizedMessage}")
        }
    }

    private fun updateWebViewSettings(s: String) {
        viewModel.website = when {
            s.contains("facebook.com") -> Website.FACEBOOK
            s.contains("https://fb.watch/") -> Website.FACEBOOK_WATCH
            s.contains("dailymotion.com") -> Website.DAILYMOTION
            s.contains("instagram.com") -> Website.INSTAGRAM
            s.contains("twitter.com") -> Website.TWITTER
            s.contains("vimeo.com") -> Website.VIMEO
            s.contains("pinterest.com") -> Website.PINTEREST
            s.contains("tiktok.com") -> Website.TIKTOK
            s.contains("likee.video") -> Website.LIKEE
            else -> Website.OTHER
        }
        // A new bookmark draft is started for every load, holding only the URL as logo URL.
        bookmark = Bookmark(logoUrl = s)
        // The first four Website ordinals hide both download buttons. Other sites show the
        // no-video button unless the page is blank or links are still loading.
        when (viewModel.website.ordinal) {
            0, 1, 2, 3 -> {
                binding.buttonDownload.gone()
                binding.buttonNoVideo.gone()

            }

            else -> {
                if (s != DEFAULT_URL && !viewModel.isLoading.value) {
                    binding.buttonNoVideo.visible()
                }
            }
        }
        // The user agent must be set before loadUrl runs in startSearching, so the first request
        // already uses it.
        setupDesktopMode()
    }

    /**
     * Shows a download sheet listing the given files. When the user picks one, the callback fills
     * its site, checks the network, and applies the Wi-Fi-only preference before starting the
     * download.
     */
    fun openDownloadDialog(list: ArrayList<FileData>) {
        Log.i("HomeFragment", "openDownloadDialog: ${downloadDialog}")
        sendFirstSessionLogToFirebase("fo_download_icon_press")
        // A sheet that is already visible is not duplicated. The save guard is released so the
        // button works again.
        if (downloadDialog?.isVisible == true) {
            Log.i("HomeFragment", "openDownloadDialog: return")
            AppFlags.isSavingEnabled = false
            return
        }
        val currentActivity = activity ?: return
        val sheet = DownloadBottomSheet()
        downloadDialog = sheet
        sheet.init(list) {

            Log.i("HomeFragment", "openDownloadDialog: ${it}")
            (activity as? MainActivity)?.downloadEventTracker?.track(3)
            // Files with no site take the page URL, or the pasted link when the web view has no
            // URL.
            if (it.website == "") {
                it.website = binding.webView.url ?: binding.editTextLink.text.toString()
            }

            if (!Utils.isNetworkAvailable.value) {

                binding.root.showSnackbar(
                    currentActivity.getString(R.string.internet_not_available)
                )

            } else {
                // The "wifi_check" preference defaults to true. With it on and Wi-Fi off, the user
                // confirms in the no-Wi-Fi sheet before downloading.
                val wifiCheck = getAppPreferences(currentActivity).getBoolean("wifi_check", true)

                if (wifiCheck) {
                    val isWifiOn = currentActivity.isWifiConnected()
                    if (!isWifiOn) {
                        openNoWiFiDialog(it)
                    } else startDownload(it)
                } else startDownload(it)
            }
        }
        try {
            // Shown through a child transaction. Errors such as a state-loss failure are logged,
            // not thrown.
            if (!sheet.isVisible) {
                sheet.show(childFragmentManager.beginTransaction(), "DownloadBottomSheet")
            }
        } catch (e: Exception) {
            Log.e("HomeFragment", "openDownloadDialog: ", e)
        }
    }

    /**
     * Called when parsing finishes. Clearing the reference lets openLoadingDialog create a new
     * sheet with the next page title.
     */
    fun dismissLoadingDialog() {
        try {
            loadingDialog?.dismissAllowingStateLoss()
            loadingDialog = null
        } catch (e: Exception) {
            Log.e("HomeFragment", "dismissLoadingDialog: ", e)
        }
    }

    /**
     * Shows the parsing sheet, titled with the page title or a default text. A new sheet is
     * created only when the click debounce allows it. An existing, unadded sheet is shown either
     * way.
     */
    fun openLoadingDialog() {
        Log.i("HomeFragment", "openLoadingDialog: ")
        if (Utils.isClickAllowed()) {


            var title = binding.webView.title.toString()
            if (title.isEmpty() || title == DEFAULT_URL) title =
                getString(R.string.parsing_url)

            if (loadingDialog == null) {
                loadingDialog = ParseUrlBottomSheet()
                val bundle = Bundle()
                bundle.putString("title", title)
                loadingDialog?.arguments = bundle
            }
        }
        // isAdded == false excludes both a null sheet and one already added, so at most one sheet
        // is shown.
        if (loadingDialog?.isAdded == false) {
            loadingDialog?.show(childFragmentManager, "ParseUrlBottomSheet")
        }
    }

    /**
     * Shows the no-Wi-Fi sheet. Its static download callback starts this file's download when the
     * user accepts.
     */
    private fun openNoWiFiDialog(fileData: FileData) {

        val currentActivity = activity ?: return
        val noWiFiDialog = NoWiFiBottomSheet()
        // The callback is stored on the sheet class, not the instance, so the last file passed in
        // is the one downloaded.
        NoWiFiBottomSheet.download = {
            startDownload(fileData)

        }

        if (!noWiFiDialog.isVisible) noWiFiDialog.show(
            currentActivity.supportFragmentManager.beginTransaction(),
            "NoWiFiBottomSheet"
        )
    }

    /**
     * The not-null assertion on the WebView URL means this runs only while a page is loaded. URLs
     * passing isYoutube get their own sheet instead of the generic one.
     */
    private fun openNoResourceDialog() {
        val url = binding.webView.url!!
        if(isYoutube(url)){
            Log.d("Test", "openNoResourceDialog: ")
            openYoutubeDialog()
            return
        }
        val noResDialog = NoVideoResourceDialog()
        if (!noResDialog.isVisible) noResDialog.show(
            childFragmentManager.beginTransaction(),
            "NoResourceDialog"
        )
    }

    /**
     * Opens the download sheet with every found link. If there are none, it uses the single
     * current video when its URL is set, labelling a blank quality with the generic video text.
     * With neither, nothing happens.
     */
    fun downloadButtonClick() {
        val destinationPair = viewModel.videoLinks.value as ArrayList<FileData>
        val currentDestination = viewModel.currentVideo.value as FileData
        when {
            destinationPair.size > 0 -> {
                openDownloadDialog(destinationPair)
            }

            currentDestination.url != "" -> {
                if (currentDestination.quality == "") {
                    currentDestination.quality = getString(R.string.video)
                }
                openDownloadDialog(arrayListOf(currentDestination))
            }
        }
    }

    /**
     * Final step of the download chain. It shows an ad when already rated, when the sheet was
     * shown less than six hours ago, or after the first pass. The first pass with no stored time
     * only marks the rate-us sheet as due. Otherwise it shows the rate-us sheet and stores the
     * show time.
     */
    private fun openRateUsDialog() {

        val currentActivity = activity ?: return
        val instance = getAppPreferences(currentActivity)
        val isRated = instance.getBoolean("is_rated", false)
        if (isRated) {
            showInterAd()
            return
        }
        val sharedPrefs = instance.sharedPreferences
        val rateShowTime = sharedPrefs.getLong(RATE_SHOW_TIME, 0L)
        if (rateShowTime != 0L) {
            // Despite its name, the value is in milliseconds. Example: shown 2 hours ago gives
            // 7,200,000 < 21,600,000, so the ad path is taken.
            val hours = System.currentTimeMillis() - rateShowTime
            if (hours < RATE_MAX_HOURS) {
                showInterAd()
                return
            }
        }
        if (showAd) {
            showInterAd()
            return
        }
        // No stored time: AppFlags.isRateUsDialogDue is marked and showAd is set, so the next call
        // in this fragment shows an ad instead.
        if (rateShowTime == 0L) {
            AppFlags.isRateUsDialogDue = true
            showAd = true
            return
        }
        val rateUsDialog = RateUsBottomSheet()

        if (!rateUsDialog.isVisible) {
            val transaction = currentActivity.supportFragmentManager.beginTransaction()
            rateUsDialog.dialog?.setOnDismissListener {
                Log.i("HomeFragment", "openRateUsDialog: rate us dialog dismissed")
            }
            val currentTimeMillis = System.currentTimeMillis()
            // The show time is saved before showing, which starts the six-hour wait.
            sharedPrefs.edit().putLong(RATE_SHOW_TIME, currentTimeMillis).apply()
            rateUsDialog.show(
                transaction,
                "RateUsBottomSheet"
            )
        }
    }

    /**
     * Shows a login hint sheet the first time a site is opened. The preference key is the site
     * title. After the first time the site loads directly. The flag is written before the sheet is
     * shown, so the hint appears at most once.
     */
    private fun openLoginSocialDialog(
        address: String,
        title: String,
        description: String,
        icon: Int
    ) {

        val currentActivity = activity
        currentActivity?.run {
            if (getAppPreferences(this).getBoolean(title, false)) {
                startSearching(getUrlSearch(address))
                return
            } else {
                getAppPreferences(this).putBoolean(title, true)
            }
        }
        val loginSocialDialog = LoginSocialDialog()
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("description", description)
        bundle.putInt("icon", icon)
        loginSocialDialog.arguments = bundle
        // Static callback on the sheet class. Logging in loads the site's address in this
        // fragment.
        LoginSocialDialog.login = {
            startSearching(getUrlSearch(address))

        }

        if (!loginSocialDialog.isVisible) loginSocialDialog.show(
            childFragmentManager.beginTransaction(),
            "LoginSocialDialog"
        )

    }

    /**
     * Chooses a site user agent by Website ordinal, or null for the system default. In desktop
     * mode it instead rewrites the current agent's platform part to a Windows one and forces a 768
     * px viewport zoomed out.
     */
    fun setupDesktopMode() {
        var userAgent: String? = when (viewModel.website.ordinal) {
            0, 1 -> USER_AGENT_FACEBOOK
            2 -> USER_AGENT_STRING_INSTAGRAM
            3 -> USER_AGENT_TWITTER
            7, 8 -> USER_AGENT_TIKTOK
            else -> null
        }
        val currentActivity = activity
        if (currentActivity != null && currentActivity.isDesktopMode()) {
            try {
                if (view != null) {
                    val userAgentString = binding.webView.settings.userAgentString
                    // Example: "Mozilla/5.0 (Linux; Android 13; X) AppleWebKit…" has its first
                    // "(…)" group replaced, giving "Mozilla/5.0 (Windows NT 10.0; Win64; x64)
                    // AppleWebKit…". A missing parenthesis throws, and the catch logs it.
                    val platform = userAgentString.substring(
                        userAgentString.indexOf("("),
                        userAgentString.indexOf(")") + 1
                    )
                    userAgent = userAgentString.replace(platform, "(Windows NT 10.0; Win64; x64)")
                }

            } catch (e: Exception) {
                Log.e("HomeFragment", "setupDesktopMode: error: ", e)
            }
            changeWebsiteSize()
            binding.webView.zoomOut()
        }
        Log.i("HomeFragment", "setupDesktopMode: $userAgent")
        // Setting null restores the WebView's built-in default agent.
        binding.webView.settings.userAgentString = userAgent
    }


    fun isYoutube(url: String): Boolean {
        return (urlSearch.startsWith("https://m.youtube.com") || urlSearch.startsWith("https://youtu.be")) || (url.startsWith("https://m.youtube.com") || url.startsWith("https://youtu.be"))
    }


    /**
     * Shows the YouTube sheet at most once, tracked by an app-wide flag. The flag is cleared again
     * if showing throws, so a later call can retry.
     */
    private fun openYoutubeDialog(){
        if(AppFlags.isYoutubeDialogShown) return
        Log.d("Test", "openYoutubeDialog: ")
        try {
            AppFlags.isYoutubeDialogShown = true
            val dialog = YoutubeBottomSheet()
            if(!dialog.isVisible)
                dialog.show(childFragmentManager.beginTransaction(),"YoutubeBottomSheet")
        }catch (e:Exception){
            AppFlags.isYoutubeDialogShown = false
            Log.e("HomeFragment", "openYoutubeDialog: ", e)
        }


    }

    fun openYoutubeFirstTime() {
        if (activity != null) {
            if (!Utils.isClickAllowed()) return
            openYoutubeDialog()
        }
    }

    /**
     * Handles back presses. It walks WebView history first, then returns to home from any non-home
     * page, then clears a focused search box, and finally reports exit(false). exit(true) means
     * history reached its first entry and the home views were restored.
     */
    fun onBackPressed(exit: (Boolean) -> Unit) {
        if (_binding == null) return
        val webView =
            binding.webView
        with(webView) {
            Log.i("HomeFragment", "onBackPressed: ${copyBackForwardList().size}")
            Log.i("HomeFragment", "onBackPressed:currentIndex ${copyBackForwardList().currentIndex}")
            if (canGoBack()) {
                goBack()
                // The index is read after goBack. Index 0 means the first history entry, which is
                // treated as the home screen.
                val index = copyBackForwardList().currentIndex

                var currentUrl = ""
                if (copyBackForwardList().currentIndex > 0) {
                    currentUrl = copyBackForwardList().getItemAtIndex(index - 1).url
                }
                Log.i("HomeFragment", "onBackPressed:currentIndex after ${copyBackForwardList().currentIndex}")
                Log.i("HomeFragment", "onBackPressed: $currentUrl")
                if (index == 0) {
                    showHomeViews()
                    urlSearch = DEFAULT_URL
                    binding.editTextSearchWeb.setText("")
                    binding.editTextSearchWeb.clearFocus()
                    resetSuggestionsRecycler()
                    exit(true)
                }
                return
            }
            // A page that is neither blank nor the saved home page goes to the home views instead
            // of exiting.
            if (url != DEFAULT_URL && getAppPreferences(binding.root.context)
                    .getString("home_page") != url
            ) {
                onHomePressed()
                return
            }
            if (binding.editTextSearchWeb.hasFocus()) {
                binding.editTextSearchWeb.setText("")
                binding.editTextSearchWeb.clearFocus()
                resetSuggestionsRecycler()
            } else exit(false)
        }
    }

    /**
     * Stops the page and returns to the blank home state. Nothing happens if currentUrl is already
     * blank.
     */
    fun onHomePressed() {
        if (currentUrl == DEFAULT_URL) return
        binding.webView.stopLoading()
        // clearWebHistory is set before the blank page loads.
        clearWebHistory = true
        showHomeViews()
        startSearching(DEFAULT_URL)
        binding.editTextSearchWeb.setText("")
        resetSuggestionsRecycler()

    }

    /**
     * Empties and hides the suggestion list only. It leaves the shadow view and the parent's error
     * flag untouched.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun resetSuggestions() {
        suggestionsAdapter.suggestions = ArrayList<Any>()
        suggestionsAdapter.notifyDataSetChanged()
        binding.suggestionsRecyclerView.gone()
    }

    /**
     * Full reset: empties the list, hides the list and its shadow, and clears the parent's
     * hasError flag. Errors, such as a missing binding, are swallowed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun resetSuggestionsRecycler() {
        try {
            suggestionsAdapter.suggestions = ArrayList<Any>()
            suggestionsAdapter.notifyDataSetChanged()
            binding.suggestionsRecyclerView.gone()
            binding.suggestionsShadowView.gone()
            parentViewModel.hasError.value = false
        } catch (e: Exception) {
            e.localizedMessage
        }

    }

    /**
     * The suggestion is written into the search box first, so the box shows the query that is
     * searched.
     */
    override fun onSelectSuggestion(url: String?) {
        binding.editTextSearchWeb.setText(url)
        triggerSearch(url)
    }

    /**
     * Switches from the speed-dial home to the web page. The download button appears only while
     * the keyboard is hidden.
     */
    fun showWebViews() {
        binding.webView.visible()
        binding.progressBar.visible()
        binding.scrollView.gone()
        parentViewModel.isLoading.value = false
        if (!isKeyboardVisible) {
            binding.downloadBtnContainer.visible()
        }
    }

    /**
     * Back to the speed-dial home. The parent's loading flag is raised only on phones, and the
     * download button is hidden.
     */
    fun showHomeViews() {
        binding.webView.gone()
        binding.progressBar.gone()
        binding.scrollView.visible()
        val appCompatActivity = activity
        if (appCompatActivity != null && !appCompatActivity.is_tablet()) {
            parentViewModel.isLoading.value = true
        }
        binding.downloadBtnContainer.gone()
    }

    /**
     * Tracks visibility from show and hide calls.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isFragmentVisible = !hidden
    }

    /**
     * Restores the status bar, finishes the battery-to-rate-us step if one is pending, resumes an
     * unfinished ad timer, and resumes or sets up the web view. It then syncs the progress bar and
     * closes the parsing sheet if parsing already ended.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            it.setLightStatusBar(false)
            it.setStatusBarColor(R.color.primary)
        }
        if (requestedBatteryPermission) {
            requestedBatteryPermission = false
            openRateUsDialog()
        }
        isScreenOpened = false
        shouldShowInterAd = true
        if (isAdTimerStarted) {
            if (!isAdTimerCompleted) {
                adCountDownTimerPauseAble?.resume()
            }
        }
        resumeWebView()
        // Autoplay without a gesture is allowed again only for the active tab. onPause blocks it.
        if (isActive) binding.webView.settings.mediaPlaybackRequiresUserGesture = false

        val progress = binding.webView.progress
        Log.i("HomeFragment", "onResume: urlSearch $urlSearch")
        binding.progressBar.progress = progress
        // Progress 0 or 100 means nothing is loading, so the bar is hidden.
        if (progress == 0 || progress == 100) {
            binding.progressBar.gone()
        }
        // Parsing that ended while the screen was paused leaves its sheet open, so it is dismissed
        // here.
        if ((viewModel.parseState.value is ParseSuccess) || (viewModel.parseState.value is ParseError)) {
            dismissLoadingDialog()
        }
        updateSearchEngineIcon()
    }

    /**
     * Incognito tabs show the incognito icon. Otherwise the "search_engine" preference, default 0,
     * indexes the engine list.
     */
    private fun updateSearchEngineIcon() {
        val searchEngineInt = activity?.let {
            getAppPreferences(it).sharedPreferences.getInt("search_engine", 0)
        } ?: 0

        val currentTab = currentTab
        val icon = if (currentTab?.isIncognito == true) {
            R.drawable.ic_se_incognito
        } else Utils.getSearchEngines()[searchEngineInt].icon

        binding.imageViewSearchEngine.setImageResource(icon)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("HomeFragment", "onDestroyView: ")

    }

    /**
     * Pauses the web view and its media, blocks autoplay, and pauses a running ad timer.
     */
    override fun onPause() {
        super.onPause()
        val s = currentTab?.id.toString()
        Log.d("HomeFragment", "onPause: fragmentId $s")
        pauseWebView()
        binding.webView.settings.mediaPlaybackRequiresUserGesture = true
        shouldShowInterAd = false
        if (isAdTimerStarted) {
            adCountDownTimerPauseAble?.pause()
        }


    }

    /**
     * Ends the retained binding. The WebView is destroyed here, not in onDestroyView, because the
     * view was kept for reuse.
     */
    override fun onDestroy() {
        super.onDestroy()
        tmpFileData = null
        Log.i("HomeFragment", "onDestroy: ")
        loadingDialog = null
        downloadDialog = null
        // Dropping the retained root means a later onCreateView inflates a new binding.
        mRootView = null
        try {

            binding.webView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        _binding = null

    }

    fun getLinkNewTab(): String {
        return linkNewTab
    }

    fun setLinkNewTab(nLinkNewTab: String) {
        linkNewTab = nLinkNewTab
    }

    /**
     * Sets the tab whose id names the session file and which receives thumbnail and URL updates.
     */
    fun setCurrentTab(tab: Tab) {
        this.currentTab = tab
    }

    /**
     * Completes the WebView's pending file chooser. On success it passes the URIs parsed from the
     * result, and on cancel it passes null.
     */
    private fun createFileChooserResultLauncher(): ActivityResultLauncher<Intent> {

        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                fileChooserValueCallback?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(it.resultCode, it.data)
                )
            } else fileChooserValueCallback?.onReceiveValue(null)
        }
    }

    /**
     * Captures the window as a JPEG tab thumbnail in the cache folder, blurred for incognito tabs,
     * then opens the tab list. Any failure still opens the tab list, with an empty thumbnail.
     */
    private fun takeScreenshot() {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val currentActivity = activity ?: return@launch
                val path = currentActivity.cacheDir.toString() + "/" + System.currentTimeMillis() + ".jpg"
                val toolbarHeight = binding.toolbar.height
                val rootView = currentActivity.window.decorView.rootView
                val rootHeight = rootView.height
                // Example: a root 2000 px tall and a 150 px toolbar give a 2150 px bitmap. The
                // crop takes 2000 rows starting 150 px down.
                val bitmap = Bitmap.createBitmap(
                    rootView.width,
                    rootHeight + toolbarHeight,
                    Bitmap.Config.ARGB_8888
                )
                rootView.draw(Canvas(bitmap))
                var screenshot = Bitmap.createBitmap(bitmap, 0, toolbarHeight, bitmap.width, rootHeight)
                // Incognito thumbnails are blurred with the default radius so page content cannot
                // be read.
                if (currentTab?.isIncognito == true) {
                    screenshot = blurBitmap(screenshot)
                }
                val file = File(path)
                val image = screenshot
                // Compression and writing run on the IO dispatcher. Quality 80 trades size for
                // clarity.
                withContext(Dispatchers.IO) {
                    val stream = FileOutputStream(file)
                    image?.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                    stream.flush()
                    stream.close()
                }
                screenshot?.recycle()
                // The tab update and navigation run back on the main thread.
                withContext(Dispatchers.Main) {
                    updateTabAndStartTabsFragment(file.path)
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    updateTabAndStartTabsFragment()
                }
                Log.e("HomeFragment", "takeScreenshot: ", e)
            }
        }
    }

    /**
     * Merges a bookmark into the stored one with the same URL. Non-empty URL and logo values
     * replace the old ones, and a title is filled in only when the stored title is empty. Unknown
     * URLs are ignored.
     */
    fun updateBookmark(newBookmark: Bookmark) {
        lifecycleScope.launch(Dispatchers.IO) {

            val bookmark = viewModel.bookmarkRepository.getBookmarkByUrl(newBookmark.url)
            if (bookmark != null) {
                if (newBookmark.url != "") bookmark.url = newBookmark.url
                if (newBookmark.logoUrl != "") bookmark.logoUrl = newBookmark.logoUrl
                if (newBookmark.title != "" && bookmark.title == "") bookmark.title = newBookmark.title
                viewModel.bookmarkRepository.bookmarkDao.updateBookmark(
                    bookmark.logoUrl,
                    bookmark.title,
                    bookmark.url
                )
            }
        }
    }

    /**
     * Copies non-empty URL and logo values onto the current tab and saves it, but only while that
     * tab is selected. A blank page clears the logo and thumbnail.
     */
    fun updateTab(newTab: Tab) {
        lifecycleScope.launch(Dispatchers.IO) {

            val tab = currentTab ?: return@launch
            if (currentTab != null && !currentTab!!.isSelected) return@launch
            Log.i("HomeFragment", "updateTab: $currentTab")
            if (newTab.pageUrl != "") tab.pageUrl = newTab.pageUrl
            if (newTab.pageLogoUrl != "") tab.pageLogoUrl = newTab.pageLogoUrl
            if (tab.pageUrl == DEFAULT_URL) {
                tab.pageLogoUrl = ""
                tab.thumbnailPath = ""
            }

            viewModel.updateTab(tab)
        }
    }

    /**
     * Replaces the tab thumbnail, deleting the old file, and saves the tab on the IO dispatcher.
     * Navigation to the tab list happens at once, without waiting for that save.
     */
    fun updateTabAndStartTabsFragment(thumbnailPath: String = "") {
        lifecycleScope.launch(Dispatchers.IO) {

            val tab = currentTab ?: return@launch

            val oldThumbnailPath = tab.thumbnailPath
            if (oldThumbnailPath != "") Utils.deleteFile(oldThumbnailPath)

            tab.thumbnailPath = thumbnailPath
            viewModel.updateTab(tab)
        }
        try {
            if (!isRequiredDestination()) return
            activity?.get_nav_controller()?.navigate(R.id.action_mainFragment_to_tabsFragment)
        }catch (e:Exception){
            Log.e("HomeFragment", "updateTabAndStartTabsFragment: ", e)
        }

    }


    /**
     * Pastes the first clipboard item into the link box when it contains "http", then clears the
     * clipboard with an empty clip so the same link is not pasted twice.
     */
    private fun pasteLink() {
        try {
            val clipboard = activity?.run {
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            } ?: return
            val clipData = clipboard.primaryClip
            var text: CharSequence? = null
            if (clipData != null && clipData.getItemAt(0) != null) {
                text = clipData.getItemAt(0).text
            }
            if (text == null || text.isEmpty()) {
                return
            }
            val str = text.toString()
            if (str.contains("http")) {
                val clipData1 = ClipData.newPlainText(null, null)
                clipboard.setPrimaryClip(clipData1)
                binding.editTextLink.setText(str)
            }
        } catch (e: Exception) {
            Log.e("HomeFragment", "pasteLink: ", e)
        }
    }

    /**
     * True when the main fragment is the current destination. When it is not, the save guard is
     * released, so the download button is not left locked.
     */
    fun isRequiredDestination(): Boolean {
        val appCompatActivity = activity

        val requiredDestinationId =
            appCompatActivity?.get_nav_controller()?.currentDestination?.id == R.id.mainFragment

        if (!requiredDestinationId)
            AppFlags.isSavingEnabled = false

        return requiredDestinationId
    }

    fun sendLogToFirebase(name: String) {
        activity?.run {
            logEvent(name)
        }
    }

    /**
     * Each speed-dial tap goes through checkSpeedDialAndSearch. Overscroll glow is turned off on
     * the pager's first child, which is cast to RecyclerView.
     */
    private fun setSpeedDialRecyclerView() {
        val ixteNexAdapter = SpeedDialPagerAdapter {
            checkSpeedDialAndSearch(it.address)
        }
        binding.speedDialPager.apply {
            adapter = ixteNexAdapter
            (getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    fun isActive(): Boolean = isActive

    /**
     * Marks the tab active and requests web view setup, unless setup already ran, which is the
     * null state.
     */
    fun updateShouldSetupWebView() {
        isActive = true
        if (shouldSetupWebView != null) shouldSetupWebView = true
    }

    fun setActive(active: Boolean) {
        isActive = active
    }

    /**
     * Shows the overflow menu. The popup is held statically on HomeMainFragment, so only one can
     * exist. Inactive tabs, and calls made while a popup is open, are ignored.
     */
    private fun showMenu() {
        if (HomeMainFragment.mPopupWindow != null || !isActive) {
            return
        }
        val activity = activity ?: return
        val layoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = layoutInflater.inflate(R.layout.view_menu, null)
        HomeMainFragment.mPopupWindow = PopupWindow(
            popupView,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, true
        )
        var menuItems = arrayListOf(
            Menu(
                R.string.new_tab,
                R.drawable.ic_add_new_tab
            ),
            Menu(
                R.string.new_incognito_tab,
                R.drawable.ic_incognito
            ),
            Menu(
                R.string.copy_link,
                R.drawable.ic_copy
            ),
            Menu(
                R.string.share,
                R.drawable.ic_share_link
            ),
            Menu(
                R.string.history,
                R.drawable.ic_history
            ),
            Menu(
                R.string.desktop_mode,
                R.drawable.ic_desktop_mode
            ),
            Menu(
                R.string.bookmarks,
                R.drawable.ic_bookmark
            ),
            Menu(
                R.string.add_bookmark,
                R.drawable.ic_add_bookmark
            )
        )
        // Indices shift after each removal. From the eight items, removing 2, then 4, then 5 drops
        // copy link, desktop mode and add bookmark, leaving new tab, incognito, share, history and
        // bookmarks.
        if (currentUrl == DEFAULT_URL) {
            menuItems.removeAt(2)
            menuItems.removeAt(4)
            menuItems.removeAt(5)
        }

        popupView.findViewById<RecyclerView>(R.id.recyclerView)?.adapter =
            MenuAdapter(menuItems, MenuClickListener(this, activity))
        // The popup is shifted left by the button width plus 16 px, so it opens beside the button.
        val offset = 16
        val layoutHeight = binding.imageViewMoreOptions.width + offset
        // Dismissing clears the shared reference, so the next tap can open a new popup, and
        // releases the save guard.
        HomeMainFragment.mPopupWindow?.setOnDismissListener {
            HomeMainFragment.mPopupWindow = null
            AppFlags.isSavingEnabled = false
        }
        HomeMainFragment.mPopupWindow?.showAsDropDown(
            binding.imageViewMoreOptions,
            -layoutHeight, 0
        )
    }

    /**
     * Shows the bookmark list from the activity's fragment manager, added to the back stack so
     * back closes it.
     */
    private fun openBookmarkBottomSheet() {
        val bookmarkBottomSheet = BookmarkBottomSheet()
        if (!bookmarkBottomSheet.isVisible)
            activity?.supportFragmentManager?.let {
                val transaction = it.beginTransaction()
                transaction.addToBackStack(null)
                bookmarkBottomSheet.show(
                    transaction,
                    "BookmarkBottomSheet"
                )
            }
    }

    /**
     * Desktop mode only. Sets the page viewport to 768 px and scales it to fit. Example: a 384 px
     * client width gives scale 384 / 768 = 0.5.
     */
    fun changeWebsiteSize() {
        val currentActivity = activity
        if (currentActivity != null && currentActivity.isDesktopMode()) {
            binding.webView.evaluateJavascript(
                "document.querySelector('meta[name=\"viewport\"]').setAttribute('content', 'width=768px, initial-scale=' + (document.documentElement.clientWidth / 768));",
                null
            )
        }
    }

    private fun getUrlSearch(url: String): String {
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            val searchEngineIndex = activity?.let {
                getAppPreferences(it).sharedPreferences.getInt("search_engine", 0)
            } ?: 0
            return Utils.getSearchEngines()[searchEngineIndex].baseUrl + URLEncoder.encode(url, "UTF-8")
        }
        return url
    }

    private fun validateUrl(url: String): Boolean {
        if (url.isEmpty()) {
            errorText = getString(R.string.url_cannot_be_empty)
            return false
        }
        errorText = getString(R.string.enter_valid_url)
        return url.startsWith("https://")
    }

    /**
     * Performs the one-time web view setup when requested, by restoring the saved state and then
     * configuring, and marks it done with null. With no binding yet, it retries every 200 ms on
     * the main looper. Active tabs also resume the WebView and reset suggestions.
     */
    fun resumeWebView() {
        if (shouldSetupWebView != null) {
            if (shouldSetupWebView == true) {
                if (_binding != null) {
                    restoreWebViewState()
                    setupWebView()
                    shouldSetupWebView = null
                } else {
                    // Retries until onCreateView has attached a binding. Each attempt posts the
                    // next one.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        {
                            resumeWebView()
                        },
                        200
                    )
                }
            }
        }

        if (isActive
        ) {
            if (_binding != null) {
                binding.webView.onResume()
                resetSuggestionsRecycler()
            }
        }
    }

    /**
     * Deactivates the tab and pauses its WebView. It closes and clears any open overflow popup so
     * it cannot outlive the page.
     */
    fun pauseWebView() {
        isActive = false

        if (_binding != null) {
            binding.webView.onPause()
        }
        if (HomeMainFragment.mPopupWindow != null) {
            HomeMainFragment.mPopupWindow?.dismiss()
            HomeMainFragment.mPopupWindow = null
        }
    }

}
