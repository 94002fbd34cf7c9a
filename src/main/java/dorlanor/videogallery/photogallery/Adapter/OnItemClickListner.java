/*
 * Callback that receives a clicked view and the item it shows.
 */
package dorlanor.videogallery.photogallery.Adapter;

import android.view.View;

public interface OnItemClickListner<T> {
    void onItemClick(View view, T item);
}
