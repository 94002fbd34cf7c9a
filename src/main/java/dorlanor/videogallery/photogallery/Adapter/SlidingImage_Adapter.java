/*
 * Builds pager pages on demand. instantiateItem inflates a page, loads the image at that position
 * into it, adds it to the container and returns the page view as its key. isViewFromObject matches
 * pages by equality, and destroyItem removes them. saveState returns null and restoreState ignores
 * its input, so no pager state is kept across a restore.
 */
package dorlanor.videogallery.photogallery.Adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import dorlanor.videogallery.photogallery.MediaData.Image;
import dorlanor.videogallery.photogallery.R;

/**
 * Pager that shows one full image per page, loaded from its path.
 */
public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<Image> IMAGES;
    private LayoutInflater inflater;
    private Context context;


    public SlidingImage_Adapter(Context context, ArrayList<Image> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows the list size at each call.
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slide_image_layout, view, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

        // Glide decodes the file off the main thread, scaled to the view; a file that cannot be
        // decoded leaves the page blank.
        Glide.with(context).load(IMAGES.get(position).path).into(imageView);

        // The page is added at index 0 of the container.
        view.addView(imageLayout, 0);

        // This view is the key that isViewFromObject compares and destroyItem later removes.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
