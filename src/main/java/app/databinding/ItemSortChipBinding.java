package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_sort_chip: the row is the chip TextView itself.
 */
public final class ItemSortChipBinding implements ViewBinding {

    public final TextView chip;
    public final int type;

    public ItemSortChipBinding(TextView chip, int type) {
        this.chip = chip;
        this.type = type;
    }

    @Override
    public View getRoot() {
        return chip;
    }
}
