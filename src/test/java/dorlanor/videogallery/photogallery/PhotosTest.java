/*
 * Drives the photo screens end to end on a simulated device with real bitmap rendering: opening an
 * album, selecting, sharing, renaming, deleting, moving, copying, sorting, the slideshow, the
 * editor and the preview. Each test starts from three PNGs in two folders, "Holiday" holding beach
 * and sea and "Camera" holding cat, with fixed modification times. Most tests open the Holiday
 * album through the albums list the way a tap would, then act on the grid cells and dialogs it
 * shows. The static image list and selection on RecentPhotoActivity are read directly to learn
 * which photo an action targets.
 */
package dorlanor.videogallery.photogallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import dorlanor.videogallery.photogallery.MediaData.Image;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {
    /**
     * Kept per test so assertions can find each photo's folder, for example cat.getParentFile() as
     * the Camera destination.
     */
    private File beach, sea, cat;

    @Before
    public void setUp() throws Exception {
        // These are static, so clearing them stops one test's list and selection from reaching the
        // next.
        RecentPhotoActivity.images = null;
        RecentPhotoActivity.myImage = null;
        Device.prepare();
        // The last argument is the picture's width; a later test reads a width of 10 back from a
        // photo made with 10.
        beach = Device.photo("Holiday", "beach.png", Color.BLUE, 40);
        sea = Device.photo("Holiday", "sea.png", Color.CYAN, 60);
        cat = Device.photo("Camera", "cat.png", Color.RED, 40);
        // Distinct times give a fixed newest-first order of cat (1.2e12), sea (1.1e12), beach
        // (1.0e12), which the Recent screen assertion relies on.
        beach.setLastModified(1_000_000_000_000L);
        sea.setLastModified(1_100_000_000_000L);
        cat.setLastModified(1_200_000_000_000L);
    }

    /**
     * Opens the album at the given row of the albums screen, as a tap does.
     */
    private RecentPhotoActivity openAlbum(int position) throws Exception {
        AllContentActivity albums = Robolectric.buildActivity(AllContentActivity.class).setup().get();
        // Rows are only laid out after pending work runs; without this,
        // findViewHolderForAdapterPosition could return null and the click below would fail.
        Device.settle();
        RecyclerView list = albums.findViewById(R.id.rel_gallery_image_list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView1).performClick();
        // The tap starts another activity, and the caller gets that started screen instead of the
        // albums list.
        return (RecentPhotoActivity) Device.next(albums);
    }

    /**
     * getChildAt indexes laid-out children, so position matches the adapter position only while
     * the grid's first row is on screen, which holds for these small albums.
     */
    private static View cell(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.grid_view_image_select);
        return grid.getChildAt(position).findViewById(R.id.image_view_image_select_1);
    }

    private static ArrayList<String> names(ArrayList<Image> images) {
        ArrayList<String> names = new ArrayList<>();
        for (Image image : images) {
            names.add(new File(image.path).getName());
        }
        return names;
    }

    /**
     * Reads the adapter instead of the views, so the names come out in the order the adapter
     * currently holds, including items not laid out.
     */
    private static ArrayList<String> shown(Activity activity) {
        GridView grid = activity.findViewById(R.id.grid_view_image_select);
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            images.add((Image) grid.getAdapter().getItem(i));
        }
        return names(images);
    }

    @Test
    public void albumScreenListsItsPhotosAndRecentListsAllNewestFirst() throws Exception {
        // Row 1 of the albums list is Holiday, as the title assertion confirms.
        RecentPhotoActivity album = openAlbum(1);
        assertTrue(album instanceof AlbumSubPhotoActivity);
        assertEquals("Holiday", ((TextView) album.findViewById(R.id.toolbarTitle)).getText().toString());
        // Holiday holds beach and sea only.
        assertEquals(2, ((GridView) album.findViewById(R.id.grid_view_image_select)).getAdapter().getCount());
        Device.screenshot(album, "album");

        // Opened directly instead of through an album, this screen lists every photo from both
        // folders.
        RecentPhotoActivity recent = Robolectric.buildActivity(RecentPhotoActivity.class).setup().get();
        Device.settle();
        assertEquals("Recent", ((TextView) recent.findViewById(R.id.toolbarTitle)).getText().toString());
        // Newest first by the times set in setUp.
        assertEquals("[cat.png, sea.png, beach.png]", shown(recent).toString());
    }

    @Test
    public void longPressSelectsAndSelectAllTogglesEveryPhoto() throws Exception {
        RecentPhotoActivity album = openAlbum(1);
        // The action bar is hidden until something is selected.
        View bar = album.findViewById(R.id.linearLayout6);
        assertEquals(View.GONE, bar.getVisibility());
        // A long press enters selection mode and selects the cell, which shows the bar.
        Device.longPress(cell(album, 0));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A plain tap on the only selected cell deselects it, and with nothing selected the bar
        // hides again.
        cell(album, 0).performClick();
        assertEquals(View.GONE, bar.getVisibility());

        album.findViewById(R.id.btnSelectAll).performClick();
        for (Image image : RecentPhotoActivity.images) {
            assertTrue(image.isSelected);
        }
        // A second press of select-all clears the selection, so the first image is no longer
        // selected.
        album.findViewById(R.id.btnSelectAll).performClick();
        assertFalse(RecentPhotoActivity.images.get(0).isSelected);
    }

    @Test
    public void deleteSharesAndRenameActOnTheSelection() throws Exception {
        RecentPhotoActivity album = openAlbum(1);
        Device.longPress(cell(album, 0));
        String first = RecentPhotoActivity.images.get(0).path;

        album.findViewById(R.id.share_ic).performClick();
        // The share tap starts a chooser, and the actual send intent is carried inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The stream holds file URIs of the selection, and the first is the long-pressed photo.
        assertEquals(Uri.fromFile(new File(first)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));

        album.findViewById(R.id.rename_ic).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit1)).setText("dune.png");
        rename.findViewById(R.id.btnDoneRename).performClick();
        Device.settle();
        // Renaming moves the file, so the old path no longer exists and the grid lists the new
        // name.
        assertFalse(new File(first).exists());
        assertTrue(shown(album).contains("dune.png"));

        // The first cell is selected again and its path recorded, so the delete that follows
        // targets a known file.
        Device.longPress(cell(album, 0));
        String victim = RecentPhotoActivity.images.get(0).path;
        album.findViewById(R.id.delete_ic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btndeleteimage).performClick();
        Intent pick = shadowOf(album).getNextStartedActivity();
        // The first delete attempt asks for folder access through the document tree picker instead
        // of deleting.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AHoliday")));
        assertTrue(album.getContentResolver().getPersistedUriPermissions().get(0).isWritePermission());
        // With write access granted, the same delete now goes ahead.
        album.findViewById(R.id.delete_ic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btndeleteimage).performClick();
        Device.settle();
        assertFalse(new File(victim).exists());
        // Two photos minus the deleted one leaves one.
        assertEquals(1, shown(album).size());
    }

    /**
     * Selects the first photo, then moves or copies it into the second album of the picker.
     */
    private File pasteInto(RecentPhotoActivity album, int button) {
        Device.longPress(cell(album, 0));
        File selected = new File(RecentPhotoActivity.images.get(0).path);
        album.findViewById(button).performClick();
        // Picks the album at index 1 of the picker dialog; the tests below find the result in the
        // Camera folder.
        GridView albums = ShadowDialog.getLatestDialog().findViewById(R.id.albumGridView);
        albums.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPaste).performClick();
        Device.settle();
        // Returns the file as it was before pasting, so callers can check whether the source is
        // still there.
        return selected;
    }

    @Test
    public void moveAndCopyPutTheSelectionIntoAnotherAlbum() throws Exception {
        RecentPhotoActivity album = openAlbum(1);
        File selected = pasteInto(album, R.id.move_ic);
        // After a move the photo sits beside cat in Camera and its source is gone.
        assertTrue(new File(cat.getParentFile(), selected.getName()).isFile());
        assertFalse(selected.exists());

        // The screen is reopened so its list reflects the move, leaving Holiday with one photo.
        album.finish();
        album = openAlbum(1);
        selected = pasteInto(album, R.id.copy_ic);
        assertTrue(selected.exists());
        String[] camera = cat.getParentFile().list();
        // Camera now holds cat, the moved photo and the copy, 3 files in all.
        assertEquals(3, camera.length);
    }

    @Test
    public void tappingAPhotoOfTheTargetAlbumBeforePasteStillMoves() throws Exception {
        RecentPhotoActivity album = openAlbum(1);
        Device.longPress(cell(album, 0));
        File selected = new File(RecentPhotoActivity.images.get(0).path);
        album.findViewById(R.id.move_ic).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.albumGridView)).performItemClick(null, 1, 1);
        // The album tap may open another dialog, so the latest one is fetched again before tapping
        // a photo inside it.
        Dialog target = ShadowDialog.getLatestDialog();
        ((GridView) target.findViewById(R.id.albumGridView)).performItemClick(null, 0, 0);
        target.findViewById(R.id.btnPaste).performClick();
        Device.settle();
        assertTrue(new File(cat.getParentFile(), selected.getName()).isFile());
        assertFalse(selected.exists());
    }

    @Test
    public void moveKeepsBothPhotosWhenTheTargetHoldsOneOfTheSameName() throws Exception {
        RecentPhotoActivity album = openAlbum(1);
        // Puts a 10-wide photo in Camera under the same name as Holiday's first photo, so the move
        // meets a name clash.
        File taken = Device.photo("Camera", new File(RecentPhotoActivity.images.get(0).path).getName(), Color.RED, 10);
        File selected = pasteInto(album, R.id.move_ic);
        // The source still exists and the Camera file still decodes 10 wide, so neither photo was
        // overwritten.
        assertTrue(selected.exists());
        assertEquals(10, BitmapFactory.decodeFile(taken.getPath()).getWidth());
    }

    @Test
    public void aCopyIsListedInTheTargetAlbumAndMakesNoAlbumOfItsOwn() throws Exception {
        RecentPhotoActivity album = openAlbum(1);
        File selected = pasteInto(album, R.id.copy_ic);
        album.finish();
        // Row 0 of the albums list is Camera; after the copy it shows cat plus the copied photo.
        RecentPhotoActivity camera = openAlbum(0);
        assertEquals(2, shown(camera).size());
        assertTrue(shown(camera).toString().contains(selected.getName()));
        AllContentActivity albums = Robolectric.buildActivity(AllContentActivity.class).setup().get();
        Device.settle();
        // The list still has exactly Camera and Holiday, so the copy added no third album.
        assertEquals(2, ((RecyclerView) albums.findViewById(R.id.rel_gallery_image_list)).getAdapter().getItemCount());
    }

    /**
     * Opens the sort dialog, checks one field radio button and one order button, confirms, and
     * returns the grid names in their new order.
     */
    private String sort(RecentPhotoActivity album, int by, int order) {
        album.findViewById(R.id.btnSortImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(by)).setChecked(true);
        ((RadioButton) dialog.findViewById(order)).setChecked(true);
        dialog.findViewById(R.id.btnSelectSort).performClick();
        return shown(album).toString();
    }

    @Test
    public void sortingByNameOrdersTheAlbumsPhotosByFileName() throws Exception {
        // Added before the album opens, so Holiday lists three photos.
        Device.photo("Holiday", "anchor.png", Color.GREEN, 40);
        RecentPhotoActivity album = openAlbum(1);
        assertEquals("[anchor.png, beach.png, sea.png]", sort(album, R.id.name, R.id.ascending));
        assertEquals("[sea.png, beach.png, anchor.png]", sort(album, R.id.name, R.id.descending));
    }

    @Test
    public void sortDialogReordersTheAlbumsPhotos() throws Exception {
        // Sea was made 60 wide and beach 40, so the larger file is expected first.
        assertEquals("[sea.png, beach.png]", sort(openAlbum(1), R.id.size, R.id.descending));
    }

    @Test
    public void slideshowTurnsToTheNextPhotoByItself() throws Exception {
        RecentPhotoActivity album = openAlbum(1);
        album.findViewById(R.id.btnLockImage).performClick();
        SlideShowActivity show = (SlideShowActivity) Device.next(album);
        ViewPager pager = show.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Advancing the main looper by exactly one slide delay must turn the pager from page 0 to
        // page 1.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(SlideShowActivity.SLIDE_DELAY));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void editWithOnePhotoSelectedOpensTheEditorOnIt() throws Exception {
        RecentPhotoActivity album = openAlbum(1);
        // Selects the second photo so the editor must open that photo, not the first.
        Device.longPress(cell(album, 1));
        String path = RecentPhotoActivity.images.get(1).path;
        album.findViewById(R.id.edit_ic).performClick();
        ImageEditClass editor = (ImageEditClass) Device.next(album);
        assertEquals(new File(path).getName(), ((TextView) editor.findViewById(R.id.txt_title)).getText().toString());
        // The editor's path also comes from the saved preference, which must match the selected
        // photo.
        assertEquals(path, PreferenceLoader.LoadImagePathString(editor));
    }

    @Test
    public void tappingAPhotoOpensItsPreview() throws Exception {
        RecentPhotoActivity album = openAlbum(1);
        // A tap outside selection mode opens the preview instead of selecting.
        cell(album, 1).performClick();
        String path = RecentPhotoActivity.images.get(1).path;
        // Peeks without consuming, so Device.next below can still take the same started activity.
        assertEquals(path, shadowOf(album).peekNextStartedActivity().getStringExtra("imagePath"));
        assertTrue(Device.next(album) instanceof PreviewEditImageActivity);
        assertEquals(path, PreferenceLoader.LoadImagePathString(album));
    }
}
