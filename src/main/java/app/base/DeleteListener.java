package app.base;

/**
 * What BaseDownloadActivity tells about a delete request: at least one file went, or none did.
 */
public interface DeleteListener {
    void onDeleted();

    void onDeleteFailed();
}
