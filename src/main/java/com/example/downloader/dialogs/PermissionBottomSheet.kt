/*
 * Shows a bottom sheet that cannot be cancelled and offers the user two choices, each tied to a
 * caller-supplied lambda. The caller passes both lambdas through init before the user can tap. The
 * main button runs callback and the close image runs dismissCallBack, and each then closes the
 * sheet. A shared ads flag is set in onAttach and cleared in onDestroy, so it stays true for the
 * fragment's whole attached life. onCreateView checks five views but binds only the root, the
 * button and the close image.
 */
package com.example.downloader.dialogs

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.StorageConstants
import app.extensions.setOnClick
import app.ui.binding.ButtonImageBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.viewbinding.ViewBindings
import video.downloader.allvideodownloader.videosaver.R

class PermissionBottomSheet : BottomSheetDialogFragment() {

    private var _binding: ButtonImageBinding? = null
    private val binding get() = _binding!!

    /**
     * Both lambdas are null until init runs; the ?. calls below make a missing lambda a silent
     * no-op, and the sheet still closes.
     */
    private var callback: (() -> Unit)? = null
    private var dismissCallBack: (() -> Unit)? = null

    fun init (callback: () -> Unit, dismissCallback: () -> Unit) {
        this.callback = callback
        this.dismissCallBack = dismissCallback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.i(TAG, "onAttach: ")
        // With isCancelable false, neither back nor a tap outside closes the sheet; only the two
        // controls below do.
        isCancelable = false
        StorageConstants.isShowingAds = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.bottom_sheet_permission, container, false
        )

        // Every required view must be present; the first missing one is reported by name
        var missingId = R.id.buttonView
        val buttonView = ViewBindings.findChildViewById<View>(view, R.id.buttonView) as AppCompatButton?
        if (buttonView != null) {
            missingId = R.id.imageViewClose
            // The view with id imageViewClose is the one stored as iconImage; the separate
            // imageViewIcon is only checked for presence.
            val iconImage = ViewBindings.findChildViewById<View>(view, R.id.imageViewClose) as ImageView?
            if (iconImage != null) {
                missingId = R.id.imageViewIcon
                if ((ViewBindings.findChildViewById<View>(view, R.id.imageViewIcon) as ImageView?) != null) {
                    missingId = R.id.textViewDescription
                    if ((ViewBindings.findChildViewById<View>(view, R.id.textViewDescription) as TextView?) != null) {
                        missingId = R.id.textViewTitle
                        if ((ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView?) != null) {
                            // The cast requires a ConstraintLayout root for
                            // bottom_sheet_permission.
                            _binding = ButtonImageBinding(view as ConstraintLayout, buttonView, iconImage)
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The flag is cleared in onDestroy, not onDestroyView, so it remains true across any view
     * recreation while the fragment lives.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy: ")
        StorageConstants.isShowingAds = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "onViewCreated: ")
        binding.iconImage.setOnClickListener {
            // The caller's lambda runs before dismiss, while the sheet is still showing.
            dismissCallBack?.invoke()
            dismiss()
        }
        binding.buttonView.setOnClick {
            // The caller's action runs first; dismiss follows even if callback was never set.
            callback?.invoke()
            dismiss()
        }
    }

    companion object {
        const val TAG = "PermissionDialog"
    }
}
