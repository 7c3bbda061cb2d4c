package app.ui.binding;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root, one action button and an icon. The arguments map in the order given.
 */
public final class ButtonImageBinding {

    public final ConstraintLayout rootView;
    public final AppCompatButton actionButton;
    public final ImageView iconImage;


    public ButtonImageBinding(ConstraintLayout rootView,
                              AppCompatButton button,
                              ImageView imageView) {
        this.rootView = rootView;
        this.actionButton = button;
        this.iconImage = imageView;
    }


}
