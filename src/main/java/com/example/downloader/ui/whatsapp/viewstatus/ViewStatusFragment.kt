/*
 * Shows a swipeable full-screen pager over a list of statuses and lets the user download, share,
 * repost or delete the one on screen. The view model owns both the status list and selectedIndex.
 * The page callback writes the index on each swipe, and currentStatus, updateViews and the buttons
 * read it, so the list and the index must stay in step. In onViewCreated, items from the companion
 * list are copied into the view model before the pager is built. A delete starts from the
 * bottom-sheet result, goes through the view model, sometimes through a system confirmation, and
 * ends in onDeleteCompleted.
 */
package com.example.downloader.ui.whatsapp.viewstatus

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import app.statusviewer.StatusPagerAdapter
import app.ui.observers.UiUpdateCallback

import databinding.ViewStatusBinding

import app.extensions.StorageConstants
import app.extensions.getNavController2
import app.extensions.isAdAllowed
import app.extensions.setOnClick
import app.extensions.shareVideo
import app.extensions.showSnackBar

import app.extensions.setLightNavigationBar as setLightNavigationBars
import app.extensions.setLightStatusBar as setLightStatusBars
import app.extensions.setNavigationBarColor
import app.extensions.setStatusBarColor

import com.example.downloader.DownloaderApp
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.whatsapp.status.StatusViewModel
import com.example.downloader.ui.whatsapp.status.enums.StatusType
import com.example.downloader.ui.whatsapp.status.model.Status
import com.example.downloader.ui.whatsapp.status.model.StatusWithPosition
import com.example.downloader.utils.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import video.downloader.allvideodownloader.videosaver.R

class ViewStatusFragment : Hilt_ViewStatusFragment() {
    /**
     * Backing field for binding. It is set in onCreateView and cleared in onDestroy, so reading
     * binding outside that span throws.
     */
    var _binding: ViewStatusBinding? = null

    /**
     * Built over the view model's own list, so removing from that list and calling
     * notifyItemRemoved keeps the pager in step.
     */
    private var adapter: StatusPagerAdapter? = null

    private val viewModel: StatusViewModel by viewModels()

    private val args: ViewStatusFragmentArgs by navArgs()

    /**
     * Stays IMAGE until onViewCreated reads the navigation argument. SAVED turns the main button
     * into a delete button.
     */
    private var statusType = StatusType.IMAGE

    /**
     * Declared as a field because an activity-result launcher has to be registered before the
     * fragment is started. The view model receives it in deleteStatus for cases that need user
     * consent.
     */
    private val deleteIntentLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
            Log.i("ViewStatusFragment", "deleteIntentLauncher: ${result.resultCode == RESULT_OK}")
            // The system confirmation succeeded. The status is removed on the IO dispatcher and
            // the view model is notified back on the main thread. The snackbar and
            // onDeleteCompleted run there after the list has changed.
            if (result.resultCode == RESULT_OK) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // currentStatus is read when the coroutine runs, so it uses selectedIndex at
                    // that moment.
                    currentStatus?.let { status ->
                        viewModel.deleteFromRepository(status)
                        StorageConstants.selectedCount = 2
                        withContext(Dispatchers.Main) {
                            // The list must shrink before onDeleteCompleted, which compares
                            // selectedIndex with the new list size.
                            viewModel.removeStatus(status, viewModel.selectedIndex)
                            binding.root.showSnackBar(getString(R.string.deleted))
                            onDeleteCompleted()
                        }
                    }
                }
            } else {
                // Any result other than OK, including a cancelled confirmation, removes nothing
                // and only shows the failure message.
                binding.root.showSnackBar(getString(R.string.failed))
            }
        }

    companion object {
        const val STATUS = "status"
        /**
         * Shared by all instances. onViewCreated copies it only while the view model's list is
         * empty, so later changes to it do not reach a pager that is already set up.
         */
        var list: ArrayList<Status> = arrayListOf()
        /**
         * Receives the current time on each page change, so every swipe emits a distinct value
         * even when it lands on an index seen before.
         */
        var viewPagerItemChanged = MutableStateFlow(0L)
    }


    /**
     * The index is stored before updateViews because updateViews reads currentStatus through it.
     */
    private val viewPagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewModel.selectedIndex = position
            updateViews()
            viewPagerItemChanged.value = System.currentTimeMillis()
        }
    }

    /**
     * Created enabled, so while it is registered it replaces the default back handling with
     * navigateUp.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }







    /**
     * Queues the status on screen together with its index. StatusWithPosition equality keeps the
     * same status at the same index from being queued twice. The view model's download starts only
     * when the queue holds exactly one entry after this step. A null status is never added.
     */
    private fun downloadStatus() {
        activity?.let {
            val currentStatus = currentStatus
            if (!viewModel.pendingDownloads.contains(
                    currentStatus?.let {
                        StatusWithPosition(
                            it, viewModel.selectedIndex
                        )
                    }) && currentStatus != null
            )
                viewModel.pendingDownloads.add(
                    StatusWithPosition(currentStatus, viewModel.selectedIndex)
                )
            if (viewModel.pendingDownloads.size == 1)
                viewModel.downloadStatus()
        }
    }

    /**
     * Does nothing if there is no activity or getNavController2 returns null.
     */
    fun navigateBack() {
        activity?.let {
            getNavController2(it)?.navigateUp()
        }
    }

    /**
     * Runs after the item has been removed from the list. Example: there are 3 items and index 2
     * is deleted. The list now has size 2, the index equals the size and drops to 1, and the
     * adapter is told that position 2 was removed. Deleting the only item drops the index from 0
     * to -1, so the fragment leaves through the back dispatcher.
     */
    fun onDeleteCompleted() {
        val oldList = viewModel.getStatuses().value
        val oldIndex = viewModel.selectedIndex
        // oldList is the same list object that was just shortened, so its size is already the new
        // size.
        if (viewModel.selectedIndex == oldList.size) viewModel.selectedIndex--
        Log.i("ViewStatusFragment", "onDeleteCompleted: ${viewModel.selectedIndex}")
        if (viewModel.selectedIndex < 0) {
            activity?.onBackPressedDispatcher?.onBackPressed()
            return
        }
        Log.i("ViewStatusFragment", "onDeleteCompleted: $oldIndex")

        // oldIndex is the position before the adjustment, which is where the removed item used to
        // be.
        adapter?.notifyItemRemoved(oldIndex)
        updateViews()

    }

    /**
     * The transaction tag matches the result key that setFragmentResultListener listens on in the
     * same child fragment manager.
     */
    private fun openDeleteDialog() {
        val bundle = bundleOf(
            "title" to getString(R.string.delete_file),
            "description" to getString(R.string.delete_file_description),
            "button" to getString(R.string.delete)
        )
        DeleteBottomSheet().also {
            it.arguments = bundle
        }.show(childFragmentManager.beginTransaction(), "DeleteDialog")
    }





    /**
     * Must run after onViewCreated has filled the list and set the index. Passing false jumps to
     * the selected page without a scroll animation.
     */
    private fun setUpViewPager() {
        adapter = StatusPagerAdapter(this, viewModel.getStatuses().value)
        binding.viewPager.adapter = adapter
        binding.viewPager.setCurrentItem(viewModel.selectedIndex, false)

    }

    val binding: ViewStatusBinding
        get() = _binding!!

    /**
     * Null when the list is empty or the index is past its end, for example between a removal and
     * onDeleteCompleted.
     */
    val currentStatus: Status?
        get() {
            return if (viewModel.getStatuses().value.isNotEmpty() && viewModel.selectedIndex < viewModel.getStatuses().value.size) viewModel.getStatuses().value[viewModel.selectedIndex]
            else null
        }

    private fun setClickListeners() {
        binding.imageViewBack.setOnClick {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.buttonDownload.setOnClickListener {
            // The action depends on the label that updateViews or onViewCreated set. Any label
            // other than download or saved, which means the delete label in SAVED mode, opens the
            // delete sheet.
            if (binding.textViewDownload.text == getString(R.string.download)) {
                // The helper returns a nullable result, and only an explicit true lets the tap
                // through.
                if (Utils.isClickAllowed() == true) {
                    downloadStatus()
                }
            } else if (binding.textViewDownload.text == getString(R.string.saved)) {
                binding.root.showSnackBar(getString(R.string.already_saved))
            } else {
                if (Utils.isSingleClickDialogAllowed() == true) {
                    openDeleteDialog()
                }

            }
        }
        binding.buttonShare.setOnClickListener {
            // A single-click guard keeps repeated taps from starting several shares.
            if (Utils.isSingleClickDialogAllowed() == true) {
                activity?.let {
                    val uri = Uri.parse(currentStatus?.uri)

                    shareVideo(it, uri)
                }

            }
        }
        // Sends the status to one fixed package with a generic file type. The launch-intent lookup
        // only checks that the package is installed. Any exception from parsing or starting the
        // activity is logged and swallowed.
        binding.buttonRepost.setOnClick {
            try {
                activity?.let { activity ->

                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "file/*"
                        `package` = "com.whatsapp"
                        putExtra(
                            Intent.EXTRA_STREAM,
                            android.net.Uri.parse(currentStatus?.uri)
                        )
                    }

                    // Check if the WhatsApp package is installed
                    val whatsAppIntent =
                        activity.packageManager.getLaunchIntentForPackage("com.whatsapp")
                    if (whatsAppIntent != null) {
                        // WhatsApp is installed, share video to WhatsApp
                        activity.startActivity(shareIntent)
                    } else {
                        // WhatsApp is not installed, show a message
                        binding.root.showSnackBar(activity.getString(R.string.whatsapp_not_installed))
                    }
                }
            } catch (e: Exception) {
                Log.e("ViewStatusFragment", "setClickListeners: buttonRepost ", e)
            }
        }
    }

    private fun setFragmentResultListener() {
        // Tied to viewLifecycleOwner, so the listener goes away with the view and is added again
        // when the view is recreated.
        childFragmentManager.setFragmentResultListener(
            "DeleteDialog", viewLifecycleOwner
        ) { _, _ ->
            if (viewModel.selectedIndex < viewModel.getStatuses().value.size) {
                currentStatus?.let { status ->
                    viewModel.deleteStatus(
                        status = status,
                        downloadedIndex = viewModel.selectedIndex,
                        intentSenderLauncher = deleteIntentLauncher
                    ) {
                        // This callback gets a boolean result. When the view model uses the system
                        // confirmation instead, completion arrives through deleteIntentLauncher.
                        binding.root.showSnackBar(
                            when (it) {
                                true -> this.getString(R.string.deleted)
                                false -> this.getString(R.string.failed)
                            }
                        )
                        if (it) onDeleteCompleted()
                    }
                }
            }
        }
    }

    private fun setListeners() {
        // Collection runs in the view's lifecycle scope and stops when the view is destroyed. Each
        // emission goes to UiUpdateCallback.
        viewLifecycleOwner.lifecycleScope.launch {
            this@ViewStatusFragment.viewModel.downloadedPosition.collect(UiUpdateCallback(this@ViewStatusFragment, 11))
        }
    }

    /**
     * The title is updated in every mode. In SAVED mode the button keeps the delete state set in
     * onViewCreated. Otherwise the download flag picks the icon and label that the download click
     * handler later reads.
     */
    fun updateViews() {
        val status = currentStatus
        binding.textViewTitle.text = status?.name
        if (statusType == StatusType.SAVED) return
        if (status != null && status.isDownloaded) {
            binding.imageViewDownload.setImageResource(R.drawable.ic_check_wa)
            binding.textViewDownload.text = getString(R.string.saved)
        } else {
            binding.imageViewDownload.setImageResource(R.drawable.ic_download_wa_inner)
            binding.textViewDownload.text = getString(R.string.download)
        }
    }

    private fun showNativeAd() {
        Log.i("ViewStatusFragment", "showNativeAd: ")

        activity?.let { it ->
            val app = it.application as DownloaderApp
            // Observed for the view's lifetime. The small native layout is filled only when the
            // pair is loaded, isAdAllowed returns false and the binding still exists.
            app.nativeAdState.observe(viewLifecycleOwner) { nativeAdPair ->
                if (nativeAdPair != null) {
                    if (!it.isAdAllowed() && nativeAdPair.isLoaded() && _binding != null) {
                        nativeAdPair.populate(
                            it, R.layout.view_ad_native_small, binding.adNativeFrame
                        )
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? MainActivity)?.snackbar?.dismiss()
    }

    /**
     * Builds the binding by hand. Each child is required, and header and footer are only checked
     * for presence, not kept.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_view_status, container, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val adNativeFrame = findRequiredView<FrameLayout>(R.id.adNativeFrame)
        val buttonDownload = findRequiredView<LinearLayout>(R.id.buttonDownload)
        val buttonRepost = findRequiredView<LinearLayout>(R.id.buttonRepost)
        val buttonShare = findRequiredView<LinearLayout>(R.id.buttonShare)
        findRequiredView<LinearLayout>(R.id.footer)
        findRequiredView<ConstraintLayout>(R.id.header)
        val imageViewBack = findRequiredView<ImageView>(R.id.imageViewBack)
        val imageViewDownload = findRequiredView<ImageView>(R.id.imageViewDownload)
        val textViewDownload = findRequiredView<TextView>(R.id.textViewDownload)
        val textViewTitle = findRequiredView<TextView>(R.id.textViewTitle)
        val viewPager = findRequiredView<ViewPager2>(R.id.viewPager)
        _binding = ViewStatusBinding(
            view as ConstraintLayout,
            adNativeFrame,
            buttonDownload,
            buttonRepost,
            buttonShare,
            imageViewBack,
            imageViewDownload,
            textViewDownload,
            textViewTitle,
            viewPager
        )
        return binding.root
    }

    /**
     * Restores the white, light-content system bars that onViewCreated replaced with dark ones,
     * and asks the app to refresh its native ad. The adapter and binding are cleared here, after
     * onDestroyView, so binding can still be read there.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.let { activity ->
            activity.setStatusBarColor(R.color.white)
            activity.setNavigationBarColor(R.color.white)
            activity.setLightStatusBars(true)
            activity.setLightNavigationBars(true)
        }
        (activity as? MainActivity)?.let {
            (it.application as? DownloaderApp)?.refreshNativeAd(it)
        }

        adapter = null
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding is still set here because it is cleared only in onDestroy.
        binding.viewPager.unregisterOnPageChangeCallback(viewPagerCallback)
    }

    /**
     * Registered here and unregistered in onStop and onDestroyView. The back callback is tied to
     * the view lifecycle, so it is removed with the view.
     */
    override fun onStart() {
        super.onStart()
        binding.viewPager.registerOnPageChangeCallback(viewPagerCallback)
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, onBackPressedCallback
        )
    }

    override fun onStop() {
        super.onStop()
        binding.viewPager.unregisterOnPageChangeCallback(viewPagerCallback)
        // remove() detaches the callback from the dispatcher so the next onStart can add it again.
        onBackPressedCallback.remove()
    }

    /**
     * The order matters: the list and the index are settled before updateViews and setUpViewPager
     * read them, and the listeners are attached last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            activity.setStatusBarColor(R.color.black2)
            activity.setNavigationBarColor(R.color.black2)
            activity.setLightStatusBars(false)
            activity.setLightNavigationBars(false)
        }
        // Read on each view creation, so the button mode follows the navigation argument.
        statusType = args.statusType
        if (this.statusType == StatusType.SAVED) {
            binding.imageViewDownload.setImageResource(R.drawable.ic_delete_wa)
            binding.textViewDownload.text = getString(R.string.delete)
        }
        // Items passed through the companion list are copied into the view model's list as a
        // snapshot while that list is still empty.
        val firstFill = viewModel.getStatuses().value.isEmpty()
        if (list.isNotEmpty() && firstFill) {
            viewModel.getStatuses().value.addAll(list.toList())
        }
        // The navigation argument sets the index only on the first fill. Afterwards the stored
        // index is kept, for example when the view model outlives a recreated view.
        if (firstFill) viewModel.selectedIndex = args.position

        showNativeAd()
        updateViews()
        setUpViewPager()
        setClickListeners()
        setListeners()
        setFragmentResultListener()

    }
}
