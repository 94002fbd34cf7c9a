/*
 * Application subclass that serves as a process-wide holder for gallery state. Other code reaches
 * it through getInstance(). onCreate and attachBaseContext store the singleton, the application
 * context and a main-thread Handler. init() queries MediaStore for images and then for videos,
 * grouping each row by bucket id into allAlbum and allVideoAlbum, and
 * getImageByAlbum/getVideoByAlbum read those maps. The maps are null until init (or
 * getFolderList/getFolderVideoList) has run. Screens also share the selected-image list, the
 * selected folder ids, a position and a colour through this object.
 */
package dorlanor.videogallery.photogallery;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.multidex.MultiDex;

import java.util.ArrayList;
import java.util.HashMap;

import dorlanor.videogallery.photogallery.MediaData.ImageData;
import dorlanor.videogallery.photogallery.MediaData.VideoData;

public class MyApplicaiton extends Application {

    /**
     * Built on the main looper in onCreate, so any Runnable posted to it runs on the UI thread.
     */
    public static volatile Handler applicationHandler;
    public static Context applicationContext;
    /**
     * Assigned in attachBaseContext, which runs before onCreate, so getInstance() already returns
     * this object during early startup.
     */
    private static MyApplicaiton instance;
    private ArrayList<String> allFolder;
    /**
     * Bucket id to the images in that bucket, kept in query order. Each getFolderList call
     * replaces the whole map.
     */
    public HashMap<String, ArrayList<ImageData>> allAlbum;
    private ArrayList<String> allFolderVideo;
    public HashMap<String, ArrayList<VideoData>> allVideoAlbum;
    /**
     * Duplicates are allowed. An item's imageCount records how many times it sits in this list:
     * adding the same item twice gives 2, and removing one of those indices brings it back to 1.
     */
    public final ArrayList<ImageData> selectedImages = new ArrayList<>();
    public final ArrayList<VideoData> selectedVideos = new ArrayList<>();
    private String selectedFolderId = "";
    private String selectedVideoFolderId = "";
    private int position = 0;
    private int color = Color.RED;

    public static MyApplicaiton getInstance() {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(applicationContext.getMainLooper());
    }

    /**
     * Runs both MediaStore queries synchronously on the calling thread, images first. Calling it
     * again rebuilds both maps from scratch.
     */
    public void init(){
        getFolderList();
        getFolderVideoList();
    }

    public void addSelectedImage(ImageData i) {
        this.selectedImages.add(i);
        i.imageCount++;
    }

    /**
     * An index outside 0..size-1 is ignored and leaves every counter unchanged. For example, -1 or
     * size() does nothing.
     */
    public void removeSelectedImage(int pos) {
        if(pos >= 0 && pos < this.selectedImages.size()) {
            ImageData i = this.selectedImages.remove(pos);
            i.imageCount--;
        }
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }
    public ArrayList<VideoData> getSelectedVideos() {
        return selectedVideos;
    }

    public void setSelectedFolderId(String folderId) {
        this.selectedFolderId = folderId;
    }

    public String getSelectedFolderId() {
        return selectedFolderId;
    }



    /**
     * Rows come back sorted by bucket display name ascending, so each bucket's list is filled from
     * consecutive rows. On an empty result the maps stay empty and selectedFolderId keeps its
     * previous value.
     */
    public void getFolderList() {
        allFolder = new ArrayList<>();
        allAlbum = new HashMap<>();
        final String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE};
        Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " " + "ASC");
        if (cur.moveToFirst()) {
            int namecolum = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketColumnIndex = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

            // The bucket of the first row, the first folder in ascending name order, becomes the
            // default selection and overwrites any earlier choice.
            setSelectedFolderId(cur.getString(bucketColumnIndex));
            do {

                ImageData mImage_item = new ImageData();

                mImage_item.imagePath = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                mImage_item.image_size = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
                mImage_item.image_date = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));

                String _name = cur.getString(namecolum);
                String bucketid = cur.getString(bucketColumnIndex);


                allFolder.clear();
                if (!allFolder.contains(bucketid))
                    allFolder.add(bucketid);
                // Get-or-create. The put afterwards is only needed for a new bucket, since an
                // existing list is mutated in place.
                ArrayList<ImageData> albumList = allAlbum.get(bucketid);
                if (albumList == null)
                    albumList = new ArrayList<>();

                mImage_item.folderName = _name;
                albumList.add(mImage_item);
                allAlbum.put(bucketid, albumList);
            } while (cur.moveToNext());
        }
        cur.close();
    }

    public HashMap<String, ArrayList<ImageData>> getAllAlbum() {
        return allAlbum;
    }

    /**
     * Returns the live list held in allAlbum, so changes made by the caller show up in the map. An
     * unknown bucket id gets a new empty list that is not stored.
     */
    public ArrayList<ImageData> getImageByAlbum(String bucketId) {
        ArrayList<ImageData> imageDataArrayList = getAllAlbum().get(bucketId);
        if (imageDataArrayList == null) {
            return new ArrayList<ImageData>();
        }

        return imageDataArrayList;
    }


    public String getSelectedVideoFolderId() {
        return selectedVideoFolderId;
    }

    public void setSelectedVideoFolderId(String v_folderId) {
        this.selectedVideoFolderId = v_folderId;
    }

    /**
     * Video counterpart of getFolderList, without a size column. Rows are sorted descending, so
     * the default selected video folder is the last one by name.
     */
    public void getFolderVideoList() {
        allFolderVideo = new ArrayList<>();
        allVideoAlbum = new HashMap<>();
        final String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DATE_TAKEN};
        Cursor cur = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " " + "DESC");
        if (cur.moveToFirst()) {
            int namecolum = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int bucketColumnIndex = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            setSelectedVideoFolderId(cur.getString(bucketColumnIndex));
            do {

                VideoData mVideo_item = new VideoData();
                mVideo_item.videoFullPath = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.DATA));
                mVideo_item.dateTaken = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));

                String _name = cur.getString(namecolum);
                String bucketid = cur.getString(bucketColumnIndex);
                // Tracks each bucket id once. allFolderVideo is only written inside this class.
                if (!allFolderVideo.contains(bucketid))
                    allFolderVideo.add(bucketid);
                ArrayList<VideoData> albumListVideo = allVideoAlbum.get(bucketid);
                if (albumListVideo == null)
                    albumListVideo = new ArrayList<>();
                mVideo_item.folderName = _name;
                albumListVideo.add(mVideo_item);
                allVideoAlbum.put(bucketid, albumListVideo);
            } while (cur.moveToNext());
        }
        cur.close();
    }

    public HashMap<String, ArrayList<VideoData>> getAllAlbumVideo() {
        return allVideoAlbum;
    }

    /**
     * Like getImageByAlbum: it returns the stored list, or a fresh empty list for an unknown id,
     * and needs getFolderVideoList to have run first.
     */
    public ArrayList<VideoData> getVideoByAlbum(String bucketId) {
        ArrayList<VideoData> videoDataArrayList = getAllAlbumVideo().get(bucketId);
        if (videoDataArrayList == null) {
            return new ArrayList<VideoData>();
        }

        return videoDataArrayList;
    }


    /**
     * MultiDex.install must run here, before onCreate, so classes held in secondary dex files can
     * load on platforms without native multidex support.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MyApplicaiton.instance = this;
        MultiDex.install(this);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
