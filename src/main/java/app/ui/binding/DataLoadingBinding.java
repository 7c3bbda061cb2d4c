package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the included "loading" layout, which holds no views the code looks up.
 */
public final class DataLoadingBinding implements ViewBinding {

    public final View root;

    public DataLoadingBinding(View rootView) {
        this.root = rootView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static DataLoadingBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new DataLoadingBinding(view);
    }
}
