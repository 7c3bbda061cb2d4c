/*
 * View binding for a ConstraintLayout root holding one button and an icon image. The views are
 * stored as passed, with button kept as buttonView and imageView as iconImage, and getRoot returns
 * the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonImageBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final AppCompatButton buttonView;
    public final ImageView iconImage;


    public ButtonImageBinding(ConstraintLayout rootView,
                              AppCompatButton button,
                              ImageView imageView) {
        this.root = rootView;
        this.buttonView = button;
        this.iconImage = imageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
