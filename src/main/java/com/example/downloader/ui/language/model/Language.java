/*
 * Immutable pair of a language's display name and its code, with equality, hashing and text form
 * all built from both fields.
 */
package com.example.downloader.ui.language.model;

import kotlin.jvm.internal.Intrinsics;

public final class Language {
    public final String language;
    public final String languageCode;

    public Language(String language, String languageCode) {
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        this.language = language;
        this.languageCode = languageCode;
    }

    public Language() {
        this("", "");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Language)) {
            return false;
        }
        Language other2 = (Language) other;
        // The fields are compared one at a time, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.language, other2.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.languageCode, other2.languageCode)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both fields that equals compares, so equal values hash equally. For example,
        // language a and code b give 97 * 31 + 98 = 3105, and any overflow simply wraps.
        return this.languageCode.hashCode() + this.language.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Language(language=").append(this.language).append(", languageCode=").append(this.languageCode).append(")").toString();
    }
}
