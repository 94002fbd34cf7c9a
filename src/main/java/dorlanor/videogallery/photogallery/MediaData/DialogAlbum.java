package dorlanor.videogallery.photogallery.MediaData;

import java.util.ArrayList;

/**
 * One album of the move and copy picker: its bucket, name, cover, folder and the paths it holds.
 */
public class DialogAlbum {
    public String bucket_id;
    public String foldername;
    public String coverThumb;
    public String folderPath;
    public String id;
    /**
     * Starts empty and never null, so paths can be added at once.
     */
    public ArrayList<String> pathlist = new ArrayList<>();
}
