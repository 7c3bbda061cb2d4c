/*
 * Shows an exit bottom sheet with a native-ad frame and an exit button. The host calls init to
 * store the finish callback. onCreateView then builds the binding by hand, and onViewCreated
 * observes the application's nativeAdState, passing binding.frameLayout and the exit ad layout to
 * populate on each non-null value. Pressing exit runs the stored callback, or does nothing if init
 * was never called. Opening the sheet clears StorageConstants.isSavingEnabled.
 */
package com.example.downloader.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings

import com.example.downloader.DownloaderApp
import com.example.downloader.ui.activities.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.extensions.StorageConstants
import app.extensions.setOnClick
import app.ui.binding.FrameButtonBinding

import video.downloader.allvideodownloader.videosaver.R

class ExitAdBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "ExitAdBottomSheet"
    }


    /**
     * Held only in memory, so after the system recreates the fragment it is null until init is
     * called again.
     */
    private var finish: (() -> Unit)? = null

    private var _binding: FrameButtonBinding? = null
    private val binding: FrameButtonBinding
        get() = _binding!!

    fun init(finish: () -> Unit) {
        this.finish = finish
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_exit_ad, container, false)
        // id tracks the child being looked up so the exception names the first missing one.
        var id = R.id.adNativeFrame
        val adNativeFrame = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (adNativeFrame != null) {
            id = R.id.buttonExit
            val buttonExit = ViewBindings.findChildViewById<AppCompatButton>(view, id)
            if (buttonExit != null) {
                _binding = FrameButtonBinding(view as ConstraintLayout, adNativeFrame, buttonExit)
                return binding.root
            }
        }
        // a required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding reference only when the fragment itself is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared as soon as the view is created, before any ad or button work.
        StorageConstants.isSavingEnabled = false
        // Because these casts are nullable, a host other than MainActivity or an application other
        // than DownloaderApp skips the ad observer but still wires the exit button.
        val activity = activity as? MainActivity
        if (activity != null) {
            val application = activity.application as? DownloaderApp
            application?.nativeAdState?.run {
                // Tying the observer to viewLifecycleOwner stops updates once the sheet's view is
                // destroyed.
                observe(viewLifecycleOwner, Observer {
                    // Null values are skipped, so the frame keeps whatever it last showed.
                    it?.run {
                        populate(
                            activity,
                            R.layout.view_ad_native_exit,
                            binding.frameLayout
                        )
                    }
                })
            }
        }

        // The callback is read at click time, so calling init after the view exists still takes
        // effect.
        binding.buttonExit.setOnClick {
            finish?.invoke()
        }


    }
}
