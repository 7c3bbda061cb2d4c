/*
 * Tracks the tutorial pager. Each page selection stores the position on the fragment and relabels
 * the next button, showing the i_understand string on the last page and the next string on every
 * other page.
 */
package app.ui.tutorial;

import com.example.downloader.ui.tutorial.TutorialFragment;

import androidx.viewpager2.widget.ViewPager2;

import video.downloader.allvideodownloader.videosaver.R;

public final class TutorialPageCallback extends ViewPager2.OnPageChangeCallback {
   public final TutorialFragment fragment;

   public TutorialPageCallback(TutorialFragment fragment) {
      this.fragment = fragment;
   }

   public final void onPageSelected(int position) {
      this.fragment.currentPagerPosition = position;
      String text;
      // With 3 items, only position 2 gets the final label. An empty array makes the target -1,
      // which no page matches.
      if (position == this.fragment.getArgs().getItems().length - 1) {
         text = this.fragment.getString(R.string.i_understand);
      } else {
         text = this.fragment.getString(R.string.next);
      }

      this.fragment.getBinding().buttonNext.setText(text);
   }
}
