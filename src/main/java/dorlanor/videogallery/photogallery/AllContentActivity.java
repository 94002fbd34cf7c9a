/*
 * Shows the device's media folders ("albums") as a grid or a one-column list, built from
 * MediaStore images or videos according to a saved IMAGE_DISPLAY preference, with a bottom tab bar
 * and a navigation drawer for switching between photo, video, camera and private views. onResume
 * registers a ContentObserver on image content and posts message 1001 to AlbumMessageHandler,
 * which starts a background AlbumLoaderRunnable. The loader groups MediaStore rows by bucket ID
 * into Album objects and posts them back as 2002. There they refill the shared albums list, and
 * setAdapterDats sorts them and rebuilds the RecyclerView adapter. startThread and stopThread keep
 * at most one loader alive. Each album's popup menu offers rename, details and delete; rename and
 * delete run as AsyncTasks that move or remove files and update MediaStore.
 */
package dorlanor.videogallery.photogallery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.startapp.sdk.ads.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import dorlanor.videogallery.photogallery.Adapter.ImagePhotoAdapter;
import dorlanor.videogallery.photogallery.Adapter.ImageVideoAdapter;
import dorlanor.videogallery.photogallery.MediaData.Album;
import dorlanor.videogallery.photogallery.Utils.Constant;
import dorlanor.videogallery.photogallery.Utils.FileUtils;
import dorlanor.videogallery.photogallery.Utils.Preferenc;
import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;
import dorlanor.videogallery.photogallery.Utils.UtillConstant;
import dorlanor.videogallery.photogallery.Utils.Utills;
import dorlanor.videogallery.photogallery.View.AlbumSortingDialogue;
import dorlanor.videogallery.photogallery.View.SortingDialogue;
import dorlanor.videogallery.photogallery.callback.AlbumSortingCallBack;
import dorlanor.videogallery.photogallery.callback.OnClickCallback;
import dorlanor.videogallery.photogallery.helpers.ConstantsCustomGallery;

/**
 * Acts as the click listener for the four bottom tab layouts, the drawer's item listener, and a
 * popup menu listener; the album popups built in morepopupWindow install their own listener
 * instead of this one.
 */
public class AllContentActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG_PHOTO = "Photo";
    private static final String TAG_CAMERA = "Camera";
    private static final String TAG_VIDEO = "Video";
    private static final String TAG_RECENT = "Recent";
    private static final String TAG_PRIVATE = "Private";
    /**
     * Static, so the current tab and drawer position outlive this instance and are shared with any
     * other instance; bindView resets both on a fresh start.
     */
    public static String CURRENT_TAG = TAG_PHOTO;
    /**
     * Position in the drawer menu that selectNavMenu marks as checked; it is compared against menu
     * item positions, not item IDs.
     */
    public static int navItemIndex = 0;
    /**
     * Request code checked in onActivityResult before a returned "data" extra is read as a Bitmap.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    LinearLayout lin_photo, lin_video, lin_camera, lin_private_lock;
    RecyclerView rel_gallery_image_list, rel_gallery_recent_list, rel_gallery_video_list;
    private Context mContext;
    private Context context;
    TextView txt_photo, txt_video, txt_camera, txt_private_lock;
    ImageView img_photo, img_video, img_camera, img_private_lock,imgProfile;
    /**
     * The single list instance handed to the adapters and the sort dialogue; the 2002 handler
     * clears and refills it in place rather than replacing it.
     */
    private ArrayList<Album> albums = new ArrayList<Album>();
    Handler handler;
    ContentObserver observer;
    /**
     * Written by the loader thread for each query and closed by it after the scan.
     */
    Cursor cursor;
    ImagePhotoAdapter adapter;
    ImageVideoAdapter vadapter;
    ImageView btnSelectAll, btnSort, btn_listview_change, btn_gridview_change, addAlbum;
    private Dialog detailAlbumDialog, deletAlbumDialog;
    /**
     * Last list passed to an album click callback, so the launched intent reads the bucket ID and
     * folder name from the same list the adapter showed.
     */
    private ArrayList<Album> callBackAlbums;
    Integer next_pos;
    private AlbumSortingCallBack albumSortingCallBack;
    String str_view;
    Preferenc preferenc;
    /**
     * Selection state for the video tab: selectSingleImage updates these, and DeleteAlbumAndImage
     * resets all three to their starting values.
     */
    private boolean isSelectAll = false;
    private boolean isSingleSelection = false;
    /**
     * Number of albums currently marked isSelected; it drives when selection mode ends.
     */
    private int countSelected = 0;
    MyApplicaiton myApplicaiton;
    Handler mHandler;
    /**
     * Request code for the document tree picker; onActivityResult stores the returned tree URI
     * only when this code comes back with RESULT_OK.
     */
    private int REQUEST_CODE_SD_CARD_PERMISSIONS = 42;
    DrawerLayout drawer;
    String[] activityTitles;
    NavigationView navigationView;
    /**
     * The loader thread last started by startThread; stopThread interrupts and joins it before a
     * new one replaces it.
     */
    Thread thread;


    /**
     * Each resume builds a new handler and observer, registers the observer, and queues the first
     * album load; onPause undoes the registration.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //Begin monitoring the underlying data
        handler = new AlbumMessageHandler();
        // The observer gets the handler, so onChange is delivered on that handler's thread (the UI
        // thread, where onResume runs). Any image change reloads albums, and the loader then reads
        // IMAGE_DISPLAY to pick images or videos.
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                loadAlbums();

            }
        };

        // A new observer is created and registered on every resume; onPause unregisters it.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer);

        // request the album list to be loaded
        final Message m = handler.obtainMessage();
        // 1001 makes AlbumMessageHandler call loadAlbums, so the first load starts from the
        // message queue after onResume returns instead of inline.
        m.what = 1001;
        m.sendToTarget();

        // The grid button shows while grid mode is on and the list button while it is off; this is
        // re-read here because the preference may have changed while the activity was paused.
        if (PreferenceLoader.GetbooleanGRID_VIEW(AllContentActivity.this)) {
            btn_gridview_change.setVisibility(View.VISIBLE);
            btn_listview_change.setVisibility(View.GONE);
        } else {
            btn_gridview_change.setVisibility(View.GONE);
            btn_listview_change.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume; without it every resume would leave one more
        // observer attached to the content resolver.
        getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindView, since bindView looks up every view by ID in it.
        setContentView(R.layout.activity_main_vthdrawer_layout);
        myApplicaiton = MyApplicaiton.getInstance();
        bindView(savedInstanceState);
        mContext = this;
        // StartApp banner at the bottom of the screen
        if (DorlaNor_Const.isActive_Flag) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.startapp_banner);
            Banner mStartAppBanner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayout.addView(mStartAppBanner, bannerParameters);

        }
    }

    /**
     * Wires the toolbar, drawer, tab bar and grid/list toggles, then picks the starting tab from
     * IMAGE_DISPLAY. The tab colour changes sit behind an API 23 check because the single-argument
     * getColor used for the text needs that level.
     */
    private void bindView(Bundle savedInstanceState) {

        // Initializing toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenc = new Preferenc(this);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        addAlbum = (ImageView) toolbar.findViewById(R.id.btnAddAlbum);
        btnSort = (ImageView) toolbar.findViewById(R.id.btnSortAlbum);
        // Opens the sort dialogue over the shared albums list; the sorted result comes back
        // through albumSortingCallBack, which intializeSortingCallBack assigns at the end of
        // bindView, before any click can happen.
        btnSort.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlbumSortingDialogue onSortingDialogue = new AlbumSortingDialogue(AllContentActivity.this, albums, albumSortingCallBack);
                onSortingDialogue.ShowSortingDialogue();
            }
        });

        btnSelectAll = (ImageView) toolbar.findViewById(R.id.btnSelectAll);

        mHandler = new Handler();
        // load toolbar titles from string resources
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);

        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Navigation view header
        View headerView  =  navigationView.getHeaderView(0);
        imgProfile = (ImageView)headerView.findViewById(R.id.profile_imageView);
        // initializing navigation menu
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_PHOTO;
            selectNavMenu();
        }
        setToolbarTitle();

        rel_gallery_image_list = (RecyclerView) findViewById(R.id.rel_gallery_image_list);
        rel_gallery_video_list = (RecyclerView) findViewById(R.id.rel_gallery_video_list);
        rel_gallery_recent_list = (RecyclerView) findViewById(R.id.rel_gallery_recent_list);
        lin_photo = (LinearLayout) findViewById(R.id.lin_photo);
        lin_photo.setOnClickListener(this);
        lin_video = (LinearLayout) findViewById(R.id.lin_video);
        lin_video.setOnClickListener(this);
        lin_camera = (LinearLayout) findViewById(R.id.lin_camera);
        lin_camera.setOnClickListener(this);
        lin_private_lock = (LinearLayout) findViewById(R.id.lin_private_lock);
        lin_private_lock.setOnClickListener(this);

        img_photo = (ImageView) findViewById(R.id.img_photo);
        img_video = (ImageView) findViewById(R.id.img_video);
        img_camera = (ImageView) findViewById(R.id.img_camera);
        img_private_lock = (ImageView) findViewById(R.id.img_private_lock);

        btn_listview_change = (ImageView) findViewById(R.id.btn_listview_change);
        // Visible only while list mode is on. Clicking it saves grid mode, rebuilds the adapter
        // with three columns and swaps which toggle button is shown.
        btn_listview_change.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (btn_gridview_change.getVisibility() == View.GONE) {
                    PreferenceLoader.SavebooleanGRID_VIEW(AllContentActivity.this, true);
                    setAdapterDats();
                    btn_gridview_change.setVisibility(View.VISIBLE);
                    btn_listview_change.setVisibility(View.GONE);
                }

            }
        });
        btn_gridview_change = (ImageView) findViewById(R.id.btn_gridview_change);
        // Reverse of the list button: saves list mode, rebuilds with a one-column layout manager
        // and shows the list button again.
        btn_gridview_change.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (btn_listview_change.getVisibility() == View.GONE) {
                    PreferenceLoader.SavebooleanGRID_VIEW(AllContentActivity.this, false);
                    setAdapterDats();
                    btn_listview_change.setVisibility(View.VISIBLE);
                    btn_gridview_change.setVisibility(View.GONE);
                }

            }
        });
        if (PreferenceLoader.GetbooleanGRID_VIEW(AllContentActivity.this)) {
            btn_gridview_change.setVisibility(View.VISIBLE);
            btn_listview_change.setVisibility(View.GONE);
        } else {
            btn_gridview_change.setVisibility(View.GONE);
            btn_listview_change.setVisibility(View.VISIBLE);
        }
        txt_photo = (TextView) findViewById(R.id.txt_photo);
        txt_video = (TextView) findViewById(R.id.txt_video);
        txt_camera = (TextView) findViewById(R.id.txt_camera);
        txt_private_lock = (TextView) findViewById(R.id.txt_private_lock);

        /*======BEGIN USER FOR PHOTO OR VIDEO================================================================================*/
        rel_gallery_video_list.setVisibility(View.GONE);
        rel_gallery_image_list.setVisibility(View.VISIBLE);
        // true selects the photo tab at drawer position 0; false selects the video tab at position
        // 2. Below API 23 neither branch runs, and navItemIndex keeps its earlier value.
        if (PreferenceLoader.GetbooleanIMAGE_DISPLAY(AllContentActivity.this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                navItemIndex = 0;
                CURRENT_TAG = TAG_PHOTO;
                img_photo.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
                txt_photo.setTextColor(getColor(R.color.colorPrimary));

                img_camera.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                txt_camera.setTextColor(getColor(R.color.original_tab_color));

                img_video.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                txt_video.setTextColor(getColor(R.color.original_tab_color));

                img_private_lock.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                txt_private_lock.setTextColor(getColor(R.color.original_tab_color));
                selectNavMenu();
                setToolbarTitle();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                navItemIndex = 2;
                CURRENT_TAG = TAG_VIDEO;

                img_photo.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                txt_photo.setTextColor(getColor(R.color.original_tab_color));

                img_camera.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                txt_camera.setTextColor(getColor(R.color.original_tab_color));
                img_video.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
                txt_video.setTextColor(getColor(R.color.colorPrimary));

                img_private_lock.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                txt_private_lock.setTextColor(getColor(R.color.original_tab_color));
                selectNavMenu();
                setToolbarTitle();
            }
        }
        /*======END USER FOR PHOTO OR VIDEO================================================================================*/


        intializeSortingCallBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_photo:
                navItemIndex = 0;
                CURRENT_TAG = TAG_PHOTO;
                selectNavMenu();
                setToolbarTitle();
                // Saved before loadAlbums because the loader thread reads this preference to
                // choose its query.
                PreferenceLoader.SavebooleanIMAGE_DISPLAY(AllContentActivity.this, true);
                rel_gallery_image_list.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    img_photo.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_photo.setTextColor(getColor(R.color.colorPrimary));

                    img_camera.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_camera.setTextColor(getColor(R.color.original_tab_color));

                    img_video.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_video.setTextColor(getColor(R.color.original_tab_color));

                    img_private_lock.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_private_lock.setTextColor(getColor(R.color.original_tab_color));

                }
                loadAlbums();
                break;
            case R.id.lin_video:
                navItemIndex = 2;
                CURRENT_TAG = TAG_VIDEO;
                selectNavMenu();
                setToolbarTitle();
                PreferenceLoader.SavebooleanIMAGE_DISPLAY(AllContentActivity.this, false);
                // The video tab reuses the image RecyclerView; setAdapterDats fills it with the
                // video adapter once the loader posts its results.
                rel_gallery_image_list.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    img_photo.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_photo.setTextColor(getColor(R.color.original_tab_color));

                    img_camera.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_camera.setTextColor(getColor(R.color.original_tab_color));

                    img_video.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_video.setTextColor(getColor(R.color.colorPrimary));

                    img_private_lock.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_private_lock.setTextColor(getColor(R.color.original_tab_color));

                }
                loadAlbums();
                break;
            case R.id.lin_private_lock:
                // Hiding both RecyclerViews leaves the album area empty for this tab; no loader is
                // started.
                rel_gallery_video_list.setVisibility(View.GONE);
                rel_gallery_image_list.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    img_photo.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_photo.setTextColor(getColor(R.color.original_tab_color));

                    img_camera.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_camera.setTextColor(getColor(R.color.original_tab_color));

                    img_video.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_video.setTextColor(getColor(R.color.original_tab_color));

                    img_private_lock.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_private_lock.setTextColor(getColor(R.color.colorPrimary));
                }
                break;
            case R.id.lin_camera:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    img_photo.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_photo.setTextColor(getColor(R.color.original_tab_color));

                    img_camera.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_camera.setTextColor(getColor(R.color.original_tab_color));

                    img_video.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_video.setTextColor(getColor(R.color.original_tab_color));

                    img_private_lock.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_private_lock.setTextColor(getColor(R.color.original_tab_color));
                }
                dispatchTakePictureIntent();
                break;

        }
    }


    /**
     * Uses startActivity, so the camera app keeps its own capture. The resolveActivity check skips
     * the launch when no installed app handles the still-image camera action, which avoids an
     * ActivityNotFoundException.
     */
    private void dispatchTakePictureIntent() {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Two independent checks. A capture result with a "data" extra is saved as a PNG, with any
     * failure swallowed. A returned document tree is stored as the SD card location.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            try {
                Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                saveImage(imageBitmap);
            } catch (Exception e) {
            }
        }
        if (resultCode == Activity.RESULT_OK){
            // Setting StoragePermission to 1 makes the next album delete run directly instead of
            // asking for a folder again. takePersistableUriPermission keeps write access to the
            // tree after the app restarts.
            if (requestCode == REQUEST_CODE_SD_CARD_PERMISSIONS) {
                Uri treeUri = data.getData();
                Utills.saveSdCardInfo(AllContentActivity.this, treeUri);
                preferenc.putInt(Constant.StoragePermission, 1);

                getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Toast.makeText(AllContentActivity.this, R.string.got_permission_wr_sdcard, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * English locale keeps the month abbreviation the same on every device language. Names only
     * differ per second, so two saves within one second get the same file name and the second
     * overwrites the first.
     */
    private String getImageName() {
        final String timestamp = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date());
        return "image_" + timestamp + ".png";
    }

    /**
     * Writes the bitmap as PNG into UtillConstant.APP_DIRECTORY; PNG is lossless, so the quality
     * argument of 100 has no effect. Write errors are printed, and the finally block closes the
     * stream whenever it was opened.
     */
    private void saveImage(final Bitmap bitmap) {
        final File myImage = new File(UtillConstant.APP_DIRECTORY, getImageName());
        FileOutputStream os = null;
        try {
            try {
                os = new FileOutputStream(myImage);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the chosen item's title as a toast and reports delete_item as handled; any other item
     * returns false so the menu can pass it on.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Toast.makeText(AllContentActivity.this, "Selected Item: " + item.getTitle(),
                Toast.LENGTH_SHORT).show();

        switch (item.getItemId()) {
            case R.id.delete_item:
                return true;
            default:
                return false;
        }
    }

    /**
     * Clears the cache directory each time this activity is destroyed, which also happens when a
     * configuration change recreates it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AllContentActivity.trimCache(AllContentActivity.this);
    }

    /**
     * Any exception from the cache wipe is swallowed, so a failed wipe never stops onDestroy.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first delete: children go first, and the first child that fails stops the walk and
     * returns false, leaving the rest. A plain file skips the loop and is deleted directly. For
     * cache/a/b.txt it deletes b.txt, then a, then the cache directory itself.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Mirrors the tab bar and adds recent, share and rate entries. After the switch, selectNavMenu
     * checks the item at navItemIndex, the drawer closes, and returning true marks the tap as
     * handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_photo:
                navItemIndex = 0;
                CURRENT_TAG = TAG_PHOTO;
                rel_gallery_video_list.setVisibility(View.GONE);
                rel_gallery_image_list.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    img_photo.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_photo.setTextColor(getColor(R.color.colorPrimary));

                    img_camera.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_camera.setTextColor(getColor(R.color.original_tab_color));

                    img_video.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_video.setTextColor(getColor(R.color.original_tab_color));

                    img_private_lock.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_private_lock.setTextColor(getColor(R.color.original_tab_color));
                }
                PreferenceLoader.SavebooleanIMAGE_DISPLAY(AllContentActivity.this, true);
                loadAlbums();
                break;
            case R.id.nav_video:
                navItemIndex = 2;
                CURRENT_TAG = TAG_VIDEO;
                PreferenceLoader.SavebooleanIMAGE_DISPLAY(AllContentActivity.this, false);
                // As with the video tab, videos render in the image RecyclerView.
                rel_gallery_image_list.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    img_photo.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_photo.setTextColor(getColor(R.color.original_tab_color));

                    img_camera.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_camera.setTextColor(getColor(R.color.original_tab_color));

                    img_video.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_video.setTextColor(getColor(R.color.colorPrimary));

                    img_private_lock.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_private_lock.setTextColor(getColor(R.color.original_tab_color));

                }
                loadAlbums();
                break;
            case R.id.nav_recent:
                navItemIndex = 3;
                CURRENT_TAG = TAG_RECENT;
                // Recent items open in their own activity; this screen only updates the drawer
                // position.
                startActivity(new Intent(AllContentActivity.this, RecentPhotoActivity.class));
                break;
            case R.id.nav_private:
                navItemIndex = 6;
                CURRENT_TAG = TAG_PRIVATE;
                rel_gallery_video_list.setVisibility(View.GONE);
                rel_gallery_image_list.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    img_photo.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_photo.setTextColor(getColor(R.color.original_tab_color));

                    img_camera.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_camera.setTextColor(getColor(R.color.original_tab_color));

                    img_video.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_video.setTextColor(getColor(R.color.original_tab_color));

                    img_private_lock.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_private_lock.setTextColor(getColor(R.color.colorPrimary));
                }
                break;
            case R.id.nav_camera:
                navItemIndex = 1;
                CURRENT_TAG = TAG_CAMERA;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    img_photo.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_photo.setTextColor(getColor(R.color.original_tab_color));

                    img_camera.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_camera.setTextColor(getColor(R.color.original_tab_color));

                    img_video.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_video.setTextColor(getColor(R.color.original_tab_color));

                    img_private_lock.setColorFilter(ContextCompat.getColor(this, R.color.original_tab_color), android.graphics.PorterDuff.Mode.SRC_IN);
                    txt_private_lock.setTextColor(getColor(R.color.original_tab_color));
                }
                dispatchTakePictureIntent();
                break;

            case R.id.nav_share:
                navItemIndex = 4;

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares plain text through a chooser; the text ends with a store listing address
                // built from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Gallery - Phone Storage App " + "Beautiful 3D gallery with latest graphics instead of old one.\n\n" + " URL : http://play.google.com/store/apps/details?id=" + mContext.getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "More"));
                break;

            case R.id.nav_rate:
                navItemIndex = 5;
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
                // NEW_TASK lets the viewer open outside this activity's task; CLEAR_TOP removes
                // activities above an existing instance in that task.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(rateIntent);
                break;
            // Unknown items fall back to checking the first drawer entry.
            default:
                navItemIndex = 0;
        }
        selectNavMenu();
        setToolbarTitle();

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Checks only the item whose position equals navItemIndex and unchecks every other one. With
     * navItemIndex 2, only position 2 ends up checked; an index at or past the menu size leaves
     * nothing checked.
     */
    private void selectNavMenu() {
        int size = navigationView.getMenu().size();

        for (int i = 0; i < size; i++) {
            if (i == navItemIndex) {
                navigationView.getMenu().getItem(i).setChecked(true);
            } else {
                navigationView.getMenu().getItem(i).setChecked(false);
            }
        }
    }

    /**
     * Shows the app name as the title whatever tab or drawer item is active.
     */
    private void setToolbarTitle() {
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
    }

    /**
     * Returns the DATA path of every image whose bucket ID matches, in the provider's default
     * order, since no sort order is passed. An empty bucket returns an empty list. The loader
     * calls this once for each new bucket, so N albums cost N extra queries on the loader thread.
     */
    public ArrayList<String> getCameraCover(String id) {
        ArrayList<String> Filelist = new ArrayList<>();
        final String[] columns = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        Cursor imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, MediaStore.Images.Media.BUCKET_ID + " = ?",
                new String[]{id},
                null);
        if (imagecursor.moveToFirst()) {
            int dataColumn = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                String path = imagecursor.getString(dataColumn);
                Filelist.add(path);

            } while (imagecursor.moveToNext());
        }
        imagecursor.close();

        return Filelist;

    }

    /**
     * Does nothing until onResume has created the handler, so messages sent earlier are dropped.
     */
    private void sendMessage(int message) {
        if (handler != null) {
            Message m = handler.obtainMessage();
            m.what = message;
            m.sendToTarget();
        }
    }

    /**
     * Each call replaces any running loader; startThread interrupts and joins the old one first.
     */
    private void loadAlbums() {
        startThread(new AlbumLoaderRunnable());
    }

    /**
     * Returns the folder part of an absolute path, for example "/sdcard/DCIM/Camera/a.jpg" gives
     * "/sdcard/DCIM/Camera"; a path with no parent gives null.
     */
    public String GetParentPath(String path) {
        File file = new File(path).getAbsoluteFile();
        return file.getParent();
    }


    /**
     * Runs on its own thread. It queries images or videos according to IMAGE_DISPLAY, folds the
     * rows into one Album for each bucket, and posts the list to the UI-thread handler as 2002.
     */
    private class AlbumLoaderRunnable implements Runnable {

        public void run() {

            // Background priority keeps the scan from competing with the UI thread for CPU.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // 2001 is sent only while the adapter for the current mode has not been built yet,
            // which makes the list visible during the first load.
            if (PreferenceLoader.GetbooleanIMAGE_DISPLAY(AllContentActivity.this)) {
                if (adapter == null)
                    sendMessage(2001);
            } else {
                if (vadapter == null)
                    sendMessage(2001);
            }
            // The video query asks for the same four columns. The Images.Media constants used
            // below to read the cursor hold the same column names as their Video.Media
            // counterparts, so one reading loop serves both tables.
            if (PreferenceLoader.GetbooleanIMAGE_DISPLAY(AllContentActivity.this)) {
                cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
                        null,
                        null,
                        null);


            }else {
                cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA},
                        null,
                        null,
                        null);
            }


            // A null cursor posts 2005, which the handler ignores; albums keeps whatever the
            // previous load produced.
            if (cursor == null) {
                sendMessage(2005);
                return;
            }


            ArrayList<Album> alist = new ArrayList<Album>();
            // Bucket IDs already turned into albums. contains scans the list, so the grouping cost
            // grows with buckets times rows.
            ArrayList<String> alreadyAdded = new ArrayList<String>();
            if (cursor != null) {
                // An interrupted loader stops scanning, so stopThread's join returns quickly.
                while (!Thread.currentThread().isInterrupted() && cursor.moveToNext()) {
                    Album album = new Album();
                    album.bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    // The first row of each bucket decides the cover and folder path. Rows (b1,
                    // a.jpg), (b2, c.jpg), (b1, d.jpg) give two albums: b1 with cover a.jpg and b2
                    // with cover c.jpg; the second b1 row is skipped.
                    if (!alreadyAdded.contains(album.bucket_id)) {
                        album.foldername = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        album.coverThumb = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)); // Set album cover photo
                        album.folderPath = GetParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                        album.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        // Fills the album's path list with a second query that gets every image in
                        // the bucket.
                        album.pathlist = getCameraCover(album.bucket_id + "");
                        alist.add(album);
                        alreadyAdded.add(album.bucket_id);
                    }
                }
                cursor.close();
            }
            // albums is shared with the UI thread, so 2002 hands the new list to the handler,
            // which refills albums there and rebuilds the adapter from it. An interrupted loader
            // hands on nothing, because the loader that replaced it will.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            handler.obtainMessage(2002, alist).sendToTarget();
        }
    }


    /**
     * At most one loader runs at a time. Any running loader is interrupted and joined before the
     * new one starts. The join blocks the calling thread, which may be the UI thread, until the
     * old loader has seen the interrupt and returned.
     */
    private void startThread(Runnable runnable) {
        stopThread();
        thread = new Thread(runnable);
        thread.start();
    }

    /**
     * The loader checks its interrupt flag between rows, so the join waits at most for the current
     * query and row. If the wait itself is interrupted, the exception is printed and the new
     * thread still starts.
     */
    private void stopThread() {
        if (thread != null) {
            if (thread.isAlive()) {
                thread.interrupt();
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Built in onResume on the UI thread, so the no-argument Handler constructor binds it to the
     * main looper, and every message here runs on the UI thread. Only 1001, 2001, 2002 and 2005
     * are handled; other codes go to the base class.
     */
    class AlbumMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: // load album list
                    loadAlbums();
                    break;
                case 2001: // loading started
                    rel_gallery_image_list.setVisibility(View.VISIBLE);
                    break;
                case 2005: // no media found
                    break;
                case 2002: // loading finished
                    // The same list instance is kept so that earlier references still see the new
                    // contents.
                    if (albums == null) {
                        albums = new ArrayList<Album>();
                    }
                    albums.clear();
                    albums.addAll((ArrayList<Album>) msg.obj);
                    setAdapterDats();
                    break;
                default:
                    super.handleMessage(msg);

            }
        }
    }

    /**
     * Applies the saved sort name and type through AlbumSortingDialogue.Sorting, then builds a new
     * adapter for the current mode over albums and installs it with three columns in grid mode or
     * one column in list mode. Only the current mode's adapter is rebuilt, so the other field
     * keeps any older instance.
     */
    private void setAdapterDats() {
        chekPhotoFound(albums);
        AlbumSortingDialogue onSortingDialogue = new AlbumSortingDialogue(this, albums, albumSortingCallBack);
        onSortingDialogue.Sorting(PreferenceLoader.
                        GetStringData(this, SortingDialogue.SortingName),
                PreferenceLoader.GetStringData(this, SortingDialogue.SortingType));
        if (PreferenceLoader.GetbooleanIMAGE_DISPLAY(AllContentActivity.this))
            adapter = new ImagePhotoAdapter(this, this, albums);
        else
            vadapter = new ImageVideoAdapter(this, this, albums);
        if (PreferenceLoader.GetbooleanGRID_VIEW(AllContentActivity.this)) {
            rel_gallery_image_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        } else {
            rel_gallery_image_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        }
        rel_gallery_image_list.setItemAnimator(new DefaultItemAnimator());
        if (PreferenceLoader.GetbooleanIMAGE_DISPLAY(AllContentActivity.this)) {
            rel_gallery_image_list.setAdapter(adapter);
        } else {
            rel_gallery_image_list.setAdapter(vadapter);
        }
        orientationBasedUI(getResources().getConfiguration().orientation);


        // Photo clicks open the album's photos. Video clicks toggle the album's selection while
        // single-selection mode is on, and otherwise open the album's videos. Both pass the bucket
        // ID and folder name from the list the adapter supplied.
        if (PreferenceLoader.GetbooleanIMAGE_DISPLAY(this)) {
            adapter.setItemClickCallback(new OnClickCallback<ArrayList<Album>, Integer, View>() {
                @Override
                public void onClickCallBack(ArrayList<Album> cc, Integer position) {
                    callBackAlbums = cc;
                    str_view = "photo";
                    next_pos = position;
                    Intent in = new Intent(AllContentActivity.this, AlbumSubPhotoActivity.class);
                    in.putExtra(ConstantsCustomGallery.BUCKET_ID, callBackAlbums.get(position).bucket_id);
                    in.putExtra(ConstantsCustomGallery.INTENT_EXTRA_ALBUM, callBackAlbums.get(position).foldername);
                    startActivityForResult(in, ConstantsCustomGallery.REQUEST_CODE);
                }

                @Override
                public void onLongClickCallBack(ArrayList<Album> mList, Integer position) {

                }

                @Override
                public void onClickMore(ArrayList<Album> mList, Integer positon, View view) {
                    morepopupWindow(mList, positon, view, AllContentActivity.this);
                }

            });
        } else {
            vadapter.setItemClickCallback(new OnClickCallback<ArrayList<Album>, Integer, View>() {
                @Override
                public void onClickCallBack(ArrayList<Album> cc, Integer position) {
                    callBackAlbums = cc;
                    str_view = "video";
                    next_pos = position;
                    if (isSingleSelection) {
                        selectSingleImage(callBackAlbums, position);
                    } else {
                        Intent in = new Intent(AllContentActivity.this, SubVideoSelectActivity.class);
                        in.putExtra(ConstantsCustomGallery.BUCKET_ID, callBackAlbums.get(position).bucket_id);
                        in.putExtra(ConstantsCustomGallery.INTENT_EXTRA_ALBUM, callBackAlbums.get(position).foldername);
                        startActivityForResult(in, ConstantsCustomGallery.REQUEST_CODE);
                    }


                }

                @Override
                public void onLongClickCallBack(ArrayList<Album> mList, Integer position) {

                }

                @Override
                public void onClickMore(ArrayList<Album> mList, Integer positon, View view) {
                    morepopupWindow(mList, positon, view, AllContentActivity.this);
                }

            });
        }
    }

    /**
     * Flips the album's isSelected flag and counts it up or down; the call itself turns
     * single-selection mode on. With two albums selected, deselecting one leaves the count at 1
     * and the mode on, and deselecting the second drops it to 0, which ends selection mode and
     * clears select-all.
     */
    public void selectSingleImage(ArrayList<Album> arrayList, int position) {
        isSingleSelection = true;
        arrayList.get(position).isSelected = !arrayList.get(position).isSelected;
        if (arrayList.get(position).isSelected) {
            countSelected++;
        } else {
            countSelected--;
        }
        if (countSelected <= 0) {
            isSingleSelection = false;
            isSelectAll = false;
        }
        if (PreferenceLoader.GetbooleanIMAGE_DISPLAY(AllContentActivity.this)) {
            adapter.notifyDataSetChanged();
        } else {
            vadapter.notifyDataSetChanged();
        }
    }

    private void orientationBasedUI(int orientation) {
        final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
    }

    private void chekPhotoFound(ArrayList<Album> alist) {
        if (alist.size() < 1) {

        }

    }

    /**
     * Stores one shared sort callback that both the sort button and setAdapterDats pass to
     * AlbumSortingDialogue.
     */
    private void intializeSortingCallBack() {
        albumSortingCallBack = new onCallbackRecive();
    }

    /**
     * Receives a sorted list and rebuilds the adapter for the current mode from it, using the same
     * layout rules as setAdapterDats but installing AlbumClickCallback. Unlike the callbacks in
     * setAdapterDats, that one leaves str_view and next_pos unchanged.
     */
    class onCallbackRecive implements AlbumSortingCallBack {
        @Override
        public void Sorting(ArrayList<Album> mList) {
            chekPhotoFound(mList);
            if (PreferenceLoader.GetbooleanIMAGE_DISPLAY(AllContentActivity.this)) {
                adapter = new ImagePhotoAdapter(AllContentActivity.this, AllContentActivity.this, mList);
                if (PreferenceLoader.GetbooleanGRID_VIEW(AllContentActivity.this)) {
                    rel_gallery_image_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                } else {
                    rel_gallery_image_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                }
                rel_gallery_image_list.setItemAnimator(new DefaultItemAnimator());
                rel_gallery_image_list.setAdapter(adapter);
                orientationBasedUI(getResources().getConfiguration().orientation);

                adapter.setItemClickCallback(new AlbumClickCallback());
            } else {
                vadapter = new ImageVideoAdapter(AllContentActivity.this, AllContentActivity.this, mList);
                if (PreferenceLoader.GetbooleanGRID_VIEW(AllContentActivity.this)) {
                    rel_gallery_image_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                } else {
                    rel_gallery_image_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                }
                rel_gallery_image_list.setItemAnimator(new DefaultItemAnimator());
                rel_gallery_image_list.setAdapter(vadapter);
                orientationBasedUI(getResources().getConfiguration().orientation);

                vadapter.setItemClickCallback(new AlbumClickCallback());
            }


        }

        /**
         * Reads IMAGE_DISPLAY at click time, so a callback built in one mode follows the mode
         * saved at the moment of the click.
         */
        class AlbumClickCallback implements OnClickCallback<ArrayList<Album>, Integer, View> {
            @Override
            public void onClickCallBack(ArrayList<Album> cc, Integer position) {
                if (PreferenceLoader.GetbooleanIMAGE_DISPLAY(AllContentActivity.this)) {
                    callBackAlbums = cc;
                    Intent in = new Intent(AllContentActivity.this, AlbumSubPhotoActivity.class);
                    in.putExtra(ConstantsCustomGallery.BUCKET_ID, callBackAlbums.get(position).bucket_id);
                    in.putExtra(ConstantsCustomGallery.INTENT_EXTRA_ALBUM, callBackAlbums.get(position).foldername);
                    startActivityForResult(in, ConstantsCustomGallery.REQUEST_CODE);
                } else {

                    callBackAlbums = cc;
                    if (isSingleSelection) {
                        selectSingleImage(callBackAlbums, position);
                    } else {
                        Intent in = new Intent(AllContentActivity.this, SubVideoSelectActivity.class);
                        in.putExtra(ConstantsCustomGallery.BUCKET_ID, callBackAlbums.get(position).bucket_id);
                        in.putExtra(ConstantsCustomGallery.INTENT_EXTRA_ALBUM, callBackAlbums.get(position).foldername);
                        startActivityForResult(in, ConstantsCustomGallery.REQUEST_CODE);
                    }

                }

            }

            @Override
            public void onLongClickCallBack(ArrayList<Album> mList, Integer position) {

            }

            @Override
            public void onClickMore(ArrayList<Album> mList, Integer positon, View view) {
                morepopupWindow(mList, positon, view, AllContentActivity.this);
            }
        }
    }

    /**
     * Wraps the activity in the MyPopupMenu theme to style the menu. The list and position are
     * captured for the item actions, and every item returns true so the tap counts as handled.
     */
    private void morepopupWindow(final ArrayList<Album> list, final Integer position, View view, Activity activity) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(activity, R.style.MyPopupMenu), view);
        popup.getMenuInflater().inflate(R.menu.popup_menu_main, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_rename:
                        renameAlbum(list, position);
                        break;
                    case R.id.menu_details:
                        getAlbumDetailDialog(list, position);
                        break;
                    case R.id.menu_delete:
                        deleteImageAlbum(list, position);
                        break;
                    default:
                        break;
                }

                return true;
            }
        });
        popup.show();

    }

    /**
     * An empty name, or one made only of spaces, is ignored and the dialog stays open.
     * Surrounding spaces are trimmed before the rename.
     */
    private void renameAlbum(final ArrayList<Album> list, final Integer position) {
        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_dialog);
        dialog.setCancelable(true);
        final EditText edt = (EditText) dialog.findViewById(R.id.edit1);
        // Pre-fills the field with the current folder name so the user edits it rather than
        // retyping.
        edt.setText(list.get(position).foldername);
        Button btnDoneRename = (Button) dialog.findViewById(R.id.btnDoneRename);
        btnDoneRename.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (edt.getText().toString().trim().length() > 0) {
                    if (PreferenceLoader.GetbooleanIMAGE_DISPLAY(AllContentActivity.this)) {
                        // The trimmed name goes to the photo or video rename task according to the
                        // mode saved when the button is pressed.
                        new RenamePhotoAlbum(list, position, edt.getText().toString().trim()).execute();
                    } else {
                        new RenameVideoAlbum(list, position, edt.getText().toString().trim()).execute();
                    }


                    dialog.dismiss();
                }

            }
        });
        Button btnCancelRename = (Button) dialog.findViewById(R.id.btnCancelRename);
        btnCancelRename.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Moves each image file (jpg, jpeg, png or gif, by all-lowercase or all-uppercase extension)
     * from the album folder into a sibling folder with the new name, updates MediaStore for each
     * moved file, then removes the old folder if it is empty. Renaming /sdcard/Pics/Trip to
     * "Holiday" moves its images into /sdcard/Pics/Holiday; a name such as "a.Jpg" does not match
     * and stays behind.
     */
    public class RenamePhotoAlbum extends AsyncTask<Void, Void, Void> {
        ArrayList<Album> arrayList = new ArrayList<>();
        int pos;
        String newAlbumFolder;
        private ProgressDialog progressDialog = new ProgressDialog(AllContentActivity.this);

        public RenamePhotoAlbum(ArrayList<Album> arrayList, Integer position, String newAlbumFolder) {
            this.arrayList = arrayList;
            this.pos = position;
            this.newAlbumFolder = newAlbumFolder;

        }

        @Override
        protected void onPreExecute() {

            // onPreExecute already runs on the UI thread, so runOnUiThread runs the dialog setup
            // at once rather than posting it.
            runOnUiThread(new ShowProgressRunnable());
        }

        class ShowProgressRunnable implements Runnable {
            @Override
            public void run() {
                progressDialog.setMessage("Loading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            File oldFolder = new File(arrayList.get(pos).folderPath);
            // The target sits next to the old folder, so only the last path segment changes.
            File newFolder = new File(oldFolder.getParent() + "/" + newAlbumFolder);

            File file, file2;
            String[] children = oldFolder.list();
            if (children != null) {
                for (String child : children) {
                    file = new File(oldFolder + "/" + child);
                    file2 = new File(newFolder + "/" + child);
                    if (file.exists()) {
                        String fileName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1);
                        if (fileName.endsWith(".jpg") || fileName.endsWith(".JPG") || fileName.endsWith(".jpeg") ||
                                fileName.endsWith(".JPEG") || fileName.endsWith(".png") || fileName.endsWith(".PNG")
                                || fileName.endsWith(".gif") || fileName.endsWith(".GIF")) {
                            // The new folder is created only when the first matching image is
                            // found, so a folder with no images leaves no empty new folder.
                            if (!newFolder.exists()) {
                                newFolder.mkdirs();
                            }
                            // MediaStore is changed only after a successful move: a row for the
                            // new path is inserted and the old path's row is deleted. DATE_TAKEN
                            // is set to the current time, so moved images show the moment of the
                            // rename as their taken date.
                            if (file.renameTo(file2)) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                                values.put(MediaStore.MediaColumns.DATA, file2.getPath());
                                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getPath()});

                            }
                        }
                    }
                }

            }
            // File.list returns null when the path is not a readable directory and an empty array
            // for an empty folder. A folder that still holds files is kept.
            String[] left = oldFolder.list();
            if (left == null || left.length == 0) {
                oldFolder.delete();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after the moves; it redraws the photo adapter and closes the
            // progress dialog.
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }
    }

    /**
     * Video version of the rename: matches mp4, 3gp or mkv endings through FileUtils.getExtension
     * and writes rows to the video table. loadAlbums runs after each moved file, so every success
     * restarts the album loader.
     */
    public class RenameVideoAlbum extends AsyncTask<Void, Void, Void> {
        ProgressDialog progress = new ProgressDialog(AllContentActivity.this);
        ArrayList<Album> arrayList = new ArrayList<>();
        int pos;
        String newAlbumFolder;

        public RenameVideoAlbum(ArrayList<Album> arrayList, Integer position, String newAlbumFolder) {
            this.arrayList = arrayList;
            this.pos = position;
            this.newAlbumFolder = newAlbumFolder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            File oldFolder = new File(arrayList.get(pos).folderPath);
            File newFolder = new File(oldFolder.getParent() + "/" + newAlbumFolder);

            File file, file2;
            String[] children = oldFolder.list();
            if (children != null) {
                for (String child : children) {
                    file = new File(oldFolder + "/" + child);
                    file2 = new File(newFolder + "/" + child);
                    if (file.exists()) {
                        String extension = FileUtils.getExtension(file.getPath());

                        if (extension.endsWith("mp4") || extension.endsWith("MP4") || extension.endsWith("3gp") || extension.endsWith("3GP") || extension.endsWith("mkv") || extension.endsWith("MKV")) {
                            // mkdirs returns false without harm once the folder exists, so calling
                            // it for every matching file is enough to create it once.
                            newFolder.mkdirs();
                            if (file.renameTo(file2)) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                                values.put(MediaStore.Images.Media.MIME_TYPE, "video/*");
                                values.put(MediaStore.MediaColumns.DATA, file2.getPath());
                                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getPath()});
                                loadAlbums();
                            }
                        }
                    }
                }
            }
            String[] left = oldFolder.list();
            if (left == null || left.length == 0) {
                oldFolder.delete();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            vadapter.notifyDataSetChanged();
            progress.dismiss();
        }
    }

    /**
     * Counts the folder's matching files and their total size, and shows these with the name, path
     * and modification time in a dialog. Three 1,000-byte jpg files and one txt file give "3
     * Files." and 3,000 bytes passed to convertToHumanReadableSize.
     */
    private void getAlbumDetailDialog(ArrayList<Album> list, Integer position) {
        detailAlbumDialog = new Dialog(this, R.style.ThemeWithCorners);
        detailAlbumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailAlbumDialog.setContentView(R.layout.album_detail_dialog);
        detailAlbumDialog.setTitle("Details");
        detailAlbumDialog.setCancelable(true);
        TextView txtTitle = (TextView) detailAlbumDialog.findViewById(R.id.txtTitle);
        TextView hintname = (TextView) detailAlbumDialog.findViewById(R.id.hintname);
        TextView txtAlbumName = (TextView) detailAlbumDialog.findViewById(R.id.txtAlbumName);
        TextView hintpath = (TextView) detailAlbumDialog.findViewById(R.id.hintpath);
        TextView txtAlbumPath = (TextView) detailAlbumDialog.findViewById(R.id.txtAlbumPath);
        TextView hintsize = (TextView) detailAlbumDialog.findViewById(R.id.hintsize);
        TextView txtAlbumSize = (TextView) detailAlbumDialog.findViewById(R.id.txtAlbumSize);
        TextView hintitem = (TextView) detailAlbumDialog.findViewById(R.id.hintitem);
        TextView txtAlbumItem = (TextView) detailAlbumDialog.findViewById(R.id.txtAlbumItem);
        TextView hintdate = (TextView) detailAlbumDialog.findViewById(R.id.hintdate);
        TextView txtAlbumCreatedOn = (TextView) detailAlbumDialog.findViewById(R.id.txtAlbumCreatedOn);
        TextView btnCloseDialog = (TextView) detailAlbumDialog.findViewById(R.id.btnCloseDialog);

        // Size and count cover only direct children with the extensions of the current tab.
        // Subfolders and other files are not counted. The video tab counts mp4, 3gp and mkv.
        File f = new File(list.get(position).folderPath);
        Date lastModDate;
        int file_count = 0;
        long albumSize = 0;
        String[] children = f.list();
        if (children != null) {
            for (String child : children) {
                File file = new File(f + "/" + child);
                if (file.exists()) {
                    String fileName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1);
                    if (PreferenceLoader.GetbooleanIMAGE_DISPLAY(AllContentActivity.this)) {
                        if (fileName.endsWith(".jpg") || fileName.endsWith(".JPG") || fileName.endsWith(".jpeg") ||
                                fileName.endsWith(".JPEG") || fileName.endsWith(".png") || fileName.endsWith(".PNG")
                                || fileName.endsWith(".gif") || fileName.endsWith(".GIF")) {
                            albumSize += file.length();
                            file_count = file_count + 1;
                        }
                    } else {
                        if (fileName.endsWith(".mp4") || fileName.endsWith(".MP4") || fileName.endsWith(".3gp") || fileName.endsWith(".3GP") || fileName.endsWith(".mkv") || fileName.endsWith(".MKV")) {
                            albumSize += file.length();
                            file_count = file_count + 1;

                        }
                    }
                }
            }
        }

        // Shows the folder's last-modified time, not a creation time; a missing folder gives 0,
        // which Date shows as the epoch. The text is Date.toString in the device's default format.
        long lastModified = new File(list.get(position).folderPath).lastModified();
        lastModDate = new Date(lastModified);


        txtAlbumName.setText(list.get(position).foldername + "");
        txtAlbumPath.setText(list.get(position).folderPath);

        txtAlbumSize.setText(FileUtils.convertToHumanReadableSize(this, albumSize));
        txtAlbumItem.setText(file_count + " Files.");
        txtAlbumCreatedOn.setText(lastModDate + "");
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailAlbumDialog.dismiss();
            }
        });
        detailAlbumDialog.show();
    }

    /**
     * The first delete, with StoragePermission still 0, only opens the document tree picker and
     * deletes nothing; the user has to tap delete again after granting access. Below API 21 with
     * the flag at 0, the tap does nothing but close the dialog. The dialog closes in every case.
     */
    private void deleteImageAlbum(final ArrayList<Album> list, final Integer position) {
        deletAlbumDialog = new Dialog(this, R.style.ThemeWithCorners);
        deletAlbumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deletAlbumDialog.setContentView(R.layout.delete_image_album_dialog);
        deletAlbumDialog.setTitle("Delete Image");
        deletAlbumDialog.setCancelable(true);
        Button btndeleteimage = (Button) deletAlbumDialog.findViewById(R.id.btndeleteimage);
        btndeleteimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (preferenc.getInt(Constant.StoragePermission, 0) == 0) {


                    // Android 5.0 and later
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Lets the user pick a storage folder; the chosen tree URI comes back to
                        // onActivityResult under REQUEST_CODE_SD_CARD_PERMISSIONS.
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        startActivityForResult(intent, REQUEST_CODE_SD_CARD_PERMISSIONS);
                    }

                } else {
                    new DeleteAlbumAndImage(list, position).execute();
                }

                deletAlbumDialog.dismiss();
            }
        });

        Button btncanceldelete = (Button) deletAlbumDialog.findViewById(R.id.btncanceldelete);
        btncanceldelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deletAlbumDialog.dismiss();
            }
        });
        deletAlbumDialog.show();

    }

    /**
     * Deletes every direct child of the album folder through Utills.deleteFile, removes the folder
     * once it is empty, and resets the selection state. A progress dialog blocks input until
     * onPostExecute redraws the adapter for the current mode.
     */
    public class DeleteAlbumAndImage extends AsyncTask<Void, Void, Void> {
        ArrayList<Album> arrayList = new ArrayList<>();
        int pos;
        private ProgressDialog progressDialog = new ProgressDialog(AllContentActivity.this);

        public DeleteAlbumAndImage(ArrayList<Album> list, Integer position) {
            this.arrayList = list;
            this.pos = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            File oldFolder = new File(arrayList.get(pos).folderPath);
            try {
                String[] children = oldFolder.list();
                if (children != null) {
                    for (String child : children) {
                        File file = new File(oldFolder.getPath() + "/" + child);
                        if (file.exists()) {
                            Utills.deleteFile(AllContentActivity.this, file);
                        }
                    }
                    // The folder is listed again after the deletes; if that list comes back null,
                    // the NullPointerException is caught below and the folder is kept.
                    if (oldFolder.list().length <= 0) {
                        oldFolder.delete();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            countSelected = 0;
            isSingleSelection = false;
            isSelectAll = false;

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (PreferenceLoader.GetbooleanIMAGE_DISPLAY(AllContentActivity.this)) {
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
            } else {
                vadapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }
            // The confirm dialog was already dismissed when delete was tapped; dismissing it again
            // is harmless.
            deletAlbumDialog.dismiss();

        }
    }
}
