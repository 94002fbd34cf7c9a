package dorlanor.videogallery.photogallery.MediaData;

/**
 * One photo or video of a list: its media-store id, its name, where it is and where it was, and
 * whether the user has selected it.
 */
public class Image {
    public long id;
    public String name;
    public String path;
    public String oldpath;
    public String directory;
    public boolean isSelected;

    /**
     * Every field is taken as given; none is checked for null.
     */
    public Image(long id, String name, String path, String oldpath, String directory, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.oldpath = oldpath;
        this.directory = directory;
        this.isSelected = isSelected;
    }
}
