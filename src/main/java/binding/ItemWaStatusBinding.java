package binding;

import android.view.View;
import android.view.ViewGroup;

/**
 * One binding class for two rows, told apart by the last constructor argument: 16 is a WhatsApp status
 * row (item_wa_status: imageView, imageViewDownload, imageViewPlay), 14 a menu row (item_menu: checkBox,
 * icon, title). Callers cast the views to their types.
 */
public final class ItemWaStatusBinding {
    public final int kind;
    public final ViewGroup root;
    public View imageView;
    public View imageViewDownload;
    public View imageViewPlay;
    public View checkBox;
    public View icon;
    public View title;

    public ItemWaStatusBinding(ViewGroup root, View first, View second, View third, int kind) {
        this.kind = kind;
        this.root = root;
        if (kind == 14) {
            this.checkBox = first;
            this.icon = second;
            this.title = third;
        } else {
            this.imageView = first;
            this.imageViewDownload = second;
            this.imageViewPlay = third;
        }
    }

    public ViewGroup getRoot() {
        return root;
    }
}
