/*
 * Shows in-progress downloads in a list and turns each row action into a command for
 * DownloadService. onCreateView inflates and binds the layout by hand, then onViewCreated fills
 * the native ad slot, attaches the adapter and starts collecting file data from the
 * activity-scoped view model into UiUpdateCallback. Pause, resume and cancel each send an Intent
 * carrying an action string and the FileData as the "data" extra. Selecting an item either deletes
 * the record of a file that is gone or passes the item to DownloadsFragment's static fields to be
 * played. The binding is valid only between onCreateView and onDestroyView.
 */
package com.example.downloader.ui.downloads.downloading

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import callbacks.BackPressedCallback
import com.example.downloader.DownloaderApp
import com.example.downloader.downloader.DownloadService
import com.example.downloader.models.BottomDialogOptions
import com.example.downloader.models.FileData
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.downloads.DownloadsFragment
import com.example.downloader.ui.downloads.DownloadsViewModel
import com.example.downloader.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.GalleryBinding
import app.extensions.StorageConstants
import app.extensions.isAdAllowed
import app.extensions.setOnClick
import app.extensions.showSnackBar
import androidx.viewbinding.ViewBindings
import java.io.File
import kotlinx.coroutines.launch
import app.listeners.DownloadActionListener
import app.ui.observers.UiUpdateCallback
import video.downloader.allvideodownloader.videosaver.R
import app.ui.binding.EmptyStateBinding as EmptyViewBinding

@AndroidEntryPoint
class DownloadingFragment : Hilt_DownloadingFragment(), DownloadActionListener {

    /**
     * Set only in onCreateView and cleared in onDestroyView and onDestroy; reading binding outside
     * that window throws.
     */
    var _binding: GalleryBinding? = null
    lateinit var adapter: DownloadingAdapter
    /**
     * activityViewModels scopes this view model to the host activity, so other fragments in that
     * activity share it.
     */
    val viewModel: DownloadsViewModel by activityViewModels()
    /**
     * Built in onCreate, not at declaration, because getString needs the fragment to be attached.
     */
    private var listDialogOptions = listOf<BottomDialogOptions>()
    val binding get() = _binding!!
    /**
     * Created once per fragment instance and registered again in each onStart.
     */
    private val onBackPressedCallback = BackPressedCallback(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listDialogOptions = listOf(
            BottomDialogOptions(R.drawable.ic_delete, getString(R.string.delete)),
            BottomDialogOptions(R.drawable.ic_go_to_page, getString(R.string.go_to_website)),
            BottomDialogOptions(R.drawable.ic_other_resolutions, getString(R.string.other_resolutions))

        )
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_downloading, container, false)
        // Binds every required child view; the last id tried names the missing one
        var missingId = R.id.adNativeFrame
        // If this lookup fails, missingId still holds adNativeFrame and the error below names it.
        val adNativeFrame = ViewBindings.findChildViewById<View>(view, R.id.adNativeFrame) as FrameLayout?
        if (adNativeFrame != null) {
            missingId = R.id.downloaded_toolbar_title
            // The title and toolbar are only checked for presence and are not kept in the binding.
            if (ViewBindings.findChildViewById<View>(view, R.id.downloaded_toolbar_title) as TextView? != null) {
                // The root is cast rather than looked up, so a root of another type throws
                // ClassCastException, not the error below.
                val root = view as ConstraintLayout
                missingId = R.id.imageViewBack
                val imageViewBack = ViewBindings.findChildViewById<View>(view, R.id.imageViewBack) as ImageView?
                if (imageViewBack != null) {
                    missingId = R.id.recyclerViewDownloading
                    val recyclerView =
                        ViewBindings.findChildViewById<View>(view, R.id.recyclerViewDownloading) as RecyclerView?
                    if (recyclerView != null) {
                        missingId = R.id.toolbar
                        if (ViewBindings.findChildViewById<View>(view, R.id.toolbar) as ConstraintLayout? != null) {
                            missingId = R.id.toolbarShadowView
                            val toolbarShadowView = ViewBindings.findChildViewById<View>(view, R.id.toolbarShadowView)
                            if (toolbarShadowView != null) {
                                missingId = R.id.viewNoFiles
                                val viewNoFiles = ViewBindings.findChildViewById<View>(view, R.id.viewNoFiles)
                                if (viewNoFiles != null) {
                                    val noFilesBinding = EmptyViewBinding.bind(viewNoFiles)
                                    _binding = GalleryBinding(
                                        root, adNativeFrame, imageViewBack, recyclerView,
                                        toolbarShadowView, noFilesBinding
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if recyclerViewDownloading is absent, missingId holds that id and the
        // message gives its full resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun showNativeAd() {
        activity?.let {
            val app = it.application as DownloaderApp
            // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. The ad
            // is populated only when the state is non-null, isAdAllowed is false and the ad has
            // loaded.
            app.nativeAdState.observe(viewLifecycleOwner) { adState ->
                if (adState != null && !it.isAdAllowed()) {
                    if (adState.isLoaded()) {
                        // Checked so populate never reads a cleared binding.
                        if (_binding != null) {
                            adState.populate(it, R.layout.view_ad_native, binding.frameLayout)
                        }
                    }

                }

            }

        }
    }

    private fun setUpRecyclerView() {
        adapter = DownloadingAdapter(this)
        binding.recyclerView.adapter = adapter
        // With no item animator, rows changed by progress updates are redrawn without change
        // animations.
        binding.recyclerView.itemAnimator = null
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = activity as? MainActivity
        val app = activity?.application as? DownloaderApp
        // Asks the app to refresh its native ad, but only if the host is a MainActivity and its
        // application is a DownloaderApp.
        activity?.let { app?.refreshNativeAd(it) }
        _binding = null

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    private fun setListeners() {
        // Routes the toolbar back button through the dispatcher, so the registered
        // BackPressedCallback handles it the same way as system back.
        binding.imageView.setOnClick {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // This runs on the view's lifecycleScope, so collection is tied to the view's
            // lifetime.
            viewModel.observeFileData().collect(UiUpdateCallback(this@DownloadingFragment, 4))
        }
    }


    override fun onItemSelect(item: FileData) {
        // The path is filePath and title joined with no separator, so filePath must end with one:
        // "/d/" + "a.mp4" gives "/d/a.mp4".
        if (!File(item.filePath + item.title).exists()) {
            StorageConstants.isSavingEnabled = false
            binding.root.showSnackBar(getString(R.string.file_does_not_exists))
            // The id!! throws if a record without an id reaches this branch.
            viewModel.deleteDownloadingFile(item.id!!)

            return
        }
        // Both static fields are set before showDownloaded is invoked; if showDownloaded is null,
        // the item is stored but nothing is shown.
        DownloadsFragment.playTheVideo = true
        DownloadsFragment.fileData = item
        DownloadsFragment.showDownloaded?.invoke()


    }

    override fun onStart() {
        super.onStart()
        // Removing first keeps the same callback from being added twice across stop and start.
        // Passing this ties the callback to the fragment's lifecycle.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
    }

    override fun pauseDownload(fileData: FileData) {
        val intent = Intent(context, DownloadService::class.java)
        intent.action = "PAUSE"
        intent.putExtra("data", fileData)
        // Does nothing when the fragment is detached, because activity is null.
        activity?.startService(intent)
    }

    override fun resumeDownload(fileData: FileData) {
        // When the network is down, no service is started; only the stored item is updated,
        // with status 6.
        if (!Utils.isNetworkAvailable.value) {
            viewModel.updateDownloadingFile(fileData.copy(status = 6))
            return
        }

        // Sends the same kind of Intent as pause and cancel, so the action string alone tells the
        // service what to do.
        val intent = Intent(context, DownloadService::class.java)
        intent.action = "RESUME"
        intent.putExtra("data", fileData)
        activity?.startService(intent)

    }

    override fun cancelDownload(item: FileData) {
        val intent = Intent(context, DownloadService::class.java)
        intent.action = "CANCEL"
        intent.putExtra("data", item)
        activity?.startService(intent)

    }


    /**
     * setUpRecyclerView runs before setListeners, so the lateinit adapter is assigned before data
     * collection starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNativeAd()
        setUpRecyclerView()
        setListeners()
    }


}
