package dorlanor.videogallery.photogallery.MediaData;

import java.util.ArrayList;

/**
 * One media-store bucket as the album lists show it, with the selection flag of the video tab.
 */
public class Album {
    public String bucket_id;
    public String foldername;
    public String coverThumb;
    public String folderPath;
    public String id;
    public ArrayList<String> pathlist = new ArrayList<>();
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
