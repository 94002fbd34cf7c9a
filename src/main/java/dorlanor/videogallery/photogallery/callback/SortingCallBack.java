package dorlanor.videogallery.photogallery.callback;

import java.util.ArrayList;

import dorlanor.videogallery.photogallery.MediaData.Image;

/**
 * Receives the list that SortingDialogue has sorted.
 */
public interface SortingCallBack {
    /**
     * The list arrives already in its sorted order; receivers keep that order.
     */
    void Sorting(ArrayList<Image> list);
}
