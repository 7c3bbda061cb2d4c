package app.ui.sort;

import android.view.View;

import com.example.downloader.dialogs.sort.SortBottomSheet;

/**
 * One listener class serves every button in the sort sheet; sortIndex chooses the handler.
 */
public final class SortClickListener implements View.OnClickListener {
   public final int sortIndex;
   public final SortBottomSheet bottomSheet;

   public SortClickListener(SortBottomSheet bottomSheet, int sortIndex) {
      this.sortIndex = sortIndex;
      this.bottomSheet = bottomSheet;
   }

   public final void onClick(View view) {
      switch(this.sortIndex) {
      case 0:
         SortBottomSheet.onSortFirstClick(this.bottomSheet, view);
         break;
      case 1:
         SortBottomSheet.onSortSecondClick(this.bottomSheet, view);
         break;
      case 2:
         SortBottomSheet.onSortThirdClick(this.bottomSheet, view);
         break;
      case 3:
         SortBottomSheet.onOrderFirstClick(this.bottomSheet, view);
         break;
      case 4:
         SortBottomSheet.onOrderSecondClick(this.bottomSheet, view);
         break;
      case 5:
         SortBottomSheet.onCancelClick(this.bottomSheet, view);
         break;
      // Any index outside 0 to 5, including negatives, falls through to confirm, so a new button
      // needs its own case.
      default:
         SortBottomSheet.onConfirmClick(this.bottomSheet, view);
      }

   }
}
