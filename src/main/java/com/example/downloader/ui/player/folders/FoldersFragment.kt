/*
 * Shows the device's video folders from the shared AllVideosViewModel in a RecyclerView that
 * switches between a two-column grid and a vertical list. onCreateView builds the view binding
 * once and keeps it across view recreations, setting isFirstLoad only when it inflates a new
 * layout. onViewCreated then loads the folders, attaches the adapter and registers observers, but
 * only on that first pass or when the view model's isFolderLoading flag asks for it. Folder lists
 * flow from foldersStateFlow into the adapter, loading status toggles the permission header and
 * state views, and clicking a folder navigates to its video list.
 */
package com.example.downloader.ui.player.folders

import adapters.FoldersAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.example.downloader.models.Bucket
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.player.allvideos.AllVideosViewModel
import com.example.downloader.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.EmptyStateBinding as EmptyStateHolder
import app.extensions.StorageConstants
import app.extensions.getNavController2
import app.extensions.getSelectedViewIndex
import app.extensions.hasMediaPermission
import app.extensions.hide
import app.extensions.makeVisible
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.listeners.BucketClickListener
import app.ui.binding.DataLoadingBinding
import app.ui.binding.PermissionScrollBinding
import app.ui.binding.ScreenBinding
import video.downloader.allvideodownloader.videosaver.R

@AndroidEntryPoint
class FoldersFragment : Hilt_FoldersFragment(), BucketClickListener {
    /**
     * The binding is cleared in onDestroy rather than onDestroyView, so a recreated view reuses
     * the same layout; reading binding while it is null throws.
     */
    private var _binding: ScreenBinding? = null
    val binding: ScreenBinding get() = _binding!!

    private val viewModel: AllVideosViewModel by activityViewModels()
    val foldersAdapter = FoldersAdapter()
    /**
     * True only right after onCreateView inflated a new layout, and false whenever the cached
     * binding is reused.
     */
    private var isFirstLoad = false

    /**
     * Returns true only when the nav controller's current destination is allVideosFragment, and as
     * a side effect clears StorageConstants.isSavingEnabled otherwise.
     */
    private fun isRequiredDestination(): Boolean {
        val isRequired = activity?.let { getNavController2(it) }?.currentDestination?.id == R.id.allVideosFragment
        if (!isRequired) {
            StorageConstants.isSavingEnabled = false
        }
        return isRequired
    }

    private fun setListeners() {
        // Collection is tied to the fragment's lifecycle, matching the binding's lifetime; null
        // emissions are skipped, and each list makes the state view visible before it is passed to
        // submitData.
        lifecycleScope.launch {
            viewModel.foldersStateFlow
                .filterNotNull()
                .onEach { binding.includedState.root.makeVisible() }
                .collect(foldersAdapter::submitData)
        }

        // Utils.isClickAllowed throttles repeated taps, and no request is made if the host
        // activity is not MainActivity.
        binding.includedHeader.allowPermissionButton.setOnClickListener {
            if (!Utils.isClickAllowed()) {
                return@setOnClickListener
            }

            (activity as? MainActivity)?.requestStoragePermissions()
        }

        // True shows the permission header and hides the state view, while false hides only the
        // header and leaves the state view as the folder flow last set it.
        viewModel.loadingStatus.observe(this) { loading ->
            if (loading) {
                binding.includedHeader.root.makeVisible()
                binding.includedState.root.hide()

            } else {
                binding.includedHeader.root.hide()
            }
        }

        // selectionStatus works as a one-shot refresh signal: a true value reloads the folders and
        // is reset to false, so the same request does not trigger a second reload.
        viewModel.selectionStatus.observe(this) { shouldRefresh ->
            if (shouldRefresh) {
                viewModel.getAllVideosFoldersFromStorage()
                viewModel.selectionStatus.value = false
            }
        }
    }

    private fun setUpRecycler() {
        binding.recyclerView.adapter = foldersAdapter
        foldersAdapter.listener = this
        // The stored view index picks the initial layout manager through setRecyclerViewType.
        setRecyclerViewType(binding.root.context.getSelectedViewIndex())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // On later calls the cached binding is returned, so the layout is inflated only once per
        // fragment instance.
        if (_binding == null) {
            val view = inflater.inflate(R.layout.fragment_folders, container, false)
            // Bind the layout's child views, failing on the first one that is missing
            var missingId = R.id.allFoldersRecycler
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.allFoldersRecycler)
            if (recyclerView != null) {
                missingId = R.id.dataLoadingView
                val dataLoadingView = ViewBindings.findChildViewById<View>(view, R.id.dataLoadingView)
                if (dataLoadingView != null) {
                    val includedState = DataLoadingBinding.bind(dataLoadingView)
                    missingId = R.id.viewNoFiles
                    val noFilesView = ViewBindings.findChildViewById<View>(view, R.id.viewNoFiles)
                    if (noFilesView != null) {
                        val emptyState = EmptyStateHolder.bind(noFilesView)
                        missingId = R.id.viewNoPermission
                        val noPermissionView = ViewBindings.findChildViewById<View>(view, R.id.viewNoPermission)
                        if (noPermissionView != null) {
                            val includedHeader = PermissionScrollBinding.bind(noPermissionView)
                            _binding = ScreenBinding(
                                view as ConstraintLayout, recyclerView, includedState, emptyState, includedHeader
                            )
                            isFirstLoad = true
                            return binding.root
                        }
                    }
                }
            }
            // missingId holds the last ID looked up, so the message names the first required view
            // that was not found.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        isFirstLoad = false

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("FoldersFragment", "onDestroy: ")
        _binding = null
    }

    override fun onItemClicked(item: Bucket, position: Int) {
        if (isRequiredDestination()) {
            val bundle = bundleOf(
                "selectedFolderPath" to item.path,
                "selectedFolderName" to item.folderName
            )
            // Navigation happens only if a nav controller can be obtained from the activity.
            activity?.let { getNavController2(it)?.navigate(R.id.action_allVideosFragment_to_folderVideosFragment, bundle) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up only on the first load or when a reload was requested
        if (isFirstLoad || viewModel.isFolderLoading) {
            viewModel.isFolderLoading = false
            // Without media permission the folders are not queried, but the recycler and listeners
            // are still set up so a later reload can fill the list.
            if (activity?.hasMediaPermission() == true) {
                viewModel.getAllVideosFoldersFromStorage()
            }
            setUpRecycler()
            // Each call launches another collector and adds new LiveData observers, so the guard
            // above keeps these from piling up when the cached view is reused.
            setListeners()
        }
    }

    /**
     * Index 0 gives a two-column grid and any other value a vertical list; the call does nothing
     * while the fragment is not added.
     */
    fun setRecyclerViewType(viewType: Int) {
        if (isAdded) {
            foldersAdapter.viewType = viewType
            binding.recyclerView.layoutManager = when (viewType) {
                0 -> GridLayoutManager(binding.root.context, 2)
                else -> LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
            }
        }
    }
}
