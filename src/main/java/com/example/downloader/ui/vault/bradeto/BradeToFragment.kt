/*
 * Shows the downloaded files marked private in a list and lets the user play, select, unlock or
 * delete them, or leave with a site link. onViewCreated wires click handlers, the adapter, three
 * flow collectors and two dialog result listeners, in that order. Selection flows from the adapter
 * through onItemSelect into the view model, and the unlock and delete buttons read it back from
 * there. tmpFileDownloadedList holds the files a dialog acts on until its result arrives. The
 * static StorageConstants.isSavingEnabled flag gates the website action and is reset on resume,
 * popup dismissal, missing files and failed navigation checks.
 */
package com.example.downloader.ui.vault.bradeto

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.bradeto.BradeToBackCallback
import app.bradeto.BradeToStateCollector
import app.downloads.ui.DownloadedMenuClickListener
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.downloads.ui.DownloadedAdapter
import com.example.downloader.DownloaderApp
import com.example.downloader.adapters.Menu
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.dialogs.LockBottomSheet
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.downloads.DownloadsViewModel
import com.example.downloader.utils.Utils
import app.extensions.StorageConstants
import app.extensions.createPopupMenu
import app.extensions.getNavController2
import app.extensions.isAdAllowed
import app.extensions.setOnClick
import app.extensions.showSnackBar
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPrivateVideosBinding
import kotlinx.coroutines.launch
import app.listeners.FileDownloadedSelectListener
import app.dialogs.LoadingDialogController
import ui.adapters.MenuAdapter
import video.downloader.allvideodownloader.videosaver.R

@AndroidEntryPoint
class BradeToFragment : Hilt_BradeToFragment(), FileDownloadedSelectListener {

    private var _binding: FragmentPrivateVideosBinding? = null
    /**
     * Throws IllegalArgumentException through requireNotNull when read while _binding is null, so
     * only callbacks that run while the view exists may use it.
     */
    val binding get() = requireNotNull(_binding)

    lateinit var adapter: DownloadedAdapter
    val viewModel: DownloadsViewModel by viewModels()
    private val loader: LoadingDialogController by lazy { LoadingDialogController() }
    /**
     * Set just before a delete or unlock dialog opens and read again by the result listeners, so
     * it must be assigned before the dialog is shown.
     */
    private var tmpFileDownloadedList: List<FileDownloaded> = listOf()

    /**
     * The callback is always enabled: Back first leaves selection mode, then pops the navigation
     * stack instead of running the default handling.
     */
    private val onBackPressedCallback = BradeToBackCallback(this)

    /**
     * Publishes the link on the activity's fragment manager under the key BradeToFragment, then
     * runs the back callback so this screen closes after the result is posted.
     */
    private fun gotoPage(link: String) {
        activity?.supportFragmentManager?.setFragmentResult(
            "BradeToFragment",
            Bundle().apply { putString("link", link) }
        )
        onBackPressedCallback.handleOnBackPressed()
    }

    /**
     * Navigation actions can only be run from their source destination, so this returns true only
     * while the controller still shows this fragment. On any other destination it also clears
     * isSavingEnabled.
     */
    private fun isRequiredDestination(): Boolean {
        if (activity?.getNavController2()?.currentDestination?.id == R.id.bradeToFragment) {
            return true
        }
        StorageConstants.isSavingEnabled = false
        return false
    }

    /**
     * Returns true for each of the three handled menu items, even when its guard skips the action,
     * and false for any other item.
     */
    private fun onOptionMenuItemClick(item: FileDownloaded, menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.unlock -> {
                unlockVideos(listOf(item))
                true
            }

            R.id.delete -> {
                // The file is saved in tmpFileDownloadedList so the DeleteDialog result listener
                // deletes exactly this one file.
                if (Utils.isSingleClickDialogAllowed()) {
                    tmpFileDownloadedList = listOf(item)
                    openDeleteDialog()
                }
                true
            }

            R.id.goToWebsite -> {
                Log.i(TAG, "onOptionClick: Constants.isScreenOpened ${StorageConstants.isSavingEnabled}")
                // The website is opened only while isSavingEnabled is false.
                if (StorageConstants.isSavingEnabled.not()) {
                    gotoPage(item.website)
                }
                true
            }

            else -> false
        }
    }

    /**
     * Clears isSavingEnabled on every dismissal, whichever item was chosen.
     */
    private fun onPopupDismissed(popup: PopupMenu) {
        StorageConstants.isSavingEnabled = false
    }

    private fun openDeleteDialog() {
        // Picks singular or plural text: one file gives delete_file and delete_file_description,
        // three give delete_files and delete_files_description.
        val isMultiple = tmpFileDownloadedList.size > 1
        val bundle = Bundle().apply {
            putString(
                "title",
                getString(if (isMultiple) R.string.delete_files else R.string.delete_file)
            )
            putString(
                "description",
                getString(if (isMultiple) R.string.delete_files_description else R.string.delete_file_description)
            )
            putBoolean("is_vault", true)
        }
        // Shown on childFragmentManager with tag DeleteDialog, the same manager and key that
        // setFragmentResultListeners listens on.
        DeleteBottomSheet().apply {
            this.arguments = bundle
        }.show(childFragmentManager.beginTransaction(), "DeleteDialog")
    }

    private fun openUnLockDialog() {
        // Takes the list from the view model rather than from the adapter, so the size passed to
        // the sheet matches what the unlock result will act on.
        tmpFileDownloadedList = viewModel.observeDownloadingFiles().value
        LockBottomSheet().apply {
            val bundle = Bundle()
            bundle.putInt("size", tmpFileDownloadedList.size)
            bundle.putBoolean("is_vault", true)
            bundle.putBoolean("is_unlock", true)
            this.arguments = bundle
        }.show(childFragmentManager.beginTransaction(), "LockBottomSheet")
    }

    private fun setClickListeners() = binding.apply {
        imageViewBack.setOnClick {
            onBackPressedCallback.handleOnBackPressed()
        }
        imageViewMore.setOnClick {
            showMenu()
        }
        imageViewSelectAll.setOnClick {
            // With 5 items in the list and 3 in the observed list, every item is selected. With 5
            // and 5, the selection is cleared, so the button toggles.
            if (adapter.currentList.size > viewModel.observeDownloadingFiles().value.size) {
                adapter.selectAll()
            } else {
                adapter.clearSelection()
            }
        }
        imageViewUnlock.setOnClick {
            if (adapter.selectedItems.isEmpty()) {
                binding.root.showSnackBar(getString(R.string.select_at_least_1_item))
            } else {
                openUnLockDialog()
            }
        }
        imageViewDelete.setOnClick {
            if (adapter.selectedItems.isEmpty()) {
                binding.root.showSnackBar(getString(R.string.select_at_least_1_item))
            } else {
                // The whole observed list is deleted, not one item. openDeleteDialog then picks
                // plural text when it holds more than one file.
                tmpFileDownloadedList = viewModel.observeDownloadingFiles().value
                openDeleteDialog()
            }
        }
        fabAdd.setOnClick {
            // Guarded so a repeated tap after navigation has started does not run the action from
            // another destination.
            if (isRequiredDestination()) {
                activity?.getNavController2()?.navigate(R.id.action_bradeToFragment_to_addBradeToFragment, null)
            }
        }
    }

    /**
     * Both listeners are tied to viewLifecycleOwner. Results are handled only while the view is at
     * least started, and the listeners are removed when it is destroyed.
     */
    private fun setFragmentResultListeners() {
        childFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            loader.showLoading(this)
            Log.i(TAG, "setFragmentResultListener: ${viewModel.selectedFile}")
            // The completion callback hides the loader and clears isLoading once deletion
            // finishes.
            viewModel.deleteDownloadedFile(tmpFileDownloadedList) {
                loader.hideLoading()
                viewModel.isLoading.value = false
            }
        }
        childFragmentManager.setFragmentResultListener(
            "LockBottomSheet",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            Log.i(TAG, "setFragmentResultListener: unlock")
            unlockVideos(tmpFileDownloadedList)
        }
    }

    /**
     * Each flow is collected in the view's lifecycle scope, so collection stops when the view is
     * destroyed. The same collector class gets a different integer per stream.
     */
    private fun setListeners() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.repository.fileDownloadedDao.observePrivateFiles().collect(BradeToStateCollector(this@BradeToFragment, 0))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoading.collect(BradeToStateCollector(this@BradeToFragment, 1))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeDownloadingFiles().collect(BradeToStateCollector(this@BradeToFragment, 2))
        }
    }

    private fun setUpRecyclerView() {
        adapter = DownloadedAdapter(this)
        // Fills the list at once with the view model's current downloadedFiles value, before the
        // collectors start.
        adapter.differ.submitList(viewModel.downloadedFiles.value)
        adapter.privateMode = true
        binding.recyclerView.adapter = adapter
    }

    private fun showMenu() {
        activity?.let {
            val inflater = it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val contentView = inflater.inflate(R.layout.view_menu, null)
            val popUp = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            val data = arrayListOf(
                Menu(R.string.select, R.drawable.ic_select_all),
                Menu(R.string.modify_pin, R.drawable.ic_modify_pin),
            )
            // With an empty list the select entry at index 0 is dropped, leaving only modify_pin.
            if (adapter.currentList.isEmpty()) {
                data.removeAt(0)
            }
            val cardView = contentView.findViewById<CardView>(R.id.cardView)!!
            cardView.isSelected = true
            val rvLanguage = contentView.findViewById<RecyclerView>(R.id.recyclerView)!!
            val menuAdapter = MenuAdapter(data, DownloadedMenuClickListener(this, popUp, 2))
            menuAdapter.selectionMode = true
            rvLanguage.adapter = menuAdapter
            // The x offset shifts the popup left of the anchor's left edge. A 48 px wide button
            // gives -(16 + 48) = -64 px.
            popUp.showAsDropDown(binding.imageViewMore, -(16 + binding.imageViewMore.width), 0)
        }
    }

    private fun showNativeAd() {
        Log.i(TAG, "showNativeAd: ")
        activity?.let { mActivity ->
            (mActivity.application as DownloaderApp).nativeAdState.observe(viewLifecycleOwner) {
                if (it != null) {
                    if (mActivity.isAdAllowed().not()) {
                        if (it.isLoaded()) {
                            _binding?.let { mBinding ->
                                it.populate(mActivity, R.layout.view_ad_native_black, mBinding.adNativePrivateFrame)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun unlockVideos(list: List<FileDownloaded>) {
        // Nothing happens when the callback reports false. On success a snackbar shows the count,
        // isLoading is cleared and an empty BradeToFragment result is posted.
        viewModel.unlockVideo(list) {
            if (it) {
                binding.root.showSnackBar(
                    getString(
                        R.string.n_videos_unlocked,
                        list.size,
                        getString(if (list.size == 1) R.string.video else R.string.videos)
                    )
                )
                viewModel.isLoading.value = false
                activity?.supportFragmentManager?.setFragmentResult(
                    "BradeToFragment",
                    Bundle()
                )
            }
        }
    }

    companion object {
        const val TAG = "BradeToFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The theme is set before inflation so the inflated views use the private theme.
        activity?.setTheme(R.style.Theme_Downloader_Private)
        // _binding is cleared only in onDestroy, so a view recreated after coming back from the
        // back stack reuses the view inflated earlier.
        if (_binding == null) {
            val view = inflater.inflate(R.layout.fragment_private_videos, container, false)
            _binding = FragmentPrivateVideosBinding.bind(view)
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        activity?.apply {
            // Removing first keeps the callback from being registered twice when onStart runs
            // again. Re-adding it with viewLifecycleOwner ties its lifetime to the view.
            onBackPressedCallback.remove()
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        }
    }

    override fun onResume() {
        super.onResume()
        StorageConstants.isSavingEnabled = false
    }

    /**
     * The native ad is refreshed only when the host is MainActivity and its application is
     * DownloaderApp.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity)?.let {
            (it.application as? DownloaderApp)?.refreshNativeAd(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "onViewCreated: ")
        showNativeAd()

        // The click handlers refer to the lateinit adapter only when tapped, so setting them up
        // before setUpRecyclerView is fine. The adapter exists before the collectors start.
        setClickListeners()
        setUpRecyclerView()
        setListeners()
        setFragmentResultListeners()
    }

    override fun onItemClicked(item: FileDownloaded, position: Int) {
        if (isRequiredDestination()) {
            // A copy of the visible list is stored for the player, which gets the tapped index and
            // the private flag.
            StorageConstants.mediaList = adapter.currentList.toList()
            val bundle = bundleOf("currentIndex" to position, "isPrivate" to true)
            activity?.getNavController2()?.navigate(R.id.action_bradeToFragment_to_videoPlayerFragment, bundle)
        }
    }

    override fun onFileNotExists(item: FileDownloaded) {
        StorageConstants.isSavingEnabled = false
        binding.root.showSnackBar(getString(R.string.file_does_not_exists))
        // Only the database record is removed, after the user is told the file is missing.
        viewModel.deleteDownloadedFileFromDb(item)
    }

    override fun onItemSelect() {
        // Copies the adapter's selection so the view model gets a list of its own. isLoading is
        // set to true only when exactly one file is selected.
        val mSelectedFiles = mutableListOf<FileDownloaded>()
        mSelectedFiles.addAll(adapter.selectedItems)
        if (mSelectedFiles.size == 1) {
            viewModel.isLoading.value = true
        }
        viewModel.setDownloadingFiles(mSelectedFiles)
    }

    override fun onOptionClick(item: FileDownloaded, view: View) {
        val popupMenu: PopupMenu =
            view.createPopupMenu(true)
        // Item clicks go to onOptionMenuItemClick, and dismissal clears isSavingEnabled through
        // onPopupDismissed.
        popupMenu.setOnMenuItemClickListener {
            onOptionMenuItemClick(item, it)
        }
        popupMenu.inflate(R.menu.menu_videos_private)
        popupMenu.show()
        popupMenu.setOnDismissListener {
            onPopupDismissed(it)
        }
        // Runs each time the options popup opens, after it is shown.
        Utils.createAppFolder(StorageConstants.baseDirectory)
    }
}
