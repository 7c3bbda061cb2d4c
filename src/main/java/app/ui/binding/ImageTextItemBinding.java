/*
 * View binding for a ConstraintLayout item with two images and two texts. The numbered arguments
 * map in order: imageView1 to primaryImage, imageView2 to secondaryImage, textView1 to titleText
 * and textView2 to subtitleText. getRoot returns only the ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTextItemBinding implements ViewBinding {


    public final ConstraintLayout root;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    public final TextView titleText;
    public final TextView subtitleText;


    public ImageTextItemBinding(ConstraintLayout rootView,
                                ImageView imageView1,
                                ImageView imageView2,
                                TextView textView1,
                                TextView textView2,
                                int i) {


        this.root = rootView;
        this.primaryImage = imageView1;
        this.secondaryImage = imageView2;
        this.titleText = textView1;
        this.subtitleText = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
