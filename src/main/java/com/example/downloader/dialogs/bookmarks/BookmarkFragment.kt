/*
 * Shows the user's saved bookmarks in a list and keeps that list in sync with the bookmarks the
 * SettingsViewModel emits. The view is inflated by hand and its children are checked one by one
 * before the binding is built. Once the view exists, the fragment styles the status bar, creates
 * the adapter and starts collecting bookmarks into it. It also listens for edited bookmarks coming
 * back from a child sheet, passes them to the view model, and registers a back handler. Each of
 * these registrations is scoped to the view lifecycle.
 */
package com.example.downloader.dialogs.bookmarks

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListLayoutBinding
import app.bookmarks.BookmarkAdapter
import app.bookmarks.BookmarkBackCallback
import app.bookmarks.FragmentBookmarkListener
import com.example.downloader.ui.settings.SettingsViewModel
import app.extensions.StorageConstants
import app.extensions.setOnClick
import kotlinx.coroutines.launch
import app.extensions.setLightStatusBar
import app.extensions.setStatusBarColor
import video.downloader.allvideodownloader.videosaver.R
import androidx.viewbinding.ViewBindings

class BookmarkFragment : Hilt_BookmarkFragment() {
    private var _binding: ListLayoutBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView clears _binding; access outside that window
     * throws.
     */
    val binding get() = _binding!!
    val viewModel: SettingsViewModel by viewModels()
    private val bookmarksCallback: FragmentBookmarkListener =
        FragmentBookmarkListener(this@BookmarkFragment)
    /**
     * Lives only as long as the view: it is created in setRecyclerView and nulled in
     * onDestroyView, and the collector reaches it through a safe call.
     */
    var adapter: BookmarkAdapter? = null
    private val onBackPressedCallback = BookmarkBackCallback(this)
    private fun setFragmentResultListener() {
        // Only results posted under this key by child fragments arrive here, and the listener is
        // dropped when the view is destroyed; a bundle without a bookmark is ignored.
        childFragmentManager.setFragmentResultListener("EditBookmarkBottomSheet", viewLifecycleOwner) { _, bundle ->
            val bookmark =
                if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("bookmark", Bookmark::class.java)
                } else {
                    bundle.getParcelable<Bookmark>("bookmark")
                }
            if (bookmark != null) {
                viewModel.updateBookmark(bookmark)
            }
        }
    }

    private fun setListeners() {
        // Runs in the view's lifecycle scope, so collection stops when the view is destroyed; each
        // emitted list replaces the adapter's contents.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getBookmarks().collect { bookmarks: List<Bookmark> ->
                adapter?.submitList(bookmarks)
            }
        }

        binding.imageViewBack.setOnClick {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun setRecyclerView() {
        adapter = BookmarkAdapter(bookmarksCallback)
        binding.recyclerView.setAdapter(adapter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_bookmark, container, false)
        // Look up every required child view; the id of the first missing one is reported
        var missingId = R.id.emptyView
        val emptyView = ViewBindings.findChildViewById<View>(view, R.id.emptyView) as LinearLayout?
        if (emptyView != null) {
            missingId = R.id.imageViewBack
            val imageViewBack = ViewBindings.findChildViewById<View>(view, R.id.imageViewBack) as ImageView?
            if (imageViewBack != null) {
                // missingId is advanced just before each lookup, so the exception names the first
                // absent view: if recyclerView is null, it reports R.id.recyclerView.
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.toolbar
                    // The toolbar is only checked for presence and is not passed into the binding.
                    if ((ViewBindings.findChildViewById<View>(view, R.id.toolbar) as ConstraintLayout?) != null) {
                        _binding = ListLayoutBinding(view as ConstraintLayout, emptyView, imageViewBack, recyclerView)
                        return binding.root
                    }
                }
            }
        }
        // Reached as soon as any required lookup returns null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same flag is also cleared in onViewCreated, so it is false both while the view is
        // shown and after the fragment is destroyed.
        StorageConstants.isSavingEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        adapter = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            it.setLightStatusBar(true)
            it.setStatusBarColor(R.color.white)
        }
        // The adapter must exist before setListeners starts collecting, otherwise a list emitted
        // straight away would be dropped by the safe call.
        setRecyclerView()
        setListeners()
        setFragmentResultListener()
        // Bound to viewLifecycleOwner, so the back callback is removed together with the view.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback,
        )
        StorageConstants.isSavingEnabled = false
    }
}
