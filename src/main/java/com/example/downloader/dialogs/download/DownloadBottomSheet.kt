/*
 * A bottom sheet that shows the download variants of one file, lets the user rename it, and hands
 * the chosen variant to a caller's listener if the device has room for it. `init` must fill `list`
 * and the listener before the view is created, because `onViewCreated` builds the working title
 * and path from `list[0]` into `mFileData`. `onResume` reads storage figures that the download
 * click later compares with the selected variant's size. `fetchSize` and `readQuality` replace
 * list entries and resubmit a fresh list to the adapter. Rename results come back through the
 * child fragment manager under the key "RenameBottomSheet" and replace the shared title.
 */
package com.example.downloader.dialogs.download

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import quality.AdapterCallback
import com.bumptech.glide.Glide
import com.example.downloader.dialogs.RenameBottomSheet
import com.example.downloader.models.FileData
import com.example.downloader.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import app.ui.binding.DownloadBottomSheetBinding
import app.extensions.StorageConstants
import app.extensions.expandBottomSheet
import app.extensions.formatFileSize
import app.extensions.setOnClick
import app.extensions.showSnackBar
import kotlinx.coroutines.launch
import app.ui.observers.UiUpdateCallback
import video.downloader.allvideodownloader.videosaver.R

class DownloadBottomSheet : BottomSheetDialogFragment() {
    /**
     * Variants shown in the recycler view; `fetchSize` and `readQuality` overwrite entries at a
     * given position.
     */
    var list: ArrayList<FileData> = arrayListOf()
    private val adapterCallback = AdapterCallback(this)
    /**
     * Working copy of the first variant whose title and path are applied to whichever variant is
     * downloaded.
     */
    private var mFileData: FileData = FileData()
    private var clickListener: ((FileData) -> Unit)? = null
    var adapter: DownloadQualityAdapter? = null
    /**
     * Index into `list` read by the download click; this class never assigns it.
     */
    var selectedIndex = 0
    /**
     * Storage figures in bytes, refreshed on every resume; a failed lookup leaves 0.
     */
    private var totalStorage: Long = 0
    private var usedStorage: Long = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_download, container, false)
        // Looks up every required child view; the id of the first missing one is reported
        val missingId = run {
            val buttonDownload = view.findViewById<AppCompatButton>(R.id.button_download)
                ?: return@run R.id.button_download
            view.findViewById<ImageView>(R.id.imageView20) ?: return@run R.id.imageView20
            val imageViewClose = view.findViewById<ImageView>(R.id.imageViewClose)
                ?: return@run R.id.imageViewClose
            val imageViewNetwork = view.findViewById<ImageView>(R.id.imageViewNetwork)
                ?: return@run R.id.imageViewNetwork
            val imageViewThumbnail = view.findViewById<ShapeableImageView>(R.id.imageViewThumbnail)
                ?: return@run R.id.imageViewThumbnail
            view.findViewById<LinearLayout>(R.id.linearLayout) ?: return@run R.id.linearLayout
            view.findViewById<ConstraintLayout>(R.id.phoneStorage) ?: return@run R.id.phoneStorage
            val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
                ?: return@run R.id.progressBar
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                ?: return@run R.id.recyclerView
            view.findViewById<TextView>(R.id.textView22) ?: return@run R.id.textView22
            val textViewAvailableStorage = view.findViewById<TextView>(R.id.textViewAvailableStorage)
                ?: return@run R.id.textViewAvailableStorage
            view.findViewById<TextView>(R.id.textViewNetwork) ?: return@run R.id.textViewNetwork
            val textViewRename = view.findViewById<TextView>(R.id.textViewRename)
                ?: return@run R.id.textViewRename
            val textViewTitle = view.findViewById<TextView>(R.id.textViewTitle)
                ?: return@run R.id.textViewTitle
            // The inflated root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            _binding = DownloadBottomSheetBinding(
                view as ConstraintLayout,
                buttonDownload,
                imageViewClose,
                imageViewNetwork,
                imageViewThumbnail,
                progressBar,
                recyclerView,
                textViewAvailableStorage,
                textViewRename,
                textViewTitle
            )
            return binding.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private var _binding: DownloadBottomSheetBinding? = null
    /**
     * Throws NullPointerException before `onCreateView` succeeds and after `onDestroy` clears
     * `_binding`.
     */
    val binding get() = _binding!!

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared saving flag whenever this sheet is destroyed.
        StorageConstants.isSavingEnabled = false

        _binding = null
    }

    /**
     * Uses the first entry of `getExternalFilesDirs`, the primary shared storage; a null entry or
     * any Exception or Error is logged and reported as 0.
     */
    private fun getTotalInternalStorage(context: Context): Long {
        return try {
            val storageVolumes = ContextCompat.getExternalFilesDirs(context, null)
            storageVolumes[0].totalSpace
        } catch (e: Exception) {
            Log.e(
                TAG,
                "getTotalInternalStorage: ",
                e
            )
            0L
        } catch (e: java.lang.Error) {
            Log.e(TAG, "getTotalInternalStorage: Error ", e)
            0L
        }
    }

    private fun getUsedInternalStorage(context: Context): Long {
        return try {
            val storageVolumes = ContextCompat.getExternalFilesDirs(context, null)
            val storageVolume = storageVolumes[0]
            Log.i(TAG, "getUsedInternalStorage: ${storageVolume}")
            // Used bytes are total minus free; for example 64 GB total with 20 GB free gives 44
            // GB.
            storageVolume.totalSpace - storageVolume.freeSpace
        } catch (e: Exception) {
            Log.e(
                TAG,
                "getUsedInternalStorage: ",
                e
            )
            0L
        } catch (e: java.lang.Error) {
            Log.e(TAG, "getUsedInternalStorage: Error ", e)

            0L
        }
    }

    override fun onResume() {
        super.onResume()

        activity?.let {
            totalStorage = getTotalInternalStorage(it)
            usedStorage = getUsedInternalStorage(it)
            binding.textViewAvailableStorage.text =
                "${usedStorage.formatFileSize()} / ${totalStorage.formatFileSize()}"

            try {
                // Float division: 44 of 64 gives 68.75, and `toInt` truncates to a progress of 68.
                // If both values are 0 the result is NaN, which `toInt` turns into 0 without
                // throwing.
                val usedPercentage = (usedStorage.toFloat() / totalStorage.toFloat()) * 100
                Log.i(TAG, "onViewCreated:usedPercentage ${usedPercentage}")
                binding.progressBar.progress =
                    usedPercentage.toInt()
            } catch (e: Exception) {
                Log.e(TAG, "onViewCreated: ", e)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        expandBottomSheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.resetClickTime()

        // Setup below runs only on first creation; a restored sheet stops here.
        if (savedInstanceState != null) return

        binding.imageViewThumbnail.clipToOutline = true

        // Requires a non-empty `list`, otherwise this throws IndexOutOfBoundsException. The copy
        // keeps title edits out of the list entry.
        mFileData = list[0].copy()

        try {
            Log.i(TAG, "onViewCreated: ${mFileData.mimeType}")
            // With title "clip", mime type "video/mp4" and a clock of 123 ms this gives
            // "clip_123.mp4". A mime type without "/" makes `[1]` throw, which is caught and
            // leaves the title unchanged.
            mFileData.title = "${mFileData.title}_${System.currentTimeMillis()}" +
                    ".${
                        mFileData.mimeType.split("/")[1]
                    }"
        } catch (e: Exception) {
            Log.e(TAG, "onViewCreated: extract mimetype Error: ", e)
        }

        // Pipes, slashes and double quotes are removed and apostrophes become hyphens, so
        // "a|b/c'd" becomes "abc-d".
        val filteredTitle = mFileData.title
            .replace("|", "")
            .replace("/", "")
            .replace("'", "-")
            .replace("/", "")
            .replace("\"", "")
        mFileData.title = filteredTitle

        // Only the base directory with a trailing slash is stored; the title is kept separately.
        mFileData.filePath =
            "${
                StorageConstants.baseDirectory
            }/"

        activity?.let {
            // Decodes at 200×200 and shows the placeholder drawable while loading and on failure.
            Glide.with(it)
                .load(mFileData.thumbnail)
                .placeholder(R.drawable.thumbnail).error(R.drawable.thumbnail)
                .override(200, 200)
                .into(binding.imageViewThumbnail)
        }

        updateUi()
        setUpRecyclerView()
        setClickListeners()
        setFragmentResult()

        // Runs in the fragment's lifecycle scope, and each network availability value is passed to
        // `UiUpdateCallback`.
        lifecycleScope.launch {
            Utils.isNetworkAvailable.collect(
                UiUpdateCallback(
                    this@DownloadBottomSheet,
                    3
                )
            )
        }
    }

    private fun setClickListeners() {
        binding.imageViewClose.setOnClickListener { onCloseClick(it) }

        binding.textViewRename.setOnClickListener { onRenameClick(it) }

        binding.buttonDownload.setOnClick {


            // Equals the free space measured at the last resume. When both lookups failed it is 0,
            // so every download is refused.
            val availableStorage: Long = totalStorage - usedStorage

            // The selected variant keeps its own URL and size but takes the edited title and path.
            val fileData = list[selectedIndex].copy()
            fileData.title = mFileData.title
            fileData.filePath = mFileData.filePath
            Log.i(TAG, "setClickListeners: $fileData")

            // An exact fit is refused too; for example 2 GB free against a 2 GB file shows the
            // snackbar.
            if (availableStorage <= fileData.size) {
                binding.root.showSnackBar(getString( R.string.storage_not_available))
            } else {
                // Nothing happens if `init` was never called.
                clickListener?.invoke(fileData)
            }
        }
    }


    private fun onCloseClick(clicked: View) {
        dismiss()
    }

    private fun setFragmentResult() {
        // Receives results from the `RenameBottomSheet` shown on the same child fragment manager.
        // The listener is tied to the view lifecycle, so it is dropped with the view.
        childFragmentManager.setFragmentResultListener("RenameBottomSheet",
            viewLifecycleOwner) { requestKey, bundle ->
            with(requestKey) {
                onRenameResult(bundle)
            }
        }
    }

    private fun Any.onRenameResult(bundle: Bundle) {
        // A missing "title" key sets an empty title.
        val title = bundle.getString("title") ?: ""
        mFileData.title = title
        updateUi()
    }

    private fun onRenameClick(button: View) {
        if (Utils.isSingleClickDialogAllowed()) {
            val renameBottomSheet = RenameBottomSheet()
            // Passes the current title and folder path to the rename sheet.
            renameBottomSheet.arguments = Bundle().apply {
                putString("title", mFileData.title)
                putString("path", mFileData.filePath)
            }
            renameBottomSheet.show(
                childFragmentManager.beginTransaction(), "RenameBottomSheet")
        }
    }

    private fun updateUi() {
        binding.textViewTitle.text = mFileData.title
    }

    private fun setUpRecyclerView() {
        adapter = DownloadQualityAdapter(adapterCallback)
        // Submits a snapshot so the differ gets a new list instance on every update.
        adapter?.differ?.submitList(list.toList())
        binding.recyclerView.adapter = adapter
    }

    /**
     * Suspends while `Utils.getFileSize` works. In its callback the size is stored on `item`,
     * which is written back at `pos` and the list is resubmitted, so `pos` must be a valid index.
     */
    suspend fun fetchSize(item: FileData, pos: Int) {
        val url: String = item.url
        Utils.getFileSize(
            url
        ) { size ->
            Log.i(TAG, "getSize: ${size}")
            item.size = size
            list[pos] = item
            adapter?.differ?.submitList(list.toList())
        }
    }

    /**
     * `setDataSource` with a URL reads over the network and blocks the calling thread. Missing
     * metadata counts as 0, and a non-numeric value throws and is only logged, leaving the list
     * unchanged.
     */
    fun readQuality(item: FileData, pos: Int) {
        try {
            val videoUrl = item.url
            val retriever = MediaMetadataRetriever()
            var width = 0
            var height = 0
            try {
                retriever.setDataSource(videoUrl)
                width =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                height =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            } finally {
                retriever.release()
            }
            // The quality is the smaller dimension, so both 1920×1080 and 1080×1920 give "1080".
            item.quality = "${width.coerceAtMost(height)}"
            list[pos] = item
            adapter?.differ?.submitList(list.toList())
        } catch (e: Exception) {
            Log.e(TAG, "getMetadata: ", e)
        }
    }

    /**
     * Appends to any entries already present rather than replacing them, and must run before
     * `onViewCreated` reads `list[0]`.
     */
    fun init(
        list: ArrayList<FileData>, clickListener: (FileData) -> Unit
    ) {
        this.list.addAll(list)
        this.clickListener = clickListener
    }

    companion object {
        const val TAG = "DownloadBottomSheet"
    }
}
