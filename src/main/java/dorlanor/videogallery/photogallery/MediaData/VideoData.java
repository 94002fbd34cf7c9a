/*
 * A plain holder whose public fields are set directly and read through two getters; folderName has
 * no getter.
 */
package dorlanor.videogallery.photogallery.MediaData;

/**
 * One video of the application's index.
 */
public class VideoData {
    public String videoFullPath;
    public String dateTaken;
    public String folderName;

    public String getVideoFullPath() {
        return videoFullPath;
    }

    public String getDateTaken() {
        return dateTaken;
    }
}
