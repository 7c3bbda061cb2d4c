package tabsui;

import com.example.downloader.ui.tabs.Tab;

/** What a tab row reports to TabsFragment: a tap selects the tab, the delete icon closes it and selects its neighbour. */
public interface TabClickListener {
    void onTabItemClick(Tab tab);

    void onDeleteClick(Tab tab, Tab tabToSelect);
}
