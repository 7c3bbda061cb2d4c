/*
 * Shows the saved download history in a list and lets the user clear it all through a confirmation
 * bottom sheet. onViewCreated builds the adapter before setListeners starts collecting the DAO
 * flow, because each emission is submitted to the adapter and passed to updateViews. The delete
 * icon opens DeleteBottomSheet in the child fragment manager, and a result listener under the same
 * "DeleteDialog" key calls viewModel.deleteAll and then shows a snackbar. Collectors, observers
 * and the back callback are bound to viewLifecycleOwner, so they stop when the view goes and
 * _binding is cleared.
 */
package com.example.downloader.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.extensions.isAdAllowed
import app.extensions.setOnClick
import app.extensions.showSnackBar as showSnackbar
import app.historyback.HistoryBackCallback
import app.historyback.FragmentHolder
import app.history.HistoryAdapter
import app.extensions.setLightStatusBar
import app.extensions.setStatusBarColor
import app.ui.binding.FragmentHistoryBinding
import com.example.downloader.DownloaderApp
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import video.downloader.allvideodownloader.videosaver.R

@AndroidEntryPoint
class HistoryFragment : Hilt_HistoryFragment() {

    private var _binding: FragmentHistoryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding.
     */
    val binding get() = _binding!!
    val viewModel: HistoryViewModel by viewModels()
    private val historyCallback = FragmentHolder(this)
    private val onBackPressedCallback = HistoryBackCallback(this)
    /**
     * Assigned in setUpRecyclerView, which must run before setListeners, or the first emission
     * from the collector would hit an uninitialized adapter.
     */
    lateinit var adapter: HistoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.run {
            setLightStatusBar(true)
            setStatusBarColor(R.color.white)
        }
        Utils.postDelayedMainAction()
        setUpRecyclerView()
        setListeners()
        showNativeAd()
        setFragmentResultListener()
    }

    override fun onStart() {
        super.onStart()
        activity?.apply {
            // Removing first keeps a repeated onStart from registering the same callback twice;
            // tying it to viewLifecycleOwner also removes it when the view is destroyed.
            onBackPressedCallback.remove()
            onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
        }
    }

    /**
     * With size 0 the delete icon is GONE and the empty-state view is VISIBLE; with size 3 it is
     * the reverse.
     */
    fun updateViews(size: Int) {
        binding.apply {
            imageViewDelete.visibility = if (size > 0) View.VISIBLE else View.GONE
            emptyHistory.visibility = if (size > 0) View.GONE else View.VISIBLE
        }
    }

    private fun setUpRecyclerView() {
        adapter = HistoryAdapter(historyCallback)
        binding.recyclerViewHistory.adapter = adapter
    }

    private fun setFragmentResultListener() {
        // Fired when the user confirms the "clear history" bottom sheet
        childFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            this.viewLifecycleOwner
        ) { _, _ ->
            viewModel.deleteAll()
            // The listener is bound to viewLifecycleOwner, so it only runs while the view exists,
            // which keeps binding.root valid here.
            binding.root.showSnackbar(getString(R.string.history_cleared))
        }
    }

    private fun setListeners() {
        // Keeps the list in sync with the history table, newest entries first
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.repository.mediaDao.getAllHistory().collect {
                adapter.submitList(it)
                updateViews(it.size)
            }
        }
        binding.apply {
            imageViewDelete.setOnClickListener {
                // The dialog opens only when Utils.isSingleClickDialogAllowed() returns true.
                if (Utils.isSingleClickDialogAllowed()) {
                    openDeleteAllDialog()
                }
            }
            imageViewBack.setOnClick {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    private fun showNativeAd() {
        activity?.apply activity@{
            (application as DownloaderApp).nativeAdState.observe(viewLifecycleOwner) { nativeAdPair ->
                if (nativeAdPair != null && !isAdAllowed() && nativeAdPair.isLoaded()) {
                    // The view may already be gone when the ad arrives
                    _binding?.let {
                        this@activity.let {
                            // The ad is populated only when the pair is non-null and loaded and
                            // isAdAllowed() returns false.
                            nativeAdPair.populate(
                                it,
                                R.layout.view_ad_native,
                                binding.adNativeFrame
                            )
                        }
                    }
                }
            }
        }
    }

    private fun openDeleteAllDialog() {
        val bundle = Bundle().apply {
            putString("title", getString(R.string.clear_history))
            putString("description", getString(R.string.clear_history_description))
            putString("button", getString(R.string.clear))
        }
        DeleteBottomSheet().apply {
            arguments = bundle
            // The child fragment manager is the one whose result listener was registered in
            // setFragmentResultListener.
            show(this@HistoryFragment.childFragmentManager, "DeleteDialog")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view outlives nothing past this point, so binding throws until onCreateView runs
        // again.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.apply {
            (application as? DownloaderApp)?.loadNativeAd(this)
        }
        // When the host is a MainActivity, the application is first asked to load a native ad with
        // that activity.
        _binding = null
    }

}
