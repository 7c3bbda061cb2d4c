/*
 * Hosts the downloader's main screen and ties together its start-up and system services. onCreate
 * builds the view binding by hand from the inflated layout, optionally starts a consent info
 * request, checks for an in-app update and registers a network callback. While the activity runs,
 * it requests media or storage permissions and reports the outcome to a registered
 * PermissionsCallback and to the view model, shows download snackbars and routes finished files to
 * an image, audio or video viewer. The companion fields isFullScreen and statusCallback, plus the
 * ContentVisibility flags, are state shared with other classes. onDestroy undoes what onCreate
 * registered and updates first-session preferences.
 */
package com.example.downloader.ui.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.ActivityHolder
import app.base.InjectableActivity
import app.databinding.ItemWaStatusBinding
import app.extensions.*
import databinding.ActivityMainBinding
import app.extensions.PreferenceStore as PreferenceHelper
import app.review.AppReviewController
import app.extensions.StorageConstants as ContentVisibility
import callbacks.PermissionsCallback
import com.bumptech.glide.Glide
import com.example.downloader.DownloaderApp
import com.example.downloader.dialogs.PermissionBottomSheet
import com.example.downloader.models.FileData
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.downloads.DownloadsFragment
import com.example.downloader.ui.downloads.DownloadsViewModel
import com.example.downloader.ui.history.HistoryTaskRunner
import com.example.downloader.ui.mainfragment.MainFragment
import com.example.downloader.utils.Utils
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import video.downloader.allvideodownloader.videosaver.R
import kotlin.time.Duration.Companion.seconds

class MainActivity : InjectableActivity() {
    /**
     * Assigned manually in onCreate rather than through an inflate helper; setFullScreen and
     * showSnackBar read it, so neither may run before onCreate has finished.
     */
    lateinit var binding: ActivityMainBinding
    val viewModel: DownloadsViewModel by viewModels()
    private var permissionSheet: PermissionBottomSheet? = null
    /**
     * Created in onCreate before it returns; onResume reads it, and so does onDestroy when
     * updateMode is FLEXIBLE.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Holds the lambda this instance placed in the companion statusCallback, so onDestroy clears
     * the shared slot only if it still holds that same lambda.
     */
    private var ownStatusCallback: ((String) -> Unit)? = null
    var isUpdateChecked = false
    /**
     * Fixed to IMMEDIATE. With this value onCreate checks only isUpdateTypeAllowed(IMMEDIATE),
     * onResume resumes stalled updates, and the FLEXIBLE listener registration and unregistration
     * are skipped.
     */
    val updateMode = AppUpdateType.IMMEDIATE
    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult to pick out update
     * results from other activity results.
     */
    private val updateRequestCode = 123
    /**
     * The most recent download snackbar; setFullScreen dismisses it and onDestroy drops the
     * reference.
     */
    var snackbar: Snackbar? = null
    /** The download-events hook the browser reports to; nothing installs one here. */
    var downloadEventTracker: DownloadEventTracker? = null
    private var pendingFile2: FileDownloaded? = null

    /**
     * Used only for flexible updates. Once the update has downloaded, it waits five seconds on
     * lifecycleScope and then calls completeUpdate. If the activity is destroyed during the wait,
     * the coroutine is cancelled and the install is not completed.
     */
    private val installUpdateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            lifecycleScope.launch {
                delay(5.seconds)
                appUpdateManager.completeUpdate()
            }
        }
    }
    companion object {
        @JvmField var isFullScreen = false
        /**
         * Set in onCreate to a lambda that shows the given message in a snackbar on this
         * activity's root view. It is null until then and after onDestroy clears it.
         */
        var statusCallback: ((String) -> Unit)? = null
    }

    /**
     * Registered while the activity is being constructed, which is early enough for the Activity
     * Result API. If every requested permission was granted, it notifies the callback and emits
     * true on permissionGranted. Otherwise it notifies the callback and increments
     * permission_count. Because all is true on an empty map, an empty result counts as granted.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            if (result.all { it.value }) {
                permissionsCallback?.permissionApproved()
                lifecycleScope.launch {
                    viewModel.permissionGranted.emit(true)
                }
            } else {
                permissionsCallback?.permissionDenied()
                // After two denials the count reaches 2, so the next requestStoragePermissions
                // call opens the app settings screen instead of the system prompt.
                PreferenceHelper.getInstance(this).putInt("permission_count", PreferenceHelper.getInstance(this).preferences.getInt("permission_count", 0) + 1)
            }
        }

    /**
     * The result code from the settings screen is ignored; the current grant state is checked
     * again instead. Unlike the prompt path, a denial here does not change permission_count.
     */
    private val settingsIntentLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // On Android 13 and later both media permissions must be granted. Below that, only
            // READ_EXTERNAL_STORAGE is checked, even though the prompt also asks for
            // WRITE_EXTERNAL_STORAGE.
            val allGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_MEDIA_VIDEO
                ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
            } else {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            }

            if (allGranted) {
                permissionsCallback?.permissionApproved()
                lifecycleScope.launch {
                    viewModel.permissionGranted.emit(true)
                }
            } else {
                permissionsCallback?.permissionDenied()
            }
        }

    /**
     * Set through setPermissionsCallback. While it is null, permission results reach other code
     * only through viewModel.permissionGranted.
     */
    private var permissionsCallback: PermissionsCallback? = null

    fun requestStoragePermissions() {

        val count = PreferenceHelper.getInstance(this).preferences.getInt("permission_count", 0)

        // After repeated requests, send the user to the app settings instead
        if (count >= 2) {
            // The package URI makes the settings screen open this app's details page, where the
            // user can grant the permissions by hand.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", packageName, null)
            }
            settingsIntentLauncher.launch(intent)
        } else {

            // The permission set depends on the API level and matches the checks that
            // settingsIntentLauncher makes on return.
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
            requestPermissionLauncher.launch(permissions)
        }
    }

    fun setPermissionsCallback(permissionsCallback: PermissionsCallback) {
        this.permissionsCallback = permissionsCallback
    }

    /**
     * ContentVisibility.isShowingAds works as a shared guard. While it is set, this returns
     * without showing anything. Otherwise it sets the flag before showing the sheet, and this
     * method does not clear it again. The sheet's accept action runs requestStoragePermissions,
     * and its dismiss action runs the caller's callback.
     */
    fun openPermissionDialog(dismissCallback: () -> Unit) {
        if (ContentVisibility.isShowingAds) {
            return
        }
        ContentVisibility.isShowingAds = true
        permissionSheet = PermissionBottomSheet()

        permissionSheet?.let {
            // A newly created sheet is not visible yet, so this check passes for the instance
            // created just above.
            if (!it.isVisible) {
                it.init(
                    { requestStoragePermissions() },
                    { dismissCallback.invoke() }
                )
                it.show(supportFragmentManager.beginTransaction(), "PermissionDialog")
            }
        }
    }

    /**
     * Another name for openPermissionDialog with identical behaviour.
     */
    fun showPermissionDialog(dismissCallback: () -> Unit) = openPermissionDialog(dismissCallback)

    /**
     * Entering full screen hides every snackbar and shows the ad loading animation. Leaving it
     * hides that view and stops the animation. The companion flag is written last, and
     * showSnackBar reads it to suppress new snackbars.
     */
    fun setFullScreen(isFullScreen: Boolean) {
        if (isFullScreen) {
            setOutside(this, true)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            snackbar?.dismiss()
            topSnackbar?.dismiss()
            bottomSnackbar?.dismiss()
            binding.adLoadingView.animationView.playAnimation()
            binding.adLoadingView.root.makeVisible()
        } else {
            setOutside(this, false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding.adLoadingView.root.hide()
            binding.adLoadingView.animationView.cancelAnimation()
        }
        Companion.isFullScreen = isFullScreen
    }

    /**
     * Does nothing while full screen is active. It puts a custom layout inside a long-duration
     * snackbar showing the file's title, a thumbnail and an open button.
     */
    fun showSnackBar(fileData: FileData) {
        if (isFullScreen)
            return

        // If make throws IllegalArgumentException, the error is only logged and the snackbar field
        // keeps its previous value.
        try {
            snackbar = Snackbar.make(binding.root, "", Snackbar.LENGTH_LONG)
        } catch (e: IllegalArgumentException) {
            Log.e("MMainActivity", "showSnackBar: Error : ${e.localizedMessage}")
        }
        val customView = layoutInflater.inflate(R.layout.view_snackbar_download, null)

        val snackbarLayout = snackbar?.view as Snackbar.SnackbarLayout
        snackbarLayout.addView(customView)

        val textViewTitle = customView.findViewById<TextView>(R.id.textViewTitle)!!
        val buttonOpen = customView.findViewById<Button>(R.id.buttonOpen)!!
        val imageViewThumbnail = customView.findViewById<ImageView>(R.id.imageViewThumbnail)!!

        textViewTitle.text = fileData.title
        // Only the exact mime type "video/mp4" gets the Play label; every other type gets Open.
        buttonOpen.text =
            getString(if (fileData.mimeType == "video/mp4") R.string.play else R.string.open)

        // The thumbnail path is filePath directly followed by title, so filePath must end with a
        // separator; for example "/storage/Download/" plus "clip.mp4". When loading fails, the
        // placeholder drawable is shown, scaled to 100 by 100.
        Glide.with(this)
            .load(
                fileData.filePath
                        + fileData.title
            )
            .placeholder(R.drawable.thumbnail)
            .error(R.drawable.thumbnail)
            .override(100, 100)
            .into(imageViewThumbnail)

        buttonOpen.setOnClickListener {
            // The finished download is opened as the FileDownloaded record it was stored as.
            openFile(Utils.toFileDownloaded(fileData))
        }
        snackbar?.show()
    }

    /**
     * Makes the file the only entry of ContentVisibility.mediaList and passes currentIndex 0 so
     * that the viewer points at it. The checks run in order: an image title goes to the image
     * fragment, an audio title or mime type "audio/mp4" goes to the audio opener, and anything
     * else goes to the video player. For example, a file whose title is not recognised as image or
     * audio and whose mimeType is "application/octet-stream" ends up in the video player.
     */
    fun openFile(fileData: FileDownloaded) {
        pendingFile2 = null
        Log.i("MMainActivity", "openFile: ")
        ContentVisibility.mediaList = listOf(fileData)
        val bundle = Bundle()
        bundle.putInt("currentIndex", 0)
        if (isImageFile(fileData.title)) {
            getNavController2().navigate(R.id.imageViewFragment, bundle)
        } else if (isAudioFile(fileData.title) || fileData.mimeType == "audio/mp4") {
            openAudioFile(this, fileData)
        } else {
            getNavController2().navigate(R.id.videoPlayerFragment, bundle)
        }
    }

    /**
     * For the update request code, a result other than RESULT_OK is only logged. onResume offers
     * an immediate update again if it was left in progress.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == updateRequestCode) {
            if (resultCode != RESULT_OK) {
                Log.e(
                    "MMainActivity",
                    "onActivityResult: something went wrong"
                )
            }
        }
    }

    /**
     * Builds the binding by hand. It inflates activity_main, then looks up adLoadingView and
     * app_nav_host_fragment. If either view is missing, it throws a NullPointerException naming
     * the missing ID. Only the fully successful path sets the content view and runs the rest of
     * the set-up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        val view1: View = layoutInflater.inflate(
            video.downloader.allvideodownloader.videosaver.R.layout.activity_main,
            null,
            false
        )
        // Starts at the first required ID and changes to the nav host ID only once adLoadingView
        // has been found.
        var missingId = video.downloader.allvideodownloader.videosaver.R.id.adLoadingView
        var view: View? =
            view1.findViewById(video.downloader.allvideodownloader.videosaver.R.id.adLoadingView)
        if (view != null) {
            val f1 = ItemWaStatusBinding.bind(view)
            view =
                view1.findViewById(video.downloader.allvideodownloader.videosaver.R.id.app_nav_host_fragment)
            if (view != null) {
                this.binding = ActivityMainBinding(view1 as ConstraintLayout, f1, view as FragmentContainerView)
                view1.let {
                    setContentView(it)
                    // Logged only after setContentView has succeeded.
                    logFirstSessionEvent(this,"fo_home_screen_shown")



                    // Consent is requested only when the remote config flag consent_show is true.
                    if (
                        FirebaseRemoteConfig.getInstance().getBoolean("consent_show")
                    ) {
                        // Lazily create the shared consent manager
                        val consentManager = ConsentManager.instance ?: synchronized(ConsentManager.lock) {
                            // The second null check inside the lock means that two threads passing
                            // the first check together still create only one ConsentManager.
                            ConsentManager.instance ?: ConsentManager(applicationContext).also {
                                ConsentManager.instance = it
                            }
                        }
                        // The same holder runs directly from the consent request's failure
                        // listener and is also handed to the success listener's HistoryTaskRunner.
                        val runnable = ActivityHolder(this)
                        ConsentDebugSettings.Builder(this)
                            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                            .addTestDeviceHashedId("0E1B262D642CA2CB31C85E7D5B64BAC7")
                            .addTestDeviceHashedId("32BB6BDF1A6DE48FEB4B5902531D3DAB")
                            .addTestDeviceHashedId("61BF51323B1A6F8CA48E84598B164C74")
                            .addTestDeviceHashedId("06A2FFDC16C1D3DC08602B5BC4A3540E").build()
                        // The request uses no debug settings and does not tag the user as under
                        // the age of consent.
                        ConsentRequestParameters.Builder().setConsentDebugSettings(null)
                            .setTagForUnderAgeOfConsent(false).build().also {
                                consentManager.consentInformation.requestConsentInfoUpdate(
                                    this, it,
                                    HistoryTaskRunner(1, this, consentManager, runnable),
                                    {
                                        runnable.run()
                                    })
                            }
                    }

                    // With no network at launch, ads are marked disabled, so the network
                    // callback's reloadAds tries a load once connectivity arrives.
                    if (!isNetworkAvailable(this)) {
                        adsEnabled = false
                    }

                    //set-up appUpdate
                    appUpdateManager = AppUpdateManagerFactory.create(applicationContext)

                    // The install-state listener is needed only for flexible updates; with the
                    // current IMMEDIATE mode this is skipped.
                    if (updateMode == AppUpdateType.FLEXIBLE) {
                        appUpdateManager.registerListener(
                            installUpdateListener
                        )
                    }

                    //variable for checking update availability
                    val appUpdateInfoTask = appUpdateManager.appUpdateInfo

                    // Checks that the platform will allow the specified type of update.
                    appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                        val isUpdateAvailable =
                            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        // Stays false unless updateMode is one of the two known types.
                        var isUpdateAllowed = false

                        if (updateMode == AppUpdateType.IMMEDIATE) {
                            isUpdateAllowed = appUpdateInfo.isUpdateTypeAllowed(
                                AppUpdateType.IMMEDIATE
                            )
                        } else if (updateMode == AppUpdateType.FLEXIBLE) {
                            isUpdateAllowed = appUpdateInfo.isUpdateTypeAllowed(
                                AppUpdateType.FLEXIBLE
                            )
                        }

                        // The update starts only if it is both available and allowed. The flow's
                        // outcome comes back through onActivityResult with updateRequestCode.
                        if ((isUpdateAvailable && isUpdateAllowed)) {
                            //Start the update:
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                updateMode,
                                this,
                                updateRequestCode
                            )
                        }
                    }

                    // The lambda captures this activity. It stays in the companion until onDestroy
                    // clears it, if it is still this instance's lambda.
                    statusCallback = { message ->
                        showSnackBar(
                            binding.root,
                            message
                        )
                    }
                    ownStatusCallback = statusCallback
                    // Create a network request
                    val networkRequest = NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build()
                    // Get the connectivity manager
                    val connectivityManager =
                        getSystemService(ConnectivityManager::class.java) as ConnectivityManager
                    // Transport types in a NetworkRequest are alternatives, so either Wi-Fi or
                    // cellular matches. networkCallback is already set here because property
                    // initializers run before onCreate.
                    connectivityManager.requestNetwork(networkRequest, networkCallback)
                    // This is the only way out of onCreate that does not reach the throw below.
                    return
                }
            }
            // Reached when adLoadingView exists but the nav host does not, so the exception names
            // the nav host ID.
            missingId = video.downloader.allvideodownloader.videosaver.R.id.app_nav_host_fragment
        }

        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view1.resources.getResourceName(missingId)
            )
        )
    }

    /**
     * Releases what onCreate registered: the app-open manager's activity reference, the
     * flexible-update listener, the snackbars, the shared status callback and the network
     * callback.
     */
    override fun onDestroy() {
        super.onDestroy()

        (application as DownloaderApp).appOpenManager?.currentActivity = null

        if (updateMode == AppUpdateType.FLEXIBLE) {
            appUpdateManager.unregisterListener(installUpdateListener)
        }

        snackbar = null
        topSnackbar = null
        // The reference comparison keeps a status callback that another MainActivity instance has
        // installed in the meantime.
        if (statusCallback === ownStatusCallback) statusCallback = null
        getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(networkCallback)

        // First-session bookkeeping. A missing or true can_close_first_event_session marks the
        // first session as completed and calls setNewUser with false. A stored false is only
        // flipped to true, so completion is delayed until the next onDestroy.
        val prefs = getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)

        if(prefs.getBoolean("can_close_first_event_session",true)) {

            prefs.edit {

                putBoolean("is_event_first_session_completed",true)
            }

            setNewUser(this,false)
        }
        else {
            prefs.edit {

                putBoolean("can_close_first_event_session",true)
            }
        }

    }

    /**
     * Volume key presses send a local "volume_changed" broadcast and are then passed to super, so
     * the system still adjusts the volume.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {


        if (event != null) {
            Log.i("MMainActivity", "onKeyDown: ${event.keyCode}")

            if (event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || event.keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("volume_changed"))

            }
        }



        return super.onKeyDown(keyCode, event)
    }


    /**
     * Keeps Utils.isNetworkAvailable up to date: true on onAvailable, false on onLost. It also
     * tries reloadAds when a network becomes available or reports validated internet capability.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Utils.isNetworkAvailable.value = true
            reloadAds(this@MainActivity)
        }

        override fun onLost(network: Network) {
            Utils.isNetworkAvailable.value = false
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {

            // Both capabilities are required. A network that has INTERNET but has not yet been
            // validated does not trigger a reload.
            if (
                networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET,
                ) &&
                networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                )
            ) {
                reloadAds(this@MainActivity)
            }
        }
    }

    /**
     * Initialised to true when the activity is constructed, before onCreate may set it to false
     * for an offline start.
     */
    private var adsEnabled = true
    /**
     * Does nothing while adsEnabled is true. Otherwise it launches on the activity's
     * lifecycleScope and, when isAdAllowed returns false, sets adsEnabled back to true and asks
     * the application to load a native ad. Later network events then skip the reload.
     */
    private fun reloadAds(activity: MainActivity) {
        if (!adsEnabled) {
            activity.lifecycleScope.launch {
                if (!isAdAllowed(activity)) {
                    adsEnabled = true
                    ((activity.application) as? DownloaderApp)
                        ?.loadNativeAd(activity)
                }
            }
        }
    }

    /**
     * Resets DownloadsFragment.playTheVideo, then reads two extras that both default to false. If
     * both are true, the player callback runs before the downloads callback. Either callback is
     * skipped if MainFragment has not set it. The review controller is notified in every case.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent?.let {
            DownloadsFragment.playTheVideo = false
            val openDownloaded = it.getBooleanExtra("open_downloaded", false)
            val openDownloading = it.getBooleanExtra("open_downloading", false)
            Log.i("MMainActivity", "onNewIntent:openDownloaded ${openDownloaded}")
            Log.i("MMainActivity", "onNewIntent:openDownloading ${openDownloading}")
            if (openDownloaded) {
                MainFragment.showPlayerFragment?.invoke()
            }
            if (openDownloading) {
                MainFragment.showDownloadsFragment?.invoke()
            }
        }
        AppReviewController.onNewIntent(this)


    }

    /**
     * In immediate mode, an update reported as DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS has its flow
     * restarted, so an update the user left resumes on return.
     */
    override fun onResume() {
        super.onResume()
        Log.i("MMainActivity", "onResume: ")
        if (updateMode == AppUpdateType.IMMEDIATE) {
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            updateMode,
                            this,
                            updateRequestCode
                        )
                    }
                }
        }
        // Cleared on every resume, whatever the update check finds.
        ContentVisibility.isShowing = false
    }


}
