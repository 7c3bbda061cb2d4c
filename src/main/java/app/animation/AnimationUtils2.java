/*
 * Shared interpolator instances that can be reused instead of allocated per animation, plus two
 * numeric helpers: one clamps a progress value to a range before handing it to the Material lerp,
 * and one interpolates between two ints with rounding.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.material.animation.AnimationUtils;

public abstract class AnimationUtils2 {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final FastOutSlowInInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();

    static {
        new DecelerateInterpolator();
    }

    public static final FastOutLinearInInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
    public static final LinearOutSlowInInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();

    /**
     * Returns f up to f2 and f1 from f3 on. In between, (f4 - f2) / (f3 - f2) goes to
     * AnimationUtils.lerp, e.g. f2 = 0, f3 = 10, f4 = 5 gives 0.5.
     */
    public static float interpolateClamped(float f, float f1, float f2, float f3, float f4) {
        if (f4 <= f2) {
            return f;
        }
        return f4 >= f3 ? f1 : AnimationUtils.lerp(f, f1, (f4 - f2) / (f3 - f2));
    }

    /**
     * Rounds the scaled difference before adding the start, e.g. f = 0.5, i = 10, i2 = 21 gives
     * round(5.5) + 10 = 16; f is not clamped, so values outside 0..1 extrapolate past i or i2.
     */
    public static int lerpInt(float f, int i, int i2) {
        return Math.round(f * (i2 - i)) + i;
    }
}
