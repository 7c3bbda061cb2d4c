/*
 * Callbacks for a file path: a delete tap or an item click.
 */
package app.listeners;

public interface FilePathListener {
    void onDeleteClick(String filePath);
    void onItemClicked(String filePath);
}
