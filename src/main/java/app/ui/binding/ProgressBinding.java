/*
 * View binding whose whole layout is a single ProgressBar, serving as both its only field and its
 * root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

public final class ProgressBinding implements ViewBinding {

    public final android.widget.ProgressBar root;


    public ProgressBinding(android.widget.ProgressBar progress) {
        this.root = progress;
    }

    @Override
    public android.widget.ProgressBar getRoot() {
        return root;
    }
}
