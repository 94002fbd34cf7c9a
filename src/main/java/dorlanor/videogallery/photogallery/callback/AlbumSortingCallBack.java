package dorlanor.videogallery.photogallery.callback;

import java.util.ArrayList;

import dorlanor.videogallery.photogallery.MediaData.Album;

/**
 * Receives the album list that AlbumSortingDialogue has sorted.
 */
public interface AlbumSortingCallBack {
    /**
     * The list arrives already in its sorted order; receivers keep that order.
     */
    void Sorting(ArrayList<Album> list);
}
