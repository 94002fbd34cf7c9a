/*
 * Lists the images of the currently selected folder in a RecyclerView, reading both the count and
 * the items from the MyApplicaiton singleton instead of holding a list. Each row shows the file
 * name and a Glide-loaded image. Tapping a row whose image has loaded stores that image's
 * position, path, date, size and name in preferences, then hands its path to the registered
 * listener; if no image is shown, the tap shows a toast instead. Changing the selected folder in
 * the application changes what this adapter returns on its next query.
 */
package dorlanor.videogallery.photogallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

import dorlanor.videogallery.photogallery.MediaData.ImageData;
import dorlanor.videogallery.photogallery.MyApplicaiton;
import dorlanor.videogallery.photogallery.R;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;

public class ImageByAlbumAdapter extends RecyclerView.Adapter<ImageByAlbumAdapter.Holder> {

    /**
     * Fetched once when the adapter is created; every data lookup goes through it.
     */
    private MyApplicaiton application = MyApplicaiton.getInstance();
    private OnItemClickListner<Object> clickListner;
    private LayoutInflater inflater;
    private RequestManager glide;

    public ImageByAlbumAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        glide = Glide.with(context);
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public int getItemCount() {
        // Looks up the selected folder's album on each call, so the count matches what getItem
        // indexes for the same folder.
        return application.getImageByAlbum(application.getSelectedFolderId()).size();
    }

    public ImageData getItem(int pos) {
        return application.getImageByAlbum(application.getSelectedFolderId()).get(pos);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int pos) {
        final ImageData data = getItem(pos);
        // Selected state is what lets a marquee-ellipsized TextView scroll a long name.
        holder.textView.setSelected(true);
        // Shows only the last path segment, so /storage/DCIM/a.jpg gives a.jpg.
        holder.textView.setText(new File(data.getImagePath()).getName());
        glide.load(data.imagePath).into(holder.imageView);
        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null drawable means Glide has put no image in the view, and the tap is treated
                // as an unreadable file.
                if (holder.imageView.getDrawable() != null) {
                    notifyItemChanged(pos);
                    if (clickListner != null) {
                        // The preferences are written only when a listener is set, and before it
                        // is called, so the listener can read them.
                        PreferenceLoader.SaveIMAGE_POSIPref(pos, application);
                        PreferenceLoader.SaveImagePathPref(data.getImagePath(), application);
                        PreferenceLoader.SaveIMAGE_DATEPref(data.getImage_date(), application);
                        PreferenceLoader.SaveIMAGE_SIZEPref(data.getImage_size(), application);
                        PreferenceLoader.SaveImageNamePref(new File(data.getImagePath()).getName(), application);
                        clickListner.onItemClick(v, data.getImagePath());
                    }
                } else
                    Toast.makeText(application, "Image currpted or not support.", Toast.LENGTH_LONG).show();

            }
        });
        holder.clickableView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new Holder(inflater.inflate(R.layout.items_by_folder, viewGroup, false));
    }

    public class Holder extends RecyclerView.ViewHolder {
        View parent;
        ImageView imageView;
        TextView textView;
        View clickableView;

        public Holder(View parent) {
            super(parent);
            this.parent = parent;
            this.imageView = parent.findViewById(R.id.imageView1);
            this.textView = parent.findViewById(R.id.textView1);
            this.clickableView = parent.findViewById(R.id.clickableView);
        }

        /**
         * Forwards to the adapter's listener only if one is set.
         */
        public void onItemClick(View view, Object object) {
            if (clickListner != null) {
                clickListner.onItemClick(view, object);
            }
        }

    }
}
