/*
 * Shows a dialog with a "got it" button and a feedback row. onCreate sets the dialog style.
 * onCreateView checks that all nine expected views exist, although the binding keeps only the
 * root, the button and the feedback row. onViewCreated makes the button close the dialog, and
 * makes the feedback row close it and then open a chooser for an email intent. onDestroyView
 * clears a shared storage flag and releases the binding.
 */
package com.example.downloader.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.extensions.StorageConstants
import app.extensions.setOnClick
import app.ui.binding.ButtonListBinding
import androidx.viewbinding.ViewBindings
import video.downloader.allvideodownloader.videosaver.R

class NoVideoResourceDialog : DialogFragment() {
    private var _binding: ButtonListBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // rather than when the view is built.
        setStyle(STYLE_NO_TITLE, R.style.AppDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(
            R.layout.dialog_no_video_resource, null, false
        )

        // Every required view must be present; the first missing one is reported by name
        var missingId = R.id.buttonGotIt
        val actionButton = ViewBindings.findChildViewById<View>(view, R.id.buttonGotIt) as AppCompatButton?
        if (actionButton != null) {
            missingId = R.id.imageView3
            if ((ViewBindings.findChildViewById<View>(view, R.id.imageView3) as ImageView?) != null) {
                missingId = R.id.imageView4
                if ((ViewBindings.findChildViewById<View>(view, R.id.imageView4) as ImageView?) != null) {
                    missingId = R.id.imageView5
                    if ((ViewBindings.findChildViewById<View>(view, R.id.imageView5) as ImageView?) != null) {
                        missingId = R.id.imageView6
                        if ((ViewBindings.findChildViewById<View>(view, R.id.imageView6) as ImageView?) != null) {
                            missingId = R.id.linearLayout
                            if ((ViewBindings.findChildViewById<View>(view, R.id.linearLayout) as LinearLayout?) != null) {
                                missingId = R.id.llFeedback
                                val llFeedback = ViewBindings.findChildViewById<View>(view, R.id.llFeedback) as LinearLayout?
                                if (llFeedback != null) {
                                    missingId = R.id.textView3
                                    if ((ViewBindings.findChildViewById<View>(view, R.id.textView3) as TextView?) != null) {
                                        missingId = R.id.textView4
                                        if ((ViewBindings.findChildViewById<View>(view, R.id.textView4) as TextView?) != null) {
                                            missingId = R.id.textViewFeedback
                                            if ((ViewBindings.findChildViewById<View>(view, R.id.textViewFeedback) as TextView?) != null) {
                                                // The cast requires a ConstraintLayout root. Only
                                                // actionButton and llFeedback are kept; the other
                                                // checked views are not reachable through the
                                                // binding.
                                                _binding = ButtonListBinding(view as ConstraintLayout, actionButton, llFeedback)
                                                return binding.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the same shared flag that the lock sheet resets when its view is destroyed.
        StorageConstants.isSavingEnabled = false
        // Dropping the binding here frees the view hierarchy. After this, reading binding throws
        // until onCreateView runs again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is closed first, then the email chooser is launched from this fragment in the
        // same click.
        binding.llFeedback.setOnClick {
            dismiss()
            val feedbackIntent = Intent(Intent.ACTION_SENDTO).apply {
                // ACTION_SENDTO with a mailto URI restricts matches to apps that handle email
                // addressing. createChooser shows the picker every time, titled with the feedback
                // string.
                this.data = Uri.parse("mailto:support@app.example")
            }
            this.startActivity(Intent.createChooser(feedbackIntent, getString(R.string.feedback)))
        }
        // Closes the dialog with no result or callback, so callers cannot tell this from any other
        // dismissal.
        binding.actionButton.setOnClickListener { dismiss() }
    }

    companion object {
        const val TAG = "NoResourceDialog"
    }
}
