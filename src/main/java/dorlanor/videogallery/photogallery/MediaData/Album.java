package dorlanor.videogallery.photogallery.MediaData;

/**
 * One media-store bucket as the album lists show it, with the selection flag of the video tab.
 */
public class Album extends DialogAlbum {
    /**
     * Starts false, so a new album is unselected.
     */
    public boolean isSelected;

    public String getFoldername() {
        return foldername;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getCoverThumb() {
        return coverThumb;
    }
}
