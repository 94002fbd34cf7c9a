/*
 * Feeds a list of Image entries to an AdapterView as a grid of square thumbnails, each loaded by
 * Glide from the entry's path. The host passes an activity and the list, calls setLayoutParams to
 * set the thumbnail side, and the AdapterView then asks for getCount and getView per position.
 * Rows carry no text and set no click handling of their own.
 */
package dorlanor.videogallery.photogallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import dorlanor.videogallery.photogallery.AlbumSubPhotoActivity;
import dorlanor.videogallery.photogallery.MediaData.Image;
import dorlanor.videogallery.photogallery.R;

public class DialogAlbumImageAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<Image> albumArrayList;
    /**
     * Thumbnail side in pixels for both width and height; 0 until setLayoutParams runs.
     */
    protected int size;
    /**
     * Each instance keeps its own activity's inflater.
     */
    private LayoutInflater inflater = null;

    public DialogAlbumImageAdapter(AlbumSubPhotoActivity activity, ArrayList<Image> albumArrayList) {
        this.albumArrayList = albumArrayList;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public DialogAlbumImageAdapter(FragmentActivity activity, ArrayList<Image> albumArrayList) {
        this.albumArrayList = albumArrayList;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return albumArrayList.size();
    }

    @Override
    public Object getItem(int pos) {
        // Gives back the position, not the Image, so callers read albumArrayList directly.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public void setLayoutParams(int size) {
        this.size = size;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        Holder holder = new Holder();
        // A fresh row is inflated on each call; the view argument is not used.
        View rowView = inflater.inflate(R.layout.album_image_grid_row , null);

        holder.imgAlbumCover = (ImageView) rowView.findViewById(R.id.image_view_image_select);

        Glide.with(activity).load(albumArrayList.get(pos).path)
                .placeholder(R.color.white).override(200, 200).centerCrop()
                .into(holder.imgAlbumCover);
        // The 200x200 center-cropped decode is shown inside whatever square these two lines set,
        // for example 250x250 after setLayoutParams(250).
        holder.imgAlbumCover.getLayoutParams().width = this.size;
        holder.imgAlbumCover.getLayoutParams().height = this.size;
        return rowView;
    }

    public class Holder {
        ImageView imgAlbumCover;
    }

}
