/*
 * Handles a click on a menu row or its check box by passing the clicked item's title to the
 * adapter's listener. Type 0 marks the check box and any other value marks the row, but both
 * branches make the same call.
 */
package ui.adapters;

import android.view.View;

import com.example.downloader.adapters.Menu;

public final class MenuClickListener implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final Menu item;
    public final int type;

    public MenuClickListener(MenuAdapter menuAdapter, Menu menu, int i) {
        this.type = i;
        this.adapter = menuAdapter;
        this.item = menu;
    }

    @Override
    public final void onClick(View view) {
        int integer = this.type;
        Menu item = this.item;
        MenuAdapter menuAdapter = this.adapter;
        switch (integer) {
            case 0:
                integer = item.getTitle();
                menuAdapter.listener.onMenuItemClick(integer);
                return;
            default:
                integer = item.getTitle();
                menuAdapter.listener.onMenuItemClick(integer);
                return;
        }
    }
}
