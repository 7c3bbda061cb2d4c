package app.dialogs;

import android.view.View;

import com.example.downloader.dialogs.RenameBottomSheet;

/**
 * A click that carries its values. Kind 0 is Done on the rename sheet: (sheet, old title, folder path).
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ItemClickListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            RenameBottomSheet.onDoneClicked((RenameBottomSheet) first, (String) second, (String) third, view);
        }
    }
}
