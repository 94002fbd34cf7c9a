package dorlanor.videogallery.photogallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the media grids: holds the shown list, the unfiltered list it came from, and the cell
 * size in pixels that the screen sets from its width.
 */
public abstract class InnerAlbumGenericAdapter<T> extends BaseAdapter {
    protected Activity activity;
    protected Context context;
    protected ArrayList<T> arrayList;
    protected ArrayList<T> mStringFilterList;
    protected LayoutInflater layoutInflater;
    protected int size;

    public InnerAlbumGenericAdapter(Activity activity, Context context, ArrayList<T> arrayList) {
        this.activity = activity;
        this.context = context;
        this.arrayList = arrayList;
        // Both fields start as the same list object, so a change to one shows in the other until a
        // filter replaces arrayList.
        this.mStringFilterList = arrayList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public T getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when the list above it changes.
        return position;
    }

    public void setLayoutParams(int size) {
        this.size = size;
    }

    /**
     * Drops the screen and its lists once the screen is gone.
     */
    public void releaseResources() {
        // An empty list rather than null keeps getCount at zero if the grid asks after release.
        arrayList = new ArrayList<>();
        mStringFilterList = arrayList;
        activity = null;
    }
}
