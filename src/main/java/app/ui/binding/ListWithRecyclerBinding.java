package app.ui.binding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the root, container and RecyclerView of a list. The linearLayout argument is stored as
 * container.
 */
public final class ListWithRecyclerBinding {

    public final ConstraintLayout rootView;
    public final LinearLayout container;
    public final RecyclerView recyclerView;


    public ListWithRecyclerBinding(ConstraintLayout rootView,
                                   LinearLayout linearLayout,
                                   RecyclerView recyclerView) {
        this.rootView = rootView;
        this.container = linearLayout;
        this.recyclerView = recyclerView;
    }


}
