/*
 * Bottom sheet that picks a category chip, a sort key and an order, each kept as an integer
 * position. onViewCreated loads the three values from the preference store, marks the matching
 * texts and chip, then attaches the click listeners. Clicks only change the fields and the
 * selected states of the texts. Done writes all three under CATEGORY, SORT and ORDER before
 * invoking callback and dismissing. Because the two order texts mean different things for each
 * sort key, choosing a key also relabels them.
 */
package com.example.downloader.dialogs.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.sort.SortChipAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.extensions.StorageConstants
import app.extensions.expandBottomSheet
import app.ui.binding.SortBottomSheetBinding
import app.extensions.PreferenceStore.getInstance as getPreferenceStore
import video.downloader.allvideodownloader.videosaver.R

/**
 * Choices live in fields until Done; only then are they stored and callback invoked. Any other
 * dismissal stores nothing. A sheet the system recreates has the empty callback.
 */
class SortBottomSheet(val callback: () -> Unit = {}) : BottomSheetDialogFragment() {

    // These defaults match the fallbacks read in onViewCreated: the first category, sort position
    // 2 (the date text) and order 0 (the first order text).
    private var selectedCategoryPosition = 0
    private var sortPosition = 2
    private var orderPosition = 0

    // Set in onCreateView and cleared in onDestroy; reading binding outside that span throws.
    private var _binding: SortBottomSheetBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_sort, container, false)
        // Same lookup pattern as a generated binding: missingId follows each lookup, so the
        // exception names the first absent view.
        var missingId = R.id.buttonCancel
        val buttonCancel = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.buttonCancel)
        if (buttonCancel != null) {
            missingId = R.id.buttonDone
            val buttonDone = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.buttonDone)
            if (buttonDone != null) {
                missingId = R.id.recyclerViewChip
                val recyclerViewChip = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewChip)
                if (recyclerViewChip != null) {
                    missingId = R.id.textView16
                    // textView16 must exist in the layout but is not kept in the binding.
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.textView16) != null) {
                        missingId = R.id.textViewDate
                        val textViewDate = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDate)
                        if (textViewDate != null) {
                            missingId = R.id.textViewName
                            val textViewName = ViewBindings.findChildViewById<TextView>(view, R.id.textViewName)
                            if (textViewName != null) {
                                missingId = R.id.textViewNewest
                                val textViewNewest = ViewBindings.findChildViewById<TextView>(view, R.id.textViewNewest)
                                if (textViewNewest != null) {
                                    missingId = R.id.textViewOldest
                                    val textViewOldest = ViewBindings.findChildViewById<TextView>(view, R.id.textViewOldest)
                                    if (textViewOldest != null) {
                                        missingId = R.id.textViewSize
                                        val textViewSize = ViewBindings.findChildViewById<TextView>(view, R.id.textViewSize)
                                        if (textViewSize != null) {
                                            _binding = SortBottomSheetBinding(
                                                view as LinearLayout,
                                                buttonCancel,
                                                buttonDone,
                                                recyclerViewChip,
                                                textViewDate,
                                                textViewName,
                                                textViewNewest,
                                                textViewOldest,
                                                textViewSize
                                            )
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
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    // Runs however the sheet was closed, including after Done, so the shared isSavingEnabled flag
    // is cleared every time.
    override fun onDestroy() {
        super.onDestroy()
        StorageConstants.isSavingEnabled = false
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, so the sheet opens expanded again after returning from the
        // background.
        expandBottomSheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no attached activity the fields keep their defaults, and the sheet still shows
        // them.
        activity?.let {
            val preferences = getPreferenceStore(it).preferences
            selectedCategoryPosition = preferences.getInt(CATEGORY, 0)
            sortPosition = preferences.getInt(SORT, 2)
            orderPosition = preferences.getInt(ORDER, 0)
        }
        // Must run after the fields are loaded: updateSelectedSort first clears the text at the
        // current sortPosition, which here equals the new value, so it is cleared and then
        // selected again.
        updateSelectedSort(sortPosition)
        updateSelectedOrder(orderPosition)
        setUpRecyclerView()
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.run {
            textViewName.setOnClickListener { onSortFirstClick() }
            textViewSize.setOnClickListener { onSortSecondClick() }
            textViewDate.setOnClickListener { onSortThirdClick() }
            textViewNewest.setOnClickListener { onOrderFirstClick() }
            textViewOldest.setOnClickListener { onOrderSecondClick() }
            buttonCancel.setOnClickListener { onCancelClick() }
            buttonDone.setOnClickListener { onConfirmClick() }
        }
    }

    private fun setUpRecyclerView() {
        // A chip tap only stores what the adapter passes to the lambda; nothing is saved until
        // Done.
        val adapter = SortChipAdapter { selectedCategoryPosition = it }
        adapter.selectedPosition = selectedCategoryPosition
        val flexboxLayoutManager = FlexboxLayoutManager(binding.root.context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        binding.recyclerViewChip.layoutManager = flexboxLayoutManager
        binding.recyclerViewChip.adapter = adapter
    }

    // The three values are written before callback runs. With no activity nothing is written, yet
    // callback still runs and the sheet still dismisses.
    fun onConfirmClick() {
        activity?.let {
            getPreferenceStore(it).apply {
                putInt(CATEGORY, selectedCategoryPosition)
                putInt(SORT, sortPosition)
                putInt(ORDER, orderPosition)
            }
        }
        callback.invoke()
        dismiss()
    }

    fun onSortFirstClick() {
        updateSelectedSort(0)
    }

    fun onSortSecondClick() {
        updateSelectedSort(1)
    }

    fun onSortThirdClick() {
        updateSelectedSort(2)
    }

    fun onOrderFirstClick() {
        updateSelectedOrder(0)
    }

    fun onOrderSecondClick() {
        updateSelectedOrder(1)
    }

    // Dismisses without writing, so the next time the sheet opens it reloads the stored values and
    // the choices made here are lost.
    fun onCancelClick() {
        dismiss()
    }

    // Clears the old key's text, selects the new one, relabels both order texts, then records the
    // position. 0 is name, 1 is size and any other value is date, so a stored 5 shows as date and
    // is saved back as 5 unless a key is tapped. orderPosition is kept across key changes: order 0
    // reads as newest under date and as largest after switching to size.
    private fun updateSelectedSort(selectedPosition: Int) {
        binding.run {
            when (sortPosition) {
                0 -> textViewName.isSelected = false
                1 -> textViewSize.isSelected = false
                else -> textViewDate.isSelected = false
            }

            when (selectedPosition) {
                0 -> {
                    textViewName.isSelected = true
                    textViewNewest.text = getString(R.string.atoz)
                    textViewOldest.text = getString(R.string.ztoa)
                }
                1 -> {
                    textViewSize.isSelected = true
                    textViewNewest.text = getString(R.string.largest)
                    textViewOldest.text = getString(R.string.smallest)
                }
                else -> {
                    textViewDate.isSelected = true
                    textViewNewest.text = getString(R.string.newest)
                    textViewOldest.text = getString(R.string.oldest)
                }
            }
            sortPosition = selectedPosition
        }
    }

    // Same clear-then-select steps for order: 0 selects the first text and any other value the
    // second, and the value itself is stored unchanged.
    private fun updateSelectedOrder(selectedPosition: Int) {
        binding.run {
            when (orderPosition) {
                0 -> textViewNewest.isSelected = false
                else -> textViewOldest.isSelected = false
            }

            when (selectedPosition) {
                0 -> textViewNewest.isSelected = true
                else -> textViewOldest.isSelected = true
            }
            orderPosition = selectedPosition
        }
    }

    companion object {

        const val TAG = "SortBottomSheet"

        /**
         * Preference keys: onViewCreated reads all three and onConfirmClick writes all three under
         * these names.
         */
        const val CATEGORY = "sort_category"
        const val SORT = "sort"
        const val ORDER = "sort_order"

    }
}
