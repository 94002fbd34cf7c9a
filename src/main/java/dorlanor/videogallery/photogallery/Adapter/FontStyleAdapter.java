/*
 * Shows a RecyclerView list of font samples, one per asset path in text_style, with each preview
 * TextView drawn in the typeface loaded from that asset. Taps are forwarded with the row's
 * position to the listener set through setOnItemClickListner. That listener must be set before any
 * tap.
 */
package dorlanor.videogallery.photogallery.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dorlanor.videogallery.photogallery.R;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.Holder> {
    private LayoutInflater layoutInflater;
    private Context font_Context;
    /**
     * Paths inside the app's assets, each passed to Typeface.createFromAsset; the array length is
     * the item count.
     */
    private String[] text_style;
    private OnItemClickListner<Object> clickListner;

    public FontStyleAdapter(Context font_Context, String[] text_style) {
        this.font_Context = font_Context;
        this.text_style = text_style;
        layoutInflater = LayoutInflater.from(font_Context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(layoutInflater.inflate(R.layout.font_style_item,viewGroup,false));
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The typeface is created anew on each bind, so scrolling back to a row loads the font
        // again; createFromAsset throws a RuntimeException if the path names no font asset.
        Typeface typeface = Typeface.createFromAsset(font_Context.getAssets(), text_style[position]);
        holder.txt_style_preview.setTypeface(typeface);
        holder.rel_font_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The listener receives the bind-time position as a boxed Integer and is called
                // with no null check.
                clickListner.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return text_style.length;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView txt_style_preview;
        private RelativeLayout rel_font_style;
        public Holder(View itemView) {
            super(itemView);
            txt_style_preview = itemView.findViewById(R.id.txt_style_preview);
            rel_font_style = itemView.findViewById(R.id.rel_font_style);
        }
    }
}
