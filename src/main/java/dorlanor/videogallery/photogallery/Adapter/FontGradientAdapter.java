/*
 * Shows a RecyclerView list of preview images, one per drawable resource ID in text_style, and
 * reports which one was tapped. The host creates it with a context and the ID array, then
 * registers a listener with setOnItemClickListner. Each bound row forwards taps on its container
 * to that listener, passing the row's position as the payload.
 */
package dorlanor.videogallery.photogallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import dorlanor.videogallery.photogallery.R;

public class FontGradientAdapter extends RecyclerView.Adapter<FontGradientAdapter.Holder> {
    private LayoutInflater layoutInflater;
    private Context font_Context;
    /**
     * Drawable resource IDs, one per row; the array length is the item count.
     */
    private int[] text_style;
    private OnItemClickListner<Object> clickListner;

    public FontGradientAdapter(Context font_Context, int[] text_style) {
        this.font_Context = font_Context;
        this.text_style = text_style;
        layoutInflater = LayoutInflater.from(font_Context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(layoutInflater.inflate(R.layout.font_gradient_item, viewGroup, false));
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The ID at this position is drawn directly as the preview image.
        holder.txt_style_preview.setImageResource(text_style[position]);
        holder.rel_font_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The listener is called without a null check, so setOnItemClickListner must run
                // before any tap; the bind-time position arrives boxed as an Integer.
                clickListner.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return text_style.length;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView txt_style_preview;
        private RelativeLayout rel_font_style;

        public Holder(View itemView) {
            super(itemView);
            txt_style_preview = itemView.findViewById(R.id.txt_style_preview);
            rel_font_style = itemView.findViewById(R.id.rel_font_style);
        }
    }
}
