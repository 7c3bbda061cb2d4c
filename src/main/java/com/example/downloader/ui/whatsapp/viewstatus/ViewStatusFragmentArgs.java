/*
 * Reads the status viewer's navigation arguments from a Bundle. fromBundle requires a non-null
 * StatusType under "statusType", reads the index with a default, and keeps both in an immutable
 * object whose getters just return them.
 */
package com.example.downloader.ui.whatsapp.viewstatus;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.example.downloader.ui.whatsapp.status.enums.StatusType;

/**
 * Navigation arguments of the status viewer: the tab's type under "statusType" and the index of the
 * first status shown under "currentIndex", which is what the callers put.
 */
public final class ViewStatusFragmentArgs implements NavArgs {
    private final StatusType statusType;
    private final int position;

    private ViewStatusFragmentArgs(StatusType statusType, int position) {
        this.statusType = statusType;
        this.position = position;
    }

    @NonNull
    public static ViewStatusFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // Setting the class loader first lets getSerializable resolve the StatusType class when
        // the bundle is unparcelled.
        bundle.setClassLoader(ViewStatusFragmentArgs.class.getClassLoader());
        // A missing key and a null value fail with different messages, and both throw
        // IllegalArgumentException.
        if (!bundle.containsKey("statusType")) {
            throw new IllegalArgumentException("Required argument \"statusType\" is missing and does not have an android:defaultValue");
        }
        StatusType statusType = (StatusType) bundle.getSerializable("statusType");
        if (statusType == null) {
            throw new IllegalArgumentException("Argument \"statusType\" is marked as non-null but was passed a null value.");
        }
        // currentIndex is optional: when it is absent the position is 0, the first status.
        return new ViewStatusFragmentArgs(statusType, bundle.getInt("currentIndex", 0));
    }

    @NonNull
    public StatusType getStatusType() {
        return statusType;
    }

    public int getPosition() {
        return position;
    }
}
