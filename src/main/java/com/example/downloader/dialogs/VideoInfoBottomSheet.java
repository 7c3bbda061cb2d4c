/*
 * Bottom sheet that shows the details of a downloaded file passed in its arguments as a
 * FileDownloaded parcelable: name, path, creation date and formatted size. The static fromPlayer
 * flag is shared by every instance and decides whether the stored path is shown as it is or with
 * the title appended, so callers set it before showing the sheet. The bottom button gets a
 * DialogClickListener, and onCloseClicked leads to dismissal. The binding lives from onCreateView
 * until onDestroy.
 */
package com.example.downloader.dialogs;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.example.downloader.models.FileDownloaded;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.extensions.AppExtensionsKt;
import app.extensions.StorageConstants;

import ui.listeners.DialogClickListener;

import androidx.viewbinding.ViewBindings;

import java.text.DateFormat;
import java.util.Locale;

import app.ui.binding.VideoInfoBinding;

import kotlin.jvm.internal.Intrinsics;

import app.dialogs.VideoInfoCompanion;

import video.downloader.allvideodownloader.videosaver.R;

public final class VideoInfoBottomSheet extends BottomSheetDialogFragment {
    public static final VideoInfoCompanion Companion = new VideoInfoCompanion();
    public static final String DATA = "";
    public static final String TAG = "VideoInfoBottomSheet";
    /**
     * Static, so a value set for one showing carries over to later ones until it is changed.
     */
    public static boolean fromPlayer;

    private VideoInfoBinding _binding;

    public static final boolean access$getFromPlayer$cp() {
        return fromPlayer;
    }

    // Forwards the button click to its handler.
    public static void onCloseClicked(VideoInfoBottomSheet sheet, View view) {
        onViewCreated$lambda$1(sheet, view);
    }

    private static final void onViewCreated$lambda$1(VideoInfoBottomSheet videoInfoBottomSheet, View view) {
        videoInfoBottomSheet.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with the container's layout params but not attached; i records the ID being
        // checked so a missing view can be named.
        View viewInflate = getLayoutInflater().inflate(R.layout.bottom_sheet_video_info, viewGroup, false);
        int i = R.id.button_download;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(viewInflate, R.id.button_download);
        if (appCompatButton != null) {
            i = R.id.textViewLastModified;
            TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.textViewLastModified);
            if (textView != null) {
                i = R.id.textViewName;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.textViewName);
                if (textView2 != null) {
                    i = R.id.textViewPath;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.textViewPath);
                    if (textView3 != null) {
                        i = R.id.textViewSize;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.textViewSize);
                        if (textView4 != null) {
                            this._binding = new VideoInfoBinding((LinearLayout) viewInflate, appCompatButton, textView, textView2, textView3, textView4);
                            LinearLayout linearLayoutRoot = getBinding().root;
                            return linearLayoutRoot;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StorageConstants.isSavingEnabled = false;
        // The binding and the shared isSavingEnabled flag are cleared in onDestroy, not when the
        // view is destroyed, so getBinding keeps working until the fragment itself goes.
        this._binding = null;
    }

    private final VideoInfoBinding getBinding() {
        VideoInfoBinding videoInfoBinding = this._binding;
        Intrinsics.checkNotNull(videoInfoBinding);
        return videoInfoBinding;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppExtensionsKt.expandBottomSheet(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FileDownloaded fileDownloaded;
        // API 33 and up use the typed getParcelable overload; older releases use the untyped one
        // and cast the result.
        if (Build.VERSION.SDK_INT >= 33) {
            Bundle arguments = getArguments();
            fileDownloaded = arguments != null ? arguments.getParcelable(DATA, FileDownloaded.class) : null;
        } else {
            Bundle arguments2 = getArguments();
            fileDownloaded = arguments2 != null ? (FileDownloaded) arguments2.getParcelable(DATA) : null;
        }
        // Without a parcel, the text views keep their layout defaults, but the button is still
        // wired below.
        if (fileDownloaded != null) {
            getBinding().textViewName.setText(fileDownloaded.getTitle());
            TextView textView = getBinding().textViewPath;
            String filePath;
            // From the player, the stored path is shown as it is. Otherwise the path is passed
            // joined with the title.
            if (fromPlayer) {
                filePath = fileDownloaded.getFilePath();
            } else {
                filePath = fileDownloaded.getFilePath() + fileDownloaded.getTitle();
            }
            textView.setText(filePath);
            // Style 2 is DateFormat.MEDIUM in US English; createdAt is boxed to a Long, which
            // format reads as milliseconds since the epoch.
            getBinding().textViewLastModified.setText(DateFormat.getDateInstance(2, Locale.US).format(Long.valueOf(fileDownloaded.getCreatedAt())));
            getBinding().textViewSize.setText(AppExtensionsKt.formatFileSize(fileDownloaded.getSize()));
        }
        getBinding().buttonDownload.setOnClickListener(new DialogClickListener(this, 10));
    }
}
