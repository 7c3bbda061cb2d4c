/*
 * Top-level helpers for the app's screens. They cover snackbars kept in two module-level slots,
 * view and text helpers, formatting of durations, speeds and byte sizes, and sharing or opening
 * files through a FileProvider uri. They also handle MediaStore lookups and inserts, permission
 * and network checks, system bar styling, analytics events and boolean flags stored in
 * PreferenceStore. Most helpers stand alone, but each snackbar function reuses its own slot, so a
 * new call dismisses the one it showed before. The sharing helpers set the IS_OUTSIDE flag before
 * starting a chooser. A block near the end repeats many helpers in receiver or argument form, each
 * delegating to the first version.
 */
package app.extensions

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.extensions.PreferenceStore
import video.downloader.allvideodownloader.videosaver.R
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Shared by formatWithUnit. Locale.US symbols keep the decimal mark a '.' on any device locale,
 * and "#.##" drops trailing zeros, so 1.50 prints as 1.5 and 2.00 as 2.
 */
val sizeFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))

/**
 * Last snackbar made by showSnackBar, and below it the last one made by showBottomSnackBar; each
 * is kept so the next call in the same slot can dismiss it first.
 */
var topSnackbar: Snackbar? = null
var bottomSnackbar: Snackbar? = null

/**
 * Shows a short snackbar found from this view group and sets its bottom margin to snackbar_margin;
 * returns at once while MainActivity.isFullScreen is true.
 */
fun ViewGroup.showSnackBar(message: String) {
    Log.i("AppExtensions", "showSnackBar:")
    if (MainActivity.isFullScreen) return
    // Dismissing first keeps two snackbars from this slot from stacking on screen.
    topSnackbar?.apply { dismiss(); }
    // Snackbar.make throws IllegalArgumentException when it finds no suitable parent from this
    // view; the failure is logged and topSnackbar keeps whatever it held before.
    try {
        topSnackbar = Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
    } catch (i: IllegalArgumentException) {
        Log.e("AppExtensions", "showSnackBar: Error : ${i.localizedMessage}")
    }
    topSnackbar?.apply {
        val snackbarViews = view
        // Only the bottom margin changes. The cast expects the snackbar view's params to be
        // MarginLayoutParams, and assigning them back makes the view lay out again with the new
        // margin.
        val margin = resources.getDimensionPixelSize(R.dimen.snackbar_margin)
        (snackbarViews.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, 0, 0, margin)
        }.also { snackbarViews.layoutParams = it }
    }
    topSnackbar?.show()
}

/**
 * Same flow as showSnackBar, but it uses the bottomSnackbar slot and the margin depends on the ad
 * and network state.
 */
fun ConstraintLayout.showBottomSnackBar(message: String) {
    Log.i("AppExtensions", "showSnackBar:")
    if (MainActivity.isFullScreen) return
    bottomSnackbar?.apply { dismiss(); }
    try {
        bottomSnackbar = Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
    } catch (i: IllegalArgumentException) {
        Log.e("AppExtensions", "showSnackBar: Error : ${i.localizedMessage}")
    }
    bottomSnackbar?.apply {
        val snackbarViews = view
        val layoutContext = this@showBottomSnackBar.context
        // The taller snackbar_margin_above_ad applies only when the remote config flag
        // show_native_ad is true, isAdAllowed returns false and a network is available; otherwise
        // the plain snackbar_margin is used.
        val margin = if (FirebaseRemoteConfig.getInstance().getBoolean("show_native_ad")
            && !isAdAllowed(layoutContext) && layoutContext.isNetworkAvailable()) {
            resources.getDimensionPixelSize(R.dimen.snackbar_margin_above_ad)
        } else {
            resources.getDimensionPixelSize(R.dimen.snackbar_margin)
        }
        (snackbarViews.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, 0, 0, margin)
        }.also { snackbarViews.layoutParams = it }
    }
    bottomSnackbar?.show()
}

fun View.hide() {
    visibility = View.GONE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

/**
 * Cuts at the last dot anywhere in the string, so "clip.part.mp4" becomes "clip.part" and
 * "a.b/file" becomes "a". ".nomedia" becomes an empty string, and a string with no dot comes back
 * unchanged.
 */
fun String.stripExtension(): String {
    var output = this
    val pos = output.lastIndexOf(".")
    if (pos >= 0) {
        output = output.substring(0, pos)
    }
    return output
}

/**
 * Replaces the current clip with link as plain text labeled "URL".
 */
fun FragmentActivity.copyToClipboard(link: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip: ClipData = ClipData.newPlainText("URL", link)
    clipboard.setPrimaryClip(clip)
}

/**
 * Turns milliseconds into mm:ss, or hh:mm:ss from one hour up. For example, 3723000 gives 1 h 2
 * min 3 s and prints 01:02:03, while 83000 prints 01:23. Hours are taken modulo 24, so whole days
 * are dropped: 25 h prints 01:00:00.
 */
fun formatDuration(duration: Long): String {
    val secs = duration / 1000 % 60
    val mins = duration / (1000 * 60) % 60
    val hours = duration / (1000 * 60 * 60) % 24
    val result: String
    result = if (hours > 0) {
        String.format(Locale.US, "%02d:%02d:%02d", hours, mins, secs)
    } else {
        String.format(Locale.US, "%02d:%02d", mins, secs)
    }
    return result
}

/**
 * Uses 1000-based steps. Below 1000 it shows B/s. Below 1,000,000 it shows whole KB/s by integer
 * division, so 1999 gives 1 KB/s. Above that it shows MB/s with two decimals, so 2500000 gives
 * 2.50 MB/s.
 */
fun formatSpeed(speed: Long): String {
    var speed = speed
    val result: String
    return if (speed < 1000) {
        "$speed B/s"
    } else if (speed < 1000 * 1000) {
        speed /= 1000
        "$speed KB/s"
    } else {
        // No locale is passed here, so the decimal mark follows the device locale, unlike
        // sizeFormat.
        result = String.format("%.2f  MB/s", speed.toFloat() / 1000000)
        result
    }
}

/**
 * Picks the largest 1024-based unit the size reaches, checking from EB down, and prints the
 * quotient through sizeFormat. For example, 1536 gives 1.5 KB and 1048576 gives 1 MB. Anything
 * below 1024, including 0 and negative values, falls to Bytes, so 0 prints "0 Bytes".
 */
fun formatFileSize(size: Long): String {
    val kb: Long = 1024
    val mb = kb * 1024
    val gb = mb * 1024
    val tb = gb * 1024
    val pb = tb * 1024
    // 1024 to the sixth is 2^60, which still fits in a Long, so none of these unit sizes overflow.
    val eb = pb * 1024

    when {
        size >= eb -> {
            return formatWithUnit(size, "EB", eb)
        }

        size >= pb -> {
            return formatWithUnit(size, "PB", pb)
        }

        size >= tb -> {
            return formatWithUnit(size, "TB", tb)
        }

        size >= gb -> {
            return formatWithUnit(size, "GB", gb)
        }

        size >= mb -> {
            return formatWithUnit(size, "MB", mb)

        }

        size >= kb -> {
            return formatWithUnit(size, "KB", kb)
        }

        else -> return formatWithUnit(size, "Bytes", 1)
    }
}

fun formatWithUnit(size: Long, unit: String, unitSize: Long): String {
    // Dividing as a double keeps the fraction, which sizeFormat then rounds to at most two
    // decimals.
    return "${sizeFormat.format(size.toDouble() / unitSize)} $unit"
}

fun isAdAllowed(context: Context): Boolean {
    return true
}

fun openAudioFile(context: Context, file: FileDownloaded) {
    try {
        val uri: Uri? = getFileUri(context, file.filePath + file.title)
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.setDataAndType(uri, "audio/*")
        context.startActivity(Intent.createChooser(intent, "Open with"))
    } catch (e: Exception) {
        e.printStackTrace()
    } catch (e: Error) {
        e.printStackTrace()
    }
}

/**
 * FileProvider.getUriForFile builds a content uri under this authority, which has to match the
 * provider declared in the manifest. For a file outside the provider's configured paths it throws
 * IllegalArgumentException instead of returning null.
 */
fun getFileUri(context: Context, path: String): Uri? {
    val uri: Uri?
    uri = FileProvider.getUriForFile(
        context,
        "video.downloader.allvideodownloader.videosaver.provider",
        File(path)
    )
    return uri
}

fun shareVideo(context1: FragmentActivity, uri: Uri) {
    try {
        setOutside(context1, true)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "*/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context1.startActivity(Intent.createChooser(intent, "Share via"))

    } catch (ex: Exception) {
        Log.e("AppExtensions", "share: ", ex)
    }

}

/**
 * Each of these setters writes one boolean under a fixed key in PreferenceStore; the keys mix case
 * styles, so readers must use the exact same strings.
 */
fun setOutside(context: Context, set: Boolean) {
    PreferenceStore.getInstance(context).putBoolean("IS_OUTSIDE", set)
}

fun setAppOpenAdShowing(context: ContextWrapper, set: Boolean) {
    PreferenceStore.getInstance(context).putBoolean("App_OPEN_AD_SHOWING", set)
}

fun setInterAdShowing(context: Context, set: Boolean) {
    PreferenceStore.getInstance(context).putBoolean("INTER_AD_SHOWING", set)
}

fun setPremium(context: Context, set: Boolean) {
    PreferenceStore.getInstance(context).putBoolean("IS_PREMIUM", set)
}


/**
 * Focusing first puts the caret and error popup on this field. setError with a Drawable uses the
 * bounds already on it, so the icon is given its intrinsic size first.
 */
fun showError(editText: EditText, message: String) {
    editText.requestFocus()
    val icon: Drawable? = ContextCompat.getDrawable(editText.context, R.drawable.ic_error)
    icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    editText.setError(message, icon)
}

/**
 * block receives the view this was called on, which is also the view the listener is attached to.
 */
fun View.setOnClick(block: (View) -> Unit) = this.setOnClickListener { block(this) }


/**
 * Sends plain text through a chooser titled with R.string.share. Unlike the file-sharing helpers,
 * it neither sets IS_OUTSIDE nor catches exceptions.
 */
fun shareText(fragmentActivity: FragmentActivity, text: String) {
    Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }.also {
        fragmentActivity.startActivity(
            Intent.createChooser(
                it,
                fragmentActivity.getString(R.string.share)
            )
        )
    }
}

/**
 * Opens the system dialog asking the user to allow deleting these MediaStore uris, and the
 * launcher's callback learns the outcome. MediaStore.createDeleteRequest is an API 30 call, so
 * callers must reach this only on API 30 or newer. Exceptions are logged.
 */
fun requestDeletePermission(
    context: Context,
    uriList: List<Uri>,
    deleteIntentLauncher: ActivityResultLauncher<IntentSenderRequest>
) {
    try {
        Log.i("AppExtensions", "requestDeletePermission: $uriList")
        val pi: IntentSender =
            MediaStore.createDeleteRequest(context.contentResolver, uriList).intentSender
        val senderRequest: IntentSenderRequest = IntentSenderRequest.Builder(pi).build()
        deleteIntentLauncher.launch(senderRequest)
    } catch (e: java.lang.Exception) {
        Log.e("AppExtensions", "requestDeletePermission: ", e)
    }
}

fun Fragment.expandBottomSheet() {
    // requireView throws if the fragment has no view yet. BottomSheetBehavior.from throws unless
    // the view's parent carries a BottomSheetBehavior, so this works only inside a bottom sheet
    // container.
    val bottomSheetBehavior = BottomSheetBehavior.from(this.requireView().parent as View)
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
}

/**
 * Builds one FileProvider uri per item and shares them all in a single ACTION_SEND_MULTIPLE
 * chooser. withTitle chooses the path form: filePath plus title when filePath names a folder
 * ending in a separator, or filePath alone when it already names the file.
 */
fun shareMultipleVideos(fragmentActivity: FragmentActivity, list: List<FileDownloaded>, withTitle: Boolean) {

    try {
        setOutside(fragmentActivity, true)
        val uriList: ArrayList<Uri> = ArrayList()

        if (withTitle) {
            for (fileDownloaded in list) {
                val uri: Uri? =
                    getFileUri(fragmentActivity, fileDownloaded.filePath + fileDownloaded.title)
                uri?.let { uriList.add(it) }
            }
        } else {
            for (fileDownloaded in list) {
                val uri: Uri? =
                    getFileUri(fragmentActivity, fileDownloaded.filePath)
                uri?.let { uriList.add(it) }
            }
        }

        val share = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
            type = "*/*"
        }
        // An empty list still opens the chooser, with no streams attached.
        fragmentActivity.startActivity(Intent.createChooser(share, "Share via"))
    } catch (e: java.lang.Exception) {
        Log.e("AppExtensions", "shareMultipleVideos: ")
    }
}

/**
 * logFirstSessionEvent reads this key and treats a missing value as a new user.
 */
fun setNewUser(context: Context, set: Boolean) {
    PreferenceStore.getInstance(context).putBoolean("is_new_user", set)
}

//bind delete text button with edit text
fun EditText.bindClearTextButton(edittext: ImageView) {
    // Only later edits toggle the button: it hides on empty text and shows otherwise, so its
    // starting visibility is whatever the layout set.
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s.isNullOrEmpty()) edittext.hide() else edittext.makeVisible()
        }

        override fun afterTextChanged(s: Editable?) {}
    })
    edittext.setOnClickListener(View.OnClickListener {
        // Setting empty text fires onTextChanged above, which then hides the button.
        this.setText("")
    })
}

/**
 * Finds the nav host by app_nav_host_fragment in this activity. The cast throws if that fragment
 * is absent or is not a NavHostFragment, for example before the layout is set.
 */
val FragmentActivity.getNavController2
    get() = (supportFragmentManager.findFragmentById(R.id.app_nav_host_fragment) as NavHostFragment).navController

fun FragmentActivity.getNavController2() = getNavController2

/**
 * An extension and a top-level function of the same name that take the activity first compile to
 * the same JVM signature. These JvmName values give each form its own name.
 */
@JvmName("getNavController")
fun getNavController2(activity: FragmentActivity) = activity.getNavController2

@JvmName("getNavControllerOf")
fun FragmentActivity.getNavController() = getNavController2

/**
 * Picks the dark or light popup style; the menu is anchored to this view, and the caller still has
 * to add items and call show().
 */
fun View.createPopupMenu(isDark: Boolean): PopupMenu {
    return PopupMenu(context, this, if (isDark) R.style.PopupMenuStyleDark else R.style.PopupMenuStyle)
}

/**
 * On API 33 and newer it needs both READ_MEDIA_VIDEO and READ_MEDIA_IMAGES; below that it needs
 * both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE. Both permissions of the pair must be
 * granted for true.
 */
val FragmentActivity.hasStoragePermission
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
    else
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
            this, Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

fun FragmentActivity.hasMediaPermission() = hasStoragePermission

fun FragmentActivity.hasStoragePermission() = hasStoragePermission

/**
 * JvmName keeps this from clashing with the FragmentActivity.hasMediaPermission extension, which
 * has the same JVM signature.
 */
@JvmName("hasMediaPermissionOf")
fun hasMediaPermission(activity: FragmentActivity) = activity.hasStoragePermission

/**
 * True when the stored media_folder_uri string is not equal to "".
 */
val FragmentActivity.hasMediaFolder: Boolean
    get() = PreferenceStore.getInstance(this).getString("media_folder_uri") != ""

/**
 * Only the view's window token is used, so any view attached to the window works; flag 0 hides the
 * keyboard even if it was opened explicitly.
 */
fun hideKeyboard(view: View) {
    val inputMethodManager =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Reading the active network needs the ACCESS_NETWORK_STATE permission. Only Wi-Fi, cellular and
 * Ethernet transports count, so other transports return false. Internet validation is not checked,
 * so a Wi-Fi network without internet still returns true.
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetwork ?: return false
    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
    if(networkCapabilities==null)
        return false
    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}

/**
 * Same lookup as isNetworkAvailable, narrowed to the Wi-Fi transport.
 */
fun FragmentActivity.isWifiConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetwork ?: return false
    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

/**
 * The smallest width stays the same when the screen rotates, so the answer holds in both
 * orientations.
 */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

fun Context.preferenceStore(): PreferenceStore = PreferenceStore.getInstance(this)

fun FragmentActivity.setStatusBarColor(colorRes: Int) {
    // colorRes is a color resource id, not a color int; ContextCompat resolves it against this
    // activity's theme.
    window.statusBarColor = ContextCompat.getColor(this, colorRes)
}

fun FragmentActivity.setNavigationBarColor(colorRes: Int) {
    window.navigationBarColor = ContextCompat.getColor(this, colorRes)
}

/** [dark] true draws dark status bar icons, for a light status bar. */
fun FragmentActivity.setLightStatusBar(dark: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = dark
}

/**
 * true gives dark navigation bar icons, meant for a light navigation bar, just as
 * setLightStatusBar does for the status bar.
 */
fun FragmentActivity.setLightNavigationBar(light: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = light
}

/**
 * One light flag sets the icon contrast of both bars; both color arguments are resource ids.
 */
fun FragmentActivity.setSystemBarColors(statusColorRes: Int, navigationColorRes: Int, light: Boolean) {
    setStatusBarColor(statusColorRes)
    setNavigationBarColor(navigationColorRes)
    setLightStatusBar(light)
    setLightNavigationBar(light)
}

fun FragmentActivity.hideSystemBars() {
    // Hides the status and navigation bars together; showSystemBars brings both back.
    WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
}

fun FragmentActivity.showSystemBars() {
    WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
}

fun Context.isDesktopMode(): Boolean {
    // Defaults to false when the key was never written; getSelectedViewIndex below defaults to 0
    // in the same way.
    return PreferenceStore.getInstance(this).getBoolean("desktop_mode", false)
}

fun Context.getSelectedViewIndex(): Int {
    return PreferenceStore.getInstance(this).getInt("currentSelectedView",0)
}

/**
 * tag is used as the event name and also as the single parameter's key and value. Firebase
 * Analytics limits the length and characters of event names, so a tag outside those rules is not
 * logged.
 */
fun logFirebaseEvent(context: Context, tag: String) {
    val params = Bundle()
    params.putString(tag, tag)
    FirebaseAnalytics.getInstance(context).logEvent(tag, params)
}

/**
 * The completion flag comes from the default shared-preferences file named packageName +
 * "_preferences", while the new-user flag comes from PreferenceStore. is_new_user defaults to
 * true, so until setNewUser writes it, every user counts as new.
 */
fun logFirstSessionEvent(context: Context, tag: String) {
    val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    // Only logged for a new user whose first session is not completed yet
    if (!prefs.getBoolean("is_event_first_session_completed", false)
        && PreferenceStore.getInstance(context).getBoolean("is_new_user", true)
    ) {
        val params = Bundle()
        params.putString(tag, tag)
        FirebaseAnalytics.getInstance(context).logEvent(tag, params)
        Log.d("logEventsTag", "logFirstSessionFirebaseEvent: $tag")
    }
}

/**
 * Lowercases the whole string and checks whether it ends with any entry of Utils.audioExtensions,
 * so a bare name or a full path both work; the two helpers below do the same with the video and
 * image lists.
 */
fun String.isAudioFile(): Boolean {
    return Utils.audioExtensions.any { lowercase(Locale.getDefault()).endsWith(it) }
}


fun String.isVideoFile(): Boolean {
    return Utils.videoExtensions.any { lowercase(Locale.getDefault()).endsWith(it) }
}

fun String.isImageFile(): Boolean {
    return Utils.imageExtensions.any { lowercase(Locale.getDefault()).endsWith(it) }
}

/**
 * An empty path returns without calling callback at all. A missing file reports true, treating it
 * as already deleted. A failed delete and any thrown exception both report false.
 */
fun deleteFile(filePath: String, callback: (Boolean) -> Unit) {
    if (filePath == "")
        return
    try {

        val file = File(filePath)
        if (file.exists()) {
            val deleted = file.delete()
            Log.i("AppExtensions", "deleteFile: "+deleted)
            callback(deleted)
        } else {
            callback(true)
        }
    } catch (e: Exception) {
        callback(false)
        Log.e("AppExtensions", "deleteFile: ", e)
    }

}

// Returns the name of the folder that directly contains this path
fun String.stripFirstSegment(): String {
    // Needs at least two slashes. For example, "/a/b/c.mp4" has parent "/a/b"; removing "/a"
    // leaves "/b", and stripping the slashes gives "b". With fewer slashes a lastIndexOf returns
    // -1 and subSequence throws.
    val parentPath = this.subSequence(0, this.lastIndexOf("/")).toString()
    return parentPath.replace((this.subSequence(0, parentPath.lastIndexOf("/"))).toString(), "")
        .replace("/", "")
}

fun String.toSafeFileName(): String {
    // Keeps at most the first 16 characters, then applies the replacements and trims. For example,
    // "My clip: part.1 #final" is cut to "My clip: part.1 " and becomes "My clip_ part_1". An
    // empty string slices 0..-1 and yields "".
    return this.slice(0..(if (length < 16) length - 1 else 15))
        .replace("#", "").replace(".", "_").replace(":", "_").trim()
}


/**
 * Finds the MediaStore video uri for file by matching its absolute path against the DATA column.
 * If no row matches and the file exists, it inserts a new row. It returns null when the file is
 * missing, when the insert returns null or when any exception is thrown.
 */
fun getMediaStoreUri(context: Context, file: File): Uri? {
    var uri: Uri? = null
    var cursor: Cursor? = null
    try {
        val selection = MediaStore.Video.Media.DATA + "=? "
        val selectionArgs = arrayOf(file.absolutePath)
        cursor = context
            .contentResolver
            .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns._ID), selection, selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()) {
            val idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
            val id = cursor.getInt(idColumn)
            cursor.close()
            uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id)
        } else if (file.exists()) {
            val values = ContentValues()
            // From API 30 the row is described by display name, video/mp4 and a relative folder
            // under Movies; older versions key the row by its absolute path instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val resolver = context.contentResolver
                val collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

                val relativeLocation = Environment.DIRECTORY_MOVIES + File.separator + "VideoDownloader"
                values.put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                values.put(MediaStore.Video.Media.RELATIVE_PATH, relativeLocation)
                // While IS_PENDING is 1, the row is hidden from other apps; the update that
                // follows sets it to 0 and makes the row visible.
                values.put(MediaStore.Video.Media.IS_PENDING, 1)
                val insertedUri = resolver.insert(collection, values)
                values.clear()
                values.put(MediaStore.Video.Media.IS_PENDING, 0)
                insertedUri?.let { resolver.update(it, values, null, null) }
                uri = insertedUri
            } else {
                values.put(MediaStore.Video.Media.DATA, file.absolutePath)
                uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            }
        }
    } catch (e: Exception) {
    } finally {
        // Runs on every path, so the cursor is closed even when nothing matched or the query
        // threw.
        cursor?.close()
    }
    return uri
}

/** The file path MediaStore keeps for a content uri (its DATA column), or null. */
fun getPathFromUri(context: Context, uri: Uri): String? =
    context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
        // Column 0 is DATA, the only column asked for. use closes the cursor, and a null cursor
        // from query makes the whole call return null.
        if (it.moveToFirst()) it.getString(0) else null
    }

fun Context.scanMediaFiles(pathList: List<String>) {
    // A null mime type array leaves type detection to the scanner, and the MediaScanListener
    // instance receives the scan callbacks.
    MediaScannerConnection.scanFile(
        this,
        pathList.toTypedArray(),
        null,
        MediaScanListener()
    )
}

// The same helpers in the other call form their callers use (receiver or argument).
@JvmName("hideOf") fun hide(view: View) = view.hide()
@JvmName("makeVisibleOf") fun makeVisible(view: View) = view.makeVisible()
@JvmName("showSnackBarOf") fun showSnackBar(view: ViewGroup, message: String) = view.showSnackBar(message)
/**
 * Long receiver forms of the formatters; JvmName is needed because each compiles to the same JVM
 * signature as the top-level function it calls, for example formatDuration(long).
 */
@JvmName("formatDurationExt") fun Long.formatDuration() = formatDuration(this)
@JvmName("formatFileSizeExt") fun Long.formatFileSize() = formatFileSize(this)
@JvmName("formatSpeedExt") fun Long.formatSpeed() = formatSpeed(this)
@JvmName("isAdAllowedExt") fun Context.isAdAllowed() = isAdAllowed(this)
@JvmName("logFirebaseEventExt") fun Context.logFirebaseEvent(tag: String) = logFirebaseEvent(this, tag)
@JvmName("logFirstSessionEventExt") fun Context.logFirstSessionEvent(tag: String) = logFirstSessionEvent(this, tag)
@JvmName("getFileUriExt") fun Context.getFileUri(path: String) = getFileUri(this, path)
@JvmName("getMediaStoreUriExt") fun Context.getMediaStoreUri(file: File) = getMediaStoreUri(this, file)
@JvmName("shareVideoExt") fun FragmentActivity.shareVideo(uri: Uri) = shareVideo(this, uri)
@JvmName("setOutsideExt") fun Context.setOutside(set: Boolean) = setOutside(this, set)
@JvmName("setInterAdShowingExt") fun Context.setInterAdShowing(set: Boolean) = setInterAdShowing(this, set)
@JvmName("hideKeyboardExt") fun View.hideKeyboard() = hideKeyboard(this)
@JvmName("isNetworkAvailableOf") fun isNetworkAvailable(context: Context) = context.isNetworkAvailable()
@JvmName("isImageFileOf") fun isImageFile(name: String) = name.isImageFile()
@JvmName("scanMediaFilesOf") fun scanMediaFiles(context: Context, pathList: List<String>) = context.scanMediaFiles(pathList)
@JvmName("hasMediaFolderOf") fun hasMediaFolder(activity: FragmentActivity) = activity.hasMediaFolder
@JvmName("createPopupMenuOf") fun createPopupMenu(view: View, isDark: Boolean) = view.createPopupMenu(isDark)
@JvmName("copyToClipboardOf") fun copyToClipboard(activity: FragmentActivity, link: String) = activity.copyToClipboard(link)
@JvmName("showErrorExt") fun EditText.showError(message: String) = showError(this, message)
@JvmName("setNewUserExt") fun Context.setNewUser(set: Boolean) = setNewUser(this, set)
@JvmName("setPremiumExt") fun Context.setPremium(set: Boolean) = setPremium(this, set)
@JvmName("requestDeletePermissionExt") fun Context.requestDeletePermission(uriList: List<Uri>, deleteIntentLauncher: ActivityResultLauncher<IntentSenderRequest>) = requestDeletePermission(this, uriList, deleteIntentLauncher)
@JvmName("isAudioFileOf") fun isAudioFile(name: String) = name.isAudioFile()

// A snackbar for a screen with no view at hand: shown on the activity's content view; tag names the caller in the log.
fun Context.showTopSnackBar(context: Context, message: String, tag: String) {
    // Only the context argument is used. If it is not an Activity or has no content view, the ?.
    // chain stops and nothing is shown; otherwise showSnackBar runs its usual full-screen check
    // and dismissal.
    Log.i(tag, "showTopSnackBar: $message")
    (context as? android.app.Activity)?.findViewById<ViewGroup>(android.R.id.content)?.showSnackBar(message)
}
