/*
 * Shows the videos of one folder as a list and lets the user open one in the player, or share,
 * rename, delete or inspect videos one at a time or as a multi-selection. Videos flow from the
 * activity-scoped view model's folder state flow into the adapter's differ. Selections flow the
 * other way, from the adapter's selectedItems into the view model's folder list flow, which
 * collectors watch. Delete and rename open bottom sheets on the child fragment manager, and their
 * results come back through fragment result listeners that pass the work to MainActivity. Before a
 * single-item sheet opens, the clicked video is stored as the view model's selectedVideo, and the
 * listeners read it back from there.
 */
package com.example.downloader.ui.player

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.example.downloader.DownloaderApp
import com.example.downloader.adapters.Menu
import com.example.downloader.adsmanager.NativeAdPair
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.dialogs.RenameBottomSheet
import com.example.downloader.dialogs.VideoInfoBottomSheet
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.player.allvideos.AllVideosViewModel
import com.example.downloader.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import databinding.FolderVideosBinding
import app.downloads.ui.DownloadedMenuClickListener
import app.extensions.StorageConstants
import app.extensions.createPopupMenu
import app.extensions.getMediaStoreUri
import app.extensions.getNavController2
import app.extensions.hasMediaPermission
import app.extensions.hide
import app.extensions.isAdAllowed
import app.extensions.makeVisible
import app.extensions.setOnClick
import app.extensions.shareVideo as shareUri
import app.folder.videos.DeleteResultListener
import app.folder.videos.FolderBackPressedCallback
import app.folder.videos.RenameCallback
import app.folder.videos.FolderVideosAdapter
import app.folder.videos.FolderVideosFragmentArgs
import app.folder.videos.PermissionGrantedCallback
import app.folder.videos.SelectionStateCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.listeners.FileDownloadedMultiSelectListener
import app.dialogs.LoadingDialogController
import ui.adapters.MenuAdapter
import video.downloader.allvideodownloader.videosaver.R
import java.io.File

/**
 * Acts as the adapter's multi-select listener, so item taps, selection changes, option-button taps
 * and missing-file reports from the list all arrive here.
 */
@AndroidEntryPoint
class FolderVideosFragment : Hilt_FolderVideosFragment(),
    FileDownloadedMultiSelectListener {
    val loader by lazy { LoadingDialogController() }
    /**
     * Scoped to the activity, so selectedVideo, the folder list and the loading flags outlive this
     * fragment's view; onDestroy clears the folder list explicitly.
     */
    val viewModel: AllVideosViewModel by activityViewModels()

    private var _binding: FolderVideosBinding? = null
    /**
     * Throws once onDestroy has set _binding to null; showNativeAd checks _binding before using it
     * for that reason.
     */
    val binding: FolderVideosBinding
        get() = _binding!!

    var folderName: String = ""
    private var folderPath: String = ""
    /**
     * True only when onCreateView inflated a new binding. onViewCreated reads it to skip reloading
     * data and re-launching collectors on a reused view.
     */
    private var isFirstLoad = false
    private val args: FolderVideosFragmentArgs by navArgs()

    /**
     * Created once per fragment instance, so its list and selection persist together with the
     * retained binding.
     */
    val adapter = FolderVideosAdapter()
    val currentList: List<FileDownloaded>
        get() = adapter.currentItems()

    companion object {

        // Builds the handler for the delete sheet's result. A non-empty folder list means a
        // multi-selection, and every selected path is converted to a MediaStore uri. Otherwise
        // only selectedVideo is used. The uris go to MainActivity.deleteUris, and the callback
        // updates the list according to success or failure.
        private fun getDeleteResultListener(fragment: FolderVideosFragment): FragmentResultListener {
            return FragmentResultListener { requestKey: String, bundle: Bundle ->

                val uris = mutableListOf<Uri>()

                val isMultipleFilesSelected = fragment.viewModel.getFolderList().value.isNotEmpty()

                if (isMultipleFilesSelected) {
                    fragment.viewModel.getFolderList().value.forEach {
                        // A path with no MediaStore uri hits return@forEach, which skips only that
                        // item, so the rest are still deleted.
                        uris.add(
                            fragment.binding.root.context.getMediaStoreUri(File(it.filePath))
                                ?: return@forEach
                        )
                    }
                } else {
                    fragment.viewModel.selectedVideo?.filePath?.let {
                        fragment.binding.root.context.getMediaStoreUri(File(it))
                    }?.let { uris.add(it) }
                }

                (fragment.activity as? MainActivity)?.deleteUris(uris, DeleteResultListener(0, fragment) { isSuccess ->

                    if (isSuccess) {
                        if (fragment.viewModel.getFolderList().value.isNotEmpty()) {
                            // Set difference on the current list: with items [a, b, c, d] and
                            // selection {b, d}, the list submitted is [a, c]. Clearing the
                            // selection and calling onItemSelect then publishes an empty folder
                            // list.
                            fragment.adapter.differ.submitList(fragment.adapter.currentItems() - fragment.adapter.selectedItems.toSet())
                            fragment.adapter.selectedItems.clear()
                            fragment.onItemSelect()
                            fragment.viewModel.isLoadingFlow.value = false
                            fragment.viewModel.isFolderLoading = true

                        } else {
                            // In the single-item case the record is removed from the database and
                            // from a copy of the adapter list, and the copy is submitted so the
                            // differ sees a new list instance.
                            fragment.viewModel.apply {
                                selectedVideo?.let {
                                    fragment.adapter.currentItems()
                                        .toMutableList().apply {
                                            deleteDownloadedFileFromDb(it)
                                            remove(it)
                                            fragment.viewModel.isFolderLoading = true
                                            fragment.adapter.differ.submitList(this)
                                        }
                                }
                            }
                        }
                    } else {

                        // Only the record of a file that is no longer on disk is dropped.
                        uris.forEach { _ ->
                            fragment.viewModel.apply {
                                selectedVideo?.takeIf { !File(it.filePath).exists() }?.let {
                                    deleteDownloadedFileFromDb(it)
                                }
                            }
                        }
                        // On failure the selection is cleared whatever happened to the records,
                        // and onItemSelect publishes the now-empty selection.
                        fragment.adapter.selectedItems.clear()
                        fragment.onItemSelect()
                    }
                })
            }
        }

        // Handles the rename sheet's result. The record comes from selectedVideo, which
        // openRenameDialog set. renameFile gets a copy with the new title, and RenameCallback gets
        // the original record.
        private fun getRenameResultListener(fragment: FolderVideosFragment): FragmentResultListener {
            return FragmentResultListener { requestKey: String, bundle: Bundle ->

                val title = bundle.getString("title") ?: ""

                fragment.viewModel.selectedVideo?.let { fileDownloaded ->
                    Log.i(
                        "FolderVideosFragment",
                        "setFragmentResultListener:rename data $fileDownloaded"
                    )
                    // The list entry is replaced with the renamed record the activity hands back.
                    (fragment.activity as? MainActivity)?.renameFile(
                        fileDownloaded.copy(), title, RenameCallback(fragment, fileDownloaded, 0)
                    )

                }
            }
        }

        // The PopupMenu receiver is ignored. The only effect is clearing the global saving flag,
        // and it runs when an option popup is dismissed.
        internal fun PopupMenu.resetOptionMenuFlag() {
            StorageConstants.isSavingEnabled = false
        }

        // Each of the four known ids returns true even when the click guard blocks the action, so
        // the tap counts as consumed. Any other id returns false.
        internal fun handleOptionMenuItem(
            fragment: FolderVideosFragment,
            fileDownloaded: FileDownloaded,
            menuItem: MenuItem
        ): Boolean {
            when (menuItem.itemId) {
                R.id.share -> {
                    if (Utils.isSingleClickDialogAllowed()) {
                        fragment.shareVideo(fileDownloaded)
                    }
                    return true
                }

                R.id.rename -> {
                    if (Utils.isSingleClickDialogAllowed()) {
                        fragment.openRenameDialog(fileDownloaded)
                    }
                    return true
                }

                R.id.delete -> {
                    if (Utils.isSingleClickDialogAllowed()) {
                        fragment.openDeleteDialog(fileDownloaded)
                    }
                    return true
                }

                R.id.details -> {
                    if (Utils.isSingleClickDialogAllowed()) {
                        fragment.openInfoBottomSheet(fileDownloaded)
                    }
                    return true
                }
            }
            return false
        }

        // The view argument is unused here. Utils.isClickAllowed debounces repeated taps before
        // permissions are requested again.
        internal fun onNoPermissionButtonClick(fragment: FolderVideosFragment, view: View) {
            if (Utils.isClickAllowed()) {
                (fragment.activity as? MainActivity)?.requestStoragePermissions()
            }
        }
    }


    /**
     * Registered with MainActivity in onResume, but only while media permission is missing.
     */
    private val permissionsCallback: PermissionGrantedCallback =
        PermissionGrantedCallback(this)
    /**
     * Re-attached in onStart against the current viewLifecycleOwner.
     */
    private val onBackPressedCallback: OnBackPressedCallback = FolderBackPressedCallback(this)
    /**
     * Asks the view model to load folderPath, then collects its state. onStart shows the loading
     * view before the first emission. Null emissions are ignored, so the loader stays visible
     * until a list arrives, and an empty list shows the no-files view. collectLatest drops work
     * for an older list when a newer one arrives.
     */
    fun getDataFromStorage() {
        viewModel.getVideosFromFolder(folderPath)
        lifecycleScope.launch {
            viewModel.folderVideosStateFlow.onStart {
                showDataLoadingView(true)
            }.collectLatest {
                if (it != null) {
                    showDataLoadingView(false)
                    adapter.differ.submitList(it)
                    binding.viewNoFiles.root.visibility =
                        if (it.isNotEmpty()) View.GONE else View.VISIBLE
                }
            }
        }

    }

    /**
     * True only while the nav controller's current destination is this fragment. Otherwise the
     * saving flag is cleared and onItemClicked does nothing, for example on a tap that arrives
     * after navigation has already left this screen.
     */
    private fun isRequiredDestination(): Boolean {
        val isFolderVideosFragment = activity?.getNavController2()?.currentDestination?.let {
            it.id == R.id.folderVideosFragment
        } == true
        return if (isFolderVideosFragment) {
            true
        } else {
            StorageConstants.isSavingEnabled = false
            false
        }
    }


    /**
     * selectedVideo has to be set before the sheet opens, because the delete listener's
     * single-item branch reads it. The listener is registered under the request key
     * "DeleteDialog".
     */
    private fun openDeleteDialog(fileDownloaded: FileDownloaded) {
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.delete_file))
        bundle.putString("description", getString(R.string.delete_file_description))
        val bottomSheet = DeleteBottomSheet()
        bottomSheet.arguments = bundle
        viewModel.selectedVideo = fileDownloaded
        bottomSheet.show(childFragmentManager.beginTransaction(), "DeleteDialog")
    }

    /**
     * Returns early when nothing is selected. Plural texts are used only for more than one item: a
     * selection of 1 gets the singular title and description. selectedVideo is left untouched,
     * because the listener takes the folder-list branch while the selection is non-empty.
     */
    fun openDeleteDialogForAll() {
        if (viewModel.getFolderList().value.isEmpty()) return
        val isMultipleFilesSelected = viewModel.getFolderList().value.count() > 1
        val bundle = Bundle()
        bundle.putString(
            "title", getString(
                if (isMultipleFilesSelected) R.string.delete_files
                else R.string.delete_file
            )
        )
        bundle.putString(
            "description",
            getString(
                if (isMultipleFilesSelected) R.string.delete_files_description
                else R.string.delete_file_description
            )
        )
        val bottomSheet = DeleteBottomSheet()
        bottomSheet.arguments = bundle
        bottomSheet.show(childFragmentManager.beginTransaction(), "DeleteDialog")
    }


    private fun openInfoBottomSheet(fileDownloaded: FileDownloaded) {
        val bottomSheet = VideoInfoBottomSheet()
        // The static flag is set before show so the sheet can read it when it builds its view.
        VideoInfoBottomSheet.fromPlayer = true
        val bundle = Bundle()
        bundle.putParcelable("", fileDownloaded)
        bottomSheet.arguments = bundle
        bottomSheet.show(childFragmentManager.beginTransaction(), "VideoInfoBottomSheet")
    }


    /**
     * The sheet gets the current title and the parent directory with a trailing slash:
     * "/storage/Movies/a.mp4" gives "/storage/Movies/". A path with no parent gives null.
     */
    private fun openRenameDialog(fileDownloaded: FileDownloaded) {
        val bottomSheet = RenameBottomSheet()
        val file = File(fileDownloaded.filePath)
        val bundle = Bundle()
        bundle.putString("title", fileDownloaded.title)
        bundle.putString("path", file.parent?.let { "$it/" })


        bottomSheet.arguments = bundle
        viewModel.selectedVideo = fileDownloaded
        bottomSheet.show(childFragmentManager.beginTransaction(), "RenameBottomSheet")

    }

    /**
     * Toggles the selection. With 5 items and 2 selected, all 5 become selected and selection mode
     * turns on. With 5 of 5 selected, the selection is cleared. In both cases the listener
     * publishes the change and the whole list is redrawn.
     */
    private fun selectAll() {
        if (adapter.currentItems().size > adapter.selectedItems.size) {
            adapter.selectedItems.clear()
            adapter.selectedItems.addAll(adapter.differ.currentList)
            Log.i("FolderVideosAdapter", "selectAll: ${adapter.selectedItems.size}")
            adapter.isSelectionMode = true
            adapter.selectionListener?.onItemSelect()
            adapter.notifyDataSetChanged()
        } else {
            adapter.selectedItems.clear()
            adapter.selectionListener?.onItemSelect()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs on every onViewCreated, before the isFirstLoad check, so the result listeners are tied
     * to the current viewLifecycleOwner each time the view is recreated.
     */
    private fun setFragmentResultListener() {
        childFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner,
            getDeleteResultListener(this)
        )
        childFragmentManager.setFragmentResultListener(
            "RenameBottomSheet", viewLifecycleOwner,
            getRenameResultListener(this)
        )
    }

    /**
     * Runs only on first load. The two collectors use the fragment's lifecycleScope rather than
     * the view's, so they are launched once per fragment instance. The second argument to
     * SelectionStateCollector tells apart the loading flow (0) from the selection flow (1).
     */
    private fun setListeners() = with(binding) {


        imageViewBack.setOnClick {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }


        imageViewSelectAll.setOnClick {

            selectAll()
        }
        imageViewMore.setOnClick {
            showMenu()
        }


        viewNoPermission.allowPermissionButton.setOnClickListener {
            onNoPermissionButtonClick(this@FolderVideosFragment, it)
        }

        lifecycleScope.launch {

            viewModel.isLoadingFlow.collect(SelectionStateCollector(this@FolderVideosFragment, 0))
        }

        lifecycleScope.launch {
            viewModel.getFolderList().collect(SelectionStateCollector(this@FolderVideosFragment, 1))
        }
    }


    /**
     * The RecyclerView keeps this adapter across view reuse because the binding is retained, so
     * this is needed only on first load.
     */
    private fun setUpRecyclerView() {
        adapter.selectionListener = this@FolderVideosFragment
        binding.recyclerViewDownloaded.adapter = adapter
    }

    /**
     * The return inside the inline let leaves shareVideo without sharing when the path has no
     * MediaStore uri.
     */
    private fun shareVideo(result: FileDownloaded) {
        activity?.let {
            shareUri(it, it.getMediaStoreUri(File(result.filePath)) ?: return)
        }
    }

    internal fun showDataLoadingView(isShow: Boolean) {

        if (isShow) {
            binding.dataLoadingView.root.makeVisible()
        } else {
            binding.dataLoadingView.root.hide()
        }
    }

    /**
     * Shows a popup with share and delete entries for the current selection.
     * DownloadedMenuClickListener gets the window, so it can dismiss it, and mode 1.
     */
    private fun showMenu() {
        activity?.let {

            val inflater = it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.view_menu, null)

            val popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            val menuList = arrayListOf(
                Menu(R.string.share, R.drawable.ic_share_link),
                Menu(R.string.delete, R.drawable.ic_delete_menu)
            )


            popupView.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter =
                MenuAdapter(menuList, DownloadedMenuClickListener(this, popupWindow, 1))

            // Open the popup to the left of the "more" button
            val xOffset = -(binding.imageViewMore.width + 16)
            // With a 48px wide button, xOffset is -(48 + 16) = -64, so the popup's left edge sits
            // 64px left of the button's left edge.
            popupWindow.showAsDropDown(binding.imageViewMore, xOffset, 0)
        }
    }

    /**
     * Observes the app-wide native ad state for as long as the view lives. The ad is populated
     * only when isAdAllowed returns false and the pair reports it is loaded, and only if the
     * binding still exists.
     */
    private fun showNativeAd() {
        activity?.let { fragmentActivity ->
            (fragmentActivity.application as DownloaderApp).nativeAdState.observe(viewLifecycleOwner) { adPair: NativeAdPair? ->
                if (adPair != null) {
                    if (!isAdAllowed(fragmentActivity) && adPair.isLoaded()) {
                        if (_binding != null) {
                            adPair.populate(
                                fragmentActivity,
                                R.layout.view_ad_native,
                                binding.adNativeFrame
                            )
                        }
                    }
                }
            }
        }
    }

    fun showNoPermissionView(isShow: Boolean) {
        if (isShow)
            binding.viewNoPermission.root.makeVisible()
        else
            binding.viewNoPermission.root.hide()

    }

    /**
     * Matches by id, so an entry is still found after its other fields have changed. The record is
     * replaced at the same index, keeping its position in the list. If no id matches, nothing is
     * submitted, and exceptions are only logged.
     */
    fun updateRenamedItemInList(fileDownloaded: FileDownloaded) {
        try {
            val list = adapter.currentItems().toMutableList()
            val index = list.indexOfFirst { it.id == fileDownloaded.id }
            if (index != -1 && list.size > index) {
                list[index] = fileDownloaded
                adapter.differ.submitList(list)
            }
        } catch (e: Exception) {
            Log.d("FolderVideosFragment", "setFragmentResultListener: $e")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept across view recreation, so the list is only set up on the first load
        if (_binding == null) {
            _binding = FolderVideosBinding.inflate(inflater, container, false)
            // Read by onViewCreated, which runs after this returns.
            isFirstLoad = true
            return binding.root
        } else isFirstLoad = false
        return binding.root
    }

    /**
     * Clears the folder list because the view model outlives this fragment. The binding is
     * released here rather than in onDestroyView, because it is reused across view recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            viewModel.resetFolderVideosList()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        _binding = null

        Log.i("FolderVideosFragment", "onDestroy: ")
    }

    /**
     * Asks the application to reload the native ad whenever this view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity)?.let { mainActivity ->
            (mainActivity.application as? DownloaderApp)?.refreshNativeAd(mainActivity)
        }
        Log.i("FolderVideosFragment", "onDestroyView: ")
    }


    /**
     * Called when the adapter finds that an item's file is gone. The record is deleted, a copy of
     * the list without the item is submitted, and the no-files view is shown once the list is
     * empty.
     */
    override fun onFileNotExists(item: FileDownloaded) {
        try {
            viewModel.deleteDownloadedFileFromDb(item)
            val list = adapter.currentItems().toMutableList()
            list.remove(item)
            adapter.differ.submitList(list)
            viewModel.isFolderLoading = true
            if(list.isEmpty()) {
                binding.viewNoFiles.root.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The whole current list goes into the global mediaList, and the tapped position is passed as
     * currentIndex, so the player indexes into that same list. Position 2 therefore refers to
     * currentItems()[2].
     */
    override fun onItemClicked(item: FileDownloaded, position: Int) {
        if (isRequiredDestination()) {
            run {
                StorageConstants.mediaList = adapter.currentItems().toList()
                val bundle = bundleOf(
                    "fromPlayer" to true,
                    "currentIndex" to position
                )
                activity?.let {
                    it.getNavController2()?.navigate(
                        R.id.action_folderVideosFragment_to_videoPlayerFragment,
                        bundle
                    )
                }
            }
        }
    }

    /**
     * Copies the selection into a new list, so later changes to selectedItems do not alter the
     * published value.
     */
    override fun onItemSelect() {
        val list = arrayListOf<FileDownloaded>()
        list.addAll(adapter.selectedItems)
        viewModel.folderListFlow.value = list
    }

    /**
     * Menu clicks are routed to handleOptionMenuItem, and dismissing the popup clears the saving
     * flag. Utils.markClicked is called after the popup is shown.
     */
    override fun onOptionClick(item: FileDownloaded, view: View) {
        val popup = view.createPopupMenu(false)
        popup.setOnMenuItemClickListener { menuItem ->
            handleOptionMenuItem(this@FolderVideosFragment, item, menuItem)

        }
        popup.menuInflater.inflate(R.menu.menu_player, popup.menu)
        popup.setForceShowIcon(true)
        popup.show()
        popup.setOnDismissListener { it.resetOptionMenuFlag() }
        Utils.markClicked()
    }


    /**
     * Clears the saving flag on every resume. When permission is missing, the callback is
     * registered. The permission dialog opens only if the no-permission view is not already
     * showing, so a user who already sees that view is not prompted again on each resume.
     */
    override fun onResume() {
        super.onResume()
        StorageConstants.isSavingEnabled = false
        activity?.let {
            if (!it.hasMediaPermission()) {
                (it as MainActivity).apply {
                    setPermissionsCallback(permissionsCallback)
                    if (this@FolderVideosFragment.binding.viewNoPermission.root.visibility != View.VISIBLE) {
                        showDataLoadingView(false)
                        showPermissionDialog { showNoPermissionView(true) }
                    }
                }
            }
        }
    }

    /**
     * Removing the callback before adding it keeps the dispatcher from holding it twice across
     * stop/start cycles. Binding it to viewLifecycleOwner detaches it when the view is destroyed.
     */
    override fun onStart() {
        super.onStart()
        activity?.apply {
            onBackPressedCallback.remove()
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        }
    }

    /**
     * Arguments, the ad and the result listeners are set up on every view creation. Loading data,
     * launching listeners and setting up the adapter happen only on first load, and data loads
     * only when media permission is already granted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getArgumentData()
        showNativeAd()
        setFragmentResultListener()

        if (!isFirstLoad) return

        activity?.let {
            if (it.hasMediaPermission())
                getDataFromStorage()
        }

        setListeners()
        setUpRecyclerView()

    }

    /**
     * Runs on every view creation, so the toolbar title is set again even when the binding is
     * reused.
     */
    private fun getArgumentData() = with(binding) {
        folderName = args.selectedFolderName
        folderPath = args.selectedFolderPath
        folderVideosToolbarTitle.text = folderName

    }

}
