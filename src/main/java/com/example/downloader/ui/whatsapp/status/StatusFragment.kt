/*
 * Shows one tab of statuses (images, videos or saved items), picked in onCreate from the
 * "position" argument, in a swipe-to-refresh list. Loading runs through getData: it checks media
 * permission, then on Android versions above Q the media-folder grant, and only then asks the view
 * model to load. Loaded lists flow from the view model, or for the saved tab from its repository,
 * into StatusAdapter. Folder access comes from an ACTION_OPEN_DOCUMENT_TREE picker whose persisted
 * URI is stored in PreferenceStore. Taps open ViewStatusFragment with a shared static list, and
 * download requests queue in the view model.
 */
package com.example.downloader.ui.whatsapp.status

import callbacks.StatusActionCallback
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.ActionCallback
import callbacks.PermissionsCallback
import app.statusviewer.StatusFragmentPermissionsCallback
import com.example.downloader.dialogs.StatusPermissionDialog
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.activities.UseThisFolderActivity
import com.example.downloader.ui.whatsapp.status.adapter.StatusAdapter
import com.example.downloader.ui.whatsapp.status.enums.StatusType
import com.example.downloader.ui.whatsapp.status.model.Status
import com.example.downloader.ui.whatsapp.status.model.StatusWithPosition
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusFragment
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RefreshListBinding
import app.extensions.StorageConstants
import app.extensions.getNavController2
import app.extensions.hasMediaFolder
import app.extensions.hasMediaPermission
import app.extensions.showSnackBar
import kotlinx.coroutines.launch
import app.ui.binding.EmptyStateBinding
import app.extensions.PreferenceStore
import video.downloader.allvideodownloader.videosaver.R

/**
 * The adapter calls back into download and onClick through the StatusActionCallback this class
 * implements.
 */
@AndroidEntryPoint(Fragment::class)
class StatusFragment : Hilt_StatusFragment(), StatusActionCallback {

    /**
     * POSITION is both the argument key read in onCreate and the int key inside "update" fragment
     * results; MEDIA_FOLDER_URI is the preference key for the granted folder.
     */
    companion object {
        const val POSITION = "position"
        const val CURRENT_INDEX = "currentIndex"
        const val STATUS_TYPE = "statusType"
        const val UPDATE_STATUS = "update"
        const val MEDIA_FOLDER_URI = "media_folder_uri"
    }

    /**
     * Cleared in onDestroyView; code that can run without a view, such as getData from a resume or
     * a dialog, goes through this nullable field.
     */
    private var _binding: RefreshListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws.
     */
    val binding: RefreshListBinding get() = _binding!!

    /**
     * viewModels() scopes the view model to this fragment, so each tab instance keeps its own
     * status list and download queue.
     */
    val viewModel: StatusViewModel by viewModels()

    /**
     * Stays IMAGE when the fragment has no arguments.
     */
    var statusType: StatusType = StatusType.IMAGE

    /**
     * 0 means image, 1 video, anything else saved; onResume reloads only for values below 2.
     */
    private var position: Int = 0
    lateinit var adapter: StatusAdapter
    /**
     * Registered in onViewCreated, so requestStatusPermission launches nothing before that point.
     */
    private var activityResult: ActivityResultLauncher<Intent>? = null
    /**
     * The first onResume skips reloading because onViewCreated has already called getData.
     */
    private var isFirstRender = true

    private val permissionsCallback: PermissionsCallback = StatusFragmentPermissionsCallback(this)

    /**
     * Points into the external storage documents provider at the primary volume's Android/media
     * directory, used as the picker's starting location.
     */
    private fun createMediaUri(): Uri {
        return DocumentsContract.buildDocumentUriUsingTree(
            DocumentsContract.buildTreeDocumentUri(
                "com.android.externalstorage.documents",
                "primary:"
            ), "primary:Android/media"
        )
    }

    /**
     * Both failure branches clear the loading flag and the spinner so the list does not keep
     * spinning behind a dialog. The saved tab loads nothing here, because its list comes from a
     * repository flow collected in setListeners.
     */
    fun getData() {
        val activity = activity ?: return

        if (!hasMediaPermission(activity)) {
            viewModel.isLoading.value = false
            _binding?.refreshLayout?.isRefreshing = false
            (activity as MainActivity).apply {
                setPermissionsCallback(permissionsCallback)
                openPermissionDialog {}
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !activity.hasMediaFolder) {
            viewModel.isLoading.value = false
            _binding?.refreshLayout?.isRefreshing = false
            openFolderPermissionDialog()
        } else {
            if (statusType != StatusType.SAVED) {
                viewModel.isLoading.value = true
                getStatusFromDevice()
            }
        }
    }


    /**
     * Results arrive through the getStatuses flow that setListeners collects.
     */
    fun getStatusFromDevice() {
        viewModel.getStatus(statusType)
    }

    /**
     * The tag lookup stops a second dialog from stacking. success is a static field on the dialog
     * class, so whichever fragment opened it last supplies the action.
     */
    fun openFolderPermissionDialog() {
        val dialog = StatusPermissionDialog()
        if (childFragmentManager.findFragmentByTag("StatusPermissionDialog") == null) {
            val transaction = childFragmentManager.beginTransaction()
            // On confirm, the folder picker is launched and UseThisFolderActivity is started over
            // it.
            StatusPermissionDialog.success = ActionCallback {
                requestStatusPermission()
                activity?.let {
                    startActivity(Intent(it, UseThisFolderActivity::class.java))
                }
            }
            dialog.show(transaction, "StatusPermissionDialog")
        }
    }

    private fun requestStatusPermission() {
        val uri = createMediaUri()
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
        activityResult?.launch(intent)
    }

    /**
     * Listens on the activity's fragment manager, which all tabs share. Registering again for the
     * same key replaces the old listener, so the image or video tab that resumed last receives
     * "update" results. viewLifecycleOwner removes it when the view goes.
     */
    private fun setFragmentResultListener() {
        if (statusType != StatusType.SAVED) {
            activity?.supportFragmentManager?.setFragmentResultListener(
                UPDATE_STATUS,
                viewLifecycleOwner
            ) { requestKey, result ->
                onFragmentResult(requestKey, result)
            }
        }
    }

    private fun onFragmentResult(requestKey: String, result: Bundle) {
        // Reads 0 when the result carries no position.
        val position = result.getInt(POSITION)
        viewModel.markDownloaded(position)
    }

    /**
     * Must run after setUpRecyclerView, since the collectors below use the lateinit adapter.
     */
    fun setListeners() {
        binding.apply {
            refreshLayout.setOnRefreshListener {
                handleRefresh()
            }
        }

        if (statusType != StatusType.SAVED) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.getStatuses().collect {
                    adapter.submitList(it)
                }
            }

            // The empty state shows only when the list is empty and loading has finished; for
            // example, isLoading false with no statuses shows the type-specific empty image and
            // text.
            viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
                //check and update loading state
                binding.refreshLayout.isRefreshing = isLoading
                if (viewModel.getStatuses().value.isEmpty()) {
                    updateNoMedia(statusType)
                    binding.includedState.root.visibility =
                        if (isLoading) View.GONE else View.VISIBLE
                } else {
                    if (binding.includedState.root.visibility == View.VISIBLE) {
                        binding.includedState.root.visibility = View.GONE
                    }
                }
            }
        } else {
            // The saved tab has no loading observer, so its empty-state view is never toggled
            // here.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.repository.getSavedStatuses().collect {
                    adapter.submitList(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted index redraws only that row, so its downloaded state refreshes without
            // resubmitting the list.
            viewModel.downloadedPosition.collect {
                adapter.notifyItemChanged(it)
            }
        }
    }

    private fun handleRefresh() {
        val activity = activity
        // Saved statuses are not reloaded unless the media permission is missing
        if (!(activity != null && !hasMediaPermission(activity)) && statusType == StatusType.SAVED) {
            _binding?.refreshLayout?.isRefreshing = false
        } else {
            getData()
        }
    }

    private fun setResultLauncher() {
        activityResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleFolderResult(result)
            }
    }

    /**
     * Cancelled picks are ignored. Any URI whose text contains "media" is accepted: a persistable
     * read grant keeps access across restarts, the URI string is stored, and statuses are loaded.
     * Any other folder shows a snackbar and, on R and later, reopens the explanation dialog.
     */
    private fun handleFolderResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            Log.i(
                "StatusFragment",
                "folder uri: $uri"
            )
            if (uri.toString().contains("media")) {
                activity?.apply {
                    contentResolver.takePersistableUriPermission(
                        uri!!,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    val mediaUri: String = uri.toString()
                    PreferenceStore.getInstance(this)
                        .putString(MEDIA_FOLDER_URI, mediaUri)
                    getStatusFromDevice()
                }
            } else {
                binding.root.showSnackBar(getString(R.string.cant_select_this_folder))
                //open the dialog if folder is not changed
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    openFolderPermissionDialog()
                }
            }
        }
    }

    private fun setUpRecyclerView() {
        adapter = StatusAdapter(this)
        // Saved items are already stored, so their download control is hidden.
        if (statusType == StatusType.SAVED)
            adapter.hideDownload = true
        binding.recyclerView.adapter = adapter
    }

    /**
     * The else branch covers the saved tab.
     */
    fun updateNoMedia(type: StatusType) {
        when (type) {
            StatusType.IMAGE -> {
                (binding.includedState.viewNoFiles as ImageView).setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_no_image_status
                    )
                )
                (binding.includedState.textView6 as TextView).text = getString(R.string.no_image_status_found)
            }

            StatusType.VIDEO -> {
                (binding.includedState.viewNoFiles as ImageView).setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_no_video_status
                    )
                )
                (binding.includedState.textView6 as TextView).text = getString(R.string.no_video_status_found)
            }

            else -> {
                (binding.includedState.viewNoFiles as ImageView).setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_no_saved_status
                    )
                )
                (binding.includedState.textView6 as TextView).text = getString(R.string.no_saved_status_found)
            }
        }
    }

    /**
     * Already-downloaded items only show a snackbar. An equal StatusWithPosition is not queued
     * twice, and downloadStatus is called only when this add makes the queue size exactly one: a
     * second tap on another item while one is queued only adds it.
     */
    override fun download(status: Status, index: Int) {
        if (!status.isDownloaded) {
            activity?.apply {
                val statusWithPosition = StatusWithPosition(status, index)
                if (!viewModel.pendingDownloads.contains(statusWithPosition))
                    viewModel.pendingDownloads.add(statusWithPosition)
                if (viewModel.pendingDownloads.size == 1) {
                    viewModel.downloadStatus()
                }
            }
        } else {
            binding.root.showSnackBar(getString(R.string.already_saved))
        }
    }

    override fun onClick(status: Status, index: Int) {

        // Taps are ignored while a refresh is running.
        if (binding.refreshLayout.isRefreshing) {
            return
        }
        var list: List<Status> = emptyList<Status>()
        if (statusType == StatusType.SAVED) {
            list = adapter.currentList
        } else {
            list = viewModel.getStatuses().value
        }
        // The list goes to ViewStatusFragment through a static field as a copy, while the type and
        // index travel in the navigation bundle.
        ViewStatusFragment.list = ArrayList(list)
        val bundle = bundleOf(
            STATUS_TYPE to statusType,
            CURRENT_INDEX to index,
        )
        // Any exception from navigation is logged and the tap is dropped.
        try {
            activity?.apply {
                getNavController2(this)?.navigate(
                    R.id.action_whatsAppFragment_to_viewStatusFragment,
                    bundle
                )
            }
        } catch (e: Exception) {
            Log.e("StatusFragment", "onClick: ", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, position stays 0 and statusType stays IMAGE.
        arguments?.let {
            position = it.getInt(POSITION)
            statusType = when (position) {
                0 -> StatusType.IMAGE
                1 -> StatusType.VIDEO
                else -> StatusType.SAVED
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds by hand: each required view is looked up in turn and missingId is advanced first,
        // so the exception names the first view not found; for example, a layout without
        // swipeRefresh reports swipeRefresh. The root must be a ConstraintLayout.
        val view = inflater.inflate(R.layout.fragment_status, container, false)
        var missingId = R.id.recyclerView
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        if (recyclerView != null) {
            val rootLayout = view as ConstraintLayout
            missingId = R.id.swipeRefresh
            val refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            if (refreshLayout != null) {
                missingId = R.id.viewNoFiles
                val noFilesView = view.findViewById<View>(R.id.viewNoFiles)
                if (noFilesView != null) {
                    val includedState = EmptyStateBinding.bind(noFilesView)
                    _binding = RefreshListBinding(rootLayout, recyclerView, refreshLayout, includedState)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("StatusFragment", "onDestroy: $position")
        // Drops the launcher reference so no launch is attempted after destruction.
        activityResult = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("StatusFragment", "onDestroyView: $position")
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstRender) {
            // Each positive count triggers one reload in one image or video tab. With a count of
            // 1, the image tab resuming reloads and sets it to 0, so the video tab then skips.
            if (StorageConstants.selectedCount > 0 && position < 2) {
                StorageConstants.selectedCount--
                getData()
            }
        }
        if (statusType == StatusType.SAVED) {
            // The saved tab prunes stored entries each time it resumes.
            viewModel.deleteSavedStatusIfNotExists()
        }
        setFragmentResultListener()
        isFirstRender = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("StatusFragment", "onViewCreated: $position")
        // Skipped when restoring from saved state.
        if (savedInstanceState == null)
            getData()
        // Order matters: the launcher must exist before any picker launch, and the adapter before
        // setListeners collects into it.
        setResultLauncher()
        setUpRecyclerView()
        setListeners()
    }
}
