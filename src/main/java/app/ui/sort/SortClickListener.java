/*
 * Routes a click to one of seven SortBottomSheet handlers chosen by an index fixed at
 * construction. Indexes 0 to 2 call the three sort handlers, 3 and 4 call the two order handlers,
 * 5 calls cancel, and any other value, such as 6 or -1, calls confirm.
 */
package app.ui.sort;

import android.view.View;

import com.example.downloader.dialogs.sort.SortBottomSheet;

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
         this.bottomSheet.onSortFirstClick();
         break;
      case 1:
         this.bottomSheet.onSortSecondClick();
         break;
      case 2:
         this.bottomSheet.onSortThirdClick();
         break;
      case 3:
         this.bottomSheet.onOrderFirstClick();
         break;
      case 4:
         this.bottomSheet.onOrderSecondClick();
         break;
      case 5:
         this.bottomSheet.onCancelClick();
         break;
      default:
         this.bottomSheet.onConfirmClick();
      }

   }
}
