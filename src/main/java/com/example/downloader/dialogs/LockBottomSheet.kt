/*
 * Shows a bottom sheet that asks the user to confirm locking or unlocking a number of videos. The
 * SIZE, IS_VAULT and IS_UNLOCK arguments choose the title, logo, description and button text.
 * onCreateView checks that the layout has every view the binding needs. onViewCreated then fills
 * those views in and wires the two buttons. Done posts an empty fragment result under TAG and
 * closes the sheet, while Cancel only closes it, so a caller listening on that key hears only a
 * confirmation.
 */
package com.example.downloader.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.extensions.StorageConstants
import app.extensions.setOnClick
import app.ui.binding.LockBottomSheetBinding
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.viewbinding.ViewBindings
import video.downloader.allvideodownloader.videosaver.R

class LockBottomSheet : BottomSheetDialogFragment() {

    /**
     * Null until onCreateView finds every required view and builds the binding.
     */
    private var _binding: LockBottomSheetBinding? = null
    /**
     * The !! throws if this is read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(
            R.layout.bottom_sheet_lock, container, false
        )

        // Every required view must be present; the first missing one is reported by name
        var missingId = R.id.buttonCancel
        val cancelButton = ViewBindings.findChildViewById<View>(view, R.id.buttonCancel) as AppCompatButton?
        if (cancelButton != null) {
            missingId = R.id.buttonDone
            val buttonDone = ViewBindings.findChildViewById<View>(view, R.id.buttonDone) as AppCompatButton?
            if (buttonDone != null) {
                missingId = R.id.imageViewLogo
                val logoImage = ViewBindings.findChildViewById<View>(view, R.id.imageViewLogo) as ImageView?
                if (logoImage != null) {
                    missingId = R.id.textViewDescription
                    val descriptionText = ViewBindings.findChildViewById<View>(view, R.id.textViewDescription) as TextView?
                    if (descriptionText != null) {
                        missingId = R.id.textViewTitle
                        val titleText = ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView?
                        if (titleText != null) {
                            // The cast assumes the root of bottom_sheet_lock is a LinearLayout;
                            // any other root type throws ClassCastException here.
                            _binding = LockBottomSheetBinding(
                                view as LinearLayout,
                                cancelButton,
                                buttonDone,
                                logoImage,
                                descriptionText,
                                titleText
                            )
                            return binding.root
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the exception message names
        // the absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the shared flag whenever the sheet's view is torn down, whichever button closed
        // it and also when it is dismissed by other means.
        StorageConstants.isSavingEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments bundle, the layout's default texts stay and only the button listeners
        // are set.
        arguments?.also { argument ->
            val size = argument.getInt(SIZE)

            if (argument.getBoolean(IS_VAULT)) {

                binding.apply {
                    // IS_UNLOCK only matters in vault mode; outside the vault the sheet always
                    // shows lock wording.
                    if (argument.getBoolean(IS_UNLOCK)) {
                        logoImage.setImageResource(R.drawable.logo_unlock)
                        descriptionText.setText(R.string.unlock_video_description)
                        titleText.text = getString(R.string.unlock_n_videos, size, if (size == 1) getString(R.string.video) else getString(R.string.videos))
                        buttonDone.text = getString(R.string.unlock)
                    } else {
                        logoImage.setImageResource(R.drawable.logo_lock_private)
                        titleText.text = getString(R.string.lock_n_videos, size, if (size == 1) getString(R.string.video) else getString(R.string.videos))
                    }

                    cancelButton.setTextColor(ContextCompat.getColor(root.context, R.color.white))
                    // Sets the selected state on the root and its children, so any state-list
                    // colours or drawables in the layout keyed on that state take effect.
                    root.isSelected = true
                    titleText.isSelected = true
                    descriptionText.isSelected = true
                    buttonDone.isSelected = true
                    cancelButton.isSelected = true
                }
            } else {
                // Outside vault mode only the title changes; the logo, description and button keep
                // the layout's defaults.
                binding.titleText.text = getString(
                    R.string.lock_n_videos,
                    size,
                    if (size == 1) getString(R.string.video) else getString(R.string.videos)
                )
            }
        }

        binding.cancelButton.setOnClickListener { dismiss() }
        // The result bundle is empty: the listener learns only that Done was pressed, so it must
        // already know which videos and which action it asked about.
        binding.buttonDone.setOnClick {
            // The result goes through the parent fragment manager under the key TAG, so the caller
            // must register its listener there with the same key.
            setFragmentResult(TAG, Bundle())
            dismiss()
        }
    }

    companion object {
        const val TAG = "LockBottomSheet"
        /**
         * Argument keys read in onViewCreated; callers must put them in the arguments bundle
         * before the sheet is shown.
         */
        const val SIZE = "size"
        const val IS_VAULT = "is_vault"
        const val IS_UNLOCK = "is_unlock"
    }
}
