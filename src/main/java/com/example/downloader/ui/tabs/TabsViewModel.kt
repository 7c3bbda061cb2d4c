package com.example.downloader.ui.tabs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.repositories.DownloaderRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TabsViewModel(val repository: DownloaderRepository) : ViewModel() {

    val tabs: Flow<List<Tab>> = repository.getTabs()
    val addedPositions = ArrayList<Int>()
    var tabList = ArrayList<Tab>()

    fun insertNewTab(subTab: Boolean, onDone: (() -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Clears the current selection first, so only the tab saved below is stored as
            // selected.
            repository.getSelectedTabs()?.let {
                it.isSelected = false
                repository.updateTab(it)
            }

            /*Delete the oldest entry if following up the maximum entries*/
            if (repository.getTabCount() >= 20) {
                val oldest = repository.tabDao.getOldestTab()
                repository.deleteTab(oldest)
                // Position 0 is recorded each time the 20-tab cap is hit.
                addedPositions.add(0)
            }

            val key =
                repository.saveTab(Tab(isSelected = true, isIncognito = subTab))

            // onDone runs on the main thread, and only when saveTab returns a positive key.
            if (key > 0)
                withContext(Dispatchers.Main) { onDone?.invoke() }
        }
    }

    fun deleteTab(select: Tab, deleted: Tab, onDone: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            /* The deleted tab is not the one to select: move the selection to it if needed */
            if (deleted.id != select.id) {
                if (deleted.isSelected) {
                    select.isSelected = true
                    repository.updateTab(select)
                    deleted.isSelected = false
                    repository.updateTab(deleted)
                }
                repository.deleteTab(deleted)
                // onDone is invoked on the IO dispatcher here, not on Main.
                onDone()
            } else {
                /* Otherwise a new selected tab is created */
                repository.deleteTab(deleted)

                // No isIncognito is passed, so the replacement tab takes the Tab default.
                repository.saveTab(Tab(isSelected = true))
                onDone()
            }
        }
    }

    /**
     * Delete All Tabs and create a new tab
     */
    fun deleteAllTabs(onDone: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteTabs()
            repository.saveTab(Tab(isSelected = true))
            withContext(Dispatchers.Main) { onDone() }
        }
    }

    fun updateSelectedTab(tab: Tab, onDone: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val selected = repository.getSelectedTabs()

            // Re-selecting the current tab writes nothing and reports false.
            if (tab.id == selected?.id) {
                withContext(Dispatchers.Main) { onDone(false) }
            } else {

                // When no tab was selected, only this tab is saved as selected before onDone(true)
                // runs.
                tab.isSelected = true
                if (selected != null) {
                    selected.isSelected = false
                    /*Update the opened & selected as well*/
                    repository.tabDao.updateTabs(tab, selected)
                } else {
                    repository.updateTab(tab)
                }

                /*When it's not the same then it callback to change the UI state*/
                withContext(Dispatchers.Main) { onDone(true) }
            }
        }
    }
}
