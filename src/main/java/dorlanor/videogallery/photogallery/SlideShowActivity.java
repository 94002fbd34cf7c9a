/*
 * A ViewPager shows the shared list through SlidingImage_Adapter. A Runnable on the main-thread
 * Handler turns one page and reposts itself, so the show advances only between onResume and
 * onPause.
 */
package dorlanor.videogallery.photogallery;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import dorlanor.videogallery.photogallery.Adapter.SlidingImage_Adapter;
import dorlanor.videogallery.photogallery.Utils.UtillConstant;

/**
 * Shows the photos of UtillConstant.slide_imageArrayList one after another, turning to the next
 * by itself every few seconds and starting over after the last.
 */
public class SlideShowActivity extends AppCompatActivity {
    static final long SLIDE_DELAY = 3000;
    /**
     * Created on the main thread, this Handler runs nextSlide there, where it may touch the pager.
     */
    private final Handler handler = new Handler();
    private ViewPager pager;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter().getCount();
            // An empty list turns no page, but the runnable still reposts, so pages added later
            // start moving.
            if (count > 0) {
                // The modulo wraps around: with 5 pages, page 4 goes to 0. true animates the turn.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, SLIDE_DELAY);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_show_layout);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new SlidingImage_Adapter(this, UtillConstant.slide_imageArrayList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first turn comes SLIDE_DELAY ms after resuming.
        handler.postDelayed(nextSlide, SLIDE_DELAY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the callback breaks the repost chain, so a later onResume never leaves two
        // chains running.
        handler.removeCallbacks(nextSlide);
    }
}
