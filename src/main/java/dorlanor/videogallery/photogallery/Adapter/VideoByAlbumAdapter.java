/*
 * Shows the videos of the currently selected folder without keeping a list of its own.
 * getItemCount and getItem ask the application singleton on every call for the videos under its
 * selected folder id. The rows therefore follow that selection, but the adapter does not notice
 * when the selection changes by itself. Each row shows the video's file name and a Glide thumbnail
 * taken from the video path. Tapping clickableView saves the path, date and name to preferences,
 * rebinds that row and then notifies the listener, in that order.
 */
package dorlanor.videogallery.photogallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

import dorlanor.videogallery.photogallery.MediaData.VideoData;
import dorlanor.videogallery.photogallery.MyApplicaiton;
import dorlanor.videogallery.photogallery.R;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;

/**
 * Adapter for listing the videos of the selected album.
 */
public class VideoByAlbumAdapter extends RecyclerView.Adapter<VideoByAlbumAdapter.Holder> {

    private LayoutInflater inflater;
    private RequestManager glide;
    /**
     * The application instance is taken once, when the adapter is created.
     */
    private MyApplicaiton application = MyApplicaiton.getInstance();
    private OnItemClickListner<Object> clickListner;

    public VideoByAlbumAdapter(Context context) {
        // One Glide request manager for the given context is reused for every row.
        glide = Glide.with(context);
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    /**
     * Returns the number of videos in the selected folder/album.
     */
    @Override
    public int getItemCount() {
        // The lookup is repeated on each call, so the count reflects the folder selected at that
        // moment.
        return application.getVideoByAlbum(application.getSelectedVideoFolderId()).size();
    }

    /**
     * Returns VideoData at particular position
     *
     * @param position adapter's position
     */
    public VideoData getItem(int position) {
        // A position beyond the current folder's list throws IndexOutOfBoundsException from
        // List.get.
        return application.getVideoByAlbum(application.getSelectedVideoFolderId()).get(position);
    }


    @Override
    public void onBindViewHolder(@NonNull VideoByAlbumAdapter.Holder holder, int pos) {
        final VideoData data = getItem(pos);
        holder.textView.setSelected(true);

        // Only the file name is shown, so /sdcard/Movies/clip.mp4 shows "clip.mp4".
        holder.textView.setText(new File(data.getVideoFullPath()).getName());
        // Glide decodes a frame of the local video file to use as the thumbnail.
        glide.load(data.getVideoFullPath())
                .into(holder.imageView);
        // The name is read back from the TextView, so it equals the file name set just above.
        final String videoName = holder.textView.getText().toString();

        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Preferences are written before the listener runs, so the listener can read the
                // new values.
                PreferenceLoader.SaveVIDEO_PATHPref(data.getVideoFullPath(), application);
                PreferenceLoader.SaveVIDEO_DATEPref(data.getDateTaken(), application);
                PreferenceLoader.SaveVIDEO_NAMEPref(videoName, application);
                // Rebinds this row using the position captured at bind time.
                notifyItemChanged(pos);
                if (clickListner != null) {
                    clickListner.onItemClick(view, data);
                }
            }
        });
    }

    @NonNull
    @Override
    public VideoByAlbumAdapter.Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // All rows use one layout, with no grid or list switch.
        return new Holder(inflater.inflate(R.layout.items_by_folder, viewGroup, false));
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        View parent;
        View clickableView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            parent = itemView;
            imageView = itemView.findViewById(R.id.imageView1);
            textView = itemView.findViewById(R.id.textView1);
            clickableView = itemView.findViewById(R.id.clickableView);
        }

        /**
         * Forwards to the adapter's listener and does nothing while that listener is null.
         */
        public void onItemClick(View view, Object item) {
            if (clickListner != null) {
                clickListner.onItemClick(view, item);
            }
        }
    }
}
