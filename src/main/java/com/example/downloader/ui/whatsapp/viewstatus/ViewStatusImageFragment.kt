/*
 * Shows one status image in a pan-and-zoom view. The status travels in the arguments bundle under
 * "status": onCreate reads it, and onDestroyView clears it with the binding. onViewCreated reads
 * it again if needed, then loadImage hands its uri to Glide and installs the touch handling. While
 * the view exists, the fragment collects ViewStatusFragment.viewPagerItemChanged in the view's
 * lifecycle scope, so that collection ends when the view is destroyed.
 */
package com.example.downloader.ui.whatsapp.viewstatus

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.example.downloader.ui.whatsapp.status.model.Status
import com.ortiz.touchview.TouchImageView
import app.ui.binding.TouchImageBinding
import kotlinx.coroutines.launch
import app.ui.observers.UiUpdateCallback
import video.downloader.allvideodownloader.videosaver.R

class ViewStatusImageFragment : Fragment() {

    companion object {
        fun newInstance(status: Status): ViewStatusImageFragment {
            val fragment = ViewStatusImageFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("status", status)
            }
            return fragment
        }
    }

    private var status: Status? = null

    private var _binding: TouchImageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    val binding: TouchImageBinding get() = _binding!!

    @SuppressLint("ClickableViewAccessibility")
    private fun loadImage() {
        binding.touchImage.run {
            Glide.with(this)
                .load(status?.uri)
                .into(this)

            // Because && binds tighter than ||, the branch runs on two or more pointers, or when
            // the image can still scroll both right and left; v and this are the same view.
            setOnTouchListener { v, event ->
                var result = true
                // Multi-touch, or a panned image: keep the parent from intercepting the gesture
                if (event.pointerCount >= 2
                    || v.canScrollHorizontally(1) //Image can scroll right
                    && this.canScrollHorizontally(-1) //image can scroll left
                ) {
                    // Returning false lets the view's own onTouchEvent handle the event; returning
                    // true consumes it before the view sees it.
                    result = when (event.action) {
                        MotionEvent.ACTION_MOVE,
                        MotionEvent.ACTION_DOWN -> {
                            // During a down or move the parent is told not to intercept, so it
                            // cannot take over a pan or pinch partway through.
                            parent.requestDisallowInterceptTouchEvent(
                                true
                            )
                            false
                        }

                        MotionEvent.ACTION_UP -> {
                            parent.requestDisallowInterceptTouchEvent(
                                false
                            )
                            true
                        }

                        else -> true
                    }
                }
                result
            }

            // Zoom is on only when a status is known and it is not a video.
            isZoomEnabled = this@ViewStatusImageFragment.status != null && !this@ViewStatusImageFragment.status!!.isVideo
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getParcelable("status", Status::class.java)
            else bundle.getParcelable("status")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_view_status_image, container, false)
        val touchImage = ViewBindings.findChildViewById<TouchImageView>(view, R.id.imageView)
        // Fails fast with the resource name when the layout lacks the image view.
        if (touchImage == null) {
            val resourceName = view.resources.getResourceName(R.id.imageView)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        _binding = TouchImageBinding(view as ConstraintLayout, touchImage)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("ViewStatusImageFragment", "onDestroyView: ")
        status = null
        _binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onDestroyView clears status, so a view recreated from the back stack reads it from the
        // arguments again.
        if (status == null) arguments?.let { bundle ->
            status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getParcelable("status", Status::class.java)
            else bundle.getParcelable("status")
        }

        Log.i("ViewStatusImageFragment", "onViewCreated: $status")

        loadImage()

        viewLifecycleOwner.lifecycleScope.launch {
            ViewStatusFragment.viewPagerItemChanged.collect(
                UiUpdateCallback(
                    this@ViewStatusImageFragment, 12
                )
            )
        }
    }
}
