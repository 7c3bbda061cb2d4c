/*
 * Shows a dialog whose whole content is a progress bar. onCreate selects a no-title, transparent
 * style, and onCreateView inflates dialog_loading and wraps its root in a ProgressBinding. The
 * binding is never cleared, so it holds the view for as long as the fragment instance exists.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import app.ui.binding.ProgressBinding;

import dialogs.LoadingDialogCompanion;

import java.util.Objects;

import video.downloader.allvideodownloader.videosaver.R;

public final class LoadingDialog extends DialogFragment {
    public static final String TAG = "LoadingDialog";
    public static final LoadingDialogCompanion Companion = new LoadingDialogCompanion();
    private ProgressBinding _binding;

    private ProgressBinding getBinding() {
        return Objects.requireNonNull(_binding);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to take effect before the dialog is created, which is why it is called in
        // onCreate rather than in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.DialogTransparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_loading, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The layout root itself is cast to ProgressBar, so the layout must have a ProgressBar as
        // its root element.
        _binding = new ProgressBinding((ProgressBar) view);
        return getBinding().root;
    }
}
