/*
 * Animatable property that fades all direct children of a ViewGroup together and can be handed to
 * an ObjectAnimator. It keeps the last value in a view tag because the group has no children-alpha
 * field of its own.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import video.downloader.allvideodownloader.videosaver.R;

public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty();

    public ChildrenAlphaProperty() {
        super(Float.class, "childrenAlpha");
    }

    @Override
    public final Float get(ViewGroup viewGroup) {
        // Before any set call the tag is absent, so get reports fully opaque 1.0.
        Float alpha = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        return alpha != null ? alpha :
                Float.valueOf(1.0f);
    }

    @Override
    public final void set(ViewGroup viewGroup, Float alpha) {
        float currentAlpha = alpha;
        // The tag is written so a later get returns this value; children added afterward do not
        // receive it.
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(currentAlpha));
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setAlpha(currentAlpha);
        }
    }
}
