/*
 * Shows a screen listing fixed shortcut sites. Tapping one hands its address to the hosting
 * activity's fragment manager as a fragment result and then goes back. onViewCreated does the
 * setup in order: status bar styling, the shortcut list, the native ad observer and the back
 * button. The back handler is registered again each time the fragment starts. onDestroy asks the
 * application to load another native ad before dropping the view binding.
 */
package com.example.downloader.ui.ixtenex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.downloader.DownloaderApp
import com.example.downloader.models.SpeedDial
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.home.speeddial.SpeedDialAdapter
import com.example.downloader.utils.Utils
import databinding.FragmentSpeedDialsBinding
import app.extensions.StorageConstants
import app.extensions.isAdAllowed
import app.extensions.setOnClick
import app.ixtenex.IxteNexBackCallback
import app.extensions.setLightStatusBar
import app.extensions.setStatusBarColor
import video.downloader.allvideodownloader.videosaver.R

class IxteNexFragment : Fragment() {

    private var _binding: FragmentSpeedDialsBinding? = null
    private lateinit var ixteNexAdapter: SpeedDialAdapter
    /**
     * Non-null accessor over _binding; reading it before onCreateView or after onDestroy throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * One bundle is reused for every tap, so each result overwrites the same key. It is set to
     * null in onDestroy, after which the click handler posts nothing.
     */
    private var mBundle: Bundle? = Bundle()
    private val onBackPressedCallback = IxteNexBackCallback(this)
    private fun setClickListeners() {
        binding.imageViewBack.setOnClick {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun setSpeedDialRecycler() {
        // Entries appear in the list in this order; the first three come from Utils helpers rather
        // than literal name and URL pairs.
        val ixteNex = arrayListOf(
            Utils.createFacebookSpeedDial(),
            Utils.createInstagramSpeedDial(),
            Utils.createWhatsAppSpeedDial(),
            SpeedDial("Vimeo", "https://www.vimeo.com/watch"),
            SpeedDial("Twitter", "https://www.twitter.com"),
            SpeedDial("Likee", "https://likee.video/trending"),
            SpeedDial("TikTok", "https://www.tiktok.com"),
            SpeedDial("Pinterest", "https://www.pinterest.com/search/pins/?q=videos"),
            SpeedDial("Dailymotion", "https://www.dailymotion.com/"),
            SpeedDial("Fandom", "https://www.fandom.com/video"),
            SpeedDial("Linkedin", "https://www.linkedin.com/"),
            SpeedDial("9Gag", "https://9gag.com/"),
            SpeedDial("Fb Watch", "https://m.facebook.com/watch/"),
            SpeedDial("Imdb", "https://www.imdb.com/"),
            SpeedDial("ShareChat", "https://sharechat.com/"),
            SpeedDial("Archive", "https://archive.org/details/movies"),
        )
        ixteNexAdapter = SpeedDialAdapter(ixteNex) { selectedDial ->
            mBundle?.putString("speed_dial_address", selectedDial.address)
            // A listener must register for the request key "speed_dial_listener" on the activity's
            // fragment manager and read "speed_dial_address". The result is posted before the back
            // press pops this screen.
            mBundle?.let { activity?.supportFragmentManager?.setFragmentResult("speed_dial_listener", it) }
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.speedDialRecyclerView.adapter = ixteNexAdapter
    }

    private fun showNativeAd() {
        val context = activity ?: return
        val app = context.application as DownloaderApp
        app.nativeAdState.observe(viewLifecycleOwner) { nativeAdPair ->
            nativeAdPair?.let {
                val showAdd = !context.isAdAllowed() && it.isLoaded()
                // The _binding check skips populating once the binding has been nulled, because
                // binding would throw in that state.
                if (showAdd && _binding != null) {
                    it.populate(context, R.layout.view_ad_native, binding.adNativeFrame)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSpeedDialsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        (activity as? MainActivity)?.let { mainActivity ->
            (mainActivity.application as? DownloaderApp)?.loadNativeAd(mainActivity)
        }

        mBundle = null
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the fragment becomes visible, so removing the callback first
        // keeps it from being registered twice. addCallback then ties its removal to the view
        // lifecycle.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setLightStatusBar(false)
        activity?.setStatusBarColor(R.color.primary)
        // Clears a shared global flag each time the view is created; nothing in this class sets it
        // back.
        StorageConstants.isSavingEnabled = false
        setSpeedDialRecycler()
        showNativeAd()
        setClickListeners()
    }
}
