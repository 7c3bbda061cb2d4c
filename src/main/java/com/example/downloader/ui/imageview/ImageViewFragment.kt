/*
 * Shows a full-screen, swipeable viewer over the image entries of the shared
 * StorageConstants.mediaList, opened at the position passed in the navigation arguments.
 * onViewCreated builds the image-only list, maps the incoming position into it, gives the list to
 * the pager adapter and fills in the title. Tapping a page hides or shows the system bars and
 * toolbar together. The share button and the title both read the current item through currentIndex
 * and downloadedList. onStart and onStop add and remove the back and page-change callbacks, while
 * onCreate and onDestroy apply the window's bar styling and then restore it.
 */
package com.example.downloader.ui.imageview

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import app.extensions.StorageConstants
import app.extensions.getFileUri
import app.extensions.getNavController2
import app.extensions.hide
import app.extensions.isAdAllowed
import app.extensions.isImageFile
import app.extensions.makeVisible
import app.extensions.setOnClick
import app.extensions.shareVideo

import app.ui.binding.FragmentImageViewBinding

import com.example.downloader.DownloaderApp
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity

import imageviewer.ImageViewFragmentArgs
import imageviewer.ImageViewPagerAdapter
import imageviewer.BackPressedCallback
import imageviewer.ViewPagerCallback

import insets.ViewInsetsListener

import app.extensions.hideSystemBars
import app.extensions.setLightStatusBar as setFullScreenAboveAndroid11
import app.extensions.setNavigationBarColor as setNavigationBarColorRes
import app.extensions.setStatusBarColor as setStatusBarColorRes
import app.extensions.setSystemBarColors
import app.extensions.setLightNavigationBar as setToolbarColor
import app.extensions.showSystemBars

import video.downloader.allvideodownloader.videosaver.R

class ImageViewFragment : Fragment() {

    /**
     * Set in onCreateView and cleared only in onDestroy; binding below unwraps it with !!, so any
     * access while it is null throws.
     */
    var _binding: FragmentImageViewBinding? = null

    var currentIndex = 0
    private lateinit var adapter: ImageViewPagerAdapter
    private var downloadedList = mutableListOf<FileDownloaded>()

    private val viewPagerCallback = ViewPagerCallback(this)
    private val onBackPressedCallback = BackPressedCallback(this)
    private val args : ImageViewFragmentArgs by navArgs()
    /**
     * True while the bars and toolbar are visible; showControls flips it after each toggle.
     */
    private var showSystemUi = true
    private val binding get() = _binding!!
    /**
     * Converts a position in the full media list into an index in the image-only list: for
     * mediaList [video, imageA, video, imageB] and position 3, the filtered list is [imageA,
     * imageB] and currentIndex becomes 1.
     */
    private fun getImagesList(){
        val position = args.position
        currentIndex = position
        val currentImage = StorageConstants.mediaList[position]
        downloadedList = StorageConstants.mediaList.filter { it.title.isImageFile() }.toMutableList()
        currentIndex = downloadedList.indexOf(currentImage)
    }

    /**
     * Read fresh on each access, so it follows whatever currentIndex holds at that moment; a value
     * outside the list throws IndexOutOfBoundsException.
     */
    private val currentImage get() = downloadedList[currentIndex]

    fun navigateBack() {
        Log.d("ImageViewFragment", "Navigate back Called")
        activity?.getNavController2()?.popBackStack()
    }

    private fun setClickListeners() {
        binding.imageViewBack.setOnClick {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.imageViewShare.setOnClick {
            try {
                // The path is filePath and title joined with no separator added. If getFileUri
                // returns null, the !! throws and the catch below only logs it, so nothing is
                // shared.
                val selectedPath = currentImage.filePath + currentImage.title
                activity?.let {
                    it.shareVideo(it.getFileUri(selectedPath)!!)
                }
            }
            catch (e : Exception){
                Log.e("ImageViewFragment", "setClickListeners: ", e)
            }
        }
    }

    private fun setUpViewPager(){
        // The adapter receives the list built by getImagesList, so this must run after it; passing
        // false to setCurrentItem opens directly on the tapped image with no scroll animation.
        adapter = ImageViewPagerAdapter(downloadedList) { showControls() }
        val viewPager = binding.viewPager
        viewPager.adapter = adapter
        viewPager.setCurrentItem(currentIndex, false)
    }

    /**
     * The first call, from onViewCreated, finds showSystemUi true, so the viewer starts with the
     * bars and toolbar hidden.
     */
    private fun showControls(){
        if(showSystemUi){
            activity?.hideSystemBars()
            binding.toolbar.hide()
        }
        else{
            activity?.showSystemBars()
            binding.toolbar.makeVisible()
        }
        showSystemUi = !showSystemUi
    }

    private fun showNativeAd() {
        Log.i("ImageViewFragment", "showNativeAd: ")
        activity?.let { hostActivity ->
            (hostActivity.application as DownloaderApp).nativeAdState.observe(viewLifecycleOwner) {
                it?.let { nativeAdPair ->
                    if(!hostActivity.isAdAllowed() && nativeAdPair.isLoaded()){
                        if(_binding!=null) {
                            nativeAdPair.populate(hostActivity, R.layout.view_ad_native_small, binding.adNativeFrame)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns Unit on success, or the Int from Log.e when reading currentImage throws, for example
     * when currentIndex is -1 because the item at the passed position was not an image.
     */
    fun updateViews(): Any {
        val binding = binding
        return try {
            val currentImage = currentImage
            binding.textViewTitle.text = currentImage.title
            Unit
        }
        catch (e : Exception){
            Log.e("ImageViewFragment", "updateViews: ", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            it.setStatusBarColorRes(R.color.player_controls_background)
            it.setNavigationBarColorRes(R.color.player_controls_background)
            it.setFullScreenAboveAndroid11(false)
            it.setToolbarColor(false)
            // Lets content draw behind the system bars; the insets listener set on the parent
            // layout in onViewCreated receives those insets.
            androidx.core.view.WindowCompat.setDecorFitsSystemWindows(it.window, false)
        }
        (activity as? MainActivity)?.snackbar?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentImageViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let {
            it.showSystemBars()
            it.setSystemBarColors(R.color.white, R.color.white, true)
        }
        // Cleared here rather than in onDestroyView. onDestroyView runs first, so the binding is
        // still non-null when it unregisters the page callback.
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Repeats the unregistration already done in onStop.
        binding.viewPager.unregisterOnPageChangeCallback(viewPagerCallback)
    }

    override fun onStart() {
        super.onStart()
        // Added with this fragment as lifecycle owner and removed again in onStop, so each start
        // adds exactly one back callback and one page callback.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
        binding.viewPager.registerOnPageChangeCallback(viewPagerCallback)
    }

    override fun onStop() {
        super.onStop()
        onBackPressedCallback.remove()
        binding.viewPager.unregisterOnPageChangeCallback(viewPagerCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showControls()

        val parentLayout = binding.imageViewParentLayout
        ViewCompat.setOnApplyWindowInsetsListener(parentLayout, ViewInsetsListener(parentLayout))
        // Nothing to show: restart the hosting activity
        if(StorageConstants.mediaList.isEmpty()){
            activity?.let {
                it.finish()
                it.startActivity(it.intent)
            }
            // Returning here skips getImagesList, which would otherwise index the empty list with
            // args.position and throw.
            return
        }
        showNativeAd()
        // Order matters: the list and currentIndex must exist before the adapter is built, and
        // updateViews reads currentImage from both.
        getImagesList()
        setUpViewPager()
        updateViews()
        setClickListeners()
    }
}
