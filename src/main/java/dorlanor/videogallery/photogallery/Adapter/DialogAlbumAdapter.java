/*
 * Feeds a list of DialogAlbum folders to an AdapterView, one row per folder showing its name, its
 * path count in brackets and a Glide-loaded cover thumbnail. The host builds it with an activity
 * and the list, calls setLayoutParams to choose the cover's side length, and the AdapterView then
 * calls getCount and getView for each position. The list is held by reference, so each row
 * reflects the list as it stands when that row is built.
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

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import dorlanor.videogallery.photogallery.AlbumSubPhotoActivity;
import dorlanor.videogallery.photogallery.MediaData.DialogAlbum;
import dorlanor.videogallery.photogallery.R;

public class DialogAlbumAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<DialogAlbum> albumArrayList;
    /**
     * Side length in pixels applied to the cover's width and height; stays 0 until setLayoutParams
     * is called.
     */
    protected int size;
    /**
     * Each instance keeps its own activity's inflater.
     */
    private LayoutInflater inflater = null;

    public DialogAlbumAdapter(AlbumSubPhotoActivity activity, ArrayList<DialogAlbum> albumArrayList) {
        this.albumArrayList = albumArrayList;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public DialogAlbumAdapter(FragmentActivity activity, ArrayList<DialogAlbum> albumArrayList) {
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
        // Returns the position boxed as an Integer, not the DialogAlbum, so callers must index
        // albumArrayList themselves.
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
        // A new row is inflated on every call; the view argument passed in is not reused.
        Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.image_album_grid_row , null);
        holder.txtAlbumName = (TextView) rowView.findViewById(R.id.text_view_album_name);
        holder.imgAlbumCover = (ImageView) rowView.findViewById(R.id.image_view_album_image);
        holder.txtCount = (TextView) rowView.findViewById(R.id.text_view_album_size);
        holder.txtAlbumName.setText(albumArrayList.get(pos).foldername);
        // A folder with 12 paths shows "(12)".
        holder.txtCount.setText("("+albumArrayList.get(pos).pathlist.size()+")");
        Glide.with(activity).load(albumArrayList.get(pos).coverThumb)
                .placeholder(R.color.white).override(200, 200).centerCrop()
                .into(holder.imgAlbumCover);
        // Glide decodes the cover at 200x200 and center-crops it; these lines size the ImageView
        // itself, so setLayoutParams(300) gives a 300x300 cover.
        holder.imgAlbumCover.getLayoutParams().width = this.size;
        holder.imgAlbumCover.getLayoutParams().height = this.size;
        return rowView;
    }

    public class Holder {
        TextView txtAlbumName, txtCount;
        ImageView imgAlbumCover;
    }

}
