/*
 * Shows the downloads screen: a one-column list of downloaded-file folders, a card for the current
 * download, and buttons that navigate, open subscriptions or request storage permission.
 * onCreateView keeps one binding for the fragment's whole life and sets isFirstLoad, so
 * onViewCreated wires the recycler, click listeners and flow collectors only on the first view
 * creation. Folder data comes from combining the view model's category flow with the downloaded
 * statuses on an IO coroutine, adding one extra status folder, and submitting the result on the
 * main thread. Download buttons send PAUSE, RESUME or CANCEL intents to DownloadService carrying a
 * copy of the FileData. Deletion takes two steps: onDeleteClick stores the category, and the
 * DeleteBottomSheet result listener uses it.
 */
package com.example.downloader.ui.downloads

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.billing.BillingManager
import callbacks.BackPressedHandler
import callbacks.DownloadsFlowCollector
import callbacks.PermissionResultCallback
import com.bumptech.glide.Glide
import com.example.downloader.DownloaderApp
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.downloader.DownloadService
import com.example.downloader.models.FileData
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.activities.SubscriptionActivity
import com.example.downloader.utils.Utils
import app.ui.binding.FragmentDownloadsBinding
import app.extensions.setLightStatusBar as immersiveEdgeToEdge
import app.extensions.setStatusBarColor
import app.extensions.*
import app.extensions.getNavController2 as getNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.FilePathListener
import app.dialogs.LoadingDialogController
import video.downloader.allvideodownloader.videosaver.R
import java.util.ConcurrentModificationException
import java.util.ArrayList

/**
 * The folders adapter is created with this fragment, and onItemClicked and onDeleteClick are its
 * FilePathListener callbacks.
 */
class DownloadsFragment : Fragment(), FilePathListener {


    /**
     * Set only when it is null in onCreateView and cleared only in onDestroy, so the same view
     * tree is handed back whenever the fragment's view is recreated.
     */
    private var _binding: FragmentDownloadsBinding? = null

    /**
     * Throws if read before the first onCreateView or after onDestroy, so click handlers and
     * coroutines that use it depend on the fragment still holding its binding.
     */
    val binding: FragmentDownloadsBinding get() = _binding!!

    /**
     * Scoped to the host activity, so its state outlives this fragment's view and is shared with
     * other fragments of the same activity.
     */
    val viewModel: DownloadsViewModel by activityViewModels()

    val loader by lazy { LoadingDialogController() }

    private val permissionsCallback = PermissionResultCallback(this)

    lateinit var foldersAdapter: DownloadedFoldersAdapter

    /**
     * Holds the category picked for deletion between onDeleteClick and the dialog result; the
     * delete callbacks reset it to null, so a later result with nothing stored does nothing.
     */
    private var deletedCategory: String? = null

    /**
     * Registered again on every onResume with this fragment as lifecycle owner.
     */
    private val onBackPressedCallback = BackPressedHandler(this)

    /**
     * True only for the onCreateView call that actually inflated the layout.
     */
    private var isFirstLoad = false

    /**
     * Caches the speed text's original colours on the first bind, so a card that status 5 painted
     * blue gets them back when a later status is bound.
     */
    private var defaultSpeedColors: ColorStateList? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When a binding already exists, its root is returned as is, which keeps the list, adapter
        // and listeners from the first creation.
        if (_binding == null) {
            _binding = FragmentDownloadsBinding.bind(
                inflater.inflate(R.layout.fragment_downloads, container, false)
            )
            isFirstLoad = true // just created
        } else {
            isFirstLoad = false // already exists
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both calls observe through viewLifecycleOwner, which is new for each view, so they must
        // run every time; everything after the early return runs only once.
        showNativeAd()
        setFragmentResultListener()

        // Skip if already initialized (fragment still in memory)
        if (!isFirstLoad) return

        // The pro widget group is hidden when isAdAllowed returns true and shown otherwise,
        // including when activity is null.
        if (activity?.isAdAllowed() == true)
            binding.icProWidgetGroup.hide()
        else
            binding.icProWidgetGroup.makeVisible()

        setUpFoldersRecycler()
        setClickListeners()
        setListeners()

        // Folder collection starts here only if media permission is already granted; otherwise
        // onResume shows the permission dialog and the no-permission view.
        activity?.let {
            if (it.hasMediaPermission()) {
                startCollectingDownloadedData()
            }
        }

        // The current-download card is collected whether or not permission is granted.
        setDownloadingData()
    }


    private fun setListeners() {

        // Navigation runs only while the current destination is mainFragment, because the action
        // is defined from that destination and navigating with it from elsewhere throws.
        binding.viewAllDownloading.setOnClick {
            if (isRequiredDestination()) {
                activity?.getNavController()
                    ?.navigate(
                        R.id.action_mainFragment_to_downloadingFragment,
                        null
                    )
            }
        }

        // Each flow is collected in its own coroutine, because collect suspends until its flow
        // ends and one launch would block the next; the collector gets a different integer for
        // each flow.
        lifecycleScope.launch {
            BillingManager.subsBoolean.collect(DownloadsFlowCollector(this@DownloadsFragment, 1))
        }

        lifecycleScope.launch {
            Utils.downloadProgress.collect(DownloadsFlowCollector(this@DownloadsFragment, 2))
        }


        lifecycleScope.launch {
            viewModel.isProcessing.collect(DownloadsFlowCollector(this@DownloadsFragment, 3))
        }


    }

    /**
     * Returns false when the activity or nav controller is null, because the destination id is
     * then null; every false result also sets StorageConstants.isSavingEnabled to false.
     */
    private fun isRequiredDestination(): Boolean {
        return if (activity?.getNavController()?.currentDestination?.id == R.id.mainFragment) {
            true
        } else {
            StorageConstants.isSavingEnabled = false
            false
        }
    }


    /**
     * The sheet is shown on childFragmentManager under the same "DeleteDialog" string that
     * setFragmentResultListener listens on.
     */
    private fun openDeleteDialog() {
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.delete_folder))
        bundle.putString(
            "description",
            getString(R.string.delete_folder_description)
        )

        DeleteBottomSheet().apply {
            arguments = bundle
            show(
                this@DownloadsFragment.childFragmentManager.beginTransaction(),
                "DeleteDialog"
            )
        }
    }

    /**
     * Any result under this key starts the deletion and the result bundle is ignored; the listener
     * is removed with the view and registered again from onViewCreated.
     */
    private fun setFragmentResultListener() {
        childFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner
        ) { _, _ ->
            deletedCategory?.let { category ->


                loader.showLoading(this@DownloadsFragment)

                // The status folder built in startCollectingDownloadedData uses its own delete
                // call; the loader is hidden and the stored category cleared only inside the
                // completion callbacks.
                if (deletedCategory == "WHATSAPP") {
                    viewModel.deleteDownloadedStatuses {
                        deletedCategory = null
                        loader.hideLoading()
                    }
                } else {
                    viewModel.deleteDownloadedFilesOfCategory(category) {
                        deletedCategory = null
                        loader.hideLoading()
                    }
                }
            }
        }
    }

    /**
     * Observes the app-level ad LiveData; the ad is filled in only when isAdAllowed is false and
     * the ad reports loaded, and _binding?.let skips it if no binding is held.
     */
    private fun showNativeAd() {
        Log.i(TAG, "showNativeAd: ")

        activity?.let { fragmentActivity ->

            val app = fragmentActivity.application as DownloaderApp

            app.nativeAdState.observe(viewLifecycleOwner) {

                it?.let {
                    if (!fragmentActivity.isAdAllowed() && it.isLoaded()) {

                        _binding?.let { currentBinding ->
                            it.populate(
                                fragmentActivity,
                                R.layout.view_ad_native,
                                currentBinding.adNativeFrame
                            )
                        }

                    }
                }
            }
        }
    }

    private fun setClickListeners() {

        // The vault opens only when the single-click check passes and the screen is still on
        // mainFragment.
        binding.imageViewVault.setOnClickListener {

            if (Utils.isSingleClickDialogAllowed() && isRequiredDestination()) {
                activity?.logFirebaseEvent("PrivateBtn")
                activity?.getNavController()
                    ?.navigate(
                        R.id.action_mainFragment_to_pinFragment,
                        null
                    )
            }
        }

        binding.imageViewPro.setOnClick {

            activity?.let {
                it.logFirebaseEvent("Inappclick")

                startActivity(Intent(it, SubscriptionActivity::class.java))
            }

        }

        // The safe cast means nothing happens when the host is not MainActivity.
        binding.viewNoPermission.allowPermissionButton.setOnClickListener {

            if (Utils.isClickAllowed()) {
                (activity as? MainActivity)?.requestStoragePermissions()

            }

        }

    }

    private fun setUpFoldersRecycler() {

        // A span count of 1 makes the grid a single column.
        binding.downloadedFoldersRecycler.layoutManager =
            GridLayoutManager(binding.root.context, 1)

        foldersAdapter = DownloadedFoldersAdapter(this)

        binding.downloadedFoldersRecycler.adapter = foldersAdapter
    }

    /**
     * The title is the folder's category string; the status folder goes to its own screen, and any
     * other category is passed on as "selectedCategory".
     */
    override fun onItemClicked(title: String) {

        if (isRequiredDestination()) {
            if (title == "WHATSAPP") {
                activity?.getNavController()
                    ?.navigate(
                        R.id.action_mainFragment_to_downloadedStatusFragment,
                        null
                    )
            } else {
                activity?.getNavController()
                    ?.navigate(
                        R.id.action_mainFragment_to_downloadedFragment,
                        bundleOf("selectedCategory" to title)
                    )
            }
        }
    }

    /**
     * The category must be stored before the dialog opens, because the result listener reads it
     * rather than anything in the result.
     */
    override fun onDeleteClick(category: String) {

        deletedCategory = category

        openDeleteDialog()
    }

    private fun setDownloadingData() {

        lifecycleScope.launch {
            // Collector selector 0 receives the current-download data for this fragment.
            viewModel.observeFileData().collect(DownloadsFlowCollector(this@DownloadsFragment, 0))
        }



    }

    override fun onResume() {
        super.onResume()

        // Removing before adding keeps the callback from being registered twice across repeated
        // resumes.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)

        activity?.let {
            it.immersiveEdgeToEdge(true)
            it.setStatusBarColor(R.color.white)

        }


        // The host is cast straight to MainActivity here; the visibility check stops the
        // permission dialog from reopening on each resume once the no-permission view is showing.
        activity?.let {
            if (!it.hasMediaPermission()) {

                val parent = it as MainActivity

                val scroll = binding.viewNoPermission.root

                if (scroll.visibility != View.VISIBLE) {

                    showDataLoadingView(false)

                    parent.setPermissionsCallback(permissionsCallback)

                    parent.showPermissionDialog {
                        showNoPermissionView(true)
                    }
                }
            }
        }


    }

    /**
     * Runs on Dispatchers.IO; every new emission of either source flow rebuilds the folder list,
     * and any exception thrown by the collection ends it and is only logged.
     */
    fun startCollectingDownloadedData() {

        lifecycleScope.launch(Dispatchers.IO) {

            try {
                val categoriesFlow = viewModel.observeCategories()

                val whatsAppFlow = viewModel.repository.observeDownloadedStatuses()


                // combine emits only once both flows have emitted, and then again on each new
                // value from either.
                categoriesFlow.combine(whatsAppFlow) { categories, statuses ->
                    if (statuses.isNotEmpty()) {

                        // The first status supplies the folder's path and date, while size holds
                        // the number of statuses rather than a byte count.
                        val statusesCategory = statuses.firstOrNull()

                        try {

                            if (null != statusesCategory) {
                                val whatsApp = FileDownloaded(
                                    filePath = statusesCategory.path,
                                    size = statuses.size.toLong(),
                                    sourceType = "WHATSAPP",
                                    createdAt = statusesCategory.date
                                )

                                // Inserting into a new ArrayList leaves the list emitted by the
                                // categories flow unchanged.
                                val reversedList =
                                    ArrayList(categories)

                                // Counts every entry whose sourceType is one of the three listed,
                                // wherever it sits in the list.
                                var instagramIndex = 0

                                for (file in reversedList) {
                                    if (file.sourceType in listOf(
                                            "FACEBOOK",
                                            "INSTAGRAM",
                                            "TIKTOK"
                                        )
                                    ) {
                                        instagramIndex++
                                    }
                                }

                                // The WhatsApp folder goes after the social media folders, at most at index 3
                                when {
                                    // The insert index is the count capped at 3, and it is always
                                    // within range because the list holds at least that many
                                    // entries; for example, with categories [FACEBOOK, INSTAGRAM,
                                    // OTHER] the count is 2 and the result is [FACEBOOK,
                                    // INSTAGRAM, status folder, OTHER].
                                    instagramIndex >= 3 -> reversedList.add(3, whatsApp)
                                    instagramIndex == 2 -> reversedList.add(2, whatsApp)
                                    instagramIndex == 1 -> reversedList.add(1, whatsApp)
                                    else -> reversedList.add(0, whatsApp)
                                }

                                return@combine reversedList
                            }


                        } catch (e: ConcurrentModificationException) {
                            Log.e(TAG, "setListeners: Error : ${e.localizedMessage}")
                        }
                    }
                    // Reached when there are no statuses, or when the first status is null or the
                    // insert threw; the categories are then emitted unchanged.
                    categories
                }.onStart {
                    // Views may only be touched on the main thread, and the upstream runs on IO,
                    // so the loading view is switched there before the first value.
                    withContext(Dispatchers.Main) {
                        showDataLoadingView(true)
                    }

                }
                    .collectLatest { result ->
                        withContext(Dispatchers.Main) {
                            // collectLatest cancels this block if a newer list arrives first; an
                            // empty result shows the no-files view, and the adapter's differ
                            // computes the changes.
                            showDataLoadingView(false)
                            binding.viewNoFiles.root.visibility =
                                if (result.isEmpty()) View.VISIBLE else View.GONE
                            foldersAdapter.differ.submitList(result)
                        }

                    }
            } catch (e: ConcurrentModificationException) {
                Log.e(TAG, "setListeners: Error : ${e.localizedMessage}")
            } catch (e: ArrayIndexOutOfBoundsException) {
                Log.e(TAG, "setListeners: Error : ${e.localizedMessage}")
            } catch (e: Exception) {
                Log.e(TAG, "setListeners: Error : ${e.localizedMessage}")
            }

        }

    }

    fun showDataLoadingView(show: Boolean) {
        if (show) binding.dataLoadingView.root.makeVisible()
        else binding.dataLoadingView.root.hide()
    }


    /**
     * Every field of the card is set on each call, so nothing from an earlier FileData carries
     * over to the next one.
     */
    fun setDataToViews(data: FileData) {

        // Audio gets the music thumbnail and every other MIME type gets the generic one; it also
        // serves as placeholder and error image.
        var placeHolder: Int? = null

        if (data.mimeType == "audio/mp4") {
            placeHolder = R.drawable.thumbnail_music
        } else {
            placeHolder = R.drawable.thumbnail
        }

        binding.imageViewPlay.visibility =
            if (data.mimeType == "video/mp4") {
                View.VISIBLE
            } else {
                View.GONE
            }

        // For audio, the placeholder drawable itself is loaded instead of data.thumbnail;
        // override(150, 150) limits the decoded size.
        Glide.with(binding.root.context)
            .load(
                if (data.mimeType == "audio/mp4") {
                    placeHolder
                } else {
                    data.thumbnail
                }
            )
            .placeholder(
                placeHolder
            )
            .error(
                placeHolder
            )
            .override(150, 150)
            .into(binding.imageViewThumbnail)

        binding.textViewTitle.text = data.title
        // Shows downloaded size against total size, both passed through formatFileSize.
        binding.textViewInfo.text = binding.root.context.getString(
            R.string.notification_size_text,
            formatFileSize(data.downloadedSize),
            formatFileSize(data.size)
        )



        // Reset to the downloading drawable on each bind, because the status 5 branch swaps in the
        // completed one.
        binding.progressBar.progressDrawable =
            ContextCompat.getDrawable(binding.progressBar.context, R.drawable.pb_downloading)

        val speedColors = defaultSpeedColors
            ?: binding.textViewSpeed.textColors.also { defaultSpeedColors = it }
        binding.textViewSpeed.setTextColor(speedColors)


        when (data.status) {

            // Status 5, which getStatus labels as completed, hides play/pause, shows the complete
            // icon and paints the speed text blue.
            5 -> {
                binding.imageViewPlayPause.hide()
                binding.imageViewDelete.setImageResource(R.drawable.ic_complete)
                binding.remainingTimeViews.visibility = View.INVISIBLE
                binding.textViewSpeed.setTextColor(ContextCompat.getColor(binding.textViewSpeed.context, R.color.blue))
                binding.textViewSpeed.text = getStatus(binding.textViewSpeed.context, data.status)
                binding.progressBar.progressDrawable =
                    ContextCompat.getDrawable(binding.progressBar.context, R.drawable.pb_completed)
            }

            // Only an active download shows speed and remaining time; every other state shows its
            // status in the speed's place and hides the remaining time with INVISIBLE, which keeps
            // the layout from shifting.
            1 -> {
                binding.imageViewPlayPause.makeVisible()
                binding.remainingTimeViews.makeVisible()
                binding.imageViewDelete.setImageResource(R.drawable.ic_clear)
                binding.imageViewPlayPause.setImageResource(R.drawable.ic_pause_download)

                binding.textViewSpeed.text = formatSpeed(data.downloadSpeed)
                binding.textViewRemainingTime.text = getRemainingTime(data, binding.textViewRemainingTime.context)
            }

            // Statuses 2 and 0 still show the pause icon, so a queued or connecting download can
            // be paused.
            2, 0 -> {
                binding.imageViewPlayPause.makeVisible()
                binding.remainingTimeViews.visibility = View.INVISIBLE
                binding.imageViewDelete.setImageResource(R.drawable.ic_clear)
                binding.imageViewPlayPause.setImageResource(
                    R.drawable.ic_pause_download
                )
                binding.textViewSpeed.text = getStatus(binding.textViewSpeed.context, data.status)
            }

            else -> {
                // Reached by any status other than 5, 1, 2 and 0, such as 3, 4 or 6; the button
                // shows the resume icon.
                binding.imageViewPlayPause.makeVisible()
                binding.imageViewDelete.setImageResource(R.drawable.ic_clear)
                binding.remainingTimeViews.visibility = View.INVISIBLE
                binding.imageViewPlayPause.setImageResource(
                    R.drawable.ic_resume_download
                )
                binding.textViewSpeed.text = getStatus(binding.textViewSpeed.context, data.status)
            }
        }


        binding.progressBar.progress = data.percentage


        // Cancel is sent only when the status is not 5; on a completed card the delete icon does
        // nothing when tapped.
        binding.imageViewDelete.setOnClick {

            if (data.status != 5) {
                cancelDownload(data.copy())
            }

        }


        // The handler uses the data captured at bind time; 1, 2 and 0 pause, 4 and 3 resume, and
        // every other status, such as 5 or 6, does nothing.
        binding.imageViewPlayPause.setOnClick {

            Log.i("DownloadsFragment", "bind: ${data.status}")

            when (data.status) {
                1,
                2,
                0,
                    -> {
                    pauseDownload(data.copy())
                }

                4,
                3,
                    -> {
                    resumeDownload(data.copy())
                }

                else -> {

                }
            }


        }

    }

    /**
     * Divides the bytes left by downloadSpeed and treats the result as seconds; for example, 3725
     * left gives 1 hour, 2 minutes and 5 seconds, and 45 gives only the seconds string.
     */
    private fun getRemainingTime(data: FileData, context: Context): String {


        // A zero or negative speed returns an empty string before any division by zero.
        if (data.downloadSpeed <= 0) return ""

        val remainingTimeInSeconds =
            ((data.size - data.downloadedSize)?.div(data.downloadSpeed))


        val hours = remainingTimeInSeconds?.div(3600)
        val minutes = remainingTimeInSeconds?.rem(3600)?.div(60)
        val seconds = remainingTimeInSeconds?.rem(60)

        val time = if (hours != null && hours > 0) {
            "${context.getString(R.string.hour, hours)} " +
                    "${context.getString(R.string.min, minutes)} " +
                    "${context.getString(R.string.sec, seconds)}"
        } else if (minutes != null && minutes > 0) {
            "${context.getString(R.string.min, minutes)} " +
                    context.getString(R.string.sec, seconds)
        } else {
            context.getString(R.string.sec, seconds)
        }

        Log.i("DownloadsFragment", "getRemainingTime: $time")

        return time
    }

    /**
     * Any status not listed, such as 1 or 4, gets the paused label.
     */
    private fun getStatus(context: Context, status: Int): String {
        return when (status) {
            5 -> context.getString(R.string.completed)
            3 -> context.getString(R.string.failed)
            2 -> context.getString(R.string.waiting)
            0 -> context.getString(R.string.connecting)
            6 -> context.getString(R.string.waiting_for_connection)
            else -> context.getString(R.string.paused)
        }
    }

    /**
     * Pause, resume and cancel each start DownloadService with a copy of the file under the "data"
     * extra, and the action string selects what the service does.
     */
    private fun pauseDownload(data: FileData) {
        val intent = Intent(context, DownloadService::class.java).apply {
            action = "PAUSE"
            putExtra("data", data)

        }
        activity?.startService(intent)
    }

    private fun resumeDownload(data: FileData) {

        // When offline, no intent is sent; the copy is stored with status 6, which getStatus
        // labels as waiting for connection.
        if (!Utils.isNetworkAvailable.value) {

            // Without a connection the file is only marked as waiting for connection
            viewModel.updateDownloadingFile(data.copy(status = 6))

            return
        }

        val intent = Intent(context, DownloadService::class.java).apply {
            action = "RESUME"
            putExtra("data", data)

        }
        activity?.startService(intent)


    }

    private fun cancelDownload(data: FileData) {

        val intent = Intent(context, DownloadService::class.java).apply {
            action = "CANCEL"
            putExtra("data", data)
        }
        activity?.startService(intent)


    }

    fun showNoPermissionView(show: Boolean) {
        if (show) binding.viewNoPermission.root.makeVisible()
        else binding.viewNoPermission.root.hide()
    }

    /**
     * Refreshes the app's native ad on each pause while the activity's isUpdateChecked is false.
     */
    override fun onPause() {
        super.onPause()

        Log.i("DownloadsFragment", "onPause: ")

        (activity as? MainActivity)?.let {
            if (!it.isUpdateChecked) {
                (it.application as? DownloaderApp)?.refreshNativeAd(it)
            }
        }
    }


    /**
     * These companion fields live in the class, not the instance, so their values outlive any one
     * fragment and are not reset here.
     */
    companion object {
        const val TAG = "DownloadsFragment"
        var isSelectionActive = false
        var showDownloaded: (() -> Unit)? = null
        var fileData: FileData? = null
        var playTheVideo: Boolean = false

    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared only here, not when the view is destroyed, which is what lets
        // onCreateView reuse the same view.
        _binding = null

        Log.i(TAG, "onDestroy: ")

    }

}
