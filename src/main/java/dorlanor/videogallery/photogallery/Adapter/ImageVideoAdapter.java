/*
 * Binds a list of Album entries to RecyclerView rows. Each row shows the album name, a count of
 * the .mp4 and .mkv files found by listing the album folder on every bind, and a cover image
 * loaded with Glide. The grid-view preference is read separately at view creation, in the Holder
 * constructor and in onBindViewHolder. It picks the row layout, whether clickableView is shown,
 * and whether clickableView gets listeners. Taps, long presses and the more-menu tap pass the
 * whole list and the row position to the callback set through setItemClickCallback.
 */
package dorlanor.videogallery.photogallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import dorlanor.videogallery.photogallery.MediaData.Album;
import dorlanor.videogallery.photogallery.R;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;
import dorlanor.videogallery.photogallery.callback.OnClickCallback;

public class ImageVideoAdapter extends RecyclerView.Adapter<ImageVideoAdapter.Holder> {
    private static final String TAG = "ImageAlbumAdapter";
    /**
     * Rows are read from this list by position. The constructor stores the caller's list here and
     * in mStringFilterList, so both fields refer to the same list.
     */
    protected ArrayList<Album> arrayList;
    ArrayList<Album> mStringFilterList;
    protected Context context;
    protected Activity activity;
    protected int size;
    /**
     * Stays null until setItemClickCallback is called. Every listener below checks for null, so
     * taps before then do nothing.
     */
    private OnClickCallback<ArrayList<Album>, Integer, View> mSingleCallback;
    private LayoutInflater inflater;

    public ImageVideoAdapter(Activity activity, Context context, ArrayList<Album> list) {
        arrayList = list;
        mStringFilterList = list;
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both row layouts must contain every id the Holder looks up, because the Holder uses the
        // same lookups for either layout.
        if (PreferenceLoader.GetbooleanGRID_VIEW(activity)) {
            return new Holder(inflater.inflate(R.layout.media_thumb_item_layout, parent, false));
        }

        return new Holder(inflater.inflate(R.layout.list_media_thumb_item_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // The name, count and cover sections each sit in their own try, so a failure in one, such
        // as a null folder name, still lets the others run.
        try {
            holder.textView.setText(arrayList.get(position).getFoldername());
        } catch (Exception e) {
        }
        try {
            // Count the .mp4 and .mkv files in the album folder
            final File file = new File(arrayList.get(position).folderPath);
            // File.list returns null when the path is not a readable directory, and the count then
            // stays at zero.
            String[] fileNames = file.list();
            int i = 0;
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    File child = new File(file + "/" + fileName);
                    if (child.exists()) {
                        // This is the part after the last slash, which is the listed file name.
                        // The suffix test is case-sensitive: a folder holding a.mp4, b.MKV and
                        // c.jpg counts 1.
                        String name = child.getPath().substring(child.getPath().lastIndexOf("/") + 1);
                        if (name.endsWith(".mp4") || name.endsWith(".mkv")) {
                            i++;
                        }
                    }
                }
            }
            // The count is shown in brackets, for example "(3)".
            holder.txtCount.setText("(" + i + ")");

        } catch (Exception e) {
        }
        try {

            // The "Take Photo" entry is loaded with both Glide caches turned off, so its cover is
            // fetched again on every bind. Other covers load from a file Uri, scaled to 200x200
            // and centre-cropped.
            if (arrayList.get(position).getFoldername().equals("Take Photo")) {


                Glide.with(context)
                        .load(arrayList.get(position).getCoverThumb())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.image_place_holder).into(holder.imageView);
            } else {
                Glide.with(context).load(Uri.fromFile(new File(arrayList.get(position).getCoverThumb()))).override(200, 200)

                        .centerCrop()
                        .into(holder.imageView);
            }


        } catch (Exception ignored) {
        }


        holder.lin_more_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingleCallback != null) {

                    Log.d(TAG, arrayList + "");
                    // The position is the one captured when this row was bound, not looked up
                    // again at tap time.
                    mSingleCallback.onClickMore(arrayList, position, v);
                }
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingleCallback != null) {
                    mSingleCallback.onClickCallBack(arrayList, position);
                }
            }
        });
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mSingleCallback != null) {
                    mSingleCallback.onLongClickCallBack(arrayList, position);
                }
                // Returning false leaves the press unconsumed, so Android may also deliver a
                // normal click when the finger lifts.
                return false;
            }
        });


        // clickableView is visible only in list mode, so its listeners are attached only then.
        // They mirror the image listeners.
        if (!PreferenceLoader.GetbooleanGRID_VIEW(activity)) {
            holder.clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSingleCallback != null) {
                        mSingleCallback.onClickCallBack(arrayList, position);
                    }
                }
            });
            holder.clickableView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mSingleCallback != null) {
                        mSingleCallback.onLongClickCallBack(arrayList, position);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from arrayList, which must not be null.
        return arrayList.size();
    }

    /**
     * Takes a raw OnClickCallback and stores it without a type check.
     */
    public void setItemClickCallback(final OnClickCallback mSingleCallback) {
        this.mSingleCallback = mSingleCallback;
    }

    public class Holder extends RecyclerView.ViewHolder {
        View parent;
        ImageView imageView;
        LinearLayout lin_more_menu;
        TextView textView, txtCount;
        private View clickableView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            parent = itemView;
            lin_more_menu = itemView.findViewById(R.id.lin_more_menu);
            imageView = itemView.findViewById(R.id.imageView1);
            textView = itemView.findViewById(R.id.textView1);
            txtCount = itemView.findViewById(R.id.txt_count);
            clickableView = itemView.findViewById(R.id.clickableView);
            // Hides clickableView in grid mode so that only the image takes taps there.
            if (PreferenceLoader.GetbooleanGRID_VIEW(activity)) {
                clickableView.setVisibility(View.GONE);
            } else {
                clickableView.setVisibility(View.VISIBLE);
            }
        }
    }
}
