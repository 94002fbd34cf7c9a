/*
 * Drives the album screen of AllContentActivity under Robolectric against a seeded media store,
 * checking what it lists and what each control does to the screen, the preferences, the files and
 * the index. setUp puts two photos in a Holiday folder, one in Camera and a video in Movies,
 * builds the activity through create, start and resume, and lets its background loading settle
 * before taking the album list. The helpers row, menu and indexed read a bound row, pick an item
 * from a row's popup menu and look a file up in the media store, so each test can assert on both
 * what is shown and what changed on disk.
 */
package dorlanor.videogallery.photogallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics lets Device encode the seeded PNGs and draw the screenshot with real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumsTest {
    /**
     * The two Holiday files, kept so the rename and delete tests can check them on disk and in the
     * index.
     */
    private File beach, sea;
    /**
     * Kept beside the activity so a test can drive its lifecycle further, as the pause and resume
     * test does.
     */
    private ActivityController<AllContentActivity> controller;
    private AllContentActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The media store provider has to be registered before Device.photo inserts any row, so
        // prepare runs first.
        Device.prepare();
        beach = Device.photo("Holiday", "beach.png", Color.BLUE, 40);
        sea = Device.photo("Holiday", "sea.png", Color.CYAN, 40);
        Device.photo("Camera", "cat.png", Color.RED, 40);
        Device.video("Movies", "clip.mp4");
        // All four files are indexed before the activity is built, so its first load already sees
        // them.
        controller = Robolectric.buildActivity(AllContentActivity.class).setup();
        activity = controller.get();
        // Runs the background album load and what it posts to the main looper; rows are read only
        // after this.
        Device.settle();
        list = activity.findViewById(R.id.rel_gallery_image_list);
    }

    /**
     * Text of the TextView with the given id inside the row at the given adapter position. The row
     * must already be laid out, since an unbound position gives a null view holder and the call
     * then throws.
     */
    private String row(int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Taps the row's more button, then picks the item as a tap would by handing it straight to the
     * listener the activity set on the popup that Robolectric recorded last.
     */
    private void menu(int position, int item) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lin_more_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /**
     * True when the given media store table holds exactly one row whose _data is the file's path;
     * the try block closes the cursor.
     */
    private boolean indexed(Uri table, File file) {
        try (Cursor cursor = activity.getContentResolver().query(table, null, "_data=?", new String[]{file.getPath()}, null)) {
            return cursor.getCount() == 1;
        }
    }

    @Test
    public void photoAlbumsAreListedWithCoverAndCountAndTheGridChoiceIsKept() throws Exception {
        // Two rows, not three: the Movies video is not among the photo albums.
        assertEquals(2, list.getAdapter().getItemCount());
        // Camera is row 0 and Holiday row 1 in the order the screen starts with; Holiday's count
        // covers both of its photos.
        assertEquals("Camera", row(0, R.id.textView1));
        assertEquals("(2)", row(1, R.id.txt_count));
        // Only writes target/albums.png to look at; it asserts nothing.
        Device.screenshot(activity, "albums");

        // Switching to grid gives three columns, saves the choice in preferences and shows the
        // button that switches back.
        activity.findViewById(R.id.btn_listview_change).performClick();
        Device.settle();
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(PreferenceLoader.GetbooleanGRID_VIEW(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_gridview_change).getVisibility());
    }

    @Test
    public void gridToggleWithNoAnswerFromTheMediaStoreKeepsTheScreen() {
        // With null under the media authority there is no provider to answer queries, so the
        // toggle must still swap its buttons with nothing loaded.
        ShadowContentResolver.registerProviderInternal("media", null);
        AllContentActivity empty = Robolectric.buildActivity(AllContentActivity.class).setup().get();
        Device.settle();
        empty.findViewById(R.id.btn_listview_change).performClick();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.btn_gridview_change).getVisibility());
    }

    @Test
    public void pausingAndResumingLeavesOneWatchOnTheMediaStore() {
        // Two pause and resume cycles: a resume that added a watch which pause did not remove
        // would leave two observers.
        controller.pause().resume().pause().resume();
        Device.settle();
        assertEquals(1, shadowOf(activity.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
    }

    @Test
    public void tabsSwitchBetweenPhotosVideosAndPrivate() {
        // The video tab lists only the Movies folder.
        activity.findViewById(R.id.lin_video).performClick();
        Device.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Movies", row(0, R.id.textView1));

        // The private tab hides both the photo and the video list at once, with no settle needed.
        activity.findViewById(R.id.lin_private_lock).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_gallery_video_list).getVisibility());
    }

    @Test
    public void photosTabAfterPrivateShowsTheAlbumsAgain() {
        activity.findViewById(R.id.lin_private_lock).performClick();
        // Going back to photos after the private tab must show the list again with Camera first.
        activity.findViewById(R.id.lin_photo).performClick();
        Device.settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Camera", row(0, R.id.textView1));
    }

    @Test
    public void cameraTabOpensTheCameraApp() {
        // A camera activity is registered for the still-image intent so the package manager has an
        // app to resolve it to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), camera);
        activity.findViewById(R.id.lin_camera).performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void drawerOpensRecentSharesAndRatesTheApp() throws Exception {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Calls the navigation listener directly with menu items rather than tapping the drawer.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_recent));
        assertTrue(Device.next(activity) instanceof RecentPhotoActivity);
        // The recent item is the fourth in the drawer menu and stays checked.
        assertTrue(navigation.getMenu().getItem(3).isChecked());

        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_share));
        // Share starts a chooser, so the real intent is the EXTRA_INTENT inside it; its text
        // carries the app's store link.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + BuildConfig.APPLICATION_ID));

        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_rate));
        assertEquals("http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID,
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sortDialogOrdersAlbumsAndKeepsTheChoice() {
        // Choosing name and descending puts Holiday before Camera, the reverse of the starting
        // order, and saves the choice under Typeofsorting.
        activity.findViewById(R.id.btnSortAlbum).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.name)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.descending)).setChecked(true);
        dialog.findViewById(R.id.btnSelectSort).performClick();
        Device.settle();
        assertEquals("Holiday", row(0, R.id.textView1));
        assertEquals("Desending", PreferenceLoader.GetStringData(activity, "Typeofsorting"));
    }

    @Test
    public void renameMovesTheAlbumsPhotosIntoTheNewFolder() {
        // Renames the Holiday album at row 1 to Trip.
        menu(1, R.id.menu_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText("Trip");
        dialog.findViewById(R.id.btnDoneRename).performClick();
        Device.settle();
        // The new folder sits beside the old one, under the parent of Holiday.
        File moved = new File(beach.getParentFile().getParentFile(), "Trip/beach.png");
        assertTrue(moved.isFile());
        assertFalse(beach.exists());
        // The index follows the move: the new path has a row and the old one has none.
        assertTrue(indexed(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, moved));
        assertFalse(indexed(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, beach));
    }

    @Test
    public void detailsShowNamePathAndItemCount() {
        menu(1, R.id.menu_details);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Holiday", ((TextView) dialog.findViewById(R.id.txtAlbumName)).getText().toString());
        assertEquals(beach.getParent(), ((TextView) dialog.findViewById(R.id.txtAlbumPath)).getText().toString());
        // The count text comes from Holiday's two photos.
        assertEquals("2 Files.", ((TextView) dialog.findViewById(R.id.txtAlbumItem)).getText().toString());
    }

    @Test
    public void deleteAsksForTheSdCardTreeFirstThenDeletesTheAlbum() {
        // With no storage tree granted yet, the first delete asks for one with
        // ACTION_OPEN_DOCUMENT_TREE and removes nothing.
        menu(1, R.id.menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btndeleteimage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        assertTrue(beach.exists());

        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AHoliday");
        // Hands the activity a tree URI through its result callback as the picker would, so the
        // second delete can go ahead.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree));
        menu(1, R.id.menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btndeleteimage).performClick();
        Device.settle();
        assertFalse(beach.exists());
        // The folder itself goes, not just its files, and only Camera is left in the list.
        assertFalse(sea.getParentFile().exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void openingAnAlbumShowsItsPhotosOrVideos() throws Exception {
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView1).performClick();
        // Peeked, not taken, so Device.next can still start this intent afterwards.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals("Holiday", intent.getStringExtra("album"));
        assertTrue(Device.next(activity) instanceof AlbumSubPhotoActivity);

        // On the video tab, opening Movies leads to the video selection screen instead.
        activity.findViewById(R.id.lin_video).performClick();
        Device.settle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView1).performClick();
        assertTrue(Device.next(activity) instanceof SubVideoSelectActivity);
    }
}
