/*
 * Shows the browser's tabs in a list and lets the user pick one, close one, close the current one
 * or close all of them. Each outcome is published to the activity's fragment manager as a fragment
 * result under TAG. Tabs flow from viewModel.tabs into the adapter, and the first emission is kept
 * as tabList so that closed-tab positions refer to the list as it stood when the screen opened.
 * Picking a tab and closing all go through view-model callbacks that publish a result and then
 * leave via the back dispatcher. Close-all first goes through a bottom sheet, whose result returns
 * on the child fragment manager under "DeleteDialog".
 */
package com.example.downloader.ui.tabs

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import tabsui.TabClickListener
import callbacks.TabsBackPressedCallback
import com.example.downloader.DownloaderApp
import com.example.downloader.adapters.Menu
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentTabsBinding
import app.extensions.StorageConstants
import app.extensions.isAdAllowed
import app.extensions.setOnClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.adapters.MenuAdapter
import app.extensions.setLightStatusBar
import app.extensions.setStatusBarColor
import video.downloader.allvideodownloader.videosaver.R

@AndroidEntryPoint
class TabsFragment : Hilt_TabsFragment(), TabClickListener {

    /**
     * Keys of the result bundle published under TAG: DELETED_TABs holds an integer list of
     * positions, and UPDATE and DELETE_ALL hold booleans.
     */
    companion object {
        const val TAG = "TabsFragment"
        const val DELETED_TABs = "deleted_tabs"
        const val UPDATE = "update"
        const val ADD_NEW = "add_new"
        const val DELETE_ALL = "delete_all"
    }

    var _binding: FragmentTabsBinding? = null
    val binding get() = _binding!!
    lateinit var adapter: TabsAdapter
    /**
     * One bundle is reused for every result, so its keys accumulate: picking a tab after two
     * deletions still sends the deleted positions. It is set to null in onDestroy, and callbacks
     * that finish later then skip publishing.
     */
    var mBundle: Bundle? = Bundle()
    val viewModel: TabsViewModel by viewModels()

    private val onBackPressedCallback = TabsBackPressedCallback(this)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            it.setLightStatusBar(true)
            it.setStatusBarColor(R.color.white)
        }
        val a=StorageConstants.baseDirectory
        StorageConstants.isSavingEnabled = false
        showNativeAd()
        setRecyclerView()
        setClickListeners()
        setListeners()
        setFragmentResultListener()
    }

    private fun setFragmentResultListener() {
        // Any result under "DeleteDialog" deletes all tabs, whatever the bundle holds. The
        // listener is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner
        ) { _, _ ->
            viewModel.deleteAllTabs() {
                // DELETE_ALL is published before the back press so the receiver gets it before
                // this screen leaves.
                mBundle?.let {
                    it.putBoolean(DELETE_ALL, true)
                    activity?.supportFragmentManager?.setFragmentResult(TAG, it)
                }
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    private fun setListeners() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tabs.collect {
                // The tabs as the browser holds them when this screen opens: closed tabs are reported by these positions.
                if (viewModel.tabList.isEmpty()) viewModel.tabList = ArrayList(it)
                // submitList needs adapter, which is why onViewCreated calls setRecyclerView
                // before setListeners.
                adapter.submitList(it)
            }
        }
    }

    private fun setClickListeners() = binding.run {
        imageViewBack.setOnClick {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        imageViewMore.setOnClick {
            showMenu()
        }
    }

    private fun setRecyclerView() {
        adapter = TabsAdapter(this)
        activity?.let {
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * The view model reports whether the selection changed; that flag is sent as UPDATE and the
     * screen then closes.
     */
    override fun onTabItemClick(tab: Tab) {
        viewModel.updateSelectedTab(tab) { isUpdated ->
            mBundle?.let {

                it.putBoolean(UPDATE, isUpdated)
                activity?.supportFragmentManager?.setFragmentResult(TAG, it)
            }

            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * tabToSelect is passed to the view model as the tab to select after the deletion. The
     * thumbnail file is removed first, and the work runs only while the fragment has a context.
     */
    override fun onDeleteClick(tab: Tab, tabToSelect: Tab) {
        Log.i(TAG, "onDeleteClick: tab $tab")
        context?.let {
            Utils.deleteFile(tab.thumbnailPath)
            viewModel.deleteTab(select = tabToSelect, deleted = tab.copy()) {
                // Positions come from the tabList snapshot, not the adapter's current list. With
                // snapshot [A, B, C], closing B and then C records [1, 2]. A tab missing from the
                // snapshot records nothing.
                val index=viewModel.tabList.indexOfFirst { it.id == tab.id }
                if (index!=-1){
                    viewModel.addedPositions.add(index)
                }
                Log.i(TAG, "onDeleteClick: previousTabs ${viewModel.tabList}")


                Log.i(TAG, "onDeleteClick: ${viewModel.addedPositions}")


                mBundle?.let {
                    // The whole position list gathered so far is republished after every deletion.
                    it.putIntegerArrayList(DELETED_TABs, viewModel.addedPositions)
                    activity?.supportFragmentManager?.setFragmentResult(TAG, it)

                }
            }
        }
    }

    private fun showMenu() {
        activity?.let { _ ->
            val inflater =
                requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.view_menu, null)
            val popupWindow =
                PopupWindow(
                    view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
            val menuList = arrayListOf(
                Menu(R.string.new_tab, R.drawable.ic_add_new_tab),
                Menu(R.string.new_incognito_tab, R.drawable.ic_incognito),
                Menu(R.string.close_all_tabs, R.drawable.ic_close_all),
                Menu(R.string.close_current_tab, R.drawable.ic_close_current)
            )
            view.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter =
                MenuAdapter(menuList, TabsMenuClickListener(this, popupWindow))
            // Shifts the popup left by the button's width plus 16 px; a 48 px button gives an x
            // offset of -64.
            val offset = binding.imageViewMore.width + 16
            popupWindow.showAsDropDown(binding.imageViewMore, -offset, 0)
        }
    }

    override fun onStart() {
        super.onStart()
        // Removing first keeps the callback from being added twice when onStart runs again.
        // Binding it to viewLifecycleOwner drops it when the view goes away.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Asks the application to load a native ad, but only when the host is MainActivity and the
     * application is DownloaderApp.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.let { mainActivity->
            (mainActivity.application as? DownloaderApp)?.let {
                it.loadNativeAd(mainActivity)
            }
        }
        // Nulling mBundle makes later view-model callbacks skip publishing.
        mBundle = null
        _binding = null
    }

    /**
     * Runs on the IO dispatcher. If the current tab is the only one left, it is deleted with
     * itself as the tab to select.
     */
    fun closeCurrentTab() {
        lifecycleScope.launch(Dispatchers.IO) {

            val currentTab = viewModel.repository.getCurrentTab() ?: return@launch


            val currentlist = adapter.currentList

            if (currentlist.size == 1) {
                onDeleteClick(currentTab, currentTab)
                return@launch
            }


            // indexOf matches by equals against the adapter's list, and a tab that is not found
            // ends the call.
            val index = currentlist.indexOf(currentTab)
            Log.i(TAG, "closeCurrentTab: index $index")
            if (index == -1) return@launch

            // The neighbour before the current tab is selected, or the one after when it is first:
            // index 3 selects 2, and index 0 selects 1.
            val indexToSelect = if (index == 0) {
                index + 1
            } else {
                index - 1
            }

            Log.i(TAG, "closeCurrentTab: indexToSelect $indexToSelect")


            val tabSelected = currentlist[indexToSelect]
            onDeleteClick(
                currentTab, tabSelected.copy()
            )
        }
    }

    /**
     * The sheet takes its texts from the title, description and button arguments. It is shown on
     * childFragmentManager as "DeleteDialog", the same key the listener in
     * setFragmentResultListener waits for.
     */
    fun openDeleteAllDialog() {
        val bundle = Bundle().apply {
            putString("title", getString(R.string.close_all_tabs))
            putString("description", getString(R.string.close_tabs_description))
            putString("button", getString(R.string.close_tabs))
        }
        DeleteBottomSheet().apply {
            arguments = bundle
        }.show(childFragmentManager.beginTransaction(), "DeleteDialog")
    }

    /**
     * Observes the app-wide nativeAdState for the view's lifetime. The ad fills adNativeFrame only
     * when it exists, is loaded and isAdAllowed returns false. _binding?.let skips the fill once
     * the view is gone.
     */
    private fun showNativeAd() {
        activity?.let { mainActivity ->
            (mainActivity.application as DownloaderApp).apply {
                nativeAdState.observe(viewLifecycleOwner) { adIfAny ->
                    if (adIfAny != null && !isAdAllowed(mainActivity) && adIfAny.isLoaded()) {
                        _binding?.let { binding ->
                            adIfAny.populate(
                                mainActivity,
                                R.layout.view_ad_native,
                                binding.adNativeFrame
                            )
                        }
                    }
                }
            }
        }
    }
}
