/*
 * Lets the user pick downloaded files and move them to the private folder. The adapter reports
 * selection changes to onItemSelect, which stores them in the view model's downloading-files list.
 * The lock icon opens LockBottomSheet with the selection count. The sheet's result triggers
 * lockVideos, which moves the files, signals the activity-level fragment manager and navigates
 * back. Binding, adapter and collectors are set up in onViewCreated and live only as long as the
 * view.
 */
package com.example.downloader.ui.vault.addprivate

import app.downloads.ui.DownloadedAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.BackPressCallback
import app.ui.SelectionObserver
import com.example.downloader.DownloaderApp
import com.example.downloader.dialogs.LockBottomSheet
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.downloads.DownloadsViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentAddPrivateVideosBinding
import app.extensions.StorageConstants
import app.extensions.hasMediaPermission
import app.extensions.isAdAllowed
import app.extensions.setOnClick
import app.extensions.showSnackBar as showSnackbar
import kotlinx.coroutines.launch
import app.listeners.FileDownloadedSelectListener
import app.dialogs.LoadingDialogController
import video.downloader.allvideodownloader.videosaver.R

@AndroidEntryPoint
class AddBradeToFragment : Hilt_AddBradeToFragment(), FileDownloadedSelectListener {
    /**
     * Cleared in onDestroyView, so reading binding before onCreateView or after that point throws.
     */
    private var _binding: FragmentAddPrivateVideosBinding? = null
    val binding: FragmentAddPrivateVideosBinding
        get() = _binding!!
    /**
     * The view model outlives the view, so the selection it holds survives view recreation.
     */
    private val viewModel by viewModels<DownloadsViewModel>()
    private val loader: LoadingDialogController by lazy {
        LoadingDialogController()
    }
    lateinit var adapter: DownloadedAdapter
    private val onBackPressedCallback = BackPressCallback(this)

    companion object {
        const val TAG = "AddBradeToFragment"
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Called for an entry whose file is missing on disk. It turns off the saving flag, tells the
     * user, and deletes the stale database row.
     */
    override fun onFileNotExists(item: FileDownloaded) {
        StorageConstants.isSavingEnabled = false
        binding.root.showSnackbar(getString(R.string.file_does_not_exists))
        viewModel.deleteDownloadedFileFromDb(item)
    }

    /**
     * Moves the current selection. The snackbar, result and back navigation run only when the
     * callback reports success. One file picks the singular string ("1 video"), three pick the
     * plural ("3 videos").
     */
    private fun lockVideos() {
        val list = viewModel.observeDownloadingFiles().value
        viewModel.moveToPrivateFolder(list) {
            if (it) {
                binding.root.showSnackbar(
                    getString(
                        R.string.n_videos_moved_to_private,
                        list.size,
                        getString(if (list.size == 1) R.string.video else R.string.videos)
                    )
                )
                // The empty bundle is only a signal to whatever listens for "BradeToFragment" on
                // the activity's manager.
                activity?.supportFragmentManager?.setFragmentResult("BradeToFragment",Bundle())
                onBackPressedCallback.handleOnBackPressed()
            }
        }
    }

    private fun openLockDialog() {
        val sheet = LockBottomSheet()
        val bundle = Bundle().apply {
            putInt("size", viewModel.observeDownloadingFiles().value.size)
            putBoolean("is_vault", true)
        }
        sheet.arguments = bundle
        // Shown through childFragmentManager, so its result arrives on the child manager that
        // setFragmentResultListeners listens on.
        sheet.show(childFragmentManager.beginTransaction(), "LockBottomSheet")
    }

    override fun onResume() {
        super.onResume()
        StorageConstants.baseDirectory
        StorageConstants.isSavingEnabled = false
    }

    private fun setClickListeners() {
        binding.imageViewBack.setOnClick {
            onBackPressedCallback.handleOnBackPressed()
        }
        // Toggles selection. With 5 items and 3 selected, everything is selected. With 5 of 5
        // selected, the selection is cleared.
        binding.imageViewSelectAll.setOnClick {
            if (adapter.currentList.size
                > viewModel.observeDownloadingFiles().value.size
            ) {
                adapter.selectAll()
            } else {
                adapter.clearSelection()
            }

        }
        binding.imageViewLock.setOnClick {
            openLockDialog()

        }

    }

    private fun setFragmentResultListeners() {
        // The listener is tied to the view lifecycle, so it is dropped with the view. The bundle
        // content is ignored, and any result under this key moves the selection.
        childFragmentManager.setFragmentResultListener(
            "LockBottomSheet",
            viewLifecycleOwner
        ) { _, bundle ->
            Log.i(TAG, "setFragmentResultListener: lock")
            lockVideos()
        }
    }


    private fun setListeners() {
        // This collector only starts if the activity has media permission. Both collectors are
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            activity?.let {
                if (it.hasMediaPermission())
                    viewModel.repository.fileDownloadedDao.getNonBradeTo().collect(
                        SelectionObserver(this@AddBradeToFragment, 0)

                    )

            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeDownloadingFiles().collect(
                SelectionObserver(this@AddBradeToFragment, 1)
            )
        }
    }


    private fun setUpRecyclerView() {
        adapter = DownloadedAdapter(this@AddBradeToFragment)
        // Restores the selection kept in the view model, so a recreated view shows the same
        // checked items.
        adapter.setSelectedList(viewModel.observeDownloadingFiles().value)
        adapter.selectionActive = true
        adapter.notifyDataSetChanged()
        adapter.privateMode = true
        binding.recyclerView.adapter = adapter
    }


    override fun onOptionClick(item: FileDownloaded, view: View) {

    }

    override fun onItemClicked(item: FileDownloaded, adapterPosition: Int) {

    }


    /**
     * Copies the adapter's selection into a new list before handing it to the view model.
     */
    override fun onItemSelect() {
        val list = ArrayList<FileDownloaded>()
        list.addAll(adapter.selectedItems)
        viewModel.setDownloadingFiles(list)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        _binding = FragmentAddPrivateVideosBinding.bind(
            inflater.inflate(
                R.layout.fragment_add_private_videos,
                container,
                false
            )
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        (activity as? MainActivity)?.let {
            (it.application as? DownloaderApp)?.refreshNativeAd(it)
        }
    }

    /**
     * Shows the loaded native ad in the ad frame while the view still exists.
     */
    private fun showNativeAd() {
        Log.i(TAG, "showNativeAd: ")
        activity?.let {
            (it.application as DownloaderApp).apply {
                // The observer is bound to the view lifecycle. It populates the frame only when
                // isAdAllowed is false and the ad is loaded. The _binding check skips population
                // once the view is gone.
                nativeAdState.observe(viewLifecycleOwner) { state ->
                    if (state == null) return@observe
                    if (!it.isAdAllowed() && state.isLoaded()) {
                        if (_binding != null) {
                            state.populate(
                                it,
                                R.layout.view_ad_native_black,
                                binding.adNativeAddPrivateFrame
                            )
                        }
                    }
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "onViewCreated: ")
        // The adapter is created before the collectors and the result listener start.
        showNativeAd()
        setClickListeners()
        setUpRecyclerView()
        setListeners()
        setFragmentResultListeners()
    }

    override fun onStart() {
        super.onStart()
        // Removing the callback first stops it from being registered twice across stop/start
        // cycles. Re-adding it with viewLifecycleOwner unregisters it when the view is destroyed.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)

    }

}
