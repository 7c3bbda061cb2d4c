/*
 * Shows subscription terms in a cancelable bottom sheet and fills three text lines with the
 * lifetime, yearly-with-trial and monthly prices taken from the fragment arguments. The caller
 * supplies these values under the companion keys, and any missing value is formatted as an empty
 * string. The close icon dismisses the sheet.
 */
package com.example.downloader.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.BottomSheetSubscriptionTermsBinding
import app.extensions.setOnClick
import video.downloader.allvideodownloader.videosaver.R

class SubscriptionTermsBottomSheet : BottomSheetDialogFragment() {
    /**
     * These fields stay empty unless arguments supply them; they are text placed into format
     * strings and are never parsed as numbers.
     */
    private var yearlyPrice: String = ""
    private var monthlyPrice: String = ""
    private var yearlyTrial: String = ""
    private var lifeTimePrice: String = ""

    private var _binding: BottomSheetSubscriptionTermsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding:BottomSheetSubscriptionTermsBinding
        get() {
            return _binding!!
        }
    companion object {
        const val TAG = "SubscriptionTermsBottomSheet"
        /**
         * Keys a caller must use when building the arguments Bundle for this sheet.
         */
        const val MONTHLYP = "MonthlyP"
        const val LIFETIMEP = "LifeTimeP"
        const val YEARLYP = "YearlyP"
        const val YEARLTTRIAL = "YearlyTrialValue"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetSubscriptionTermsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means the fragment holds no views after they are destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        // If there is no arguments Bundle, every price keeps its empty default.
        arguments?.let {
            monthlyPrice = it.getString(MONTHLYP,"")
            yearlyPrice = it.getString(YEARLYP,"")
            yearlyTrial = it.getString(YEARLTTRIAL,"")
            lifeTimePrice = it.getString(LIFETIMEP,"")
        }
        binding.trialWithPriceLifetime.text = getString(R.string.trail_subs_lifetime,lifeTimePrice
        )
        // The trial value comes first and the price second; this order must match the placeholders
        // in trail_subs_yearly.
        binding.trialWithPriceYearly.text = getString(
            R.string.trail_subs_yearly,
            yearlyTrial,
            yearlyPrice
        )
        binding.trialWithPriceMonthly.text = getString(R.string.trail_subs_monthly,monthlyPrice)
        binding.imageViewClose.setOnClick { dismiss() }
    }
}
