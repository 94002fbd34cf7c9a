package dorlanor.videogallery.photogallery.MediaData;

/**
 * One image of the application's index; imageCount counts how often it is selected.
 */
public class ImageData {
    public String imagePath;
    public String image_size;
    public String image_date;
    public String folderName;
    /**
     * Starts at 0.
     */
    public int imageCount;

    public String getImagePath() {
        return imagePath;
    }

    public String getImage_size() {
        return image_size;
    }

    public String getImage_date() {
        return image_date;
    }
}
