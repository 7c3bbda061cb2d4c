/*
 * Shows all videos on the device in a two-tab pager (playlist, then folders), with a header giving
 * the video count and total size, a list/grid toggle saved in preferences, and a native ad slot.
 * The binding survives view recreation and is dropped only in onDestroy, so onCreateView records
 * in isFirstLoad whether onViewCreated must rebuild the pager and reload. The activity-scoped view
 * model supplies the video list and a loading flag. onResume asks for media permission through
 * MainActivity when it is missing. onStart attaches the tab and back-press listeners, and
 * onDestroyView detaches the tab listener.
 */
package com.example.downloader.ui.player.allvideos

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import components.AllVideosPagerAdapter
import components.BackPressedCallback
import components.TabSelectionListener
import app.extensions.formatFileSize
import app.extensions.getSelectedViewIndex
import app.extensions.hasMediaPermission
import app.extensions.hide
import app.extensions.isAdAllowed
import app.extensions.makeVisible
import app.extensions.setOnClick
import app.extensions.PreferenceStore
import com.example.downloader.DownloaderApp
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.player.folders.FoldersFragment
import com.example.downloader.ui.player.playlist.PlayListFragment
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import video.downloader.allvideodownloader.videosaver.R
import video.downloader.allvideodownloader.videosaver.databinding.FragmentAllVideosBinding

@AndroidEntryPoint
class AllVideosFragment : Hilt_AllVideosFragment() {

    private var _binding: FragmentAllVideosBinding? = null
    /**
     * Throws if read after onDestroy has cleared _binding.
     */
    val binding get() = _binding!!
    /**
     * Scoped to the activity, so the list and flags outlive this fragment's views.
     */
    val viewModel: AllVideosViewModel by activityViewModels()
    private var pagerAdapter: AllVideosPagerAdapter? = null
    private var fragmentsList: List<Fragment> = listOf()
    private val tabSelectedListener = TabSelectionListener(this)
    private val onBackPressedCallback = BackPressedCallback(this)
    private val permissionsCallback = AllVideosSuccessListener(this)

    /**
     * True only when onCreateView inflated a new binding rather than reusing the old one.
     */
    private var isFirstLoad = false
    /**
     * Either 0 or 1; the header icon is ic_list_style for 0 and ic_grid_style for 1.
     */
    private var currentLayoutType = 0

    private fun goBack(){activity?.onBackPressedDispatcher?.onBackPressed()}

    private fun setListeners() {
        binding.apply {

            imageViewBack.setOnClick { goBack() }

            imageViewLayoutStyle.setOnClick {
                try {
                // Flips the value, so 0 becomes 1 with the grid icon, then saves it and pushes it
                // to both children. This relies on fragmentsList holding the playlist fragment
                // first and the folders fragment second. If it is still empty, first() throws and
                // the catch only prints the trace.
                currentLayoutType = if (currentLayoutType == 0) {
                    imageViewLayoutStyle.setImageResource(R.drawable.ic_grid_style)
                    1
                } else {
                    imageViewLayoutStyle.setImageResource(R.drawable.ic_list_style)
                    0
                }
                PreferenceStore.getInstance(root.context).putInt("currentSelectedView", currentLayoutType)
                (fragmentsList.first() as PlayListFragment).setRecyclerViewType(currentLayoutType)
                (fragmentsList[1] as FoldersFragment).setRecyclerViewType(currentLayoutType)
                }catch (ex:Exception){
                    ex.printStackTrace()
                }
            }

            // Bound to viewLifecycleOwner, so it is registered again on every view creation. A
            // null list changes nothing.
            viewModel.allVideosLiveData.observe(viewLifecycleOwner) {
                if (it != null) {
                    if (it.isNotEmpty()) {
                        allVideosStatsTextView.makeVisible()
                        binding.imageViewLayoutStyle.makeVisible()
                        // Sums every video's size. For example, three videos of 10, 20 and 30
                        // bytes give the count "3" and a formatted total of 60.
                        var sizes = 0L
                        it.onEach { info ->
                            sizes += info.size
                        }
                        allVideosStatsTextView.text = getString(
                            R.string.all_videos_stats,
                            it.size.toString(),
                            sizes.formatFileSize()
                        )
                    } else {
                        allVideosStatsTextView.hide()
                        binding.imageViewLayoutStyle.hide()
                    }
                }
            }
        }
    }

    private fun showNativeAd() {
        val act = activity ?: return
        val application = act.application as DownloaderApp
        application.nativeAdState.observe(viewLifecycleOwner) {
            // Fills the ad frame only when a state exists, isAdAllowed returns false and the ad
            // has loaded.
            if (it != null && !isAdAllowed(act) && it.isLoaded()) {
                // Skips the update if the binding has already been cleared.
                _binding?.apply {
                    it.populate(act, R.layout.view_ad_native, binding.adNativeFrame)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuses the kept binding, so a returning view keeps its pager and contents.
        if (_binding == null) {
            _binding = FragmentAllVideosBinding.inflate(inflater, container, false)
            isFirstLoad = true
        } else isFirstLoad = false
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding here, not in onDestroyView, is what lets it outlive the view.
        _binding = null
        Log.i("AllVideosFragment", "onDestroy: ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity)
            ?.let { (it.application as? DownloaderApp)?.refreshNativeAd(it) }
        // Safe-call because onDestroy may already have cleared the binding.
        _binding?.tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            if (!it.hasMediaPermission()){
                val activity = it as MainActivity
                activity.setPermissionsCallback(permissionsCallback)
                binding.imageViewLayoutStyle.hide()
                // The dialog opens only when loadingStatus is exactly false, so a null value shows
                // nothing. Its callback sets the flag to true, which stops further prompts until
                // onViewCreated resets it.
                if (viewModel.loadingStatus.value == false) {
                    activity.showPermissionDialog {
                        viewModel.loadingStatus.value = true
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Removed first so the same callback is never added twice. It is tied to
        // viewLifecycleOwner, so it also detaches when the view is destroyed.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNativeAd()
        setListeners()
        // Rebuilds when the binding is new or when the view model reports isFolderLoading.
        // Otherwise the existing pager stays as it is.
        if (isFirstLoad || viewModel.isFolderLoading) {
             currentLayoutType = binding.root.context.getSelectedViewIndex()
            val layoutImageRes =
                if (currentLayoutType == 0) R.drawable.ic_list_style
                else R.drawable.ic_grid_style
            binding.imageViewLayoutStyle.setImageResource(layoutImageRes)
            // Loads only when permission is granted. Without it, onResume handles the prompt.
            if(activity?.hasMediaPermission() == true){
                viewModel.loadingStatus.value = false
                viewModel.getAllVideosFromStorage()
            }

            fragmentsList = listOf(PlayListFragment(), FoldersFragment())
            pagerAdapter = AllVideosPagerAdapter(this, fragmentsList)
            binding.viewPager.apply {
                adapter = pagerAdapter
                // The pager does not save its own state, since its adapter and fragments are
                // created anew here.
                isSaveEnabled = false
            }

            TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager
            ) { tab, position ->
                if (position == 0) {
                    tab.text = getString(R.string.playlist)
                } else {
                    tab.text = getString(R.string.folders)
                }
            }.attach()
        }
    }

}
