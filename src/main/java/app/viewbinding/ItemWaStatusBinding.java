/*
 * Inflates one tutorial page and finds its picture, title and description once, so a pager adapter
 * can fill the page through fields. inflate is the only entry point: it inflates the layout and
 * passes the result to the private constructor, which looks up each child by id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Binding for item_tutorial, one tutorial page: picture, title and description.
 */
public final class ItemWaStatusBinding implements ViewBinding {

    public final View root;
    public final ImageView imageView;
    public final TextView textViewTitle;
    public final TextView textViewDescription;

    /**
     * rootView is whatever LayoutInflater returned: the new page itself, or parent when attach is
     * true and parent is non-null; child lookups work in both cases.
     */
    private ItemWaStatusBinding(View rootView) {
        this.root = rootView;
        this.imageView = rootView.findViewById(R.id.imageView);
        this.textViewTitle = rootView.findViewById(R.id.textViewTitle);
        this.textViewDescription = rootView.findViewById(R.id.textViewDescription);
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * With attach false the page gets parent's layout params but is not added to it, which leaves
     * adding the page to the adapter.
     */
    public static ItemWaStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemWaStatusBinding(inflater.inflate(R.layout.item_tutorial, parent, attach));
    }
}
