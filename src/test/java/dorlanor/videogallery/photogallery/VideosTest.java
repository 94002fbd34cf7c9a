/*
 * Robolectric tests of the video album screen, SubVideoSelectActivity. setUp creates two videos in
 * Movies and one in Shows, then opens the albums screen and its video tab. It taps the first album
 * and keeps the screen that tap started. The helpers then act on that screen: cell finds a grid
 * thumbnail, shown counts what the adapter lists, selectFirst long-presses the first video, and
 * pasteFirst copies or moves it into another album. The tests check files on disk, the listed
 * count and the intents started, covering share, rename, delete, copy, move, search, sort, lock
 * and playback.
 */
package dorlanor.videogallery.photogallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import dorlanor.videogallery.photogallery.Utils.Preferenc;
import dorlanor.videogallery.photogallery.Utils.Utills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    private File clip, trailer, episode;
    private SubVideoSelectActivity movies;

    @Before
    public void setUp() throws Exception {
        // images and myVideo are static, so they survive between tests in the same JVM. Clearing
        // them keeps one test's list or selection from leaking into the next.
        SubVideoSelectActivity.images = null;
        SubVideoSelectActivity.myVideo = null;
        Device.prepare();
        clip = Device.video("Movies", "clip.mp4");
        trailer = Device.video("Movies", "trailer.mp4");
        episode = Device.video("Shows", "episode.mp4");
        AllContentActivity albums = Robolectric.buildActivity(AllContentActivity.class).setup().get();
        albums.findViewById(R.id.lin_video).performClick();
        Device.settle();
        RecyclerView list = albums.findViewById(R.id.rel_gallery_image_list);
        // Album position 0 is Movies, as the toolbar title check in
        // albumListsItsVideosAndSharesTheSelection confirms.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView1).performClick();
        movies = (SubVideoSelectActivity) Device.next(albums);
    }

    /**
     * getChildAt only reaches cells that are laid out, which covers the two or three videos these
     * tests create.
     */
    private View cell(int position) {
        GridView grid = movies.findViewById(R.id.grid_view_image_select);
        return grid.getChildAt(position).findViewById(R.id.image_view_image_select_1);
    }

    private int shown() {
        return ((GridView) movies.findViewById(R.id.grid_view_image_select)).getAdapter().getCount();
    }

    /**
     * This takes the long-pressed cell 0 to be entry 0 of the static images list. It returns that
     * entry's file, so tests can check the file on disk afterwards.
     */
    private File selectFirst() {
        Device.longPress(cell(0));
        return new File(SubVideoSelectActivity.images.get(0).path);
    }

    @Test
    public void albumListsItsVideosAndSharesTheSelection() {
        assertEquals("Movies", ((TextView) movies.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(2, shown());
        File selected = selectFirst();
        // A selection makes the action bar at linearLayout6 visible, and the share, rename,
        // delete, copy and move buttons sit on it.
        assertEquals(View.VISIBLE, movies.findViewById(R.id.linearLayout6).getVisibility());
        movies.findViewById(R.id.share_ic).performClick();
        // Share starts a chooser, so the real share intent is inside EXTRA_INTENT. Its stream URI
        // goes through the app's provider authority, applicationId plus ".provider".
        Intent share = shadowOf(movies).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = (Uri) share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals(BuildConfig.APPLICATION_ID + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("Movies/" + selected.getName()));
    }

    @Test
    public void renameAndDeleteChangeTheFilesAndTheList() {
        File selected = selectFirst();
        movies.findViewById(R.id.rename_ic).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit1)).setText("film.mp4");
        rename.findViewById(R.id.btnDoneRename).performClick();
        Device.settle();
        assertFalse(selected.exists());
        assertTrue(new File(selected.getParentFile(), "film.mp4").isFile());
        // A rename changes the file but not the count, so the list still shows 2.
        assertEquals(2, shown());

        selected = selectFirst();
        movies.findViewById(R.id.delete_ic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btndeleteimage).performClick();
        // The first delete starts a picker for storage access instead of deleting. The test
        // answers with the Movies tree URI and then repeats the delete, and that second delete
        // removes the file.
        Intent pick = shadowOf(movies).getNextStartedActivity();
        shadowOf(movies).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMovies")));
        movies.findViewById(R.id.delete_ic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btndeleteimage).performClick();
        Device.settle();
        assertFalse(selected.exists());
        assertEquals(1, shown());
    }

    /**
     * Moves or copies the first video into the second album of the picker, then closes it.
     */
    private File pasteFirst(int button) {
        File selected = selectFirst();
        movies.findViewById(button).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.albumGridView)).performItemClick(null, 1, 1);
        Dialog target = ShadowDialog.getLatestDialog();
        target.findViewById(R.id.btnPaste).performClick();
        Device.settle();
        target.findViewById(R.id.btnBack).performClick();
        Device.settle();
        return selected;
    }

    @Test
    public void copyAndMovePutTheSelectionIntoAnotherAlbum() {
        File selected = pasteFirst(R.id.copy_ic);
        assertTrue(selected.exists());
        // After the copy, Shows holds episode.mp4 and the copied clip, 2 entries, and the source
        // file is still there.
        assertEquals(2, episode.getParentFile().list().length);

        selected = pasteFirst(R.id.move_ic);
        assertFalse(selected.exists());
        assertTrue(new File(episode.getParentFile(), selected.getName()).isFile());
        // The move then adds a third file to Shows and removes the source, leaving Movies showing
        // 1.
        assertEquals(3, episode.getParentFile().list().length);
        assertEquals(1, shown());
    }

    @Test
    public void tappingAVideoOfTheTargetAlbumBeforePasteStillCopies() {
        selectFirst();
        movies.findViewById(R.id.copy_ic).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.albumGridView)).performItemClick(null, 1, 1);
        Dialog target = ShadowDialog.getLatestDialog();
        ((GridView) target.findViewById(R.id.albumGridView)).performItemClick(null, 0, 0);
        target.findViewById(R.id.btnPaste).performClick();
        Device.settle();
        assertEquals(2, episode.getParentFile().list().length);
    }

    @Test
    public void renameToTheNameOfAnotherVideoKeepsBoth() {
        File selected = selectFirst();
        File other = new File(SubVideoSelectActivity.images.get(1).path);
        movies.findViewById(R.id.rename_ic).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit1)).setText(other.getName());
        rename.findViewById(R.id.btnDoneRename).performClick();
        Device.settle();
        // When the new name is already taken, the rename does not overwrite. Both the selected and
        // the other file stay on disk.
        assertTrue(selected.exists());
        assertTrue(other.exists());
    }

    @Test
    public void searchLeavesOnlyTheVideosWhoseNameMatches() {
        Toolbar toolbar = movies.findViewById(R.id.my_toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        ((EditText) search.findViewById(androidx.appcompat.R.id.search_src_text)).setText("trail");
        // Settling lets the query typed into the search field filter the adapter. "trail" matches
        // only trailer.mp4.
        Device.settle();
        assertEquals(1, shown());
        assertEquals("trailer.mp4", ((TextView) ((GridView) movies.findViewById(R.id.grid_view_image_select))
                .getChildAt(0).findViewById(R.id.txt_img_name)).getText().toString());
    }

    @Test
    public void sortDialogReordersTheVideos() {
        clip.setLastModified(1_000_000_000_000L);
        // trailer is given a modification time 100,000,000,000 ms later than clip. Sorting by last
        // modified, descending, must therefore put trailer first.
        trailer.setLastModified(1_100_000_000_000L);
        movies.findViewById(R.id.btnSortImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.lastmodified)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.descending)).setChecked(true);
        dialog.findViewById(R.id.btnSelectSort).performClick();
        // The sorted order is read from the static sendImg list rather than from the grid views.
        assertEquals(trailer.getPath(), SubVideoSelectActivity.sendImg.get(0).path);
    }

    @Test
    public void lockMovesTheSelectionIntoTheHiddenFolderAndRecordsItsPath() {
        File selected = selectFirst();
        movies.findViewById(R.id.btnLockImage).performClick();
        Device.settle();
        assertFalse(selected.exists());
        // Locking moves the file under Utills.SDCARD_PATH_VIDEO and keeps its name. The original
        // path is stored in the oldPath preference list.
        assertTrue(new File(Utills.SDCARD_PATH_VIDEO + selected.getName()).isFile());
        assertEquals(selected.getPath(), new Preferenc(movies).getListString("oldPath").get(0));
        assertEquals(1, shown());

        // A long press, then a tap on the same cell, then another tap must end with the player
        // started for the remaining video.
        Device.longPress(cell(0));
        cell(0).performClick();
        cell(0).performClick();
        assertEquals(ExoPlayerViewActivity.class.getName(), shadowOf(movies).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAVideoPlaysIt() throws Exception {
        cell(0).performClick();
        ExoPlayerViewActivity player = (ExoPlayerViewActivity) Device.next(movies);
        String path = SubVideoSelectActivity.images.get(0).path;
        assertEquals(new File(path).getName(), ((TextView) player.findViewById(R.id.txt_title)).getText().toString());
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(path, shadowOf(video).getVideoPath());
        // The player shows the file name as its title, gives the VideoView the same path as the
        // list entry, and starts playback.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
