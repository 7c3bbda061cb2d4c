/*
 * Runs the private-vault PIN screen in three flows: unlocking with the stored PIN, creating a new
 * PIN and then a security question, and changing the PIN after the current one is checked. Digit
 * buttons append to the pinString state flow. Its collector calls onPinEntered, which redraws four
 * dots and, once four digits are in, calls handlePinEntered after 50 ms. handlePinEntered moves
 * between stages using showConfirmScreen, isConfirmingNewPin, resetPin and the remembered newPin,
 * and writes results to PreferenceStore under the companion keys. Three wrong unlock attempts open
 * VerifyAnswerBottomSheet, and its result sets resetPin so the next entries create a replacement
 * PIN.
 */
package com.example.downloader.ui.vault.pin

import adapters.StringListAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.example.downloader.DownloaderApp
import com.example.downloader.dialogs.VerifyAnswerBottomSheet
import com.example.downloader.ui.activities.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPinBinding
import app.extensions.StorageConstants
import app.extensions.getNavController2 as getNavController
import app.extensions.hide
import app.extensions.isAdAllowed
import app.extensions.makeVisible
import app.extensions.showError
import app.extensions.showSnackBar
import app.extensions.showSnackBar as showSuccessSnackBar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.extensions.PreferenceStore
import app.extensions.setLightNavigationBar
import app.extensions.setLightStatusBar
import app.extensions.setNavigationBarColor
import app.extensions.setStatusBarColor
import app.ui.vault.PinBackPressCallback
import app.ui.vault.PinFragmentArgs
import app.ui.vault.PinSpinnerListener
import video.downloader.allvideodownloader.videosaver.R

@AndroidEntryPoint
class PinFragment : Hilt_PinFragment() {

    /**
     * Keys for PreferenceStore entries, plus the result key sent through the activity's fragment
     * manager when args.wantResult is set.
     */
    companion object {
        const val RESULT_REQUEST = "result_request"
        const val DB_PIN = "db_pin"
        const val DB_SECURITY_QUEST = "db_security_question"
        const val DB_SECURITY_ANS = "db_security_answer"
    }

    private var _binding: FragmentPinBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any use outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!
    /**
     * Spinner position stored under DB_SECURITY_QUEST by savePin, and only when an answer is saved
     * with it.
     */
    var selectedQuestionPosition = 0
    /**
     * Counts wrong unlock attempts. Nothing here resets it, so from the third miss onward every
     * wrong PIN opens the verify dialog again.
     */
    private var inCorrectPinCount = 0
    private val spinnerItemListener = PinSpinnerListener(this)
    /**
     * In modify mode, true when the next four digits are to be taken as the first entry of the new
     * PIN.
     */
    private var showConfirmScreen = false
    /**
     * True while the entered digits must match newPin.
     */
    private var isConfirmingNewPin = false
    /**
     * Set only by the verify-answer result. It sends the unlock flow into the create flow and
     * makes savePin skip the question screen.
     */
    private var resetPin = false
    val args: PinFragmentArgs by navArgs()
    /**
     * First entry of a new PIN; empty means none has been chosen yet in the create flow.
     */
    private var newPin = ""
    private val pinString = MutableStateFlow("")
    private val onBackPressedCallback = PinBackPressCallback(this)

    /**
     * Ignores presses past four digits. Appending an Int adds its decimal digit, e.g. "12" + 3
     * gives "123".
     */
    private fun onNumberButtonClick(number: Int) {
        if (pinString.value.length == 4) return
        pinString.value += number
    }

    /**
     * Selects as many dots from the left as there are digits. Lengths above four cannot reach here
     * because onNumberButtonClick caps the string, and only length four triggers the check.
     */
    fun onPinEntered(pin: String) {
        when (pin.length) {
            0 -> {
                unSelectDot(binding.dot1)
                unSelectDot(binding.dot2)
                unSelectDot(binding.dot3)
                unSelectDot(binding.dot4)
            }
            1 -> {
                selectDot(binding.dot1)
                unSelectDot(binding.dot2)
                unSelectDot(binding.dot3)
                unSelectDot(binding.dot4)
            }
            2 -> {
                selectDot(binding.dot1)
                selectDot(binding.dot2)
                unSelectDot(binding.dot3)
                unSelectDot(binding.dot4)
            }
            3 -> {
                selectDot(binding.dot1)
                selectDot(binding.dot2)
                selectDot(binding.dot3)
                unSelectDot(binding.dot4)
            }
            4 -> {
                selectDot(binding.dot1)
                selectDot(binding.dot2)
                selectDot(binding.dot3)
                selectDot(binding.dot4)
                Handler(Looper.getMainLooper()).postDelayed({ handlePinEntered(pin) }, 50)
            }
        }
    }

    /**
     * Modify trace: the first entry is compared with the stored PIN, and a match sets
     * showConfirmScreen. The next entry becomes newPin and sets isConfirmingNewPin. A third entry
     * equal to newPin is saved and the screen pops back.
     */
    private fun handlePinEntered(pin: String) {
        if (args.modifyPin) {
            if (isConfirmingNewPin) {
                if (pin == newPin) {
                    getTinyDb().putString(DB_PIN, pin)
                    binding.root.showSuccessSnackBar(getString(R.string.pin_updated_successfully))
                    activity?.getNavController()?.popBackStack()
                } else {
                    // A failed confirmation returns to entering a new PIN, not to the current-PIN
                    // check, because showConfirmScreen is set again.
                    shakeDots()
                    isConfirmingNewPin = false
                    showConfirmScreen = true
                    showNewPinScreen()
                }
            } else {
                if (showConfirmScreen) {

                    showConfirmScreen = false
                    isConfirmingNewPin = true
                    newPin = pin
                    showConfirmNewPinScreen()
                } else {
                    if (pin == getTinyDb().getString(DB_PIN)) {
                        showConfirmScreen = true
                        showNewPinScreen(animated = false)
                    } else {
                        shakeDots()
                        Handler(Looper.getMainLooper()).postDelayed({ clearPinOnDelay() }, 500)
                        binding.root.showSnackBar(getString(R.string.wrong_pin_try_again))
                    }
                }
            }
        } else {
            // A missing stored PIN counts as empty. An empty stored PIN, or resetPin, routes entry
            // into the create flow below.
            val currentPin = getTinyDb().getString(DB_PIN) ?: ""
            if (currentPin.isNotEmpty() && !resetPin) {
                if (pin == currentPin) {
                    activity?.getNavController()?.navigate(R.id.action_pinFragment_to_bradeToFragment)
                } else {
                    shakeDots()
                    inCorrectPinCount++
                    Handler(Looper.getMainLooper()).postDelayed({ clearPinOnRetry() }, 500)
                    if (inCorrectPinCount >= 3) {
                        showVerifyAnswerDialog()
                    } else {
                        binding.root.showSnackBar(getString(R.string.wrong_pin_try_again))
                    }
                }
            } else {
                // Create trace: the first entry is stored in newPin and the second must match it.
                // With resetPin a match saves directly, so any stored question and answer are left
                // unchanged; without it the security question screen opens.
                if (newPin == "") {
                    newPin = pin
                    showConfirmNewPinScreen()
                    isConfirmingNewPin = true
                } else {
                    if (isConfirmingNewPin) {
                        if (newPin == pin) {
                            if (resetPin) {
                                savePin(pin = newPin)
                            } else {
                                showSecurityQuestionScreen()
                            }
                        } else {
                            // Dropping the first entry means the next four digits start over as a
                            // new first entry.
                            newPin = ""
                            shakeDots()
                            binding.root.showSnackBar(getString(R.string.pin_not_matched))
                            showNewPinScreen()
                        }
                    }
                }
            }
        }
    }

    /**
     * clearPinForNewScreen, clearPinOnRetry and clearPinOnDelay all reset to an empty string,
     * which through the collector unselects every dot.
     */
    private fun clearPinForNewScreen() {
        pinString.value = ""
    }

    private fun clearPinOnRetry() {
        pinString.value = ""
    }

    private fun clearPinOnDelay() {
        pinString.value = ""
    }

    /**
     * Acts as backspace, removing the last digit; an empty string is left as it is.
     */
    private fun clearPin() {
        if (pinString.value.isNotEmpty()) {
            pinString.value = pinString.value.substring(0, pinString.value.length - 1)
        }
    }

    /**
     * Answers are stored trimmed and lowercased, e.g. " Blue " becomes "blue". With wantResult an
     * empty Bundle is sent under RESULT_REQUEST and the back callback runs; otherwise it navigates
     * on to the vault content.
     */
    private fun savePin(answer: String = "", pin: String) {
        val tinyDb = getTinyDb()
        tinyDb.putString(DB_PIN, pin)
        if (answer.isNotEmpty()) {
            tinyDb.putInt(DB_SECURITY_QUEST, selectedQuestionPosition)
            tinyDb.putString(DB_SECURITY_ANS, answer.trim().lowercase())
        }
        if (args.wantResult) {
            activity?.supportFragmentManager?.setFragmentResult(
                RESULT_REQUEST,
                Bundle()
            )
            onBackPressedCallback.handleOnBackPressed()
        } else {
            activity?.getNavController()?.navigate(R.id.action_pinFragment_to_bradeToFragment)
        }
    }

    private fun showConfirmNewPinScreen() {
        clearPinForNewScreen()
        binding.textViewEnterNewPin.text = getString(R.string.confirm_new_pin)
    }

    private fun showNewPinScreen(animated: Boolean = true) {
        // When animated, the dots stay filled for 500 ms while the shake plays before clearing;
        // the prompt text changes immediately.
        Handler(Looper.getMainLooper()).postDelayed({ clearPinForNewScreen() }, if(animated) 500 else 0)
        binding.textViewEnterNewPin.text = getString(R.string.enter_new_pin)
    }

    private fun showModifyPinScreen() {
        binding.textViewEnterNewPin.text = getString(R.string.enter_current_pin)
        binding.textViewTitle.text = getString(R.string.modify_pin)
    }

    /**
     * Hides the PIN pad, shows the question group and done button, fills the spinner with three
     * fixed questions, and focuses the answer field with the soft keyboard.
     */
    private fun showSecurityQuestionScreen() {
        binding.textViewTitle.setText(R.string.set_security_question)
        binding.groupPin.hide()
        binding.pinContainerLayout.hide()
        binding.groupSecurityQuestion.makeVisible()
        binding.buttonDone.makeVisible()
        val questionsList = listOf(
            getString(R.string.question1),
            getString(R.string.question2),
            getString(R.string.question3),
        )
        binding.spinnerQuestion.apply {
            val adapter = StringListAdapter(binding.root.context, questionsList)
            adapter.setDropDownViewResource(R.layout.item_spinner)
            this.adapter = adapter
            onItemSelectedListener = spinnerItemListener
        }
        binding.editTextAnswer.requestFocus()
        binding.editTextAnswer.let {
            val inputMethodManager =
                it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            inputMethodManager.showSoftInput(it, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ad refresh only happens when the host is MainActivity and its application is
        // DownloaderApp.
        val activity = activity as? MainActivity
        val application = activity?.application as? DownloaderApp
        application?.refreshNativeAd(activity ?:return)
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Removing before adding keeps a single registration, tied to the view lifecycle, even
        // when onStart runs again.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This screen turns the flag off and does not turn it back on.
        StorageConstants.isSavingEnabled = false
        showNativeAd()
        activity?.apply {
            setStatusBarColor(R.color.private_bg)
            setLightStatusBar(false)
            setNavigationBarColor(R.color.private_bg)
            setLightNavigationBar(false)
        }
        setFragmentResultListener()
        setListeners()
        if (args.modifyPin) {
            showModifyPinScreen()
        } else {
            // With a stored PIN the prompt asks for it; otherwise the layout's own texts remain
            // for creating one.
            if (getTinyDb().getString(DB_PIN) != "") {
                binding.textViewEnterNewPin.text = getString(R.string.enter_your_pin)
                binding.textViewTitle.text = getString(R.string.private_videos)
            }
        }
    }

    /**
     * Observes the app's native ad state for the view's lifetime. It fills the frame only when the
     * ad is loaded, isAdAllowed returns false and the binding still exists.
     */
    private fun showNativeAd() {
        Log.i("PinFragment", "showNativeAd: ")
        activity?.let { fragmentActivity ->
            (fragmentActivity.application as DownloaderApp).nativeAdState.observe(viewLifecycleOwner){
                if(it != null && !fragmentActivity.isAdAllowed() && it.isLoaded()){
                    if(_binding != null)
                        it.populate(fragmentActivity, R.layout.view_ad_native_small, binding.adNativePinFrame)
                }
            }
        }
    }

    private fun showVerifyAnswerDialog() {
        val verifyAnswerBottomSheet = VerifyAnswerBottomSheet()
        // Shown on childFragmentManager under the same tag that setFragmentResultListener listens
        // for.
        verifyAnswerBottomSheet.show(childFragmentManager.beginTransaction(), "VerifyAnswerBottomSheet")
    }

    private fun setFragmentResultListener() {
        // Any result from the sheet is treated as success: it switches the title to setting a PIN
        // and sets resetPin, so the next complete entry goes into the create flow.
        childFragmentManager.setFragmentResultListener(
            "VerifyAnswerBottomSheet",
            viewLifecycleOwner
        ) { _, _ ->
            binding.root.showSnackBar(getString(R.string.verification_successful))
            binding.textViewTitle.setText(R.string.set_pin)
            resetPin = true
        }
    }

    private fun setListeners() {
        binding.imageViewBack.setOnClickListener { onBackPressedCallback.handleOnBackPressed() }
        binding.buttonDone.setOnClickListener {
            val answer = binding.editTextAnswer.text.toString().trim()
            if (answer.isNotEmpty()) {
                // The question screen does not clear pinString, so it still holds the confirmed
                // four digits, which equal newPin.
                savePin(answer, pinString.value)
            } else {
                showError(binding.editTextAnswer, getString(R.string.enter_valid_answer))
            }
        }
        binding.buttonClear.setOnClickListener { clearPin() }
        binding.textView0.setOnClickListener { onNumberButtonClick(0) }
        binding.textView1.setOnClickListener { onNumberButtonClick(1) }
        binding.textView2.setOnClickListener { onNumberButtonClick(2) }
        binding.textView3.setOnClickListener { onNumberButtonClick(3) }
        binding.textView4.setOnClickListener { onNumberButtonClick(4) }
        binding.textView5.setOnClickListener { onNumberButtonClick(5) }
        binding.textView6.setOnClickListener { onNumberButtonClick(6) }
        binding.textView7.setOnClickListener { onNumberButtonClick(7) }
        binding.textView8.setOnClickListener { onNumberButtonClick(8) }
        binding.textView9.setOnClickListener { onNumberButtonClick(9) }
        // Every change of the entered PIN updates the dots and is checked once complete
        lifecycleScope.launch {
            // A StateFlow delivers its current value on collection, so all dots are unselected as
            // soon as this starts. Equal consecutive values are not re-emitted.
            pinString.collect { onPinEntered(it) }
        }
        // Starts at zero and then follows the raw answer length on each edit, including spaces
        // that are trimmed on save.
        binding.tvAnswerCounter.text =
            getString(R.string.answerCounter, 0)
        binding.editTextAnswer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.tvAnswerCounter.text = getString(R.string.answerCounter, s?.length ?: 0)
            }
        })
    }

    private fun unSelectDot(dot: ImageView) {
        dot.isSelected = false
    }

    private fun selectDot(dot: ImageView) {
        dot.isSelected = true
    }

    /**
     * Plays the shake animation on the whole dots container, used for every wrong or mismatched
     * entry.
     */
    private fun shakeDots() {
        binding.dotsContainer.startAnimation(
            AnimationUtils.loadAnimation(
                binding.dotsContainer.context,
                R.anim.shake
            )
        )
    }

    /**
     * Looked up from the view's context on every call, so it needs the binding to be present.
     */
    private fun getTinyDb() = PreferenceStore.getInstance(binding.root.context)
}
