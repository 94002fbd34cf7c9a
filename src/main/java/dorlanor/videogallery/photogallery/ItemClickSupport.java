/*
 * addTo registers an attach-state listener that sets one shared click listener on each row view as
 * it is attached. A tap is mapped back to its ViewHolder and handed, with the adapter position, to
 * the single OnItemClickListener. A click listener that the adapter itself set on the row view is
 * replaced on attach.
 */
package dorlanor.videogallery.photogallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes a tap on a RecyclerView row to one listener with the row's position.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener has been set.
            if (onItemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // The position can be RecyclerView.NO_POSITION (-1) while an adapter change is
                // pending, and it is passed on as is.
                onItemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This runs on every attach, so recycled and newly created rows alike get the
                // listener.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // Returns this so the call can be chained after addTo.
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
