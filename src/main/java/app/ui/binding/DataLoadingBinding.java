/*
 * Wraps an already inflated loading view and finds its animation by id; it never inflates anything
 * itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Binding for the included "loading" layout and its animation.
 */
public final class DataLoadingBinding implements ViewBinding {

    public final View root;
    public final LottieAnimationView animationView;

    public DataLoadingBinding(View rootView) {
        this.root = rootView;
        this.animationView = rootView.findViewById(R.id.animationView);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static DataLoadingBinding bind(View view) {
        // A null view fails at once with the message "rootView", but a view lacking animationView
        // still binds and leaves that field null.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new DataLoadingBinding(view);
    }
}
