/*
 * Shows the downloaded videos in a RecyclerView fed by the activity-scoped AllVideosViewModel, and
 * handles each item's actions: open the player, share, rename, delete and details. The binding is
 * built once and kept until onDestroy, so onCreateView sets isFirstLoad to tell onViewCreated
 * whether the recycler still needs setting up. Before a rename or delete sheet opens on the child
 * fragment manager, the chosen record is stored in viewModel.selectedVideo. The result listeners
 * read it back, ask MainActivity to do the work, then push an edited copy of the list to the view
 * model, whose LiveData refreshes the adapter.
 */
package com.example.downloader.ui.player.playlist

import adapters.PlayListAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PermissionScrollBinding
import app.ui.binding.ScreenWithListBinding
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.dialogs.RenameBottomSheet
import com.example.downloader.dialogs.VideoInfoBottomSheet
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.player.allvideos.AllVideosViewModel
import com.example.downloader.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.StorageConstants
import app.extensions.createPopupMenu
import app.extensions.getMediaStoreUri
import app.extensions.getNavController2
import app.extensions.getSelectedViewIndex
import app.extensions.hasMediaPermission
import app.extensions.hide
import app.extensions.makeVisible
import app.extensions.shareVideo
import app.listeners.FileDownloadedListener
import app.folder.videos.DeleteResultListener
import app.folder.videos.RenameCallback
import app.dialogs.LoadingDialogController
import app.ui.binding.DataLoadingBinding as LoadingViewBinding
import app.ui.binding.EmptyStateBinding as NoFilesBinding
import video.downloader.allvideodownloader.videosaver.R
import androidx.viewbinding.ViewBindings
import java.io.File

@AndroidEntryPoint
class PlayListFragment : Hilt_PlayListFragment(),FileDownloadedListener {

    /**
     * Kept across view recreations and cleared only in onDestroy, so returning from the back stack
     * reuses the same view tree; the binding getter throws before creation or after onDestroy.
     */
    private var _binding: ScreenWithListBinding? = null
    val binding: ScreenWithListBinding get() = _binding!!
    val loader by lazy { LoadingDialogController() }
    /**
     * True only when the current onCreateView call inflated a new layout; false when an existing
     * view is returned.
     */
    private var isFirstLoad:Boolean = false

    val viewModel: AllVideosViewModel by activityViewModels()

    /**
     * Created with the fragment rather than the view, so its list and listener survive view
     * recreation.
     */
    val playListAdapter = PlayListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // The binding is assembled by hand: each child is looked up in turn, and missingId is
        // updated before each lookup so the exception names the first view that is absent.
        if (_binding == null) {
            val view = inflater.inflate(R.layout.fragment_play_list, container, false)
            // Id of the child view looked up last, reported if it is missing
            var missingId = R.id.allVideosRecycler
            val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.allVideosRecycler) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.dataLoadingView
                val dataLoadingView = ViewBindings.findChildViewById<View>(view, R.id.dataLoadingView)
                if (dataLoadingView != null) {
                    val includedState = LoadingViewBinding.bind(dataLoadingView)
                    missingId = R.id.viewNoFiles
                    val noFilesView = ViewBindings.findChildViewById<View>(view, R.id.viewNoFiles)
                    if (noFilesView != null) {
                        val includedFooter = NoFilesBinding.bind(noFilesView)
                        missingId = R.id.viewNoPermission
                        val noPermissionView = ViewBindings.findChildViewById<View>(view, R.id.viewNoPermission)
                        if (noPermissionView != null) {
                            val includedHeader = PermissionScrollBinding.bind(noPermissionView)
                            _binding = ScreenWithListBinding(
                                view as ConstraintLayout,
                                recyclerView,
                                includedState,
                                includedFooter,
                                includedHeader
                            )
                            isFirstLoad=true
                            return binding.root
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }else isFirstLoad=false
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("PlayListFragment", "onDestroy: ")
        // Cleared here rather than in onDestroyView; that is what lets onCreateView hand back the
        // same view later.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners tied to viewLifecycleOwner end with each view lifecycle, so they are
        // registered again every time, unlike the recycler setup below.
        setFragmentResultListener()
        // Recycler and adapter are set up only for a freshly inflated layout; LiveData observers are
        // registered for every view lifecycle.
        if (!isFirstLoad) {
            setListeners()
            return
        }
        // The loading view is shown only when media permission is already held; the first list
        // emission hides it again.
        if (activity?.let { hasMediaPermission(it) } == true)
            showDataLoadingView(true)
        setUpRecycler()
        setListeners()
    }

    private fun setUpRecycler() {
        binding.recyclerView.adapter=playListAdapter
        playListAdapter.mFileDownloaded=this
        // The saved view-mode index chooses the initial layout manager.
        setRecyclerViewType(binding.root.context.getSelectedViewIndex())
    }

    /**
     * viewType 0 gives a one-column GridLayoutManager, and any other value gives a
     * LinearLayoutManager; the adapter gets the same value so it can pick item layouts. Returns
     * early when the fragment is detached, because the binding's context is needed.
     */
    fun setRecyclerViewType(viewType:Int){
        if (!isAdded)return
        playListAdapter.viewType=viewType
        val layoutManager=if (viewType==0) GridLayoutManager(binding.root.context, 1) else LinearLayoutManager(binding.root.context)
        binding.recyclerView.layoutManager=layoutManager
    }

    private fun setListeners() {
        // Null emissions are ignored. Any list, even an empty one, hides the loader; an empty list
        // also shows the no-files footer.
        viewModel.allVideosLiveData.observe(viewLifecycleOwner) { videos ->
            videos?.let { fileList ->
                showDataLoadingView(false)
                playListAdapter.submitList(fileList)
                binding.includedFooter.root.isVisible=fileList.isEmpty()
            }
        }

        binding.includedHeader.allowPermissionButton.setOnClickListener {
            if (Utils.isClickAllowed())
                (activity as? MainActivity)?.requestStoragePermissions()
        }

        // loadingStatus drives the permission header (includedHeader), shown while the value is
        // true.
        viewModel.loadingStatus.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading!!) {
                binding.includedHeader.root.makeVisible()
            } else {
                binding.includedHeader.root.hide()
            }
        }

    }


    /**
     * True only when the navigation controller's current destination is allVideosFragment, so a
     * tap after navigation has already moved on is ignored. Any other result also resets
     * StorageConstants.isSavingEnabled.
     */
    private fun isRequiredDestination(): Boolean {
        var destinationChange = false
        activity?.let {
            val mNavController: NavController? = getNavController2(it)
            destinationChange=mNavController?.currentDestination?.id==R.id.allVideosFragment
        }
        if (destinationChange.not()){
            StorageConstants.isSavingEnabled=false
        }
        return destinationChange
    }
    private fun showDataLoadingView(enable: Boolean) = with(binding) {
        if (enable) {
            includedState.root.makeVisible()
        } else {
            includedState.root.hide()
        }
    }
    /**
     * The title and description are passed as arguments. selectedVideo is set before show so the
     * DeleteDialog result listener knows which file to remove.
     */
    private fun openDeleteDialog(fileData: FileDownloaded) {
        val bundle = Bundle().apply {

            putString("title", getString(R.string.delete_file))
            putString("description", getString(R.string.delete_file_description))
        }
        val bottomSheet = DeleteBottomSheet().apply {
            arguments = bundle
        }
        viewModel.selectedVideo=fileData
        bottomSheet.show(childFragmentManager.beginTransaction(), "DeleteDialog")
    }

    private fun openRenameDialog(downloadEntity: FileDownloaded) {
        val mFileName = RenameBottomSheet()
        val file = File(downloadEntity.filePath)
        val bundle = Bundle()
        bundle.putString("title", downloadEntity.title)
        // Passes the parent directory with a trailing slash, for example "/sdcard/Movies/" for
        // "/sdcard/Movies/a.mp4"; a path with no parent stores null.
        bundle.putString("path", file.parent?.plus("/"))
        mFileName.arguments = bundle
        viewModel.selectedVideo=downloadEntity
        mFileName.show(childFragmentManager.beginTransaction(), "RenameBottomSheet")
    }

    private fun openInfoBottomSheet(fileData:FileDownloaded) {
        val videoInfoSheet = VideoInfoBottomSheet()
        // fromPlayer is set on the sheet class itself, not on this instance, before the sheet is
        // shown.
        VideoInfoBottomSheet.fromPlayer = true
        val bundle = Bundle()
        bundle.putParcelable("", fileData)
        videoInfoSheet.arguments = bundle
        videoInfoSheet.show(childFragmentManager.beginTransaction(), "VideoInfoBottomSheet")
    }

    private fun setFragmentResultListener() {
        // Any DeleteDialog result starts the deletion. If the file has no MediaStore uri, nothing
        // happens. On success, the database rows are removed, selectedIndex is set to 1, and a
        // copy of the current list without the record (matched by equals) goes to the view model;
        // the LiveData observer then updates the adapter.
        childFragmentManager.setFragmentResultListener("DeleteDialog", viewLifecycleOwner) { _, _ ->
            viewModel.selectedVideo?.let { fileData ->
                (activity as? MainActivity)?.let { mainActivity ->
                    val contentUri = getMediaStoreUri(binding.root.context, File(fileData.filePath))
                    contentUri?.let {
                        mainActivity.deleteUris(arrayListOf(it), DeleteResultListener(1, this@PlayListFragment) { isSuccess ->
                            if (isSuccess) {
                                viewModel.deleteDownloadedFileFromDb(fileData)
                                viewModel.deleteDownloadedStatusFromDb(fileData)
                                viewModel.selectedIndex = 1
                                viewModel.setAllVideos(ArrayList(playListAdapter.currentList).apply { remove(fileData) })
                            }
                        })
                    }
                }
            }
        }

        // The new title comes from the sheet's result bundle under "title".
        childFragmentManager.setFragmentResultListener("RenameBottomSheet", viewLifecycleOwner) { _, bundle: Bundle ->
            val title: String = bundle.getString("title") ?: ""
            val downloadEntity = viewModel.selectedVideo
            if (downloadEntity != null) {
                Log.i("PlayListFragment", "setFragmentResultListener:rename data $downloadEntity")
                // The activity receives a copy of the selected record as the rename target, while
                // RenameCallback holds the original record.
                val baseActivity = activity as? MainActivity

                // The list is refreshed with the renamed record the activity hands back.
                baseActivity?.renameFile(downloadEntity.copy(), title, RenameCallback(this@PlayListFragment, downloadEntity, 1))


            }

        }
    }

    /**
     * Finds the record by id, replaces it in a copy of the adapter's list, and submits that copy
     * to both the adapter and the view model. If no id matches, nothing changes, and any exception
     * is only logged.
     */
    fun updateRenamedItemInList(fileDownloaded: FileDownloaded) {
        try {
            val fileCacheList=ArrayList(playListAdapter.currentList)
            val editIndex = fileCacheList.indexOfFirst { it.id == fileDownloaded.id }
            if (editIndex != -1 && editIndex < fileCacheList.size) {
                fileCacheList[editIndex] = fileDownloaded
                playListAdapter.submitList(fileCacheList)
                viewModel.setAllVideos(fileCacheList)
            }
        } catch (e: Exception) {
            Log.d("PlayListFragment", "setFragmentResultListener: ${e.toString()}")
        }

    }

    /**
     * The adapter's current list is snapshotted into StorageConstants.mediaList, and position is
     * passed as currentIndex, so the player opens that item within the same ordering.
     */
    override fun onItemClicked(mutableList: FileDownloaded,position:Int) {
        if (isRequiredDestination()) {
            StorageConstants.mediaList = playListAdapter.currentList.toList()
            val arg = bundleOf(
                "fromPlayer" to true,
                "currentIndex" to position
            )
            activity?.let {
                val mNavController: NavController? = getNavController2(it)
                mNavController?.navigate(R.id.action_allVideosFragment_to_videoPlayerFragment, arg)
            }
        }
    }

    fun onItemSelect() {

    }

    /**
     * Each of the four handled menu ids consumes the click and returns true even when the throttle
     * blocks the action; other ids return false. Dismissing the menu resets isSavingEnabled.
     */
    override fun onOptionClick(mutableList: FileDownloaded, itemView: View) {
        val popupMenu = itemView.createPopupMenu(false)
        popupMenu.setOnMenuItemClickListener { it ->
                when (it.itemId) {
                    R.id.share -> {
                        if (Utils.isSingleClickDialogAllowed()) shareVideo(mutableList)
                        true
                    }
                    R.id.rename -> {
                        if (Utils.isSingleClickDialogAllowed()) openRenameDialog(mutableList)
                        true
                    }
                    R.id.delete -> {
                        if (Utils.isSingleClickDialogAllowed()) openDeleteDialog(mutableList)
                        true
                    }
                    R.id.details -> {
                        if (Utils.isSingleClickDialogAllowed()) openInfoBottomSheet(mutableList)
                        true
                    }
                    else -> {
                        false
                    }
                }

        }
        popupMenu.menuInflater.inflate(R.menu.menu_player, popupMenu.menu)
        popupMenu.setForceShowIcon(true)
        popupMenu.show()
        popupMenu.setOnDismissListener { StorageConstants.isSavingEnabled=false }
        Utils.postDelayedMainAction()
    }

    /**
     * Follows the same removal as a successful delete (database rows, selectedIndex 1, trimmed
     * list to the view model) without going through MediaStore; exceptions are printed rather than
     * thrown.
     */
    override fun onFileNotExists(fileDownloaded: FileDownloaded) {
        try {
            viewModel.deleteDownloadedFileFromDb(fileDownloaded)
            viewModel.deleteDownloadedStatusFromDb(fileDownloaded)
            viewModel.selectedIndex = 1
            val currentList=ArrayList(playListAdapter.currentList).apply { remove(fileDownloaded) }
            viewModel.setAllVideos(currentList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The inner two-argument shareVideo call resolves to the imported extension, not this method.
     * Nothing is shared when no MediaStore uri is found.
     */
    private fun shareVideo(fileData:FileDownloaded) {
        activity?.let {
            val contentUri = getMediaStoreUri(it, File(fileData.filePath))
            contentUri?.let { uri -> shareVideo(it, uri) }
        }
    }

    /**
     * isSavingEnabled is reset every time this screen resumes.
     */
    override fun onResume() {
        super.onResume()
        StorageConstants.isSavingEnabled=false
    }

}
