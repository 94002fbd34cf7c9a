package dorlanor.videogallery.photogallery;

/**
 * The photos of one album: the recent-photos screen given the extras bucketid and album.
 */
public class AlbumSubPhotoActivity extends RecentPhotoActivity {
}
