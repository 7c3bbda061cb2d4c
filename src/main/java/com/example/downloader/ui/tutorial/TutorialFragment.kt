/*
 * Shows a swipeable tutorial built from the pages passed in the navigation arguments, with tab
 * dots, Next and close buttons, and an optional small native ad. onCreateView inflates the
 * binding, then onViewCreated darkens the system bars, logs the first-session event, observes the
 * app's ad state, builds the pager and wires the buttons. Closing, or pressing Next on any label
 * other than the "next" string, goes through the activity's back dispatcher so it behaves like the
 * back key. onDestroy restores white, light system bars, asks the app to load a fresh native ad
 * and clears the binding.
 */
package com.example.downloader.ui.tutorial

import adapters.TutorialScreenAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.example.downloader.DownloaderApp
import com.example.downloader.ui.activities.MainActivity
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.TutorialFragmentBinding
import app.extensions.isAdAllowed
import app.extensions.logFirstSessionEvent
import app.extensions.setOnClick
import app.extensions.setLightNavigationBar
import app.extensions.setLightStatusBar
import app.extensions.setNavigationBarColor
import app.extensions.setStatusBarColor
import app.ui.tutorial.TutorialArgs
import app.ui.tutorial.TutorialBackCallback
import app.ui.tutorial.TutorialPageCallback
import video.downloader.allvideodownloader.videosaver.R

class TutorialFragment : Fragment() {

    private var _binding: TutorialFragmentBinding? = null
    /**
     * Throws if used before onCreateView sets the binding or after onDestroy clears it.
     */
    val binding get() = _binding!!

    val args: TutorialArgs by navArgs()

    /**
     * Both callbacks are created once per fragment and receive this fragment, so they outlive any
     * single view.
     */
    private val pagerCallBack = TutorialPageCallback(this@TutorialFragment)
    private val onBackPressedCallback = TutorialBackCallback(this@TutorialFragment)

    @JvmField var currentPagerPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = TutorialFragmentBinding.bind(inflater.inflate(R.layout.fragment_tutorial, container, false))
        return binding.root
    }

    private fun showNativeAd() {
        activity?.let { activity ->
            (activity.application as DownloaderApp).apply {
                // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed.
                nativeAdState.observe(viewLifecycleOwner) { adPair ->
                    if (adPair != null && !isAdAllowed(activity) && adPair.isLoaded()) {
                        // Guards against a cleared binding before populating the ad frame.
                        if (_binding != null) {
                            adPair.populate(activity, R.layout.view_ad_native_small, binding.adNativeTutorialFrame)
                        }
                    }
                }
            }
        }
    }

    private fun setUpViewPager() {
        val list = args.items.toList()
        val adapter = TutorialScreenAdapter(list)
        binding.viewPager.adapter = adapter

        // Tabs only serve as page dots, so nothing is configured per tab
        TabLayoutMediator(binding.dotsIndicator, binding.viewPager) { _, _ -> }.attach()

        binding.dotsIndicator.setSelectedTabIndicatorColor(
            ContextCompat.getColor(binding.root.context, R.color.tutorial_dots_selected_color)
        )
        // Registered on each view creation and unregistered in onDestroy.
        binding.viewPager.registerOnPageChangeCallback(pagerCallBack)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            it.setLightStatusBar(false)
            it.setLightNavigationBar(false)
            it.setNavigationBarColor(R.color.tutorial_bg_whatsapp)
            it.setStatusBarColor(R.color.tutorial_bg_whatsapp)
            it.logFirstSessionEvent("fo_tutorial_shown")
        }
        showNativeAd()
        setUpViewPager()
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.apply {
            ivClose.setOnClick {
                activity?.logFirstSessionEvent("fo_tutorial_screen_dismissed")
                navigateBack()
            }
            buttonNext.setOnClick {
                activity?.logFirstSessionEvent("fo_tutorial_screen_next")
                // The button label selects the action: a label equal to R.string.next moves to the
                // next page, and any other label ends the tutorial.
                if (buttonNext.text == getString(R.string.next)) {
                    // For example, from page 0 this moves the pager to page 1.
                    val next = currentPagerPosition + 1
                    viewPager.setCurrentItem(next)
                } else {
                    navigateBack()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Removing first keeps the same callback from being added twice when onStart runs again
        // after onStop.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, onBackPressedCallback
        )
    }

    private fun navigateBack() {
        // Sends the request through the dispatcher so the registered back callback handles it.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewPager.unregisterOnPageChangeCallback(pagerCallBack)
        activity?.let {
            it.setLightStatusBar(true)
            it.setLightNavigationBar(true)
            it.setStatusBarColor(R.color.white)
            it.setNavigationBarColor(R.color.white)
        }
        (activity as? MainActivity)?.let { mainActivity ->
            (mainActivity.application as? DownloaderApp)?.loadNativeAd(mainActivity)
        }
        // Cleared last because the lines above still read the binding.
        _binding = null
    }
}
