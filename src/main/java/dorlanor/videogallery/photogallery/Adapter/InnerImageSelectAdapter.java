/*
 * Implements getView for a list or grid of Image entries, reusing recycled rows through a
 * ViewHolder kept in the view tag. In grid mode the image and its overlay are forced to size by
 * size. The overlay is shown when the entry is selected, a 150x150 thumbnail and the file name are
 * filled in, and taps and long presses go to a callback with the whole list and the position.
 * Filtering keeps the entries of mStringFilterList whose name contains the typed text, ignoring
 * case. The result replaces arrayList and redraws the view.
 */
package dorlanor.videogallery.photogallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import dorlanor.videogallery.photogallery.MediaData.Image;
import dorlanor.videogallery.photogallery.R;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;
import dorlanor.videogallery.photogallery.callback.OnClickCallback;

public class InnerImageSelectAdapter extends InnerAlbumGenericAdapter<Image> implements Filterable {
    private OnClickCallback<ArrayList<Image>, Integer, View> mSingleCallback;
    /**
     * Created on the first getFilter call and reused after that.
     */
    ValueFilter valueFilter;

    public InnerImageSelectAdapter(Activity activity, Context context, ArrayList<Image> Select_list) {
        super(activity, context, Select_list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup Parent) {
        View view = convertView;
        ViewHolder viewHolder;
        // A null convertView means a new row is needed; a recycled row keeps the layout it was
        // first inflated with.
        if (view == null) {
            if (PreferenceLoader.GetbooleanGRID_VIEW(activity)) {
                view = layoutInflater.inflate(R.layout.image_grid_row, null);
            } else {
                view = layoutInflater.inflate(R.layout.image_list_row, null);
            }
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) view.findViewById(R.id.image_view_image_select);
            viewHolder.imageView_1 = (ImageView) view.findViewById(R.id.image_view_image_select_1);
            viewHolder.view = (RelativeLayout) view.findViewById(R.id.view_alpha);
            viewHolder.txt_img_name = (TextView) view.findViewById(R.id.txt_img_name);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // In grid mode both the image and the overlay become square cells of side size. For
        // example, size 300 gives 300x300.
        if (PreferenceLoader.GetbooleanGRID_VIEW(activity)) {
            viewHolder.imageView.getLayoutParams().width = size;
            viewHolder.imageView.getLayoutParams().height = size;

            viewHolder.view.getLayoutParams().width = size;
            viewHolder.view.getLayoutParams().height = size;
        }
        try {
            // Visibility is set both ways because a recycled row still carries the previous
            // entry's overlay state.
            if (arrayList.get(position).isSelected) {
                viewHolder.view.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        try {
            // The placeholder shows while loading. The image is decoded at 150x150 and
            // centre-cropped.
            Glide.with(context)
                    .load(arrayList.get(position).path)
                    .placeholder(R.drawable.no_preview)
                    .override(150, 150)
                    .centerCrop()
                    .into(viewHolder.imageView);
        } catch (Exception e) {
        }
        try {
            // Only the last path part is shown, so /sdcard/DCIM/a.jpg shows "a.jpg".
            File f = new File(arrayList.get(position).path);
            viewHolder.txt_img_name.setText("" + f.getName());
        } catch (Exception e) {
        }
        // Grid rows listen on imageView and list rows listen on imageView_1.
        if (PreferenceLoader.GetbooleanGRID_VIEW(activity)) {
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // If no callback has been set, the NullPointerException is caught and
                        // printed, and the tap does nothing.
                        mSingleCallback.onClickCallBack(arrayList, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            viewHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        mSingleCallback.onLongClickCallBack(arrayList, position);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A long press that has selected the item consumes the press, so lifting the
                    // finger does not click it too; only a failed callback returns false.
                    return false;
                }
            });

        } else {
            viewHolder.imageView_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The list-mode tap behaves like the grid tap: with no callback set, the
                        // exception is printed and nothing else happens.
                        mSingleCallback.onClickCallBack(arrayList, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            viewHolder.imageView_1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        mSingleCallback.onLongClickCallBack(arrayList, position);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }

        return view;
    }

    /**
     * Takes a raw OnClickCallback, assigned without a type check.
     */
    public void setItemClickCallback(final OnClickCallback mSingleCallback) {
        this.mSingleCallback = mSingleCallback;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }


    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    private static class ViewHolder {
        public ImageView imageView;
        public ImageView imageView_1;
        public RelativeLayout view;
        public TextView txt_img_name;
    }

    /**
     * performFiltering runs on a worker thread and publishResults on the UI thread, as Filter
     * arranges.
     */
    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // if the constraint is null or empty return the full list
            if (constraint == null || constraint.length() <= 0) {
                // The full source list itself is returned, not a copy.
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;

            } else {
                // keep the images whose name contains the constraint, ignoring case
                ArrayList<Image> fRecords = new ArrayList<Image>();

                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // Both sides are upper-cased, so "cat" matches "Cat_01.jpg" and "BOBCAT.png".
                    if (mStringFilterList.get(i).name.toUpperCase().contains(constraint.toString().toUpperCase())) {
                        // Each match is a new Image built from the source fields, so selection
                        // changes made on a filtered row touch the copy, not the entry in
                        // mStringFilterList.
                        fRecords.add(new Image(mStringFilterList.get(i).id, mStringFilterList.get(i).name, mStringFilterList.get(i).path, mStringFilterList.get(i).oldpath, mStringFilterList.get(i).directory, mStringFilterList.get(i).isSelected));
                    }

                }

                results.count = fRecords.size();
                results.values = fRecords;

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // set the filtered data as the adapter's list
            arrayList = (ArrayList<Image>) results.values;
            // This redraws the view from the newly assigned arrayList.
            notifyDataSetChanged();
        }

    }
}
