/*
 * Shows a screen with a back button, a button that launches an external app, a help button that
 * opens a tutorial, and a tab strip over a three-tab pager. onCreateView inflates the layout,
 * checks that each required view id exists, and builds the binding by hand. onViewCreated then
 * styles the status bar, wires the pager to the tabs and sets the click handlers. onStart
 * registers the back-press callback and the tab listener, and onDestroyView removes that listener
 * and drops the binding.
 */
package com.example.downloader.ui.whatsapp

import adapters.WhatsAppPagerAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.example.downloader.ui.tutorial.TutorialScreen
import com.google.android.material.tabs.TabLayout
import databinding.FragmentWhatsappBinding
import app.extensions.getNavController2
import app.extensions.setOnClick
import app.extensions.showSnackBar
import listeners.WhatsAppBackPressedCallback
import listeners.WhatsAppTabSelectedListener
import app.extensions.setLightStatusBar as setStatusBarAppearance
import app.extensions.setStatusBarColor
import video.downloader.allvideodownloader.videosaver.R

class WhatsAppFragment : Fragment() {

    /**
     * Nullable backing field that is cleared in onDestroyView, so the fragment keeps no views once
     * its view is gone.
     */
    private var _binding: FragmentWhatsappBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which clears _binding. Reading it outside that
     * window throws NullPointerException.
     */
    private val binding get() = _binding!!

    private fun setClickListeners() {
        binding.apply {
            imageViewBack.setOnClick {
                // The null-safe calls make this click do nothing when the fragment is detached or
                // no nav controller is found.
                activity?.let { act -> act.getNavController2()?.popBackStack() }
            }
            imageViewWhatsApp.setOnClick {
                activity?.apply {
                    try {
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher activity, which leads to the snackbar branch.
                        val intent = packageManager.getLaunchIntentForPackage("com.whatsapp")
                        if (intent != null) {
                            intent.also { startActivity(it) }
                        } else {
                            binding.root.showSnackBar(this.getString(R.string.whatsapp_not_installed))
                        }
                    } catch (e: Exception) {
                        Log.e("WhatsAppFragment", "open whatsapp: ", e)
                    }
                }
            }

            imageViewHelp.setOnClick {
                // Three tutorial pages in display order, each made of a drawable, a title and a
                // description, passed to the tutorial destination under the key "items".
                val screens = arrayOf(
                    TutorialScreen(
                        R.drawable.tutorial_image_wa1,
                        getString(R.string.tutorial_wa_title_1),
                        getString(R.string.tutorial_wa_desc1)
                    ),
                    TutorialScreen(
                        R.drawable.tutorial_image_wa2,
                        getString(R.string.tutorial_wa_title_2),
                        getString(R.string.tutorial_wa_desc2)
                    ),
                    TutorialScreen(
                        R.drawable.tutorial_image_wa3,
                        getString(R.string.tutorial_wa_title_3),
                        getString(R.string.tutorial_wa_desc3)
                    ),
                )
                activity?.getNavController2()?.navigate(
                    R.id.action_whatsAppFragment_to_whatsAppTutorialFragment,
                    bundleOf("items" to screens)
                )
            }
        }
    }

    private fun setupViewPager() {
        activity?.let {
            // If the fragment is detached, no adapter is set, and TabLayoutMediator.attach
            // requires ViewPager2 to already have one.
            binding.viewPager.adapter = WhatsAppPagerAdapter(it)
        }

        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, position ->
            tab.setText(
                when (position) {
                    // Position 0 gets images and 1 gets videos; every other position, in practice
                    // 2, gets saved.
                    0 -> getString(R.string.images)
                    1 -> getString(R.string.videos)
                    else -> getString(R.string.saved)
                }
            )
        }.attach()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.fragment_whatsapp, container, false)
        // Checks six ids in a fixed order and yields the first one that is missing, or null when
        // all are found; resources is unused, and let only gives the block a scope for return@let.
        val id = view.resources.let {
            var id = R.id.imageViewBack
            if (view.findViewById<ImageView>(id) == null) {
                return@let id
            }
            id = R.id.imageViewHelp
            if (view.findViewById<ImageView>(id) == null) {
                return@let id
            }
            id = R.id.imageViewWhatsApp
            if (view.findViewById<ImageView>(id) == null) {
                return@let id
            }
            id = R.id.tabLayout
            if (view.findViewById<TabLayout>(id) == null) {
                return@let id
            }
            id = R.id.toolbar
            if (view.findViewById<ConstraintLayout>(id) == null) {
                return@let id
            }
            id = R.id.viewPager
            if (view.findViewById<androidx.viewpager2.widget.ViewPager2>(id) == null) {
                return@let id
            }
            null
        }
        return if (id == null) {
            // The binding receives the root and five children; toolbar is only checked for
            // presence and is not passed in. The root cast throws ClassCastException if the layout
            // root is not a ConstraintLayout.
            _binding = FragmentWhatsappBinding(
                view as androidx.constraintlayout.widget.ConstraintLayout,
                view.findViewById(R.id.imageViewBack),
                view.findViewById(R.id.imageViewHelp),
                view.findViewById(R.id.imageViewWhatsApp),
                view.findViewById(R.id.tabLayout),
                view.findViewById(R.id.viewPager)
            )
            binding.root
        } else {
            // The message names the first missing view by its resource name, taken from the id
            // chosen above.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id!!))
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        Log.i("WhatsAppFragment", "onDestroy: ")
        // Usually already null here, because onDestroyView runs before onDestroy.
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This guard is needed because the binding getter throws once _binding is null.
        if (_binding != null)
            binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        _binding = null
    }

    /**
     * Created once per fragment instance, so the same objects are removed and re-added when the
     * view is recreated.
     */
    private val tabSelectedListener = WhatsAppTabSelectedListener(this)
    private val onBackPressedCallback = WhatsAppBackPressedCallback(this)

    override fun onStart() {
        super.onStart()
        // Removing the callback first stops it from being registered twice when onStart runs
        // again, such as on return from background. Tying it to viewLifecycleOwner also removes it
        // when the view is destroyed.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // Needs binding, so this relies on onStart running after onCreateView and before
        // onDestroyView, as the fragment lifecycle orders them.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.apply {
            setStatusBarAppearance(true)
            setStatusBarColor(R.color.white)
        }

        // Both calls read binding, which onCreateView has set by the time this runs.
        setupViewPager()
        setClickListeners()
    }


}
