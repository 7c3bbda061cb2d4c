/*
 * Shows a rating bottom sheet that plays a one-pass star animation, then changes its emoji,
 * description and button label to match the star count the user picks. On submit it sends the user
 * either to an email chooser or to the app's store page. Delayed main-thread callbacks drive the
 * animation, and each one checks stopAnimation and isAdded before touching the views. The submit
 * path picks its target from the button's current label, which onRatingChanged sets through
 * updateUI, so those labels and the branch in onRateClick must stay in step.
 */
package com.example.downloader.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.willy.ratingbar.BaseRatingBar
import app.ui.binding.BottomSheetRateUsBinding
import app.dialogs.RateUsClickListener
import app.extensions.StorageConstants
import app.extensions.expandBottomSheet
import app.extensions.setOutside
import app.extensions.preferenceStore
import video.downloader.allvideodownloader.videosaver.R

class RateUsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set once the user changes the rating; any animation step still pending then does nothing and
     * leaves the user's rating in place.
     */
    private var stopAnimation = false

    companion object {
        const val TAG = "RateUsBottomSheet"

        const val IS_RATED = "is_rated"
    }

    /**
     * Non-null from onCreateView until onDestroy; reading binding outside that window throws.
     */
    private var _binding: BottomSheetRateUsBinding? = null

    private val binding get() = _binding!!

    // Fills the stars one at a time, then clears them, until the user rates.
    private fun animateStars(position: Int = 1) {
        // Each step is posted 150 ms later on the main looper, so stars 1 to 5 fill over about 750
        // ms.
        Handler(Looper.getMainLooper()).postDelayed(
            { animateStarsStep(position) },
            150
        )
    }

    private fun animateStarsStep(position: Int) {
        // Both checks run when the posted step fires, not when it is posted, so a rating made
        // mid-animation or a removed fragment ends the chain.
        if (!stopAnimation && isAdded) {
            binding.ratingBar.rating = position.toFloat()
            // At star 5 the chain stops moving forward and clears the bar once, 200 ms later,
            // without starting over.
            if (position != 5) {
                animateStars(position + 1)
            } else {
                Handler(Looper.getMainLooper()).postDelayed(
                    { resetStarRating() },
                    200
                )
            }
        }
    }

    private fun resetStarRating() {
        if (isAdded) binding.ratingBar.rating = 0f
    }

    fun onCloseClicked(view: View) {
        dismiss()
    }

    fun onSubmitClicked(view: View) {
        // The label decides the action, not the rating; updateUI set it for the last user rating.
        val buttonText = binding.textViewRateUs.text.toString()
        onRateClick(buttonText)
        dismiss()
    }

    private fun onRatingChanged(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean) {
        // Changes reported as not from the user are ignored, so only a user pick stops the
        // animation and updates the sheet.
        if (!fromUser) return
        stopAnimation = true
        // A zero rating keeps submit disabled, which is also its state when the view is created.
        binding.buttonRateUs.isEnabled = rating != 0f
        // toInt truncates, so a value such as 3.5 takes the 3 branch; 5 and anything outside 0..4
        // fall to else.
        when (rating.toInt()) {
            0 -> updateUI(
                R.drawable.rating_emoji_5,
                R.string.rate_us_title_0,
                R.string.oh_no,
                R.string.rate_us
            )

            1 -> updateUI(
                R.drawable.rating_emoji_1,
                R.string.rate_us_title_1,
                R.string.oh_no,
                R.string.feedback
            )

            2 -> updateUI(
                R.drawable.rating_emoji_2,
                R.string.rate_us_title_2_3,
                R.string.oh_no,
                R.string.feedback
            )

            3 -> updateUI(
                R.drawable.rating_emoji_3,
                R.string.rate_us_title_2_3,
                R.string.oh_no,
                R.string.feedback
            )

            4 -> updateUI(
                R.drawable.rating_emoji_4,
                R.string.rate_us_title_4,
                R.string.happy_with_it,
                R.string.rate_us
            )

            else -> updateUI(
                R.drawable.rating_emoji_5,
                R.string.rate_us_title_5,
                R.string.super_happy_with_it,
                R.string.rate_on_google_play
            )
        }
    }

    /**
     * IS_RATED is stored before the launch, so it stays true even if the launch fails. Ratings 1
     * to 3 carry the feedback label and open an email chooser; 4 and 5 reach the else branch and
     * open the store page.
     */
    private fun onRateClick(buttonText: String) {
        // Does nothing when the fragment has no activity.
        activity?.let {
            it.preferenceStore().putBoolean(IS_RATED, true)
            // setOutside is turned on before the external screen opens and turned off in each
            // catch block if starting it throws, for example when no app handles the intent.
            activity?.setOutside(true)
            if (buttonText == getString(R.string.feedback)) {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:support@apps.example")
                try {
                    startActivity(
                        Intent.createChooser(
                            intent,
                            getString(R.string.feedback)
                        )
                    )
                } catch (e: Exception) {
                    activity?.setOutside(false)
                }
            } else {
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=video.downloader.allvideodownloader.videosaver")
                    )
                    startActivity(intent)
                } catch (e: Exception) {
                    activity?.setOutside(false)
                }
            }
        }

    }

    private fun updateUI(image: Int, title: Int, desc: Int, button: Int) {
        with(binding) {
            imageViewEmoji.setImageResource(image)
            textViewDesc.text = getString(desc)
            textViewRateUs.text = getString(button)
            // The store icon shows only with the rate_on_google_play label, which only the else
            // branch of onRatingChanged passes.
            imageViewIcon.isVisible = button == R.string.rate_on_google_play
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetRateUsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared isRateUsDialogShown flag whenever this sheet is destroyed, whether
        // through close, submit or any other route.
        StorageConstants.isRateUsDialogShown = false
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        expandBottomSheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first step is queued before the listener is attached but fires 150 ms later, by
        // which point the listener is set.
        animateStars()
        binding.buttonRateUs.isEnabled = false
        binding.ratingBar.setOnRatingChangeListener { ratingBar, rating, fromUser ->
            onRatingChanged(ratingBar, rating, fromUser)
        }
        with(binding) {
            // Both listeners use the same class and differ only by the number passed: 0 for close
            // and 1 for submit.
            imageViewClose.setOnClickListener(RateUsClickListener(this@RateUsBottomSheet, 0))

            buttonRateUs.setOnClickListener(RateUsClickListener(this@RateUsBottomSheet, 1))
        }
    }
}
