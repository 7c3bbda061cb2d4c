/*
 * Shows the saved bookmarks in a bottom sheet and saves edits that come back from a child sheet.
 * onCreateView inflates the layout, checks that its required views exist and builds the binding.
 * onViewCreated then attaches a BookmarkAdapter, starts collecting the view model's bookmark list
 * into it, and registers for results keyed "EditBookmarkBottomSheet". The binding and adapter live
 * in fields shared by these steps and are cleared only in onDestroy.
 */
package com.example.downloader.dialogs.bookmarks

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bookmarks.BookmarkAdapter
import app.bookmarks.BottomSheetBookmarkListener
import com.example.downloader.ui.settings.SettingsViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ListWithRecyclerBinding
import kotlinx.coroutines.launch
import app.extensions.StorageConstants
import video.downloader.allvideodownloader.videosaver.R

@AndroidEntryPoint
class BookmarkBottomSheet : Hilt_BookmarkBottomSheet() {

    private var _binding: ListWithRecyclerBinding? = null
    /**
     * Reading this throws while _binding is null, that is before onCreateView builds it or after
     * onDestroy clears it.
     */
    val binding: ListWithRecyclerBinding get() = _binding!!

    val viewModel: SettingsViewModel by viewModels()
    var adapter: BookmarkAdapter? = null

    /**
     * The listener is built with this sheet at construction and is handed to the adapter that
     * setRecyclerView creates.
     */
    private val bookmarksCallback = BottomSheetBookmarkListener(this)

    companion object {
        const val TAG = "BookmarkBottomSheet"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_bookmark, container, false)
        // Every required child view must be present, otherwise the missing one is reported
        var id = R.id.emptyView
        val emptyView = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (emptyView != null) {
            id = R.id.imageView19
            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                id = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (recyclerView != null) {
                    id = R.id.textView18
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.toolbar
                        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                            // Only emptyView and recyclerView go into the binding; the other three
                            // lookups just confirm that the layout has those views.
                            _binding = ListWithRecyclerBinding(view as ConstraintLayout, emptyView, recyclerView)
                            return binding.root
                        }
                    }
                }
            }
        }
        // id still holds the first lookup that failed, so a layout without recyclerView reports
        // R.id.recyclerView.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        StorageConstants.baseDirectory
        StorageConstants.isSavingEnabled = false
        _binding = null
        adapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setRecyclerView runs first so the adapter exists when the first list arrives; otherwise
        // adapter?.submitList would skip that list.
        setRecyclerView()
        setListeners()
        setFragmentResultListener()

        StorageConstants.baseDirectory // TODO Do we need this???
        StorageConstants.isSavingEnabled = false

    }

    private fun setFragmentResultListener() {
        // Because the listener is tied to viewLifecycleOwner, results are delivered only while the
        // view is at least started, and the listener is removed when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "EditBookmarkBottomSheet",
            viewLifecycleOwner
        ) { _: String, bundle: Bundle ->

            val bookmark: Bookmark? = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("bookmark", Bookmark::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("bookmark")
            }

            if (bookmark != null) {
                viewModel.updateBookmark(bookmark)
            }
        }
    }

    private fun setListeners() {
        lifecycleScope.launch {
            // Each emission replaces the adapter's list and shows emptyView only when the list is
            // empty.
            viewModel.getBookmarks().collect { bookmarks ->
                adapter?.submitList(bookmarks)
                binding.emptyView.isVisible = bookmarks.isEmpty()
            }
        }
    }


    private fun setRecyclerView() {
        adapter = BookmarkAdapter(bookmarksCallback)
        binding.recyclerView.adapter = adapter
    }
}
