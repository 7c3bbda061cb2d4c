package app.decode;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import app.resource.Resource;
import com.bumptech.glide.util.Preconditions;

public abstract class DrawableResource implements Resource, Initializable {
    public final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        // The drawable is checked once here, so get and subclasses use it without null checks.
        Preconditions.checkNotNull(drawable);
        this.drawable = drawable;
    }

    // Returns a new copy of the drawable when it has a constant state, else the drawable itself.
    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState != null) {
            // Each caller gets its own instance with its own bounds, while the constant state
            // stays shared.
            return constantState.newDrawable();
        }
        return drawable;
    }
}
