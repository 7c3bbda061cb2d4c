/*
 * Shows the user's downloaded files grouped as folder cards, plus a pro-upgrade widget, a native
 * ad and a no-permission prompt. onCreateView inflates the binding once, and onViewCreated does
 * one-time setup only on that first inflation: it builds the grid and its listeners and, if media
 * access is granted, combines the category and status flows into one list for the adapter. The
 * adapter gets this fragment as its FilePathListener. Folder taps navigate away only from
 * mainFragment. A delete tap stores the category, opens a bottom sheet, and deletes when that
 * sheet posts a result.
 */
package com.example.downloader.ui.player

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.billing.BillingManager
import com.example.downloader.DownloaderApp
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.activities.SubscriptionActivity
import com.example.downloader.ui.downloads.DownloadedFoldersAdapter
import com.example.downloader.ui.downloads.DownloadsViewModel
import com.example.downloader.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import app.dialogs.LoadingDialogController
import app.extensions.StorageConstants
import app.extensions.getNavController2 as getNavController
import app.extensions.hasMediaPermission
import app.extensions.hide
import app.extensions.isAdAllowed
import app.extensions.logFirebaseEvent
import app.extensions.makeVisible
import app.extensions.setOnClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import app.listeners.FilePathListener
import app.extensions.setLightStatusBar as setStatus
import app.extensions.setStatusBarColor
import video.downloader.allvideodownloader.videosaver.R
import video.downloader.allvideodownloader.videosaver.databinding.FragmentPlayerBinding
import app.folder.videos.HomeBackPressedCallback
import app.folder.videos.NoOpPermissionCallback
import java.util.ConcurrentModificationException

@AndroidEntryPoint
class PlayerFragment : Hilt_PlayerFragment(), FilePathListener {

    /**
     * Cleared only in onDestroy, so the same view tree is reused when the view is recreated after
     * back navigation.
     */
    private var _binding: FragmentPlayerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy.
     */
    val binding get() = _binding!!
    private val viewModel: DownloadsViewModel by activityViewModels()
    /**
     * True only when onCreateView has just inflated a new binding.
     */
    private var isFirstLoad = false
    lateinit var foldersAdapter: DownloadedFoldersAdapter
    private val loader by lazy { LoadingDialogController() }
    /**
     * Category waiting for delete confirmation. onDeleteClick sets it, and the delete completion
     * callbacks clear it.
     */
    var deletedCategory: String? = null
    private val permissionsCallback = NoOpPermissionCallback()
    private val onBackPressedCallback = HomeBackPressedCallback()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A reused binding keeps its adapter, listeners and collectors, so the setup in
        // onViewCreated must be skipped for it.
        if (_binding == null) {
            _binding = FragmentPlayerBinding.inflate(inflater, container, false)
            isFirstLoad = true
        } else {
            isFirstLoad = false
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These two run on every view creation because both register against viewLifecycleOwner,
        // which is new for each view.
        showNativeAd()
        setFragmentResultListener()
        // Repeating the setup on a reused binding would start duplicate collectors and a second
        // adapter.
        if (!isFirstLoad) return

        if (activity?.isAdAllowed() == true)
            binding.icProWidgetGroup.hide()
        else
            binding.icProWidgetGroup.makeVisible()

        setUpFoldersRecycler()

        // Without permission, no data is collected here. startCollectingDownloadedData is public
        // so it can be started once access is granted.
        if (activity?.hasMediaPermission() == true)
            startCollectingDownloadedData()
        setListeners()
    }

    private fun setFragmentResultListener() {
        // The key matches the tag openDeleteDialog uses, and both use childFragmentManager. Any
        // result under this key starts deletion; the bundle is not read.
        childFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner
        ) { requestKey, bundle ->

            deletedCategory?.let {
                loader.showLoading(this)

                // WHATSAPP is the synthetic folder built in startCollectingDownloadedData, so its
                // statuses are removed by a separate call.
                if (deletedCategory == "WHATSAPP") {
                    viewModel.deleteDownloadedStatuses {
                        deletedCategory = null
                        loader.hideLoading()
                    }
                } else {
                    viewModel.deleteDownloadedFilesOfCategory(it) {
                        deletedCategory = null
                        loader.hideLoading()
                    }
                }
            }
        }
    }

    private fun openDeleteDialog() {
        val bundle = Bundle().apply {
            putString("title", getString(R.string.delete_folder))
            putString("description", getString(R.string.delete_folder_description))
        }
        val dialog = DeleteBottomSheet().apply {
            arguments = bundle
        }
        dialog.show(childFragmentManager.beginTransaction(), "DeleteDialog")
    }

    private fun setListeners() {
        binding.allVideosButton.setOnClickListener {
            if (Utils.isClickAllowed()) {
                // When the nav graph is not on mainFragment, the tap is dropped and
                // isSavingEnabled is cleared.
                if (!isRequiredDestination())
                    return@setOnClickListener

                activity?.getNavController()?.navigate(
                    R.id.action_mainFragment_to_allVideosFragment,
                )
            }
        }
        binding.imageViewPro.setOnClick {
            activity?.let {
                it.logFirebaseEvent("Inappclick")
                val intent = Intent(it, SubscriptionActivity::class.java)
                startActivity(intent)
            }
        }

        binding.viewNoPermission.allowPermissionButton.setOnClickListener {
            if (Utils.isClickAllowed()) {
                (activity as? MainActivity)?.requestStoragePermissions()
            }
        }


        // Launched in the fragment's lifecycleScope, not the view's. Because setListeners runs
        // only on first load, each collector starts once per fragment instance.
        lifecycleScope.launch {
            viewModel.isProcessing.collect {
                // Keeps the permission button disabled while the view model reports processing,
                // which blocks repeated requests.
                binding.viewNoPermission.allowPermissionButton.isEnabled = !it
            }
        }

        lifecycleScope.launch {
            BillingManager.isProUser.collect {
                // Mirrors the billing pro flag into the view model.
                viewModel.setProUser(it)
            }
        }

    }

    private fun setUpFoldersRecycler() {
        // A span count of 1 makes the grid a single-column list.
        binding.downloadedFoldersRecycler.layoutManager = GridLayoutManager(binding.root.context, 1)
        foldersAdapter = DownloadedFoldersAdapter(this)
        binding.downloadedFoldersRecycler.adapter = foldersAdapter
    }

    fun startCollectingDownloadedData() {
        // The flows are combined off the main thread. Each UI change switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                combine(
                    viewModel.observeCategories(),
                    viewModel.repository.observeDownloadedStatuses()
                ) { categories, statuses ->
                    var updatedList = categories as List<FileDownloaded>
                    // The list is non-empty, so firstOrNull below always finds a status.
                    if (statuses.isNotEmpty()) {
                        statuses.firstOrNull()?.let { status ->
                            try {
                                // This builds a synthetic folder entry. createdAt carries the first
                                // status's date, size carries the number of statuses, and the
                                // filePath is the first status's path.
                                val whatsappCategory = FileDownloaded(
                                    sourceType = "WHATSAPP",
                                    createdAt = status.date,
                                    size = statuses.size.toLong(),
                                    filePath = status.path,
                                )

                                // Copies the list so the list emitted by observeCategories is
                                // never changed in place.
                                val list = ArrayList(updatedList)

                                // Counts social-source folders, and the WHATSAPP card is placed at
                                // that count capped at 3. For example, FACEBOOK, TIKTOK and one
                                // other folder give a count of 2, so the card lands at index 2.
                                // This follows the social folders only if they lead the list.
                                val categoryIndex = list.count {
                                    it.sourceType in listOf("FACEBOOK", "INSTAGRAM", "TIKTOK")
                                }

                                when {
                                    categoryIndex >= 3 -> list.add(
                                        index = 3,
                                        element = whatsappCategory
                                    )  // Insert at index 3 if categoryIndex >= 3

                                    categoryIndex == 2 -> list.add(
                                        index = 2,
                                        element = whatsappCategory
                                    )  // Insert at index 2 if categoryIndex == 2

                                    categoryIndex == 1 -> list.add(
                                        index = 1,
                                        element = whatsappCategory
                                    )  // Insert at index 1 if categoryIndex == 1

                                    else -> list.add(
                                        index = 0,
                                        element = whatsappCategory
                                    )  // Insert at index 0 by default
                                }

                                // If the insert throws, updatedList keeps the plain categories
                                // list and the folder is left out.
                                updatedList = list
                            } catch (e: ConcurrentModificationException) {
                                Log.e("PlayerFragment", "setListeners: Error : ${e.localizedMessage}")
                            }
                        }
                    }

                    updatedList
                }.onStart {
                    withContext(Dispatchers.Main) {
                        showDataLoadingView(true)
                    }
                }.collectLatest {
                    withContext(Dispatchers.Main) {
                        showDataLoadingView(false)
                        // An empty list, including one with no statuses, shows the no-files view.
                        binding.viewNoFiles.root.visibility =
                            if (it.isNotEmpty()) View.GONE else View.VISIBLE

                        // The differ compares with the previous list, so only changed cards
                        // rebind.
                        foldersAdapter.differ.submitList(it)
                    }
                }
            } catch (e: ConcurrentModificationException) {
                Log.e("PlayerFragment", "setListeners: Error : ${e.localizedMessage}")
            } catch (exception: ArrayIndexOutOfBoundsException) {
                Log.e("PlayerFragment", "setListeners: Error : ${exception.localizedMessage}")
            } catch (exception: Exception) {
                Log.e("PlayerFragment", "setListeners: Error : ${exception.localizedMessage}")
            }
        }
    }

    private fun showNativeAd() {
        Log.i("PlayerFragment", "showNativeAd: ")
        activity?.let { activity ->
            val app = activity.application as DownloaderApp

            // The observer is tied to the current view, so it is removed when that view is
            // destroyed.
            app.nativeAdState.observe(viewLifecycleOwner) { state ->
                state ?: return@observe

                // Populates only when isAdAllowed() is false, the same result that makes
                // onViewCreated show the pro widget group.
                if (!activity.isAdAllowed() && state.isLoaded()) {
                    // The observer can fire after onDestroy has cleared the binding, and binding
                    // would throw then.
                    if (_binding != null)
                        state.populate(
                            activity,
                            R.layout.view_ad_native,
                            binding.adNativeFrame
                        )
                }
            }


        }

    }

    fun showDataLoadingView(isVisible: Boolean) {
        if (isVisible) {
            binding.dataLoadingView.root.makeVisible()
        } else {
            binding.dataLoadingView.root.hide()
        }
    }

    fun showNoPermissionView(isVisible: Boolean) {
        if (isVisible) {
            binding.viewNoPermission.root.makeVisible()
        } else {
            binding.viewNoPermission.root.hide()
        }
    }

    /**
     * Both branches go through isRequiredDestination first, so a second tap during a transition
     * does nothing.
     */
    override fun onItemClicked(category: String) {
        if (!isRequiredDestination())
            return

        // The synthetic WHATSAPP folder opens the status screen. Other folders pass their category
        // as selectedCategory.
        if (category == "WHATSAPP") {
            activity?.let { it.getNavController()?.navigate(R.id.action_mainFragment_to_downloadedStatusFragment) }
        } else {
            activity?.let {
                it.getNavController()?.navigate(
                    R.id.action_mainFragment_to_downloadedFragment,
                    Bundle().apply {
                        putString("selectedCategory", category)
                    }
                )
            }
        }

    }

    /**
     * The check is true only when the nav graph is on mainFragment. Because || short-circuits, the
     * lambda runs only when the check fails: it clears isSavingEnabled and blocks the
     * navigation.
     */
    private fun isRequiredDestination(): Boolean {
        return activity?.getNavController()?.currentDestination?.id == R.id.mainFragment
                || {
            StorageConstants.isSavingEnabled = false
            false
        }.invoke()
    }

    override fun onDeleteClick(deletedCategory: String) {
        // Stored before the sheet opens so the result listener knows what to delete.
        this.deletedCategory = deletedCategory
        openDeleteDialog()
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            it.setStatus(true)
            it.setStatusBarColor(R.color.white)
        }
        // Reset on every resume, matching the reset isRequiredDestination does when navigation is
        // blocked.
        StorageConstants.isSavingEnabled = false
        // Removing first stops the same callback from being registered twice across repeated
        // resumes. Registering with viewLifecycleOwner removes it again when the view is
        // destroyed.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
        if (activity != null && !activity?.hasMediaPermission()!!) {
            val mainActivity = activity as MainActivity
            // The no-permission view is already shown, so the prompt is not shown again on each
            // resume.
            if (binding.viewNoPermission.root.visibility == View.VISIBLE)
                return

            // Hides the loading view because no data will load without permission.
            showDataLoadingView(false)
            mainActivity.setPermissionsCallback(permissionsCallback)
            activity.let {
                (it as MainActivity).showPermissionDialog {
                    showNoPermissionView(true)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val activity = activity as? MainActivity
        // A null or non-MainActivity host makes this comparison false, so the refresh is skipped.
        if (activity?.isUpdateChecked == false)
            activity.let {
                val app = it.application as? DownloaderApp
                app?.refreshNativeAd(it)
            }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("PlayerFragment", "onDestroyView: ")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("PlayerFragment", "onDestroy: ")
        // The binding is released here, not in onDestroyView, so it can be reused when the view is
        // recreated.
        _binding = null
    }
}
