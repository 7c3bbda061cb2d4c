// Stand-in for the Google Mobile Ads SDK (no registry here serves it): called members only; no ad is ever filled.
package com.google.android.gms.ads;

/** A banner size; the code only stores and passes it. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
