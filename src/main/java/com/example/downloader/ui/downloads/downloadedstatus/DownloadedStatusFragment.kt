/*
 * Shows the user's saved statuses in a recycler list, newest first, and handles the open, share,
 * delete and repost actions for each item. The list comes from
 * `viewModel.repository.observeStatuses()`, but collection starts only once media permission is
 * present. Without permission, `onResume` shows the activity's permission dialog and a
 * no-permission view, and `permissionsCallback` starts collection once permission is approved.
 * Deletion runs in a fixed order: the popup menu stores `viewModel.selectedStatus`, the bottom
 * sheet's "DeleteDialog" result calls `deleteDownloadedStatus` with `deleteIntentLauncher`, and an
 * OK result from that launcher removes the stored status from the repository.
 */
package com.example.downloader.ui.downloads.downloadedstatus

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import callbacks.PermissionsCallback
import callbacks.StatusActionListener
import com.example.downloader.DownloaderApp
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.whatsapp.status.StatusViewModel
import com.example.downloader.ui.whatsapp.status.enums.StatusType
import com.example.downloader.ui.whatsapp.status.model.Status
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusFragment
import com.example.downloader.utils.Utils
import databinding.FragmentDownloadedStatusBinding
import app.extensions.StorageConstants
import app.extensions.createPopupMenu
import app.extensions.getNavController2 as getNavController
import app.extensions.hasMediaPermission
import app.extensions.hide
import app.extensions.isAdAllowed
import app.extensions.makeVisible
import app.extensions.setOnClick
import app.extensions.shareVideo
import app.extensions.showSnackBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import video.downloader.allvideodownloader.videosaver.R

/**
 * Acts as the adapter's `StatusActionListener`, so item clicks, menu clicks and missing-file
 * reports from `DownloadedStatusAdapter` all end up in this fragment.
 */
class DownloadedStatusFragment : Hilt_DownloadedStatusFragment(), StatusActionListener {

    private var _binding: FragmentDownloadedStatusBinding? = null
    /**
     * This accessor throws if it is read before `onCreateView` or after `onDestroyView`, so any
     * late callback must check `_binding` first, as `showNativeAd` does.
     */
    private val binding get() = _binding!!

    private val viewModel: StatusViewModel by viewModels()
    private val adapter = DownloadedStatusAdapter()
    /**
     * Never changes here and is passed to the viewer screen as "statusType" in `onClick`.
     */
    private var statusType: StatusType = StatusType.SAVED
    /**
     * Registered as a property initializer, so the registration happens when the fragment is
     * constructed, which the Activity Result API requires to happen before the fragment is
     * created.
     */
    private val deleteIntentLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            Log.i("DownloadedStatusFragment", "deleteIntentLauncher: ${result.resultCode == Activity.RESULT_OK}")
            if (result.resultCode == Activity.RESULT_OK) {
                // The repository delete runs on the IO dispatcher, off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    // Relies on `selectedStatus`, which `onMoreOptionClick` set before the delete
                    // dialog was opened. If it is null, nothing is deleted.
                    viewModel.selectedStatus?.let { status ->
                        viewModel.deleteFromRepository(
                            status
                        )
                    }
                }
            } else {
                // Runs for any result other than OK, including the user cancelling the system
                // prompt.
                binding.root.showSnackBar(getString(R.string.failed))
            }
        }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        // The callback disables itself before it dispatches back again, so the same press reaches
        // the next handler instead of calling this one in a loop.
        override fun handleOnBackPressed() {
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private val permissionsCallback = object : PermissionsCallback {
        override fun permissionDenied() {
            binding.root.showSnackBar(getString(R.string.required_media_permission_not_granted))
        }

        override fun permissionApproved() {
            // Switches from the no-permission view to the loading view before starting collection,
            // and the flow's `onStart` then keeps the loading view visible until the first list
            // arrives.
            showNoPermissionView(false)
            showDataLoadingView(true)
            startCollectingStatusesData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDownloadedStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusesRecycler()
        showNativeAd()
        // When permission is missing, nothing is collected here, and `onResume` shows the
        // permission UI instead.
        if (activity?.hasMediaPermission() == true) {
            startCollectingStatusesData()
        }
        setListeners()
        setFragmentResultListener()
    }

    override fun onStart() {
        super.onStart()
        // Removes the callback before adding it again, so repeated `onStart` calls never register
        // it twice on the dispatcher.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
    }

    private fun setFragmentResultListener() {
        // The request key is the same string as the bottom sheet's tag in `openDeleteDialog`. The
        // result bundle is ignored because the target status is already stored in the view model.
        childFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner
        ) { _, _ ->
            viewModel.selectedStatus?.let { status ->
                viewModel.deleteDownloadedStatus(
                    status,
                    deleteIntentLauncher
                )
            }
        }
    }

    private fun setListeners() {
        binding.imageViewBack.setOnClick {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.viewNoPermission.allowPermissionButton.setOnClickListener {
            // `Utils.isClickAllowed()` filters out repeated taps. Only a `MainActivity` host can
            // request permissions, so any other host makes the button do nothing.
            if (Utils.isClickAllowed()) {
                val activity = activity as? MainActivity ?: return@setOnClickListener
                activity.requestStoragePermissions()
            }
        }
    }

    private fun setStatusesRecycler() {
        adapter.listener = this
        binding.recyclerViewDownloadedStatus.adapter = adapter
    }

    override fun onFileNotExist(status: Status) {
        // Called when the adapter finds that an item's file is gone. Only the database record is
        // removed, and the user is told why the item vanished.
        viewModel.deleteStatusFromDb(status)
        binding.root.showSnackBar(getString(R.string.file_does_not_exists))
    }

    override fun onClick(status: Status, currentIndex: Int) {
        // Hands the viewer a static copy of the list as it is now displayed (already reversed), so
        // `currentIndex` points at the same item there.
        ViewStatusFragment.list = ArrayList(adapter.currentList)
        val bundle = bundleOf("statusType" to statusType, "currentIndex" to currentIndex)
        try {
            // Navigates only while the current destination is still this screen, which stops a
            // second tap from firing the action again after navigation has already happened.
            if (isRequiredDestination()) {
                activity?.getNavController()?.navigate(
                    R.id.action_downloadedStatusFragment_to_viewStatusFragment,
                    bundle
                )
            }
        } catch (e: Exception) {
            Log.e("DownloadedStatusFragment", "onClick: ", e)
        }
    }

    override fun onMoreOptionClick(status: Status, view: View) {
        // Stored so that the delete flow, which finishes later through a fragment result, knows
        // which status to remove.
        viewModel.selectedStatus = status
        val popupMenu = view.createPopupMenu(false)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.share -> {
                    if (Utils.isSingleClickDialogAllowed()) {
                        activity?.shareVideo(Uri.parse(status.uri))
                    }
                    true
                }

                R.id.delete -> {
                    if (Utils.isSingleClickDialogAllowed()) {
                        openDeleteDialog()
                    }
                    true
                }

                // Repost reads the URI from `selectedStatus`, which was set to this same status at
                // the top of the method.
                R.id.repost -> {
                    if (Utils.isSingleClickDialogAllowed()) {
                        try {
                            activity?.let { activity ->
                                val intent = Intent("android.intent.action.SEND").apply {
                                    type = "file/*"
                                    setPackage("com.whatsapp")
                                    putExtra(
                                        Intent.EXTRA_STREAM,
                                        Uri.parse(viewModel.selectedStatus?.uri)
                                    )
                                }
                                // Checks that the target package has a launch intent before
                                // starting the send intent, and shows a snackbar otherwise.
                                if (activity.packageManager.getLaunchIntentForPackage("com.whatsapp") != null) {
                                    activity.startActivity(intent)
                                } else {
                                    binding.root.showSnackBar(activity.getString(R.string.whatsapp_not_installed))
                                }
                            }
                        } catch (e: Exception) {
                            Log.e(
                                "DownloadedStatusFragment",
                                "setClickListeners: buttonRepost ",
                                e
                            )
                        }
                    }
                    true
                }

                else -> false
            }
        }
        popupMenu.menuInflater.inflate(
            R.menu.menu_downloaded_statuses,
            popupMenu.menu
        )
        popupMenu.show()
        // Any dismissal of the menu, with or without a chosen item, sets the shared
        // `isSavingEnabled` flag back to false.
        popupMenu.setOnDismissListener { StorageConstants.isSavingEnabled = false }
        Utils.postDelayedMainAction()
    }

    override fun onResume() {
        super.onResume()
        val activity = activity ?: return
        if (!activity.hasMediaPermission()) {
            (activity as MainActivity).setPermissionsCallback(permissionsCallback)
            // When the no-permission view is already visible, the dialog has been shown before, so
            // it is not opened again on every resume.
            if (binding.viewNoPermission.root.visibility != View.VISIBLE) {
                showDataLoadingView(false)
                activity.showPermissionDialog {
                    showNoPermissionView(true)
                }
            }
        }
    }

    fun startCollectingStatusesData() {
        // Tied to the view lifecycle, so collection stops in `onDestroyView`. `collectLatest`
        // drops work on an older list as soon as a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.repository.observeStatuses()
                .onStart { showDataLoadingView(true) }
                .collectLatest { data ->
                    showDataLoadingView(false)
                    // `asReversed()` gives a reversed view of the list, so [a, b, c] is shown as
                    // c, b, a.
                    adapter.submitList(data.asReversed())
                    // The no-files view appears only when the emitted list is empty.
                    binding.viewNoFiles.root.isVisible = data.isNotEmpty().not()
                }
        }
    }

    private fun showNativeAd() {
        val activity = activity ?: return
        val application = activity.application as DownloaderApp
        // Observed with `viewLifecycleOwner`, so updates stop when the view is destroyed. A null
        // ad value is ignored.
        application.nativeAdState.observe(
            viewLifecycleOwner
        ) { nativeAd ->
            if (nativeAd == null) return@observe
            if (!activity.isAdAllowed() && nativeAd.isLoaded()) {
                // Checking `_binding` stops a late ad callback from reaching the throwing
                // `binding` accessor.
                if (_binding != null) nativeAd.populate(
                    activity,
                    R.layout.view_ad_native,
                    binding.adNativeFrame
                )
            }
        }
    }

    private fun openDeleteDialog() {
        // The bottom sheet gets its title, description and button text through these argument
        // keys.
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.delete_file))
        bundle.putString(
            "description", getString(R.string.delete_file_description)
        )
        bundle.putString("button", getString(R.string.delete))
        val bottomSheet = DeleteBottomSheet()
        bottomSheet.arguments = bundle
        // Shown through the child fragment manager, which is the same manager
        // `setFragmentResultListener` listens on.
        bottomSheet.show(
            childFragmentManager.beginTransaction(), "DeleteDialog"
        )
    }

    private fun showDataLoadingView(show: Boolean) {
        if (show) binding.dataLoadingView.root.makeVisible()
        else binding.dataLoadingView.root.hide()
    }

    fun showNoPermissionView(show: Boolean) {
        if (show) binding.viewNoPermission.root.makeVisible()
        else binding.viewNoPermission.root.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("DownloadedStatusFragment", "onDestroy: ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not held. After that, the host
        // application is asked to refresh its native ad.
        _binding = null
        (activity as? MainActivity)?.let {
            (it.application as? DownloaderApp)?.refreshNativeAd(it)
        }
    }

    // Leaving the expected screen also resets the saving flag.
    private fun isRequiredDestination(): Boolean {
        // `isRequired` is false when there is no activity or no nav controller, as well as when
        // another destination is current.
        val isRequired =
            activity?.getNavController()?.currentDestination?.id == R.id.downloadedStatusFragment
        if (!isRequired) {
            StorageConstants.isSavingEnabled = false
        }
        return isRequired
    }
}
