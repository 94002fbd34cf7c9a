/*
 * Lists albums in a RecyclerView as a grid or a list, depending on the grid preference read
 * through PreferenceLoader, and passes taps back through a single OnClickCallback.
 * onCreateViewHolder picks the layout from that preference, Holder shows or hides clickableView
 * from it, and onBindViewHolder wires clickableView only in list mode, so all three reads must
 * agree; rows created earlier keep the layout they were inflated with. Each row shows the folder
 * name, path count and a cover thumbnail. The more-menu, the cover and, in list mode, the whole
 * row report clicks with the album list and the position.
 */
package dorlanor.videogallery.photogallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import dorlanor.videogallery.photogallery.MediaData.Album;
import dorlanor.videogallery.photogallery.R;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;
import dorlanor.videogallery.photogallery.callback.OnClickCallback;

public class ImagePhotoAdapter extends RecyclerView.Adapter<ImagePhotoAdapter.Holder> {
    private static final String TAG = "ImageAlbumAdapter";
    protected Activity activity;
    protected ArrayList<Album> arrayList;
    protected Context context;
    /**
     * Receives the whole album list plus the tapped position; stays null until
     * setItemClickCallback is called, and every handler checks for null.
     */
    private OnClickCallback<ArrayList<Album>, Integer, View> mSingleCallback;
    protected int size;
    private LayoutInflater inflater;

    public ImagePhotoAdapter(Activity activity, Context context, ArrayList<Album> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Grid mode gets media_thumb_item_layout and list mode gets list_media_thumb_item_layout;
        // the choice is fixed for the life of the holder.
        if (PreferenceLoader.GetbooleanGRID_VIEW(activity)) {
            return new Holder(inflater.inflate(R.layout.media_thumb_item_layout, viewGroup, false));
        }
        return new Holder(inflater.inflate(R.layout.list_media_thumb_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Each field is set inside its own try, so a failure in one, such as an album with a null
        // pathlist, still lets the others and the click handlers be bound; such errors are dropped
        // silently.
        try {
            holder.textView.setText(this.arrayList.get(position).getFoldername());
        } catch (Exception e) {
        }
        try {
            // An album with 5 paths shows "(5)".
            holder.txtCount.setText("(" + this.arrayList.get(position).pathlist.size() + ")");
        } catch (Exception e) {
        }
        try {
            // The Take Photo entry is loaded with neither disk nor memory cache, so its cover is
            // fetched afresh on each bind, showing no_preview until it arrives; a null folder name
            // throws here and skips the cover.
            if (arrayList.get(position).getFoldername().equals("Take Photo")){
                Glide.with(context)
                        .load(arrayList.get(position).getCoverThumb())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.no_preview)
                        .into(holder.imageView);
            }else {
                // Other albums treat the cover thumb as a file path and load it as a file Uri,
                // decoded at 200x200 and center-cropped.
                Glide.with(context)
                        .load(Uri.fromFile(new File(arrayList.get(position).getCoverThumb())))
                        .override(200, 200).centerCrop()
                        .into(holder.imageView);
            }
        } catch (Exception e) {
        }
        holder.lin_more_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same arrayList the adapter shows, together with the position captured
                // at bind time.
                if (ImagePhotoAdapter.this.mSingleCallback != null) {
                    ImagePhotoAdapter.this.mSingleCallback.onClickMore(arrayList, position, v);
                }
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImagePhotoAdapter.this.mSingleCallback != null) {
                    ImagePhotoAdapter.this.mSingleCallback.onClickCallBack(arrayList, position);
                }
            }
        });
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false whether or not a callback is set, leaving the long press
                // unconsumed.
                if (ImagePhotoAdapter.this.mSingleCallback != null) {
                    ImagePhotoAdapter.this.mSingleCallback.onLongClickCallBack(arrayList, position);
                }
                return false;
            }
        });
        // Only list rows show clickableView, so only they get whole-row handlers, which mirror the
        // cover's click and long-click.
        if (!PreferenceLoader.GetbooleanGRID_VIEW(activity)) {
            holder.clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ImagePhotoAdapter.this.mSingleCallback != null) {
                        ImagePhotoAdapter.this.mSingleCallback.onClickCallBack(arrayList, position);
                    }
                }
            });
            holder.clickableView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (ImagePhotoAdapter.this.mSingleCallback != null) {
                        ImagePhotoAdapter.this.mSingleCallback.onLongClickCallBack(arrayList, position);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.arrayList.size();
    }

    /**
     * Can be set after rows are bound, because the handlers read mSingleCallback when clicked
     * rather than when bound.
     */
    public void setItemClickCallback(OnClickCallback mSingleCallback) {
        this.mSingleCallback = mSingleCallback;
    }

    public class Holder extends RecyclerView.ViewHolder {
        View parent;
        LinearLayout lin_more_menu;
        ImageView imageView;
        TextView textView, txtCount;
        private View clickableView;

        public Holder(View parent) {
            super(parent);
            this.parent = parent;
            this.lin_more_menu = parent.findViewById(R.id.lin_more_menu);
            this.imageView = parent.findViewById(R.id.imageView1);
            this.textView = parent.findViewById(R.id.textView1);
            this.txtCount = parent.findViewById(R.id.txt_count);
            this.clickableView = parent.findViewById(R.id.clickableView);
            // Hidden in grid mode, where onBindViewHolder binds no handlers to it; shown in list
            // mode, where it does.
            if (PreferenceLoader.GetbooleanGRID_VIEW(activity)) {
                this.clickableView.setVisibility(View.GONE);
            } else {
                this.clickableView.setVisibility(View.VISIBLE);
            }
        }

    }
}
