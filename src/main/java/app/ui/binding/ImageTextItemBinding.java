package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root, two images and two texts of an item. Arguments map in order to primary,
 * secondary, title, subtitle.
 */
public final class ImageTextItemBinding {


    public final ConstraintLayout rootView;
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


        this.rootView = rootView;
        this.primaryImage = imageView1;
        this.secondaryImage = imageView2;
        this.titleText = textView1;
        this.subtitleText = textView2;
    }


}
