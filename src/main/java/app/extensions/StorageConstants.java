/*
 * Global mutable app state kept in static fields: UI and ad flags, a selection count, the current
 * media list, and fixed external-storage paths for saved downloads and WhatsApp status folders.
 */
package app.extensions;

import android.os.Environment;

import java.util.List;

import kotlin.collections.EmptyList;

public abstract class StorageConstants {


    public static boolean isDarkMode = false;
    public static boolean isSavingEnabled = false;
    /**
     * Computed once at class load from the external storage root, such as
     * /storage/emulated/0/Download/VideoDownloader.
     */
    public static final String baseDirectory = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS  + "/VideoDownloader";

    public static final String statusDirectory = baseDirectory + "/Status";
    public static boolean isShowingAds = false;
    public static boolean isShowing = false;
    public static boolean isPremium = false;
    public static int selectedCount = 0;
    public static boolean isRateUsDialogDue = false;
    public static boolean isRateUsDialogShown = false;
    public static boolean isYoutubeDialogShown = false;
    public static boolean isNavigationAllowed = true;
    public static int updateState = 0;

    /**
     * Starts as Kotlin's shared immutable empty list, so it has to be replaced with a new list
     * rather than added to.
     */
    public static List<com.example.downloader.models.FileDownloaded> mediaList = (List) EmptyList.INSTANCE;

    /**
     * The status folder under Android/media, kept next to the root-level path below.
     */
    public static final String whatsAppStatusPathNew = Environment.getExternalStorageDirectory().getPath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    public static final String whatsAppStatusPath = Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses";
    public static String lastPath = "";

    public static String getBaseDirectory() {
        return baseDirectory;
    }
}
