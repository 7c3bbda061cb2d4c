/*
 * Shows a bottom sheet with a title taken from the TITLE argument, above a layout that holds a
 * border, an animation view and a second text. onCreateView checks four child views and keeps the
 * border and the title view, the latter as messageText. Unlike the sibling sheets, it inflates
 * with the supplied inflater and container. Its cleanup runs in onDestroy, so the shared
 * isSavingEnabled flag is cleared and the binding dropped only when the fragment itself is
 * destroyed.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ViewTextBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dialogs.ParseUrlCompanion;

import app.extensions.StorageConstants;

import java.util.Objects;

import video.downloader.allvideodownloader.videosaver.R;

import androidx.viewbinding.ViewBindings;

public final class ParseUrlBottomSheet extends BottomSheetDialogFragment {
    public static final String TAG = "ParseUrlBottomSheet";
    public static final String TITLE = "title";
    public static final ParseUrlCompanion Companion = new ParseUrlCompanion();
    private ViewTextBinding _binding;

    private ViewTextBinding getBinding() {
        return Objects.requireNonNull(_binding);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating against the container with attachToRoot false resolves the root's layout
        // params against that parent and leaves attaching the view to the fragment.
        View view = inflater.inflate(R.layout.bottom_sheet_parse_url, container, false);
        // Id of the view currently being looked up, reported if it is missing
        int id = R.id.border;
        // Each step advances id before its lookup so the exception names the missing view.
        // lottieAnimationView and textView1 are only checked for presence.
        View border = ViewBindings.findChildViewById(view, R.id.border);
        if (border != null) {
            id = R.id.lottieAnimationView;
            if (ViewBindings.findChildViewById(view, R.id.lottieAnimationView) != null) {
                id = R.id.textView1;
                if (ViewBindings.findChildViewById(view, R.id.textView1) != null) {
                    id = R.id.textViewTitle;
                    TextView messageText = (TextView) ViewBindings.findChildViewById(view, R.id.textViewTitle);
                    if (messageText != null) {
                        _binding = new ViewTextBinding((ConstraintLayout) view, border, messageText);
                        Log.i(TAG, "onCreateView: ");
                        return getBinding().root;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Cleanup runs when the fragment is destroyed, not when its view is, so isSavingEnabled stays
     * set until then.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        StorageConstants.isSavingEnabled = false;
        _binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Bundle.getString returns the "" default when TITLE is absent or mapped to null, and with
        // no arguments title is null and the next line turns it into "". For example, no arguments
        // shows "", and a TITLE of "abc" shows abc.
        String title = arguments != null ? arguments.getString(TITLE, "") : null;
        getBinding().messageText.setText(title != null ? title : "");
    }
}
