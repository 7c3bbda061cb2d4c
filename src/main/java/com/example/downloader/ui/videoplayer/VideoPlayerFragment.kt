/*
 * Runs a full-screen player for a list of stored media files and keeps the ExoPlayer in the view
 * model, so a recreated view reuses the same player instead of building a new one. onViewCreated
 * sets things up in a fixed order: window and orientation, interstitial preloading, player
 * creation at the requested position, native ad, tutorial overlay, gesture and click listeners,
 * device brightness and volume, and a local volume receiver. Public fields such as isLocked,
 * volume, brightness, scaleFactor and the timers are state shared with listener objects that are
 * each handed this fragment. onStop saves the play intent into the view model and onResume
 * restores it. checkAndShowMediaPlayAd uses a remote-config counter to decide whether a loaded
 * interstitial runs before navigateBack pops the destination.
 */
package com.example.downloader.ui.videoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.navArgs
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import com.example.downloader.DownloaderApp
import com.example.downloader.adsmanager.InterAdPair
import com.example.downloader.dialogs.VideoInfoBottomSheet
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.utils.Utils
import com.google.common.collect.ImmutableList
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.extensions.*
import app.base.InterAdDisplayer
import app.video.controls.BackPressCallback
import app.video.controls.GestureTapListener
import app.video.controls.PlayerEventListener
import app.video.controls.SeekBarListener
import app.video.controls.SwipeGestureListener
import app.video.controls.VolumeChangeReceiver
import app.video.controls.ZoomGestureListener
import app.ui.observers.UiUpdateCallback
import app.extensions.PreferenceStore
import video.downloader.allvideodownloader.videosaver.R
import video.downloader.allvideodownloader.videosaver.databinding.FragmentVideoPlayerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.Timer
import java.util.TimerTask

/**
 * All listener objects below are built when the fragment is constructed, so they exist before any
 * lifecycle callback. Many fields are public or JvmField because those objects read and write them
 * directly.
 */
class VideoPlayerFragment : Hilt_VideoPlayerFragment() {

    /**
     * position, isPrivate and useContentUris are read in onViewCreated, onDestroy,
     * openInfoBottomSheet and takeScreenshot.
     */
    private val args by navArgs<VideoPlayerFragmentArgs>()
    val viewModel: VideoPlayerViewModel by viewModels()
    private lateinit var gestureDetectorCompat: GestureDetectorCompat
    private var _binding: FragmentVideoPlayerBinding? = null
    /**
     * Valid only between onCreateView and onDestroy, where _binding is set to null. Timer and
     * coroutine code checks _binding before touching views.
     */
    val binding get() = _binding!!
    /**
     * SCREEN_ORIENTATION_USER acts as "not pinned": when locking, lockUnlockScreen replaces it
     * with the current configuration orientation.
     */
    private var currentOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    /**
     * Set only by runLoadingAdTimer. onPause and onResume pause and resume it according to
     * isAdTimerStarted and isAdTimerCompleted.
     */
    private var adCountDownTimerPauseAble: CountDownTimerPausable? = null
    /**
     * While true, the play, next and previous buttons seek and call prepare() again before
     * playing.
     */
    @JvmField var errorOccurred: Boolean = false
    @JvmField var scaleFactor: Float = 1.0f
    private val onBackPressedCallback = BackPressCallback(this@VideoPlayerFragment)
    private val volumeBroadcast = VolumeChangeReceiver(this@VideoPlayerFragment)
    private val playerEventListener = PlayerEventListener(this@VideoPlayerFragment)
    private val videoGestureListener = SwipeGestureListener(this@VideoPlayerFragment)
    private val doubleTapListener = GestureTapListener(this@VideoPlayerFragment)
    private val scaleGestureListener = ZoomGestureListener(this@VideoPlayerFragment)

    var isAdTimerStarted: Boolean = false
    var isAdTimerCompleted: Boolean = false
    /**
     * volume and brightness are the baselines read in getDeviceSettings. newVolume and
     * newBrightness are copied from them at construction, when both are still 0f, and are copied
     * back into them at the end of each touch.
     */
    @JvmField var volume: Float = 0f
    @JvmField var brightness: Float = 0f
    @JvmField var newVolume: Float = volume
    @JvmField var newBrightness: Float = brightness
    var trackingStart: Boolean = false
    @JvmField var hideZoomTimer: Timer? = null
    var timerHideUi: Timer? = null
    /**
     * These are java.util.Timer instances. Their tasks run off the main thread, so any view work
     * must be posted back to the UI thread.
     */
    @JvmField var singleTapTimer: Timer? = null
    /**
     * Set to false in onPause and back to true in onResume.
     */
    var shouldShowInterAd: Boolean = true
    var isSystemUIHidden: Boolean = false
    /**
     * While true, the root touch listener ignores events and showSystemUi does nothing.
     */
    @JvmField var isLocked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dismisses any snackbar the host MainActivity is currently showing.
        super.onCreate(savedInstanceState)
        (activity as? MainActivity)?.snackbar?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_video_player, container, false)
        _binding = FragmentVideoPlayerBinding.bind(view)
        return binding.root
    }

    /**
     * Restores the bar colours that match the private or normal screen and returns window
     * brightness to the system value. It also unregisters the receiver registered in onViewCreated
     * and cancels the tap and zoom timers before dropping the binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.let {
            (it.application as? DownloaderApp)?.refreshNativeAd(it)
        }
        activity?.let {
            if (args.isPrivate) {
                it.setSystemBarColors(R.color.private_bg, R.color.private_bg, false)
            } else {
                it.setSystemBarColors(R.color.white, R.color.white, true)
            }

            setScreenBrightness()
        }
        activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(volumeBroadcast) }
        singleTapTimer?.cancel()
        singleTapTimer = null
        hideZoomTimer?.cancel()
        hideZoomTimer = null
        _binding = null
    }

    /**
     * isLocked is cleared before showSystemUi because that method returns early while locked.
     * _binding is still set at this point, so the controls and bars really are shown and the hide
     * timer is cancelled. The listener added in onStart is removed here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.i(TAG, "onDestroyView: ")
        isLocked = false
        showSystemUi(false)
        viewModel.player?.removeListener(playerEventListener)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume: the ad countdown is paused only once it has been started.
        shouldShowInterAd = false
        if (isAdTimerStarted) adCountDownTimerPauseAble?.pause()
    }

    override fun onResume() {
        super.onResume()
        Log.d("devtag", "on resume fragment")
        // Reapplies the play intent that onStop saved, so playback resumes only if it was playing
        // when the fragment stopped.
        viewModel.player?.playWhenReady = viewModel.shouldResume
        viewModel.player?.playWhenReady = viewModel.shouldResume
        shouldShowInterAd = true
        if (isAdTimerStarted && !isAdTimerCompleted) {
            adCountDownTimerPauseAble?.resume()
        }
    }

    /**
     * The callback is removed before it is added, so repeated onStart calls never register it
     * twice. Binding it to this lifecycle owner detaches it automatically when the fragment is
     * destroyed.
     */
    override fun onStart() {
        super.onStart()
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(
            this, onBackPressedCallback
        )
        viewModel.player?.addListener(playerEventListener)
    }

    /**
     * Saves whether playback was requested, then pauses. onResume writes the saved value back.
     */
    override fun onStop() {
        super.onStop()
        viewModel.player?.let {
            viewModel.shouldResume = it.playWhenReady
            it.playWhenReady = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "onViewCreated: ${StorageConstants.mediaList}")
        // With an empty shared list there is nothing to play. The activity finishes and relaunches
        // itself with its own intent, and setup stops here before any binding use.
        if (StorageConstants.mediaList.isEmpty()) {
            activity?.let {
                it.finish()
                it.startActivity(it.intent)
            }
            return
        }

        applyConfigurations()

        loadPlayVideoInterAd()

        // The list is copied only when the view model holds none, so a recreated view keeps its
        // existing list.
        if (viewModel.mediaFiles.isEmpty()) viewModel.mediaFiles = StorageConstants.mediaList

        // An index of 0 cannot be told apart from "unset", so in that case args.position is
        // applied again. Example: args.position 4 sets the index to 4 on first creation.
        if (viewModel.currentIndex == 0) viewModel.currentIndex = args.position
        viewModel.sanitizeTitles = args.isPrivate
        viewModel.useContentUris = args.useContentUris

        // Reuses the view model's player when there is one. Otherwise it builds one with only the
        // current file as its single item and prepares it. In file mode the URI comes from
        // filePath with the title appended, and private mode strips the extension from the title.
        // In content-URI mode, a null MediaStore lookup leaves no item set, but prepare() is still
        // called.
        binding.videoView.player = viewModel.player ?: run {
            val mediaFile = viewModel.mediaFiles[viewModel.currentIndex]
            viewModel.player = viewModel.player ?: ExoPlayer.Builder(viewModel.context).build()

            val title = if (viewModel.sanitizeTitles) mediaFile.title.stripExtension() else mediaFile.title
            val uri: MediaItem? = if (viewModel.useContentUris) {
                getMediaStoreUri(viewModel.context, File(mediaFile.filePath))?.let { MediaItem.fromUri(it) }
            } else {
                MediaItem.fromUri(getFileUri(viewModel.context, mediaFile.filePath + title)!!)
            }

            viewModel.player?.let { player ->
                if (uri != null) {
                    val mediaItems = ImmutableList.of(uri)
                    player.setMediaItems(mediaItems)
                }
                player.prepare()
            }
            viewModel.player!!
        }

        viewModel.addAllVideosInMediaPlayer()
        StorageConstants.isSavingEnabled = false

        showNativeAd()
        showTutorial()

        setTouchListeners()

        getDeviceSettings()

        updateLayout()

        setListeners()
        setClickListeners()

        // Listens only for the VOLUME_CHANGED action through LocalBroadcastManager. onDestroy
        // unregisters it.
        activity?.let {
            val intentFilter = IntentFilter().apply { addAction(VOLUME_CHANGED) }
            LocalBroadcastManager.getInstance(it).registerReceiver(volumeBroadcast, intentFilter)
        }
    }

    /**
     * Preloads the interstitial used by checkAndShowMediaPlayAd. It returns at once when
     * app.isAdAllowed() is true.
     */
    private fun loadPlayVideoInterAd() {
        (activity as? MainActivity)?.let {

            val app = it.application as DownloaderApp

            if (app.isAdAllowed()) return

            val interAdPlayCase = FirebaseRemoteConfig.getInstance().getLong("inter_ad_play").toInt()
            Log.d("Utils", "isLoadPlayVideoInterAd: $interAdPlayCase")

            var willLoadAd = true

            // Remote config: 0 never, 1 always, 2 every second time, 3 every third time
            when (interAdPlayCase) {
                0 -> willLoadAd = false
                1 -> willLoadAd = true
                2 -> {
                    Utils.activeTasks++
                    willLoadAd = Utils.activeTasks != 1
                    if (willLoadAd) Utils.activeTasks = 0
                }

                3 -> {
                    Utils.activeTasks++
                    willLoadAd = Utils.activeTasks != 1 && Utils.activeTasks != 2
                    if (Utils.activeTasks == 3) Utils.activeTasks = 0
                }
            }

            // A load is requested only while the app holds no ad object, so an ad already loaded
            // or loading is never replaced.
            if (willLoadAd && app.playVideoInterAd == null) app.loadPlayVideoInterAd()
        }
    }

    private fun showNativeAd() {
        Log.i(TAG, "showNativeAd: ")
        activity?.let { mainActivity ->
            val app = mainActivity.application as DownloaderApp

            // Observing with viewLifecycleOwner stops delivery once the view is destroyed. The
            // _binding check still guards late emissions.
            app.nativeAdState.observe(viewLifecycleOwner) { nativeAd ->
                nativeAd?.let {
                    if (mainActivity.isAdAllowed()) return@observe
                    if (nativeAd.isLoaded()) {
                        if (_binding != null) {
                            nativeAd.populate(mainActivity, R.layout.view_ad_native_small, binding.adNativeFrame)
                        }
                    }
                }
            }
        }

    }

    /**
     * Also cancels any pending auto-hide, so no timer fires after the controls are already hidden.
     */
    @SuppressLint("InlinedApi")
    fun hideSystemUi() {
        activity?.hideSystemBars()
        _binding?.let {
            it.controllersParent.hide()
            isSystemUIHidden = true
        }
        if (timerHideUi != null) timerHideUi?.cancel()
    }

    @SuppressLint("InlinedApi")
    fun showSystemUi(autoHide: Boolean = true) {
        if (isLocked) return
        if (_binding == null) return
        activity?.showSystemBars()
        binding.controllersParent.makeVisible()
        isSystemUIHidden = false
        if (autoHide) {
            timerHideUi?.cancel()
            timerHideUi = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        if (isAdded) activity?.runOnUiThread { hideSystemUi() }
                    }
                }, 5000)
            }
        } else {
            timerHideUi?.cancel()
        }
    }

    /**
     * Locking pins the requested orientation to the one currently shown and hides the controls.
     * Unlocking shows the controls and restores currentOrientation. isLocked flips first, so the
     * showSystemUi call on unlock is not blocked.
     */
    private fun lockUnlockScreen() {
        isLocked = !isLocked
        if (isLocked) {
            binding.imageViewUnLock.visibility = View.VISIBLE
            val orientation = when (currentOrientation) {
                ActivityInfo.SCREEN_ORIENTATION_USER -> resources.configuration.orientation
                else -> currentOrientation
            }
            activity?.requestedOrientation = orientation
            hideSystemUi()
        } else {
            binding.imageViewUnLock.visibility = View.GONE
            showSystemUi()
            activity?.requestedOrientation = currentOrientation
        }
    }

    /**
     * Switches to dark bars and edge-to-edge drawing, with an insets listener on the container.
     * viewModel.playWhenReady here records portrait (true) or landscape (false), and rotateScreen
     * flips it.
     */
    private fun applyConfigurations() {
        activity?.let {
            it.setStatusBarColor(R.color.player_controls_background)
            it.setNavigationBarColor(R.color.player_controls_background)
            it.setLightStatusBar(false)
            it.setLightNavigationBar(false)
            androidx.core.view.WindowCompat.setDecorFitsSystemWindows(it.window, false)
            if (it.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                viewModel.playWhenReady = true
                currentOrientation = it.resources.configuration.orientation
                it.requestedOrientation = currentOrientation
            } else {
                viewModel.playWhenReady = false
                currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                it.requestedOrientation = currentOrientation
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.videoPlayerContainerLayout,
            insets.ViewInsetsListener(binding.videoPlayerContainerLayout)
        )
        // The show-then-hide pair leaves the controls hidden and cancels the 5-second timer that
        // showSystemUi just started.
        showSystemUi()
        hideSystemUi()

    }

    private fun setListeners() {
        // Collection runs in the fragment's lifecycleScope, so it continues for as long as the
        // fragment exists.
        lifecycleScope.launch {
            viewModel.positionFlow.collect(UiUpdateCallback(this@VideoPlayerFragment, 10))
        }
        binding.seekBar.setOnSeekBarChangeListener(SeekBarListener(this@VideoPlayerFragment, 0))
    }

    private fun setClickListeners() {
        // Sending the press through the dispatcher lets the registered back callback handle it
        // exactly like a system back.
        binding.imageViewBack.setOnClick {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.imageViewInfo.setOnClickListener {
            if (Utils.isSingleClickDialogAllowed()) openInfoBottomSheet()
        }

        binding.imageViewCapture.setOnClickListener {
            if (!Utils.isSingleClickDialogAllowed()) return@setOnClickListener
            takeScreenshot()
        }

        // The large button delegates to the small one, so both share a single toggle path.
        binding.imageViewPlayLarge.setOnClickListener { binding.imageViewPlay.performClick() }

        // When playing, the controls are shown without auto-hide so they stay visible while
        // paused; when paused, they are shown with auto-hide. After an error the player must be
        // prepared again, so it first seeks to the saved index and the last collected position.
        // Finally playWhenReady is inverted.
        binding.imageViewPlay.setOnClickListener {
            val player = viewModel.player ?: return@setOnClickListener
            if (player.isPlaying) {
                showSystemUi(false)
            } else {
                showSystemUi()
                if (errorOccurred) {
                    errorOccurred = false
                    player.seekTo(viewModel.currentIndex, viewModel.positionFlow.value.toLong())
                    player.prepare()
                }
            }
            player.playWhenReady = player.playWhenReady.not()
        }

        // An index of -1 means there is no next item, so nothing is seeked. In the error case the
        // method seeks explicitly, prepares, starts playback and returns early, which skips the
        // control refresh below.
        binding.imageViewNext.setOnClickListener {
            val player = viewModel.player
            if (player != null && player.nextMediaItemIndex != -1) {
                binding.seekBar.progress = 0
                if (errorOccurred) {
                    errorOccurred = false
                    viewModel.currentIndex = player.nextMediaItemIndex
                    player.seekTo(viewModel.currentIndex, 0)
                    player.prepare()
                    player.playWhenReady = true
                    return@setOnClickListener
                }
                player.seekToNextMediaItem()
            }
            timerHideUi?.cancel()
            showSystemUi()
        }

        // Mirrors the next button, using the previous item's index instead.
        binding.imageViewPrevious.setOnClickListener {
            val player = viewModel.player
            if (player != null && player.previousMediaItemIndex != -1) {
                binding.seekBar.progress = 0
                if (errorOccurred) {
                    errorOccurred = false
                    viewModel.currentIndex = player.previousMediaItemIndex
                    player.seekTo(viewModel.currentIndex, 0)
                    player.prepare()
                    player.playWhenReady = true
                    return@setOnClickListener
                }
                player.seekToPreviousMediaItem()
            }
            timerHideUi?.cancel()
            showSystemUi()
        }

        // The lock and unlock buttons both call the same toggle, gated by Utils.isClickAllowed.
        binding.imageViewLock.setOnClickListener {
            if (Utils.isClickAllowed()) lockUnlockScreen()
        }

        binding.imageViewUnLock.setOnClickListener {
            if (Utils.isClickAllowed()) lockUnlockScreen()
        }

        binding.imageViewRotate.setOnClickListener {
            if (Utils.isClickAllowed()) rotateScreen()
        }
    }

    /**
     * When the list is empty, the sheet is still shown but without arguments. It is hosted by
     * childFragmentManager, so it belongs to this fragment.
     */
    private fun openInfoBottomSheet() {
        val videoInfoBottomSheet = VideoInfoBottomSheet()
        if (viewModel.mediaFiles.isNotEmpty()) {
            // fromPlayer is a static flag on the sheet class, set before each show.
            VideoInfoBottomSheet.fromPlayer = args.useContentUris
            val data = Bundle().apply {
                putParcelable("", viewModel.mediaFiles[viewModel.currentIndex])
            }
            videoInfoBottomSheet.arguments = data
        }
        videoInfoBottomSheet.show(childFragmentManager.beginTransaction(), "VideoInfoBottomSheet")
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListeners() {
        gestureDetectorCompat = GestureDetectorCompat(binding.root.context, videoGestureListener)
        gestureDetectorCompat.setOnDoubleTapListener(doubleTapListener)
        val scaleGestureDetector = ScaleGestureDetector(
            binding.root.context, scaleGestureListener
        )

        binding.root.setOnTouchListener { _, event ->
            if (isLocked) return@setOnTouchListener false
            Log.i(TAG, "setTouchListeners: root touched")
            event?.let {
                gestureDetectorCompat.onTouchEvent(it)
                scaleGestureDetector.onTouchEvent(it)
            }
            // When a touch ends, the indicators are hidden and the last swipe values become the
            // new baselines, so the next swipe starts where this one stopped.
            if (event?.action == MotionEvent.ACTION_UP) {
                binding.brightnessController.hide()
                binding.volumeController.hide()
                brightness = newBrightness
                volume = newVolume
            }
            // Returning true keeps the rest of the gesture coming to this listener.
            true
        }
    }

    /**
     * The system brightness setting is read on its 0–255 scale and mapped to 0–1; for example, 128
     * becomes about 0.502. Volume stays as the raw STREAM_MUSIC step index, or 0 when there is no
     * audio manager.
     */
    private fun getDeviceSettings() {
        activity?.let {
            brightness = Settings.System.getFloat(
                it.contentResolver, Settings.System.SCREEN_BRIGHTNESS
            ) * (1f / 255f)
        }
        volume = getAudioManager()?.getStreamVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 0f
    }

    /**
     * Returns null when the fragment is not attached to an activity.
     */
    fun getAudioManager(): AudioManager? {
        return activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    /**
     * Alternates between portrait and landscape on each press, then shows the controls with
     * auto-hide.
     */
    private fun rotateScreen() {
        viewModel.playWhenReady = viewModel.playWhenReady.not()
        currentOrientation =
            if (viewModel.playWhenReady) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        activity?.requestedOrientation = currentOrientation
        showSystemUi()
    }

    /**
     * The default of -1 means no override, so the window follows the system brightness; values
     * from 0 to 1 override it for this window only. The attributes object must be assigned back
     * for the change to apply.
     */
    fun setScreenBrightness(screenBrightness: Float = -1f) {
        activity?.let {
            val attr = it.window.attributes
            attr.screenBrightness = screenBrightness
            it.window.attributes = attr
        }
    }

    /**
     * Uses the same counting scheme as loadPlayVideoInterAd but with its own counter,
     * Utils.pendingDownloads. Example with case 3: the first and second calls navigate straight
     * back, and the third may show the ad and resets the counter to 0.
     */
    fun checkAndShowMediaPlayAd() {
        val interAdPlayCase = FirebaseRemoteConfig.getInstance().getLong("inter_ad_play").toInt()
        Log.d("Utils", "isInterAdPlayShow: $interAdPlayCase")

        var willShowAd = true

        // Remote config: 0 never, 1 always, 2 every second time, 3 every third time
        when (interAdPlayCase) {
            0 -> willShowAd = false
            1 -> willShowAd = true
            2 -> {
                Utils.pendingDownloads++
                willShowAd = Utils.pendingDownloads != 1
                if (willShowAd) Utils.pendingDownloads = 0
            }

            3 -> {
                Utils.pendingDownloads++
                willShowAd = Utils.pendingDownloads != 1 && Utils.pendingDownloads != 2
                if (Utils.pendingDownloads == 3) Utils.pendingDownloads = 0
            }
        }

        // The ad runs only when the counter allows it, isAdAllowed is not true and no app-open ad
        // is flagged as showing. If any of these fails, execution falls through to navigateBack.
        if (willShowAd && activity?.isAdAllowed() != true) {
            val appOpenAdShowing = activity?.let {
                PreferenceStore.getInstance(it).getBoolean("App_OPEN_AD_SHOWING", false)
            } ?: false
            if (!appOpenAdShowing) {
                (activity as? MainActivity)?.let {
                    var handled = false
                    (it.application as? DownloaderApp)?.playVideoInterAd?.let { ad ->
                        if (ad.isLoaded()) {
                            // Pauses the player before the ad takes over, then
                            // forces portrait and full screen for the ad.
                            viewModel.player?.let { player -> player.playWhenReady = false }
                            resetScreenRotation()
                            it.setFullScreen(true)
                            runLoadingAdTimer(ad)
                        } else {
                            navigateBack()
                        }
                        handled = true
                    }
                    if (!handled) navigateBack()
                }
                return
            }
        }
        navigateBack()
    }

    /**
     * Does nothing while MainActivity.isFullScreen is true. Otherwise it forces portrait before
     * popping this destination.
     */
    fun navigateBack() {
        if (!MainActivity.isFullScreen) {
            resetScreenRotation()
            activity?.let { it.getNavController2().popBackStack() }
            val currentFrag = activity?.getNavController2()?.currentDestination
            Log.d("backPressCheck", "Video Player Back Pressed && Current Destination == $currentFrag")
        }
    }

    /**
     * Marks an interstitial as showing and keeps the displayer in adCountDownTimerPauseAble, so
     * onPause and onResume can pause and resume it. resume() starts it.
     */
    private fun runLoadingAdTimer(inAd: InterAdPair) {
        activity?.let { it.setInterAdShowing(true) }
        adCountDownTimerPauseAble = InterAdDisplayer(this@VideoPlayerFragment, inAd).apply {
            resume()
        }
    }

    /**
     * Storing portrait in currentOrientation means a later unlock restores portrait, not the
     * previous orientation.
     */
    private fun resetScreenRotation() {
        currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity?.requestedOrientation = currentOrientation
    }

    fun updateLayout() {
        binding.textViewTotalTime.text = viewModel.playbackPosition.formatDuration()
        val mediaFiles = viewModel.mediaFiles
        if (mediaFiles.isNotEmpty()) binding.textViewTitle.text = mediaFiles[viewModel.currentIndex].title
        // With no player both buttons are left unselected; otherwise they are selected while
        // playback is paused.
        binding.imageViewPlay.isSelected = viewModel.player?.isPlaying?.not() ?: false
        binding.imageViewPlayLarge.isSelected = viewModel.player?.isPlaying?.not() ?: false
    }

    /**
     * Pressing and releasing immediately lets the view's pressed-state drawable react once. The
     * main-looper post then hides the view after 800 ms.
     */
    fun showAnimationView(view: View) {
        view.makeVisible()
        view.isPressed = true
        view.isPressed = false
        Handler(Looper.getMainLooper()).postDelayed({
            view.hide()
        }, 800)
    }

    private fun takeScreenshot() {
        // Runs on the IO dispatcher. The source is filePath as-is in content-URI mode, or filePath
        // plus the title (extension stripped in private mode) otherwise. The output name comes
        // from System.currentTimeMillis() under baseDirectory.
        lifecycleScope.launch(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                val path: String =
                    StorageConstants.baseDirectory + "/" + System.currentTimeMillis() + ".jpg"

                val mediaFile = viewModel.mediaFiles[viewModel.currentIndex]
                val title = if (args.isPrivate) mediaFile.title.stripExtension() else mediaFile.title
                retriever.setDataSource(
                    if (args.useContentUris) mediaFile.filePath else mediaFile.filePath + title
                )

                // The player position has to be read on the main thread
                val bitmap = viewModel.player?.let { player ->
                    val positionMs = withContext(Dispatchers.Main) { player.currentPosition }
                    // getFrameAtTime takes microseconds, so for example 12,345 ms becomes
                    // 12,345,000. With this overload the frame is the nearest sync frame, not
                    // necessarily the exact one.
                    retriever.getFrameAtTime(positionMs * 1000)
                }

                val fos = FileOutputStream(File(path))
                // JPEG at quality 80. The bitmap is recycled after writing because it is not used
                // again.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                fos.flush()
                fos.close()
                bitmap?.recycle()

                val act = activity ?: return@launch
                scanMediaFiles(act, listOf(path))
                // The snackbar touches views, so it is posted to the main thread.
                withContext(Dispatchers.Main) {
                    binding.root.showSnackBar(act.getString(R.string.screen_shot_saved))
                }
                StorageConstants.isSavingEnabled = false
            } catch (e: Throwable) {
                Log.e(TAG, "takeScreenshot: error: ", e)
                StorageConstants.isSavingEnabled = false
            } finally {
                retriever.release()
            }
        }
    }

    /**
     * Shows up to three full-size overlays in order: tutorial 1, then 2, then 3. Each tap removes
     * the current overlay and adds the next one. Only a tap on the third stores the shown flag, so
     * leaving midway restarts from the first overlay on the next visit. Any layout other than 1 or
     * 3 advances to 3.
     */
    private fun showTutorial(layoutRes: Int = R.layout.view_video_tutorial_1) {
        val tinyDB = PreferenceStore.getInstance(binding.root.context)
        if (tinyDB.getBoolean("video_tutorial_shown", false)) return

        val layoutInflater = LayoutInflater.from(binding.root.context)
        val view = layoutInflater.inflate(layoutRes, null)

        binding.root.addView(view, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        view.setOnClickListener {
            binding.root.removeView(view)
            if (layoutRes == R.layout.view_video_tutorial_3) {
                tinyDB.putBoolean("video_tutorial_shown", true)
            } else {
                val newLayoutRes = if (layoutRes == R.layout.view_video_tutorial_1) {
                    R.layout.view_video_tutorial_2
                } else {
                    R.layout.view_video_tutorial_3
                }

                showTutorial(newLayoutRes)
            }
        }
        Log.i(TAG, "showTutorial: ")
    }

    companion object {
        /**
         * The only action the volume receiver is registered for.
         */
        const val VOLUME_CHANGED = "volume_changed"
        private const val TAG = "VideoPlayerFragment"
    }
}
