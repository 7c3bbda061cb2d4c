package ui.adapters;

/**
 * Receives the title (a string resource) of the menu row the user tapped.
 */
public interface MenuActionListener {
    void onMenuItemClick(int stringRes);
}
