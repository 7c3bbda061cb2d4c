package tabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.ixtenex.IxteNexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import video.downloader.allvideodownloader.videosaver.R;

/** The home page's speed dials open their site; "See all" lists every dial and a tap sends its address back to the browser. */
@RunWith(RobolectricTestRunner.class)
public class SpeedDialTest {

    @Test
    public void aDialOpensItsSite() throws Exception {
        MainActivity activity = Screens.start();
        ViewPager2 pager = activity.findViewById(R.id.speedDialPager);
        RecyclerView pages = Screens.laidOut((RecyclerView) pager.getChildAt(0));
        RecyclerView dials = Screens.laidOut((RecyclerView) pages.findViewHolderForAdapterPosition(0).itemView);
        ((android.view.View) Screens.withText(dials, "TikTok").getParent()).performClick();
        Screens.idle(500);
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://www.tiktok.com", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void seeAllSendsTheAddressBack() throws Exception {
        MainActivity activity = Screens.start();
        activity.findViewById(R.id.seeAllIxteNexTextView).performClick();
        Screens.idle(500);
        IxteNexFragment all = (IxteNexFragment) Screens.current(activity);
        RecyclerView dials = Screens.laidOut(all.requireView().findViewById(R.id.speedDialRecyclerView));
        assertEquals(16, dials.getAdapter().getItemCount());
        ((android.view.View) Screens.withText(dials, "Vimeo").getParent()).performClick();
        Screens.idle(500);
        assertEquals(R.id.mainFragment, Screens.nav(activity).getCurrentDestination().getId());
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://www.vimeo.com/watch", shadowOf(webView).getLastLoadedUrl());
    }
}
