/*
 * Shows a bottom-sheet confirmation whose title, description and confirm label come from fragment
 * arguments. onCreateView builds the binding by hand from the inflated layout. onViewCreated fills
 * the texts and wires both buttons. Confirming sends an empty fragment result under TAG and
 * dismisses, while cancelling only dismisses. Each view teardown clears
 * StorageConstants.isSavingEnabled.
 */
package com.example.downloader.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.extensions.StorageConstants
import app.extensions.setOnClick
import app.ui.binding.DeleteBottomSheetBinding

import video.downloader.allvideodownloader.videosaver.R

class DeleteBottomSheet : BottomSheetDialogFragment() {
    private var _binding: DeleteBottomSheetBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding: DeleteBottomSheetBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_delete, container, false)
        // id always holds the child currently being looked up, so the exception below names the
        // first one missing.
        var id = R.id.textViewCancel
        val textViewCancel = ViewBindings.findChildViewById<AppCompatButton>(view, id)
        if (textViewCancel != null) {
            id = R.id.textViewDescription
            val textViewDescription = ViewBindings.findChildViewById<TextView>(view, id)
            if (textViewDescription != null) {
                id = R.id.textViewDone
                val textViewDone = ViewBindings.findChildViewById<AppCompatButton>(view, id)
                if (textViewDone != null) {
                    id = R.id.textViewTitle
                    val textViewTitle = ViewBindings.findChildViewById<TextView>(view, id)
                    if (textViewTitle != null) {
                        // The root must be a LinearLayout; any other root type throws
                        // ClassCastException here.
                        _binding = DeleteBottomSheetBinding(
                            view as LinearLayout,
                            textViewCancel,
                            textViewDescription,
                            textViewDone,
                            textViewTitle
                        )
                        return binding.getRoot()
                    }
                }
            }
        }
        // a required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs however the sheet closes, whether by button, swipe or back, so the flag is reset on
        // every path.
        StorageConstants.isSavingEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            // When "is_vault" is true, the root and its children are marked selected, which
            // switches any state-list drawables or colors to their selected variants.
            if(getBoolean("is_vault")){
                binding.root.isSelected = true
                binding.titleView.isSelected =true
                binding.descriptionView.isSelected =true
                binding.textViewDone.isSelected = true
                binding.cancelButton.isSelected = true
            }
            // A missing TITLE or DESCRIPTION key yields null, which TextView shows as empty text.
            binding.titleView.text = getString(TITLE)
            binding.descriptionView.text = getString(DESCRIPTION)
            // Without a BUTTON argument, the label falls back to R.string.delete; with no
            // arguments at all, the layout's own texts stay.
            binding.textViewDone.text =getString(BUTTON)?:getString(R.string.delete)
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        // Listeners registered for TAG get an empty Bundle, so the result carries only the fact
        // that deletion was confirmed.
        binding.textViewDone.setOnClick {
            setFragmentResult(TAG, Bundle())
            dismiss()
        }
    }

    companion object {
        /**
         * TAG doubles as the fragment-result request key; the other three are argument keys read
         * in onViewCreated.
         */
        const val TAG = "DeleteDialog"
        const val TITLE = "title"
        const val DESCRIPTION = "description"
        const val BUTTON = "button"
    }
}
