/*
 * Holds the home screen's tab list and pending downloads in StateFlows, filled from
 * DownloaderRepository inside viewModelScope coroutines. loadAllTabs saves one blank tab when the
 * store has none. insertNewTab deselects the current tab, adds a new one and caps the total at 20.
 * getPendingDownloads passes unfinished downloads to a callback on the main thread. tabCache and
 * fragment hold UI objects, and onCleared releases them.
 */
package com.example.downloader.ui.homemain

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.models.FileData
import com.example.downloader.repositories.DownloaderRepository
import com.example.downloader.ui.home.HomeFragment
import com.example.downloader.ui.tabs.Tab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class HomeMainViewModel(private val repository: DownloaderRepository) :
    ViewModel() {

    val tabs = MutableStateFlow<MutableList<Tab>>(mutableListOf())
    val selectedTabs = MutableStateFlow<MutableList<Int>>(mutableListOf())
    val tabCount = MutableStateFlow(1)
    val tabCache = mutableListOf<HomeFragment>()
    var fragment:HomeFragment? =null

    val isLoading = MutableStateFlow(true)
    val hasError = MutableStateFlow(false)

    fun getPendingDownloads(function: (MutableList<FileData>) -> Unit) {
        // Leaves out statuses 3, 4 and 5, and lists newest ids first; the status terms only decide
        // ties between equal ids.
        val query =
            "SELECT * FROM filedata WHERE status != 5 AND status != 4 AND status != 3" +
                " ORDER BY id DESC, status = 0, status = 1, status = 2"


        viewModelScope.launch {
            val active = repository.getPendingDownloads(query)

            // An empty result never reaches the callback.
            if (active.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    function(active)
                }
            }
        }

    }

    override fun onCleared() {
        Log.i("HomeMainViewModel", "onCleared: ")
        fragment=null
        tabCache.clear()
    }

    fun loadAllTabs() {

        viewModelScope.launch(Dispatchers.IO) {
            val currentTabs = repository.getAllTabs()
            if (currentTabs.isNotEmpty()) {

                tabCount.value = currentTabs.size
                tabs.value = currentTabs
            } else {
                val tab = Tab(null, "about:blank", "", true, "", false)

                val id = repository.saveTab(tab)
                // A non-positive id skips the reload, so tabs keeps its previous value.
                if (id > 0) {
                    tabs.value = repository.getAllTabs()
                }

            }
        }
    }

    fun insertNewTab(incognito: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        //setSelect false to old tab
        val selected = repository.getSelectedTabs()
        selected?.let {
            it.isSelected = false
            repository.updateTab(it)
        }

        // add new tab
        val tab = Tab(
            null,
            "about:blank",
            "",
            true,
            "",
            incognito
        )
        repository.saveTab(tab)

        tabs.value = repository.getAllTabs()
        // This local shadows the tabCount property, which this method leaves unchanged.
        val tabCount = repository.getTabCount()
        // Above 20 tabs, the first listed tab is closed.
        if (tabCount > 20) {
            // tabs.value still holds the list read before the delete, so at 21 tabs the first of
            // those 21 is removed.
            repository.deleteTab(tabs.value[0])
            selectedTabs.value = mutableListOf(0)

        }
    }

    /** The fragments of the closed tabs are gone: the count follows the tabs left. */
    fun onTabsClosed() {
        // Counts cached fragments, not stored tabs.
        tabCount.value = tabCache.size
    }

}
