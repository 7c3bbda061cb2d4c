package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.util.HashCombiner;

public abstract class AnimationUtils2 {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final g1.b_2 fastOutSlowInInterpolator = new g1.b_2();

    static {
        new DecelerateInterpolator();
    }

    public static final g1.a_2 fastOutLinearInInterpolator = new g1.a_2();
    public static final g1.c_2 linearOutSlowInInterpolator = new g1.c_2();

    /**
     * Returns f up to f2 and f1 from f3 on. In between, (f4 - f2) / (f3 - f2) goes to
     * HashCombiner.interpolate, e.g. f2 = 0, f3 = 10, f4 = 5 gives 0.5.
     */
    public static float interpolateClamped(float f, float f1, float f2, float f3, float f4) {
        if (f4 <= f2) {
            return f;
        }
        return f4 >= f3 ? f1 : HashCombiner.interpolate(f1, f, (f4 - f2) / (f3 - f2), f);
    }

    public static int lerpInt(float f, int i, int i2) {
        // E.g. f = 0.25, i = 0, i2 = 10: round(2.5) = 3, giving 3.
        return Math.round(f * (i2 - i)) + i;
    }
}
