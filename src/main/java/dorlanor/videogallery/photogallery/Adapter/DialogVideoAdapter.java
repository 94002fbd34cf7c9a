/*
 * Lists DialogAlbum folders for the video selection screen, each row showing the folder name, its
 * path count in brackets and a Glide cover thumbnail. The host supplies the list and calls
 * setLayoutParams for the cover size; getView then builds each row from albumArrayList at that
 * position. It uses the same row layout and binding as DialogAlbumAdapter.
 */
package dorlanor.videogallery.photogallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import dorlanor.videogallery.photogallery.MediaData.DialogAlbum;
import dorlanor.videogallery.photogallery.R;
import dorlanor.videogallery.photogallery.SubVideoSelectActivity;

public class DialogVideoAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<DialogAlbum> albumArrayList;
    protected int size;
    /**
     * Static, so every instance shares one inflater, replaced each time a constructor runs.
     */
    private static LayoutInflater inflater = null;

    public DialogVideoAdapter(SubVideoSelectActivity activity, ArrayList<DialogAlbum> albumArrayList) {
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
        // Returns the position as an Integer, not the DialogAlbum.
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
        // A new row is inflated per call; the view argument is not reused.
        View rowView = inflater.inflate(R.layout.image_album_grid_row , null);
        holder.txtAlbumName = (TextView) rowView.findViewById(R.id.text_view_album_name);
        holder.imgAlbumCover = (ImageView) rowView.findViewById(R.id.image_view_album_image);
        holder.txtCount = (TextView) rowView.findViewById(R.id.text_view_album_size);
        holder.txtAlbumName.setText(albumArrayList.get(pos).foldername);
        // A folder with 3 paths shows "(3)".
        holder.txtCount.setText("("+albumArrayList.get(pos).pathlist.size()+")");
        Glide.with(activity).load(albumArrayList.get(pos).coverThumb)
                .placeholder(R.color.white).override(200, 200).centerCrop()
                .into(holder.imgAlbumCover);
        // Size is in pixels and is 0 until setLayoutParams has been called.
        holder.imgAlbumCover.getLayoutParams().width = this.size;
        holder.imgAlbumCover.getLayoutParams().height = this.size;
        return rowView;
    }

    public class Holder {
        TextView txtAlbumName, txtCount;
        ImageView imgAlbumCover;
    }

}
