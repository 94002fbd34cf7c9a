/*
 * Shows a list of Image entries as a grid of square thumbnails for the video selection screen,
 * with Glide loading each entry's path into a center-cropped 200x200 image. The host sets the
 * square side through setLayoutParams, and getView applies it to every row it builds.
 */
package dorlanor.videogallery.photogallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import dorlanor.videogallery.photogallery.MediaData.Image;
import dorlanor.videogallery.photogallery.R;
import dorlanor.videogallery.photogallery.SubVideoSelectActivity;

public class DialogAlbumVideoAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<Image> albumArrayList;
    protected int size;
    /**
     * Static, so all instances share one inflater; each constructor call replaces it with one
     * taken from the newest activity.
     */
    private static LayoutInflater inflater = null;

    public DialogAlbumVideoAdapter(SubVideoSelectActivity activity, ArrayList<Image> albumArrayList) {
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
        // Returns the position itself rather than the Image.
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
        // Each call inflates a new row instead of reusing the view argument.
        View rowView = inflater.inflate(R.layout.album_video_grid_row , null);

        holder.imgAlbumCover = (ImageView) rowView.findViewById(R.id.image_view_image_select);

        Glide.with(activity).load(albumArrayList.get(pos).path)
                .placeholder(R.color.white).override(200, 200).centerCrop()
                .into(holder.imgAlbumCover);
        // Width and height both take size, which is 0 unless setLayoutParams was called first.
        holder.imgAlbumCover.getLayoutParams().width = this.size;
        holder.imgAlbumCover.getLayoutParams().height = this.size;
        return rowView;
    }

    public class Holder {
        ImageView imgAlbumCover;
    }

}
