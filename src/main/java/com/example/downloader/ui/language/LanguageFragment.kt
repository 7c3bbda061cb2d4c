/*
 * Shows a list of languages, saves the one the user picks and restarts the host activity so the
 * new locale takes effect. onCreateView checks each required child view and builds the binding, or
 * throws if one is missing. onViewCreated then clears the first-time flag, shows or hides the back
 * arrow, watches the shared native-ad state and fills the list with the saved position
 * preselected. The done button runs changeLanguage, which either pops back unchanged or saves the
 * choice and relaunches. The binding exists only from onCreateView to onDestroy, so late ad
 * callbacks check it before use.
 */
package com.example.downloader.ui.language

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.example.downloader.DownloaderApp
import com.example.downloader.ui.activities.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.extensions.getNavController2
import app.extensions.isAdAllowed
import app.extensions.logFirstSessionEvent
import app.extensions.setOnClick
import androidx.viewbinding.ViewBindings
import i7.BackPressHandler
import i7.LanguageFragmentArgs
import i7.LanguageProvider
import j7.LanguageAdapter
import app.ui.binding.LanguageBinding
import app.extensions.PreferenceStore
import app.loader.LocaleManager
import video.downloader.allvideodownloader.videosaver.R

class LanguageFragment : Fragment() {
    /**
     * Navigation arguments; isFirstTime hides the back arrow and logs the first-session "shown"
     * event.
     */
    val args: LanguageFragmentArgs by navArgs()

    private lateinit var adapter: LanguageAdapter

    companion object {
        const val IS_FIRST_TIME = "is_first_time"
        const val LANGUAGE_CODE = "language_code"
        const val LANGUAGE = "language"
        /**
         * The stored value is an index into LanguageProvider.languages(), so it stays correct only
         * while that list keeps its order.
         */
        const val LANGUAGE_POSITION = "lang_pos"
    }

    var _binding: LanguageBinding? = null
    /**
     * Throws if read before onCreateView has built the binding or after onDestroy has cleared it.
     */
    private val binding get() = _binding!!

    private val onBackPressedCallback = BackPressHandler(this)

    /**
     * Any exception is logged and swallowed, so a failure leaves the user on this screen with
     * nothing restarted.
     */
    private fun changeLanguage() {
        try {
            // An out-of-range selectedPosition throws here and is caught at the bottom of the
            // method before anything is saved.
            val language = adapter.languages[adapter.selectedPosition]
            val context = activity ?: return
            val langName = language.language
            val langCode = language.languageCode

            // Log the selected language once, during a new user's first session
            val prefs = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
            val isEventFirstSessionCompleted = prefs.getBoolean("is_event_first_session_completed", false)
            // Both keys must allow it: with neither key stored, the defaults false and true mean
            // the event is logged.
            if (!isEventFirstSessionCompleted && PreferenceStore.from(context).getBoolean("is_new_user", true)) {
                val bundle = Bundle()
                bundle.putString("fo_language_selected", langName)
                FirebaseAnalytics.getInstance(context).logEvent("fo_language_selected", bundle)
            }

            context.logFirstSessionEvent("fo_language_done")

            val preferenceStore = PreferenceStore.from(context)
            val latestLangCode = preferenceStore.getString(LANGUAGE_CODE)
            // Picking the language that is already saved skips every write and the restart and
            // simply leaves the screen.
            if (langCode == latestLangCode) {
                context.getNavController2().popBackStack()
                return
            }

            // Code, name and list index are saved together so that setRecyclerView can preselect
            // the same row next time.
            preferenceStore.putString(LANGUAGE_CODE, langCode)
            preferenceStore.putString(LANGUAGE, language.language)
            preferenceStore.putInt(LANGUAGE_POSITION, adapter.selectedPosition)

            // Update application locale
            val appStateHolder = DownloaderApp.appStateHolder
            // If appStateHolder is null, language_key is not written and the locale is not
            // applied, but the activity still restarts.
            appStateHolder?.let { manager ->
                (manager.preferences as SharedPreferences).edit().putString("language_key", langCode).commit()
                LocaleManager.applyLocale(context, langCode)
            }

            val sessionPrefs = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
            sessionPrefs.edit().putBoolean("can_close_first_event_session", false).apply()

            // Restart the activity so the new language takes effect
            val intent = context.intent
            // NEW_TASK with CLEAR_TASK finishes the current task, so the activity is created again
            // from its own intent under the new locale.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)

        } catch (e: Exception) {
            Log.e("SelectLanguageFragment", "changeLanguage: ", e)
        }
    }

    private fun setRecyclerView() {
        val languageList = LanguageProvider.languages()
        adapter = LanguageAdapter(languageList)

        activity?.let {
            val preferences = PreferenceStore.from(it)
            // Defaults to 0 when no position was saved, so the first language is preselected.
            adapter.selectedPosition = preferences.preferences.getInt(LANGUAGE_POSITION, 0)
        }

        binding.recyclerView.adapter = adapter
    }

    private fun showNativeAd() {
        Log.i("SelectLanguageFragment", "showNativeAd: ")
        activity?.let {
            val app = it.application as DownloaderApp
            // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed; the ad
            // is filled in only when isAdAllowed() returns false and the ad reports it has loaded.
            app.nativeAdState.observe(viewLifecycleOwner) { nativeAdPair ->
                if (nativeAdPair == null) {
                    return@observe
                }

                if (!it.isAdAllowed()) {
                    if (nativeAdPair.isLoaded()) {
                        // Guards against the view being gone when a late emission arrives.
                        if (_binding != null)
                            nativeAdPair.populate(it, R.layout.view_ad_native_large, binding.adNativeFrame)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_language, container, false)
        // Every required child view must be present; otherwise the first missing id is reported
        var missingId = R.id.adNativeFrame
        val adNativeFrame = ViewBindings.findChildViewById<View>(view, R.id.adNativeFrame) as FrameLayout?
        if (adNativeFrame != null) {
            missingId = R.id.constraintLayout3
            if (ViewBindings.findChildViewById<View>(view, R.id.constraintLayout3) != null) {
                missingId = R.id.imageViewBack
                val imageViewBack = ViewBindings.findChildViewById<View>(view, R.id.imageViewBack) as ImageView?
                if (imageViewBack != null) {
                    missingId = R.id.imageViewDone
                    val imageViewDone = ViewBindings.findChildViewById<View>(view, R.id.imageViewDone) as ImageView?
                    if (imageViewDone != null) {
                        missingId = R.id.lottieAnimationView
                        if (ViewBindings.findChildViewById<View>(view, R.id.lottieAnimationView) != null) {
                            missingId = R.id.recyclerView
                            val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView?
                            if (recyclerView != null) {
                                missingId = R.id.textViewTitle
                                if (ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) != null) {
                                    _binding = LanguageBinding(
                                        view as ConstraintLayout,
                                        adNativeFrame,
                                        imageViewBack,
                                        imageViewDone,
                                        recyclerView
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Asks the app to load a fresh native ad for the next screen before the binding is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.let { mainActivity ->
            (mainActivity.application as? DownloaderApp)?.loadNativeAd(mainActivity)
        }
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Removing first keeps the same callback from being registered twice across stop/start
        // cycles; viewLifecycleOwner detaches it when the view goes away.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // Cleared as soon as the screen is shown, whether or not a language is then chosen.
            PreferenceStore.from(it).putBoolean(IS_FIRST_TIME, false)
        }

        if (args.isFirstTime) {
            binding.imageViewBack.visibility = View.GONE
            activity?.logFirstSessionEvent("fo_language_shown")
        } else {
            binding.imageViewBack.visibility = View.VISIBLE
        }

        showNativeAd()
        setRecyclerView()

        binding.imageViewDone.setOnClickListener {
            changeLanguage()
        }

        binding.imageViewBack.setOnClick {
            // Routed through the dispatcher so the on-screen arrow behaves the same as the system
            // back button, including onBackPressedCallback.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * Does nothing when the fragment is detached or no nav controller is returned.
     */
    fun navigateBack() {
        activity?.let {
            val navController = it.getNavController2()
            navController?.navigateUp()
        }
    }
}
