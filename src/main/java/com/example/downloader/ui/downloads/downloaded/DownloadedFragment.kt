/*
 * Lists the downloaded files of one category and runs actions on them: play, share, rename,
 * delete, copy link, open the source page and move videos to a private folder. The view model's
 * downloadedFiles flow feeds the adapter. The selection lives in the view model's
 * downloading-files flow and its isLoading flag, and several collectors started in setListeners
 * react to them. Item actions open bottom sheets or the pin screen, and their results come back
 * through the fragment result listeners registered in onViewCreated. Between a dialog and its
 * result, the target files wait in viewModel.selectedFile or tmpFileDownloadedList.
 */
package com.example.downloader.ui.downloads.downloaded

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.example.downloader.DownloaderApp
import com.example.downloader.adapters.Menu
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.dialogs.LockBottomSheet
import com.example.downloader.dialogs.RenameBottomSheet
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.downloads.DownloadsFragment
import com.example.downloader.ui.downloads.DownloadsViewModel
import com.example.downloader.utils.Utils
import databinding.FragmentDownloadedBinding
import app.downloads.ui.DownloadedAdapter
import app.downloads.ui.DownloadedFragmentArgs
import app.downloads.ui.DownloadedFragmentBackCallback
import app.downloads.ui.DownloadedFragmentCollector
import app.downloads.ui.DownloadedFragmentPermissionCallback
import app.downloads.ui.DownloadedMenuClickListener
import app.extensions.*
import app.extensions.StorageConstants.isSavingEnabled
import app.extensions.StorageConstants.mediaList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.listeners.FileDownloadedSelectListener
import app.dialogs.LoadingDialogController
import ui.adapters.MenuAdapter
import app.extensions.PreferenceStore
import video.downloader.allvideodownloader.videosaver.R

/**
 * Several helper objects (back callback, permission callback, collectors, menu listener) are built
 * with this fragment, so its public members stay reachable from them.
 */
class DownloadedFragment : Hilt_DownloadedFragment(), FileDownloadedSelectListener {
    /**
     * This is cleared in onDestroyView, so callbacks that can fire late check this field rather
     * than binding, as showNativeAd does.
     */
    private var _binding: FragmentDownloadedBinding? = null
    /**
     * Non-null only from onCreateView until onDestroyView clears it. Reading it outside that span
     * throws NullPointerException.
     */
    val binding: FragmentDownloadedBinding get() = _binding!!
    /**
     * Assigned in setUpRecyclerView during onViewCreated; currentList guards against reading it
     * earlier.
     */
    lateinit var adapter: DownloadedAdapter
    /**
     * Scoped to this fragment by viewModels(), so the selection and the selectedFile held there
     * outlive view recreation.
     */
    val viewModel: DownloadsViewModel by viewModels()
    private var isSort = false
    /**
     * Created on the first delete confirmation, shown while files are deleted, and hidden from the
     * delete completion callback.
     */
    private val loader: LoadingDialogController by lazy {
        LoadingDialogController()
    }
    /**
     * Holds the downloadedFiles collection, which runs on the view's lifecycleScope and also ends
     * with the view; onDestroy cancels it as well.
     */
    private var job: Job? = null
    /**
     * Set by onItemClicked together with tmpPosition just before playMedia reads both.
     */
    private var tmpFileDownloaded: FileDownloaded? = null
    private var tmpPosition = 0
    /**
     * Carries the files to move across the pin screen and lock sheet round trip, so the result
     * listeners know what to move.
     */
    private var tmpFileDownloadedList: List<FileDownloaded> = emptyList()
    val args: DownloadedFragmentArgs by navArgs()
    /**
     * Set from the category argument in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var folderName: String
    private val permissionsCallback = DownloadedFragmentPermissionCallback(this)
    val currentList: List<FileDownloaded>
        get() = if (::adapter.isInitialized) adapter.currentList else emptyList()
    private val onBackPressedCallback = DownloadedFragmentBackCallback(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentDownloadedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so removing first keeps a single
        // registration of the same callback.
        onBackPressedCallback.remove()
        // Bound to this fragment's lifecycle, the callback is only active while the fragment is at
        // least started.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Without media permission, the activity gets the callback for the permission result
            // and the loading view is hidden. The dialog is shown only when the no-permission view
            // is not already visible, and dismissing it shows that view. The cast requires a
            // MainActivity host.
            if (!it.hasMediaPermission()) {
                val mainActivity = it as MainActivity
                mainActivity.setPermissionsCallback(permissionsCallback)
                showDataLoadingView(false)
                if (binding.viewNoPermission.root.visibility != View.VISIBLE) {
                    mainActivity.showPermissionDialog {
                        showNoPermissionView(true)
                    }
                }
            }
        }
        // This class only ever writes false to this shared flag; goToWebsite is the only branch
        // here that reads it.
        isSavingEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("DownloadedFragment", "onDestroy: ")
        job?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the view hierarchy be freed; any binding access after this point throws.
        _binding = null
        tmpFileDownloaded = null
        (activity as? MainActivity)?.let {
            (it.application as? DownloaderApp)?.refreshNativeAd(it)
        }
    }

    /**
     * The adapter reports an entry whose file is gone; the entry's database record is removed and
     * the user is told.
     */
    override fun onFileNotExists(item: FileDownloaded) {
        isSavingEnabled = false
        showSnackBar(binding.root, getString(R.string.file_does_not_exists))
        viewModel.deleteDownloadedFileFromDb(item)
    }

    override fun onItemClicked(item: FileDownloaded, position: Int) {
        // Position is kept because playMedia opens the viewer at this index within the adapter's
        // current list.
        tmpFileDownloaded = item
        tmpPosition = position
        playMedia()
    }

    override fun onItemSelect() {
        // The selection is copied into a new ArrayList before it is handed to the view model, and
        // the selection collectors then react to the new value.
        viewModel.setDownloadingFiles(ArrayList(adapter.selectedItems))
    }

    private fun onOptionMenuDismiss(menu: PopupMenu) {
        isSavingEnabled = false
    }

    override fun onOptionClick(item: FileDownloaded, view: View) {
        val popup = view.createPopupMenu(false)
        popup.setOnMenuItemClickListener {
            onFileOptionSelected(item, it)
        }
        val inflater = popup.menuInflater
        inflater.inflate(video.downloader.allvideodownloader.videosaver.R.menu.menu_files, popup.menu)
        // Only mp4 videos keep the move-to-private entry, matching the mp4 filter in lockVideos.
        if (item.mimeType != "video/mp4") popup.menu.removeItem(R.id.moveToPrivate)
        popup.show()
        popup.setOnDismissListener {
            onOptionMenuDismiss(it)
        }
        Utils.postDelayedMainAction()
    }

    /**
     * Every known item returns true, so the popup treats the click as consumed even when a click
     * gate blocked the action. Unknown ids return false.
     */
    private fun onFileOptionSelected(item: FileDownloaded, menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            video.downloader.allvideodownloader.videosaver.R.id.share -> {
                // The dialog-opening branches run only when Utils.isSingleClickDialogAllowed()
                // returns true, and copyLink is gated by Utils.isClickAllowed().
                if (Utils.isSingleClickDialogAllowed()) shareVideo(item)
                true
            }

            video.downloader.allvideodownloader.videosaver.R.id.rename -> {
                if (Utils.isSingleClickDialogAllowed()) openRenameDialog(item)
                true
            }

            video.downloader.allvideodownloader.videosaver.R.id.delete -> {
                if (Utils.isSingleClickDialogAllowed()) openDeleteDialog(item)
                true
            }

            video.downloader.allvideodownloader.videosaver.R.id.copyLink -> {
                if (Utils.isClickAllowed()) {
                    activity?.let { copyToClipboard(it, item.website) }
                    showSnackBar(binding.root, getString(R.string.link_copied))
                }
                true
            }

            video.downloader.allvideodownloader.videosaver.R.id.moveToPrivate -> {
                // Moving has no click gate. It may detour through the pin screen before the move
                // happens.
                moveToPrivateFolder(arrayListOf(item))
                true
            }

            video.downloader.allvideodownloader.videosaver.R.id.goToWebsite -> {
                if (!isSavingEnabled) gotoPage(item.website)
                true
            }

            else -> false
        }
    }

    /**
     * Does nothing when the selection is empty. The texts are plural only for more than one file:
     * 1 selected uses delete_file, and 3 use delete_files. selectedFile is not set here because
     * the DeleteDialog result deletes the whole non-empty selection.
     */
    fun openDeleteDialogForAll() {
        if(viewModel.observeDownloadingFiles().value.isEmpty())return
        val itemsSelected = viewModel.observeDownloadingFiles().value.size > 1
        val options = Bundle()
        options.putString("title", if (itemsSelected) getString(R.string.delete_files) else getString(R.string.delete_file))
        options.putString("description", if (itemsSelected) getString(R.string.delete_files_description) else getString(R.string.delete_file_description))
        val dialog = DeleteBottomSheet()
        dialog.arguments = options
        dialog.show(childFragmentManager.beginTransaction(), "DeleteDialog")
    }

    private fun openDeleteDialog(file: FileDownloaded) {
        val options = Bundle()
        options.putString("title", getString(R.string.delete_file))
        options.putString("description", getString(R.string.delete_file_description))
        val dialog = DeleteBottomSheet()
        dialog.arguments = options
        // Stored before the sheet opens so the DeleteDialog result knows its target. A non-empty
        // selection still takes precedence over it in that handler.
        viewModel.selectedFile = file
        dialog.show(childFragmentManager.beginTransaction(), "DeleteDialog")
    }

    private fun shareVideo(item: FileDownloaded) {
        // The path is filePath and title joined directly, so filePath must already end with a
        // separator. The !! throws if no Uri comes back.
        activity?.let { shareVideo(it, it.getFileUri(item.filePath + item.title)!!) }
    }

    private fun openRenameDialog(file: FileDownloaded) {
        val dialog = RenameBottomSheet()
        val options = Bundle()
        options.putString("title", file.title)
        options.putString("path", file.filePath)
        dialog.arguments = options
        viewModel.selectedFile = file
        // The sheet's result arrives as RenameBottomSheet with a "title" entry, and that name is
        // applied to viewModel.selectedFile.
        dialog.show(childFragmentManager.beginTransaction(), "RenameBottomSheet")
    }

    private fun moveToPrivateFolder(list: List<FileDownloaded>) {
        // When the stored db_pin string is empty, the list is parked in tmpFileDownloadedList and
        // the pin screen opens with wantResult. Its result_request result then finishes the move.
        // Otherwise the move starts at once.
        val pinId = PreferenceStore.getInstance(binding.root.context).getString("db_pin")
        val lastIsPin = pinId == ""
        if (lastIsPin) {
            tmpFileDownloadedList = list
            val options = bundleOf("wantResult" to true)
            activity?.let { getNavController2(it)?.navigate(video.downloader.allvideodownloader.videosaver.R.id.action_downloadedFragment_to_pinFragment, options) }
        } else {
            viewModel.moveToPrivateFolder(list) { success ->
                if (success) {
                    // The count and the noun follow the list size: 1 gives "video" and 3 gives
                    // "videos". Only on success does isLoading go false and leave selection mode.
                    showSnackBar(
                        binding.root,
                        getString(
                            R.string.n_videos_moved_to_private,
                            list.size,
                            if (list.size == 1) getString(R.string.video) else getString(R.string.videos)
                        )
                    )
                    viewModel.isLoading.value = false
                }
            }
        }
    }

    fun lockVideos() {
        // Only mp4 files in the selection are locked. For example, 5 selected with 2 mp4 gives a
        // lock sheet that reports size 2.
        tmpFileDownloadedList = viewModel.observeDownloadingFiles().value.filter { it.mimeType == "video/mp4" }
        if (tmpFileDownloadedList.isEmpty()) {
            // Nothing to lock, so selection mode is simply left.
            viewModel.isLoading.value = false
            return
        }
        val pinId = PreferenceStore.getInstance(binding.root.context).getString("db_pin")
        val lastIsPin = pinId == ""
        if (lastIsPin) {
            val options = bundleOf("wantResult" to true)
            activity?.let { getNavController2(it)?.navigate(video.downloader.allvideodownloader.videosaver.R.id.action_downloadedFragment_to_pinFragment, options) }
        } else openLockDialog()
    }

    /**
     * The confirmation returns as the LockBottomSheet result, which moves tmpFileDownloadedList.
     */
    private fun openLockDialog() {
        val dialog = LockBottomSheet()
        val options = Bundle()
        options.putInt("size", tmpFileDownloadedList.size)
        dialog.arguments = options
        dialog.show(childFragmentManager.beginTransaction(), "LockBottomSheet")
    }

    /**
     * Plays the single file held in DownloadsFragment.fileData, so mediaList gets one element and
     * the index is always 0.
     */
    private fun playDownloadedVideo() {
        activity?.let { logFirebaseEvent(it, "DownloadVideoPlay") }
        DownloadsFragment.fileData?.let { data ->
            Log.i("DownloadedFragment", "playDownloadedVideo: ")
            mediaList = listOf(Utils.toFileDownloaded(data))
            val options = bundleOf("currentIndex" to 0)
            // Image titles go to the image viewer, and audio titles or audio/mp4 go to
            // openAudioFile. Everything else is treated as video. The viewers only navigate when
            // this fragment is the current destination.
            if (data.title.isImageFile()) {
                if (isRequiredDestination()) activity?.let { getNavController2(it)?.navigate(video.downloader.allvideodownloader.videosaver.R.id.action_downloadedFragment_to_imageViewFragment, options) }
                else isSavingEnabled = false
            } else if (data.title.isAudioFile() || data.mimeType == "audio/mp4") {
                activity?.let { openAudioFile(it, Utils.toFileDownloaded(data)) }
            } else {
                if (isRequiredDestination()) activity?.let { getNavController2(it)?.navigate(video.downloader.allvideodownloader.videosaver.R.id.action_downloadedFragment_to_videoPlayerFragment, options) }
                else isSavingEnabled = false
            }
        }

    }

    private fun playMedia() {
        // While the shared flag is set, a click plays DownloadsFragment.fileData instead of the
        // clicked item. The flag is reset first, so only one click is redirected.
        if (DownloadsFragment.playTheVideo) {
            DownloadsFragment.playTheVideo = false
            playDownloadedVideo()
        } else {
            Log.i("DownloadedFragment", "onItemClicked: open file ${DownloadsFragment.playTheVideo}")
            activity?.let { logFirebaseEvent(it, "DownloadVideoPlay") }
            tmpFileDownloaded?.let { file ->
                mediaList = adapter.currentList.toList()
                val options = bundleOf("currentIndex" to tmpPosition)
                // The same routing as playDownloadedVideo, by title first and then by the
                // audio/mp4 type.
                if (file.title.isImageFile()) {
                    if (isRequiredDestination())
                        activity?.let { getNavController2(it)?.navigate(video.downloader.allvideodownloader.videosaver.R.id.action_downloadedFragment_to_imageViewFragment, options) }
                    else isSavingEnabled = false
                } else if (file.title.isAudioFile() || file.mimeType == "audio/mp4") {
                    activity?.let { openAudioFile(it, file) }
                } else {
                    Log.d("backPressCheck", "playMedia: ")
                    if (isRequiredDestination()) activity?.let { getNavController2(it)?.navigate(video.downloader.allvideodownloader.videosaver.R.id.action_downloadedFragment_to_videoPlayerFragment, options) }
                    else isSavingEnabled = false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title comes from the category resource, so the category argument must map to a
        // string resource.
        folderName = getString(Utils.getWebsiteTitleRes(args.selectedCategory))
        binding.downloadedToolbarTitle.text= folderName
        setFragmentResultListener()
        showNativeAd()
        // Files load only with permission; without it, onResume shows the permission path instead.
        if (activity?.hasMediaPermission() == true) {
            // The category is set before the load call that follows.
            viewModel.currentCategory = args.selectedCategory
            viewModel.getDownloadedFiles()
        }
        // The adapter must exist before setListeners, because its collectors submit to the adapter
        // and restore selection through it.
        setUpRecyclerView()
        setListeners()
    }

    /**
     * All listeners are bound to viewLifecycleOwner and are removed when the view is destroyed.
     * Bottom-sheet results come through the child fragment manager, and results from other screens
     * come through the activity's manager.
     */
    private fun setFragmentResultListener() {
        childFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner
        ) { _, _ ->
            loader.showLoading(this@DownloadedFragment)
            // A non-empty selection is deleted as a whole and selection mode is left. Otherwise
            // the single selectedFile set by openDeleteDialog is deleted.
            if (viewModel.observeDownloadingFiles().value.isNotEmpty()) {
                viewModel.deleteDownloadedFile(viewModel.observeDownloadingFiles().value) {
                    loader.hideLoading()
                }
                viewModel.isLoading.value = false
            } else {
                viewModel.selectedFile?.let { file ->
                    viewModel.deleteDownloadedFile(listOf(file)) {
                        loader.hideLoading()
                    }
                }
            }
        }
        childFragmentManager.setFragmentResultListener(
            "RenameBottomSheet",
            viewLifecycleOwner
        ) { _, bundle ->
            Log.i("DownloadedFragment", "setFragmentResultListener: rename listener")
            val title = bundle.getString("title") ?: ""
            viewModel.selectedFile?.let { file ->
                Log.i("DownloadedFragment", "setFragmentResultListener:rename data $file")
                // The rename uses the activity as its context, so it is skipped when the fragment
                // is detached.
                activity?.let { viewModel.renameFile(file, title, it) }
            }
        }
        childFragmentManager.setFragmentResultListener(
            "LockBottomSheet",
            viewLifecycleOwner
        ) { _, _ ->
            Log.i("DownloadedFragment", "setFragmentResultListener: Lock")
            moveToPrivateFolder(tmpFileDownloadedList)
        }
        activity?.supportFragmentManager?.setFragmentResultListener(
            "result_request",
            viewLifecycleOwner
        ) { _, _ ->
            Log.i("DownloadedFragment", "pinFragmentResult: ")
            // After the pin screen, more than one file still needs the lock confirmation sheet. A
            // single file, as from the item menu, is moved directly.
            if (tmpFileDownloadedList.size > 1) openLockDialog()
            else moveToPrivateFolder(tmpFileDownloadedList)
        }
        activity?.supportFragmentManager?.setFragmentResultListener(
            "BradeToFragment",
            viewLifecycleOwner
        ) { _, bundle ->
            Log.i("DownloadedFragment", "setFragmentResultListener: Private videos update")
            val link = bundle.getString("link")
            // Without a link, the list is reloaded. With a link, the page is opened 100 ms later
            // from the main looper instead of inside the result callback.
            if (link.isNullOrEmpty()) viewModel.getDownloadedFiles()
            else {
                Handler(Looper.getMainLooper()).postDelayed({
                    gotoPage(link)
                }, 100)
            }
        }
    }

    private fun setListeners() {
        // Goes through the dispatcher so the registered back callback decides what back does here.
        binding.imageViewBack.setOnClick {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.imageViewSelectAll.setOnClick {
            selectAll()
        }
        binding.imageViewMore.setOnClick {
            showMenu()
        }

        // The no-permission view's button asks the activity for storage permission.
        binding.viewNoPermission.allowPermissionButton.setOnClickListener { onToolbarClick(it) }

        // The loading view shows before the first value arrives. collectLatest drops an update
        // that arrives while an older one is still being handled. A null value leaves the loading
        // view up, and a list hides it, is submitted to the adapter and toggles the empty view.
        job = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.downloadedFiles.onStart { showDataLoadingView(true) }.collectLatest {
                if (it != null) {
                    Log.i(
                        "DownloadedFragment", "setListeners: " + it.size
                    )
                    showDataLoadingView(false)
                    adapter.differ.submitList(it)
                    binding.viewNoFiles.root.visibility =
                        if (it.isNotEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
        // Collected on the view's lifecycleScope. isLoading is the
        // selection mode (as the back callback reads it): it shows or hides the selection
        // toolbar, and the selection shows its count in the title.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoading.collect(DownloadedFragmentCollector(this@DownloadedFragment, 0))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeDownloadingFiles().collect(DownloadedFragmentCollector(this@DownloadedFragment, 1))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Clearing the selection empties the adapter's selected items in place rather than
            // submitting a new list, so the whole list is redrawn.
            viewModel.observeDownloadingFiles().collect {
                // An empty selection clears the adapter's own selected set, so rows drop their
                // selected state too.
                if (it.isEmpty()) {
                    adapter.selectedItems.clear()
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun onToolbarClick(view: View) {
        if (Utils.isClickAllowed()) {
            val activity = activity as? MainActivity
            activity?.requestStoragePermissions()
        }
    }

    private fun selectAll() {
        // Toggles the selection: with 10 items and 4 selected everything is selected, and with 10
        // of 10 the selection is cleared.
        if (adapter.currentList.size > adapter.selectedItems.size) adapter.selectAll()
        else adapter.clearSelection()
    }

    private fun setUpRecyclerView() {
        adapter = DownloadedAdapter(this)
        // Restores the view model's selection into the new adapter, so selected rows survive the
        // view being recreated.
        adapter.setSelectedList(viewModel.observeDownloadingFiles().value)
        binding.recyclerViewDownloaded.adapter = adapter
    }

    private fun showNativeAd() {
        // Without an activity no observer is registered at all.
        val activity = activity ?: return
        (activity.application as DownloaderApp).nativeAdState.observe(viewLifecycleOwner) { state ->
            if (state != null && !isAdAllowed(activity) && state.isLoaded()) {
                // The frame is filled only while a binding exists, and only once the ad state
                // reports it is loaded.
                if (_binding != null) {
                    state.populate(activity, R.layout.view_ad_native, binding.adNativeFrame)
                }
            }
        }
    }

    fun showNoPermissionView(permission: Boolean) {
        val view = binding.viewNoPermission.root
        if (permission) view.makeVisible()
        else view.hide()
    }

    fun showDataLoadingView(isLoading: Boolean) {
        // Starting and stopping are paired with the view's visibility, so the animation never runs
        // while hidden.
        if (isLoading) {
            binding.dataLoadingView.apply {
                animationView.playAnimation()
                root.makeVisible()
            }
        } else {
            binding.dataLoadingView.root.hide()
            binding.dataLoadingView.animationView.cancelAnimation()
        }
    }

    private fun showMenu() {
        activity?.let {
            val popupView = (it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                video.downloader.allvideodownloader.videosaver.R.layout.view_menu, null
            )
            val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            val list = arrayListOf(
                Menu(R.string.share, video.downloader.allvideodownloader.videosaver.R.drawable.ic_share_link),
                Menu(R.string.delete, video.downloader.allvideodownloader.videosaver.R.drawable.ic_delete_menu),
            )
            // The popup lists share and delete, and the click listener receives the popup window
            // along with this fragment.
            popupView.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = MenuAdapter(list, DownloadedMenuClickListener(this, popupWindow, 0))
            // The offset is in pixels: a 48 px wide button places the popup 64 px to its left.
            val marginEnd = binding.imageViewMore.width + 16
            popupWindow.showAsDropDown(binding.imageViewMore, -marginEnd, 0)
        }
    }

    fun sortFiles() {
        val activity = activity ?: return
        // Without media permission, sorting does nothing. With permission it sets isSort, writes
        // the stored sort into the view model and reloads.
        if (activity.hasMediaPermission()) {
            isSort = true
            updateSortValues()
            viewModel.getDownloadedFiles()
        }
    }

    private fun updateSortValues() {
        activity?.let {
            val sharedPreferences = PreferenceStore.getInstance(it).sharedPreferences
            val sortCategory = sharedPreferences.getInt("sort_category", 0)
            // sort_category indexes the four-entry list, so only 0 to 3 are in range. Any nonzero
            // value becomes its entry lowercased and wrapped in percent signs.
            val category = if (sortCategory == 0) "" else listOf("All", "Facebook", "Instagram", "Tiktok")[sortCategory].lowercase()
            viewModel.currentCategory = "%$category%"
            // Page defaults to 2 when no sort has been stored; the query orders by sort_order
            // (0 newest first, 1 oldest first).
            val sortPage = sharedPreferences.getInt("sort", 2)
            val sortOrder = sharedPreferences.getInt("sort_order", 0)
            // The stored sort_order value is what the view model receives as currentPage.
            viewModel.currentPage = sortOrder
        }
    }

    private fun gotoPage(link: String?) {
        if (isRequiredDestination()) {
            // The link and new_tab are posted as the downloaded_listener result on the activity's
            // manager before navigating to the main screen, where that result is picked up.
            val args = bundleOf("link" to link, "new_tab" to true)
            activity?.supportFragmentManager?.setFragmentResult("downloaded_listener", args)
            activity?.let {
                getNavController2(it)?.navigate(video.downloader.allvideodownloader.videosaver.R.id.action_downloadedFragment_to_mainFragment, null)
            }
        }
    }

    // Navigation is only allowed while this fragment is the current destination
    private fun isRequiredDestination(): Boolean {
        // A false result also resets isSavingEnabled, so every blocked navigation path in this
        // class leaves the flag false.
        if (activity?.let { it1 ->
                getNavController2(it1)?.currentDestination
            }?.id == video.downloader.allvideodownloader.videosaver.R.id.downloadedFragment) return true
        else isSavingEnabled = false
        return false
    }

    private fun goBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

}
