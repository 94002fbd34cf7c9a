package dorlanor.videogallery.photogallery;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.adsbase.StartAppAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes Robolectric draw views to real pixels, which a rendered screenshot of
 * the screen depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {
    /**
     * setUp creates a fresh server for each test, and one test replaces it with another. tearDown
     * therefore stops whichever instance is current.
     */
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdServer(80, new File("stubs/adserver"));
        Device.prepare();
    }

    @After
    public void tearDown() {
        // Stopping the server frees port 80, so the next test's setUp can bind to it again.
        server.stop();
    }

    /**
     * setup() takes the activity through create, start, resume and visible before the device is
     * settled. The tests can then read views and launched screens at once.
     */
    private AdViewStartActivity start() {
        AdViewStartActivity activity = Robolectric.buildActivity(AdViewStartActivity.class).setup().get();
        Device.settle();
        return activity;
    }

    @Test
    public void startIndexesTheMediaStoreAndShowsTheAds() throws Exception {
        Device.photo("Holiday", "beach.png", Color.BLUE, 8);
        // StartAppAd.shown lives on between tests, so the test expects one more than it was before
        // launch rather than exactly 1.
        int adsBefore = StartAppAd.shown;
        AdViewStartActivity activity = start();

        MyApplicaiton application = MyApplicaiton.getInstance();
        // The only photo sits in the folder Holiday, so indexing must find exactly one album, with
        // Holiday as the selected one.
        assertEquals(1, application.getAllAlbum().size());
        assertEquals("Holiday", application.getImageByAlbum(application.getSelectedFolderId()).get(0).folderName);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                PreferenceManager.getDefaultSharedPreferences(activity).getInt("screenWidth", 0));
        assertEquals(adsBefore + 1, StartAppAd.shown);
        // The first child of the banner container is expected to be the stub Banner, a TextView
        // whose text is always "Banner ad".
        assertEquals("Banner ad", ((android.widget.TextView) ((android.view.ViewGroup) activity.findViewById(R.id.startapp_banner)).getChildAt(0)).getText());
    }

    @Test
    public void withoutPermissionTheStartAsksForThem() {
        // Only CAMERA is denied, yet three permissions are expected in one request. The screen
        // asks for its whole set whenever any one is missing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        AdViewStartActivity activity = start();
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        int granted = android.content.pm.PackageManager.PERMISSION_GRANTED;
        // The result answers with three granted codes, one for each permission in the recorded
        // request.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions, new int[]{granted, granted, granted});
        assertNotNull(MyApplicaiton.getInstance().getAllAlbum());
    }

    @Test
    public void aFailedExitFetchLeavesTheStartAdsShown() throws Exception {
        // This swaps in a server whose folder holds only getad.json. AdServer then answers
        // getadexit.php with 404, while the start ads still load.
        server.stop();
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ads");
        folder.mkdirs();
        Files.copy(new File("stubs/adserver/getad.json").toPath(), new File(folder, "getad.json").toPath());
        server = new AdServer(80, folder);
        // This test builds the activity by hand instead of calling start(), so it can wait for
        // background work before settling.
        AdViewStartActivity activity = Robolectric.buildActivity(AdViewStartActivity.class).setup().get();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The loop polls every 10 ms until the AsyncTask pool has no running or queued task.
        // Checking the grid earlier could count it before the ads arrive.
        while (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) {
            Thread.sleep(10);
        }
        Device.settle();
        RecyclerView grid = activity.findViewById(R.id.ad_recycle_view);
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void downloadCounterIsPostedFromTheSecondLaunchOn() {
        start();
        // After the first launch the server has counted no post to updatedownloadcount.php. After
        // the second launch it has counted exactly one.
        assertEquals(0, server.getDownloadCount());
        start();
        assertEquals(1, server.getDownloadCount());
    }

    @Test
    public void moreAppsGridShowsSixAdsThatOpenTheirStorePages() throws Exception {
        AdViewStartActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.ad_recycle_view);
        assertEquals(6, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.videomaker", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.lin_see_all).performClick();
        assertEquals(DorlaNor_Const.SHARE_APP, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.lin_more).performClick();
        assertEquals(DorlaNor_Const.SHARE_APP, shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.txt_start_privacy).performClick();
        // Device.next is used to get the activity that the click started, here the privacy policy
        // screen.
        Privacy_Policy_activity policy = (Privacy_Policy_activity) Device.next(activity);
        assertEquals(DorlaNor_Const.PRIVACY_POLICY, shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
        Device.screenshot(activity, "start-ads");
    }

    @Test
    public void startButtonOpensTheAlbums() throws Exception {
        AdViewStartActivity activity = start();
        activity.findViewById(R.id.lin_start).performClick();
        assertTrue(Device.next(activity) instanceof AllContentActivity);
    }

    @Test
    public void backOffersTheExitAdsAndYesClosesTheStartScreen() throws Exception {
        AdViewStartActivity activity = start();
        activity.onBackPressed();
        AdViewExitActivity exit = (AdViewExitActivity) Device.next(activity);
        RecyclerView grid = exit.findViewById(R.id.ad_recycle_view);
        // The exit screen's grid holds 4 ads, against 6 on the start screen, so it is filled from
        // its own response.
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.filemanager", shadowOf(exit).getNextStartedActivity().getDataString());

        exit.findViewById(R.id.btn_ok).performClick();
        Device.settle();
        assertTrue(exit.isFinishing());
        // Confirming the exit finishes the exit screen and also the start screen below it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitNoReturnsToTheStartScreen() throws Exception {
        AdViewStartActivity activity = start();
        activity.onBackPressed();
        AdViewExitActivity exit = (AdViewExitActivity) Device.next(activity);
        exit.findViewById(R.id.btn_cancel).performClick();
        Device.settle();
        assertTrue(exit.isFinishing());
        // Cancel finishes only the exit screen and leaves the start screen running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rateAnswerOpensTheStorePage() {
        AdViewStartActivity activity = start();
        // The rate dialog appears on launch without any click, as the latest AlertDialog. Its
        // positive button opens this app's own store page.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
