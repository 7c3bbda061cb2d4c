/*
 * Paint subclass that clamps alpha to 0..255 and ignores text locale changes.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import app.util.DrawingConstants;

/**
 * Custom paint for opacity handling
 */
public final class AlphaBlendPaint extends Paint {

    public AlphaBlendPaint() {}

    public AlphaBlendPaint(int flags) {
        super(flags);
    }

    public AlphaBlendPaint(PorterDuff.Mode mode, int flags) {
        super(flags);
        this.setXfermode(new PorterDuffXfermode(mode));
    }

    public AlphaBlendPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    // Text locale changes are ignored.
    @Override
    public final void setTextLocales(LocaleList localeList) {}

    @Override
    public final void setAlpha(int alpha) {
        if (Build.VERSION.SDK_INT < 30) {
            // Write the clamped alpha into the top byte of the current color
            int color = this.getColor();
            PointF point = DrawingConstants.sharedPoint;
            // The mask keeps the low 24 RGB bits: alpha 300 clamps to 255, turning color
            // 0x80FF0000 into 0xFFFF0000, and -5 clamps to 0.
            setColor((Math.max(0, Math.min(255, alpha)) << 24) | (color & 16777215));
        } else {
            PointF point = DrawingConstants.sharedPoint;
            // From API 30, the clamped value goes straight to Paint.setAlpha.
            super.setAlpha(Math.max(0, Math.min(255, alpha)));
        }
    }
}
