/*
 * Immutable value object pairing a Status with an int position, with equality, hash code and text
 * form all derived from both fields.
 */
package com.example.downloader.ui.whatsapp.status.model;

import kotlin.jvm.internal.Intrinsics;

public final class StatusWithPosition {
    public final Status status;
    public final int position;

    public StatusWithPosition(Status status, int position) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        this.position = position;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatusWithPosition)) {
            return false;
        }
        StatusWithPosition statusWithPosition = (StatusWithPosition) other;
        // The same status at two different positions gives two unequal objects, since both fields
        // must match.
        return Intrinsics.areEqual(this.status, statusWithPosition.status) && this.position == statusWithPosition.position;
    }

    @Override
    public final int hashCode() {
        // Combines both fields to stay consistent with equals; for a status hash of 2 and position
        // 5 this gives 2 * 31 + 5 = 67.
        return Integer.hashCode(this.position) + (this.status.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "StatusWithPosition(status=" + this.status + ", position=" + this.position + ")";
    }
}
