package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the root, container, image and RecyclerView of a list layout. The linearLayout argument is
 * stored as container.
 */
public final class ListLayoutBinding {

    public final ConstraintLayout rootView;
    public final LinearLayout container;
    public final ImageView imageView;
    public final RecyclerView recyclerView;


    public ListLayoutBinding(ConstraintLayout rootView,
                             LinearLayout linearLayout,
                             ImageView imageView,
                             RecyclerView recyclerView) {

        this.rootView = rootView;
        this.container = linearLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }


}
